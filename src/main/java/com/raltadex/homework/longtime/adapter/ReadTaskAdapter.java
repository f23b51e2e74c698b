/*
 * Shows reading-task rows from its own ArrayList, which addList replaces wholesale before
 * refreshing every row. Each row shows the start time passed through SimpleDateUtil.getDayDiff,
 * the raw end time, the book name and the requirement text, and only the last row shows the bottom
 * notice. Tapping the book name opens AfterReadingActivity with the task's homeworkId as a String
 * extra. Tapping the requirement opens a dialog that shows the full requirement text in a
 * scrollable view.
 */
package com.raltadex.homework.longtime.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.homework.longtime.bean.ReadingTaskItemInfo;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

public class ReadTaskAdapter extends RecyclerView.Adapter<ReadTaskAdapter.ReadTaskHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and only changed through addList, so outside lists are never held.
     */
    private final ArrayList<ReadingTaskItemInfo> list;

    public ReadTaskAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public ReadTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = inflater.inflate(R.layout.layout_reading_task_item, parent, false);
        return new ReadTaskHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ReadTaskHolder holder, int position) {
        // The item is captured as final so the listeners created on this bind refer to the item
        // now at this position; a rebind of the recycled holder replaces them.
        final ReadingTaskItemInfo readingTaskItemInfo = list.get(position);
        holder.start_tv.setText(SimpleDateUtil.getDayDiff(readingTaskItemInfo.startTime));
        holder.end_tv.setText(readingTaskItemInfo.endTime);
        holder.name_tv.setText(readingTaskItemInfo.bookName);
        holder.content_tv.setText(String.format("要求：%s", readingTaskItemInfo.workAsk));
        //最底部显示提示
        if (position == getItemCount() - 1) {
            holder.bottom_tv.setVisibility(View.VISIBLE);
        } else {
            holder.bottom_tv.setVisibility(View.GONE);
        }
        holder.name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, AfterReadingActivity.class);
                // String.valueOf makes the extra a String whatever type homeworkId has, so the
                // receiver must read it as a String.
                intent.putExtra("homeworkId", String.valueOf(readingTaskItemInfo.homeworkId));
                context.startActivity(intent);
            }
        });
        holder.content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back dismisses the dialog but touching outside does not, so it closes only
                // through back or the confirm button.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.tipdialog);

                final TextView tip_title = (TextView) dialog.findViewById(R.id.tip_title);
                tip_title.setText(R.string.homework_requirement_dialog_title);

                final TextView tip_tv = (TextView) dialog.findViewById(R.id.tip_tv);
                tip_tv.setText(readingTaskItemInfo.workAsk);
                // The scrolling movement method lets a long requirement scroll inside the dialog's
                // text view.
                tip_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

                final TextView tip_btn = (TextView) dialog.findViewById(R.id.tip_btn);
                tip_btn.setText("确定");
                tip_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception thrown by dismiss is caught and dropped, so it never
                        // reaches the click dispatch.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 传入list，更新数据。可以用于初始化
     *
     * @param l
     */
    public void addList(List<ReadingTaskItemInfo> l) {
        // Clearing first makes this a replacement rather than an append; an empty list leaves no
        // rows, and a null one makes ArrayList.addAll throw a NullPointerException after the old
        // rows are already cleared.
        list.clear();
        list.addAll(l);
        notifyDataSetChanged();
    }

    /**
     * Looks up the five row TextViews once per inflated view, so binding only sets text,
     * visibility and listeners.
     */
    class ReadTaskHolder extends RecyclerView.ViewHolder {
        private final TextView start_tv;
        private final TextView end_tv;
        private final TextView name_tv;
        private final TextView content_tv;
        private final TextView bottom_tv;

        public ReadTaskHolder(View itemView) {
            super(itemView);
            start_tv = (TextView) itemView.findViewById(R.id.hw_starttime);
            end_tv = (TextView) itemView.findViewById(R.id.hw_endtime);
            name_tv = (TextView) itemView.findViewById(R.id.hw_lesson_name);
            content_tv = (TextView) itemView.findViewById(R.id.hw_content);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_notice_tv);
        }
    }
}
