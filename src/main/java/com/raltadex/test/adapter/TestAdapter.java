/*
 * Binds a list of ExamBook items to rows that show only the book name, recycling each inflated row
 * through a ViewHolder stored in its tag so the TextView lookup happens once per row.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamBook;

import java.util.List;

/**************************************************************************
 *  TestAdapter.java
 *  描述：   每个应用内的考试列表
 ***************************************************************************/

public class TestAdapter extends ArrayAdapter<ExamBook> {
    private Context mContext;

    public TestAdapter(Context context, List<ExamBook> texts) {
        // The resource id 0 is never used for inflation, because getView inflates its own row
        // layout.
        super(context, 0, texts);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tingshuo, parent, false);
            viewholder.title = (TextView) convertView.findViewById(R.id.tv_listener);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        ExamBook book = getItem(position);
        // Every '@' in the name is shown as an apostrophe, so "Tom@s" appears as "Tom's"; a null
        // bookName would throw here.
        viewholder.title.setText(book.bookName.replace("@", "'"));
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
    }
}
