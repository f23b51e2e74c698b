/*
 * Binds picture-book homework beans to the shared homework row layout. Tapping a row's button
 * starts PicBookInfoActivity for that one bean. The list, the inflater and getItem come from
 * MyBaseAdapter, which setList feeds through setListData.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.picturebook.ui.PicBookInfoActivity;

import java.util.ArrayList;
import java.util.List;

/** Picture-book homework rows; a row's button opens that picture book. */
public class PicBookWorkAdapter extends MyBaseAdapter<GetPicBookWorksResponse.HomeWorkBean> {

    private final Activity activity;

    public PicBookWorkAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setList(List<GetPicBookWorksResponse.HomeWorkBean> list) {
        setListData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The time, count and content views are hidden only when a row is inflated. A recycled row
        // keeps them hidden because nothing in this adapter shows them again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hw_item, parent, false);
            convertView.findViewById(R.id.hw_startTime).setVisibility(View.GONE);
            convertView.findViewById(R.id.hw_endTime).setVisibility(View.GONE);
            convertView.findViewById(R.id.hw_num).setVisibility(View.GONE);
            convertView.findViewById(R.id.hw_content).setVisibility(View.GONE);
        }
        // bean is final so the click listener below captures the bean of this binding. The
        // listener is replaced on every bind, so a recycled row opens its current item. A
        // greyMarker of exactly "1" shows finished; any other value, null included, shows
        // unfinished.
        final GetPicBookWorksResponse.HomeWorkBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.hw_type)).setText(R.string.pic_book_work_type);
        ((TextView) convertView.findViewById(R.id.hw_titleName))
                .setText(activity.getString(R.string.pic_work_name, bean.lessonName));
        ((TextView) convertView.findViewById(R.id.hw_finish)).setText("1".equals(bean.greyMarker)
                ? R.string.pic_work_finished : R.string.pic_work_unfinished);
        TextView open = (TextView) convertView.findViewById(R.id.hw_access);
        open.setText(R.string.pic_book_work_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single bean is wrapped in an ArrayList, which goes as a Serializable extra
                // under "homework_info_picbook_list". HomeWorkBean therefore has to stay
                // serializable for the Intent to be written.
                ArrayList<GetPicBookWorksResponse.HomeWorkBean> list = new ArrayList<>();
                list.add(bean);
                Intent intent = new Intent(activity, PicBookInfoActivity.class);
                intent.putExtra("homework_info_picbook_list", list);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
