/*
 * Feeds a list view with synchronized smart-training homework rows. Each row is built from three
 * inflated layouts: the lesson layout is nested inside the book layout, and the book layout inside
 * the item layout. The look of the row follows the school type stored in shared preferences. A
 * ViewHolder caches the nested views on the item's tag. getView rebinds the row's model on every
 * call and re-attaches click listeners that post either the model or its content text to the
 * default EventBus. Rows change only through clearData and addData, and each of them notifies the
 * list.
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

import com.raltadex.accentz2.model.SyncHomeworkListModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.kouyu.suzhou.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步智能训练作业列表
 */

public class SyncHomeWorkListAdapter extends BaseAdapter {
    /**
     * Starts empty and belongs to the adapter; addData appends the elements into it, so the
     * caller's list object is not kept.
     */
    private ArrayList<SyncHomeworkListModle> list;
    private LayoutInflater inflater;
    /**
     * Kept so getView can read the school type on every call.
     */
    private Context context;

    public SyncHomeWorkListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SyncHomeworkListModle getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay stable across clearData/addData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // The accent color and button background are picked again on each call. The lesson name
        // color uses them on every bind, but the jump button only gets them when its holder is
        // created.
        String book_color;
        int book_repeat;
        // 当前学校是否为小学
        if ("1".equals(AccentZSharedPreferences.getSchoolType(context))) {
            book_color = "#42d4e8";
            book_repeat = R.drawable.undownloaded_bg_young;
        } else {
            book_color = "#168bff";
            book_repeat = R.drawable.undownloaded_bg;
        }
        // A recycled view keeps the layout and jump-button styling it was first built with. If the
        // school type changes while rows are shown, old rows keep their old style while the lesson
        // name color follows the new value.
        if (view == null) {
            View hw_item, hw_book, hw_lesson;
            // 小学界面
            if ("1".equals(AccentZSharedPreferences.getSchoolType(context))) {
                hw_item = inflater.inflate(R.layout.hw_item_young, viewGroup,
                        false);
                hw_book = inflater.inflate(R.layout.hw_item_book_young, viewGroup,
                        false);
                hw_lesson = inflater.inflate(
                        R.layout.hw_item_lesson_young, viewGroup, false);
            } else {
                hw_item = inflater.inflate(R.layout.hw_item, viewGroup,
                        false);
                hw_book = inflater.inflate(R.layout.hw_item_book, viewGroup,
                        false);
                hw_lesson = inflater.inflate(
                        R.layout.hw_item_lesson, viewGroup, false);

            }
            // Only hw_item becomes the row root; hw_book and hw_lesson are reached as its nested
            // children.
            holder = new ViewHolder(hw_item, hw_book, hw_lesson, book_color, book_repeat);
            view = hw_item;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SyncHomeworkListModle data = list.get(i);
        // Both branches set the name color, the complete icon and the jump button. This stops a
        // recycled row from keeping the previous row's state: 0 gives an accent-colored name with
        // the jump button, and any other value greys the name and shows the complete icon.
        if (data.getGreyMarker() == 0) {
            holder.lessonName_tv.setTextColor(Color.parseColor(book_color));
            holder.complete_iv.setVisibility(View.GONE);
            holder.jump_tv.setVisibility(View.VISIBLE);
        } else {
            holder.lessonName_tv.setTextColor(Color.parseColor("#666666"));
            holder.complete_iv.setVisibility(View.VISIBLE);
            holder.jump_tv.setVisibility(View.GONE);
        }
        holder.content_tv.setText(data.getContent());
        String dayDiff = SimpleDateUtil.getDayDiff(data.getCreatetime());
        holder.start_tv.setText(dayDiff);
        // The creation time is turned into a day-difference string by SimpleDateUtil, but the end
        // time is shown as received, after a label.
        holder.end_tv.setText("截止：" + data.getEndtime());

        holder.bookName_tv.setText(data.getBookName());
        holder.lessonName_tv.setText(data.getLessonName());
        // For example, finish 3 and total 5 show as "3/5".
        String finish = data.getFinish() + "/" + data.getTotal();
        holder.finish_tv.setText(finish);
        // Listeners are replaced on every bind, so each one captures this row's model rather than
        // whatever the recycled view showed before. Lesson name and jump button post the same
        // SyncHomeworkListModle object.
        holder.lessonName_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(data);
            }
        });
        holder.jump_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(data);
            }
        });
        holder.content_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;

                // A post happens only when the text is laid out on exactly two lines. The post is
                // a String rather than the model, so subscribers tell the two events apart by
                // type.
                if (tv.getLineCount() == 2) {
                    EventBus.getDefault().post(data.getContent());
                }
            }
        });

        return view;
    }

    class ViewHolder {

        private final TextView start_tv;
        private final TextView end_tv;
        private final TextView finish_tv;
        private final TextView content_tv;
        private final TextView lessonName_tv;
        private final TextView bookName_tv;
        private final TextView jump_tv;
        private final ImageView complete_iv;

        /**
         * Done once per row view: sets the fixed type label, hides the scan icon, the load-more
         * and use-time sections, styles the jump button, and then nests lesson into book and book
         * into item.
         */
        ViewHolder(View hw_item, View hw_book, View hw_lesson, String book_color, int book_repeat) {
            ((TextView) hw_item.findViewById(R.id.hw_type)).setText("同步智能训练");
            start_tv = (TextView) hw_item
                    .findViewById(R.id.hw_starttime);
            end_tv = (TextView) hw_item.findViewById(R.id.hw_endtime);
            finish_tv = (TextView) hw_item.findViewById(R.id.hw_finish);
            content_tv = (TextView) hw_item.findViewById(R.id.hw_content);
            complete_iv = (ImageView) hw_item.findViewById(R.id.iv_hw_complete);
            lessonName_tv = (TextView) hw_lesson
                    .findViewById(R.id.hw_lesson_name);
            ImageView scan_iv = (ImageView) hw_book
                    .findViewById(R.id.hw_scan);
            scan_iv.setVisibility(View.GONE);
            bookName_tv = (TextView) hw_book.findViewById(R.id.hw_name);
            jump_tv = (TextView) hw_book
                    .findViewById(R.id.hw_download);
            jump_tv.setText("点击进入");
            jump_tv.setBackgroundResource(book_repeat);
            jump_tv.setTextColor(Color.parseColor(book_color));
            LinearLayout less_ll = (LinearLayout) hw_book
                    .findViewById(R.id.hw_lesson_ll);
            // Each layout was inflated with attachToRoot false and so has no parent yet, which
            // addView requires.
            less_ll.addView(hw_lesson);

            LinearLayout book_ll = (LinearLayout) hw_item
                    .findViewById(R.id.hw_book_ll);

            LinearLayout load_ll = (LinearLayout) hw_item
                    .findViewById(R.id.load_more);
            LinearLayout use_ll = (LinearLayout) hw_item
                    .findViewById(R.id.ll_hw_usetime);
            load_ll.setVisibility(View.GONE);
            use_ll.setVisibility(View.GONE);
            book_ll.addView(hw_book);
        }
    }

    /**
     * After clearing, getCount returns 0 until addData is called.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to existing rows; call clearData first to replace them. A null argument makes addAll
     * throw NullPointerException.
     */
    public void addData(List<SyncHomeworkListModle> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
