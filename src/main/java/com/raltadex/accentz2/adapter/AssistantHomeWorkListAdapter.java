/*
 * Shows assistant homework as list rows, each built by combining an item layout, a book layout and
 * a lesson layout into one view. School type "1" from shared preferences selects the young-style
 * layouts and a lighter blue for unfinished titles. Each row marks the homework as finished or not
 * from greyMarker, and tapping the lesson title posts that homework object on the EventBus. Rows
 * are appended with addData and emptied with clearData, and both refresh the list.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.model.AssistantHomework;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.kouyu.suzhou.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AssistantHomeWorkListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AssistantHomework> list;

    public AssistantHomeWorkListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AssistantHomework getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Default color for unfinished titles; school type "1" switches it to its own blue.
        String blueColor = "#168bff"; // 未完成课文的文字颜色
        int undownloaded_bg = R.drawable.undownloaded_bg;
        if ("1".equals(AccentZSharedPreferences.getSchoolType(context))) {
            blueColor = "#42d4e8";
            undownloaded_bg = R.drawable.undownloaded_bg_young;
        }
        if (convertView == null) {
            View view = null;
            View bookView = null;
            View lessonView = null;
            // The layout set is fixed when a row is inflated. A recycled row keeps the style it
            // was created with even if the school type has since changed.
            if ("1".equals(AccentZSharedPreferences.getSchoolType(context))) {
                view = inflater.inflate(R.layout.hw_item_young, parent, false);
                bookView = inflater.inflate(R.layout.hw_item_book_young, parent, false);
                lessonView = inflater.inflate(R.layout.hw_item_lesson_young, parent, false);
            } else {
                view = inflater.inflate(R.layout.hw_item, parent, false);
                bookView = inflater.inflate(R.layout.hw_item_book, parent, false);
                lessonView = inflater.inflate(R.layout.hw_item_lesson, parent, false);
            }
            holder = new ViewHolder(view, bookView, lessonView, blueColor, undownloaded_bg);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AssistantHomework data = list.get(position);
        String finishProgress = "0/1";
        // greyMarker "0" means unfinished: a colored title, no complete icon and progress 0/1. Any
        // other value, including null, gives a grey title, the complete icon and 1/1.
        if ("0".equals(data.greyMarker)) {
            holder.lessonName_tv.setTextColor(Color.parseColor(blueColor));
            holder.complete_iv.setVisibility(View.GONE);
        } else {
            holder.lessonName_tv.setTextColor(Color.parseColor("#666666"));
            holder.complete_iv.setVisibility(View.VISIBLE);
            finishProgress = "1/1";
        }
        holder.content_tv.setText(data.content);
        holder.start_tv.setText(SimpleDateUtil.getDayDiff(data.createtime));
        holder.end_tv.setText(data.endtime);
        holder.bookName_tv.setText(data.bookName);
        holder.lessonName_tv.setText(data.title);
        holder.finish_tv.setText(finishProgress);
        // Posts the AssistantHomework itself, so a subscriber can act on the tapped row.
        holder.lessonName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(data);
            }
        });
        return convertView;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows rather than replacing them; call clearData first to show a fresh
     * list.
     */
    public void addData(List<AssistantHomework> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final TextView content_tv;
        private final ImageView complete_iv;
        private final TextView lessonName_tv;
        private final TextView bookName_tv;
        private final TextView jump_tv;
        private final TextView end_tv;
        private final TextView start_tv;
        private final TextView finish_tv;

        /**
         * Nests the lesson view inside the book view's lesson container, and the book view inside
         * the item's book container. It hides the scan icon, the download label, the load-more row
         * and the use-time row, and sets the title once from a string resource.
         */
        ViewHolder(View itemView, View bookView, View lessonView, String blueColor, int undownloaded_bg) {
            TextView title_tv = (TextView) itemView.findViewById(R.id.hw_type);
            title_tv.setText(context.getResources().getString(R.string.title_assistant));
            start_tv = (TextView) itemView.findViewById(R.id.hw_starttime);
            end_tv = (TextView) itemView.findViewById(R.id.hw_endtime);
            finish_tv = (TextView) itemView.findViewById(R.id.hw_finish);
            content_tv = (TextView) itemView.findViewById(R.id.hw_content);
            complete_iv = (ImageView) itemView.findViewById(R.id.iv_hw_complete);
            lessonName_tv = (TextView) lessonView.findViewById(R.id.hw_lesson_name);
            ImageView scan_iv = (ImageView) bookView.findViewById(R.id.hw_scan);
            scan_iv.setVisibility(View.GONE);
            bookName_tv = (TextView) bookView.findViewById(R.id.hw_name);
            jump_tv = (TextView) bookView.findViewById(R.id.hw_download);
            jump_tv.setVisibility(View.GONE);
            LinearLayout less_ll = (LinearLayout) bookView.findViewById(R.id.hw_lesson_ll);
            less_ll.addView(lessonView);
            LinearLayout book_ll = (LinearLayout) itemView.findViewById(R.id.hw_book_ll);
            LinearLayout load_ll = (LinearLayout) itemView.findViewById(R.id.load_more);
            LinearLayout use_ll = (LinearLayout) itemView.findViewById(R.id.ll_hw_usetime);
            load_ll.setVisibility(View.GONE);
            use_ll.setVisibility(View.GONE);
            book_ll.addView(bookView);
        }
    }
}
