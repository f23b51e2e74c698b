/*
 * Lists exam book names from the list passed to the constructor. Each name has every "@" shown as
 * an apostrophe. The list is held by reference, so its size and contents at bind time decide what
 * is displayed.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.test.model.ExamBook;
import com.raltadex.kouyu.suzhou.R;

import java.util.List;

/**
 * @Title: FanTingBookAdapter.java
 * @Package com.raltadex.accentz3.adapter
 * @Description:
 * <p>
 */
public class FanTingBookAdapter extends BaseAdapter {
    private List<ExamBook> mFanTingBookArr;
    private LayoutInflater mInflater;

    public FanTingBookAdapter(Context context, List<ExamBook> mFanTingBookArr) {
        this.mFanTingBookArr = mFanTingBookArr;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFanTingBookArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mFanTingBookArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vh = null;
        if (v == null) {
            vh = new ViewHolder();
            v = mInflater.inflate(R.layout.fanting_book_item, parent, false);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        // The text view is looked up again on every bind, so the holder keeps only the latest
        // lookup.
        vh.mBookName = (TextView) v.findViewById(R.id.fanting_book_item);
        ExamBook fanTingBookBean = mFanTingBookArr.get(position);
        // Replaces every "@" with an apostrophe before display; a null bookName would throw here.
        vh.mBookName.setText(fanTingBookBean.bookName.replaceAll("@", "'"));
        return v;
    }

    class ViewHolder {
        TextView mBookName;
    }

}
