/*
 * Lists review assignments, showing each row's book and lesson title, its deadline through a
 * string resource, and its completion rate. Tapping a row's start area turns its ReviewInfo into a
 * one-element HWLessonDownLoad list with changeMode and starts CountExerciseActivity. That launch
 * passes fromkinde 5, the isDo flag, that list and the ReviewInfo itself. setData replaces the
 * rows, the two addData overloads append, and each refreshes the whole list.
 */
package com.raltadex.homework.longtime.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.CountExerciseActivity;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.homework.longtime.bean.ReviewInfo;
import com.raltadex.kouyu.suzhou.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 复习状况列表适配器
 */

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    /**
     * An Activity rather than a plain Context, so startActivity launches in the caller's task
     * without extra flags.
     */
    private Activity context;
    private List<ReviewInfo> list;
    private LayoutInflater inflater;

    public ReviewAdapter(Activity context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_review_item, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        final ReviewInfo reviewInfo = list.get(position);
        holder.title_tv.setText(String.format("%s %s", reviewInfo.bookName, reviewInfo.lessonName));
        holder.time_tv.setText(context.getString(R.string.synthesize_review_item_time, reviewInfo.endTime));
        holder.percent_tv.setText(reviewInfo.completeRate);
        holder.start_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<HWLessonDownLoad> allNuFinishWordlist = changeMode(reviewInfo);
                final Intent intent = new Intent(context, CountExerciseActivity.class);
                intent.putExtra("fromkinde", 5);
                intent.putExtra("from_isDo", reviewInfo.isDo);
                // The Serializable cast selects the putExtra overload for Serializable values; the
                // list built by changeMode is an ArrayList, so the cast succeeds.
                intent.putExtra("allNuFinishWordlist", (Serializable) allNuFinishWordlist);
                intent.putExtra("reviewInfo", reviewInfo);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 得到需要的数据类型 List<HWLessonDownLoad>
     */
    public List<HWLessonDownLoad> changeMode(ReviewInfo info) {
        final List<HWLessonDownLoad> allNuFinishWordlist = new ArrayList<>();
        final HWLessonDownLoad item = new HWLessonDownLoad();
        item.bookName = info.bookName;
        item.bookId = "" + info.bookId;
        item.examId = info.examId;
        item.lessonId = "" + info.lessonId;
        item.lessonName = info.lessonName;
        allNuFinishWordlist.add(item);
        return allNuFinishWordlist;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument don't
     * affect the rows.
     */
    public void setData(ArrayList<ReviewInfo> l) {
        list.clear();
        list.addAll(l);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; notifyDataSetChanged rebinds all of them, not only the added
     * range.
     */
    public void addData(List<? extends ReviewInfo> l) {
        list.addAll(l);
        notifyDataSetChanged();
    }

    public void addData(ReviewInfo l) {
        list.add(l);
        notifyDataSetChanged();
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView title_tv;
        private final TextView time_tv;
        private final TextView percent_tv;
        private final LinearLayout start_ll;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.review_item_title_tv);
            time_tv = (TextView) itemView.findViewById(R.id.dead_line_tv);
            percent_tv = (TextView) itemView.findViewById(R.id.handle_percent_tv);
            start_ll = (LinearLayout) itemView.findViewById(R.id.start_learn_ll);
        }
    }
}
