/*
 * Lays out the answer card as one row per question group. Each row has a Chinese-numeral title and
 * a nested five-column grid of the group's sub-items, shown by AnswerCardXiaotiAdapter. Tapping
 * any sub-item asks the hosting AnswerAssistantActivity to move its content pager to that group's
 * index. A null group list gives an empty card.
 */
package com.raltadex.homework.pigai.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.view.SpaceItemDecoration2;
import com.raltadex.homework.pigai.bean.AnswerAssistantDati;
import com.raltadex.homework.pigai.ui.AnswerAssistantActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.DensityUtil;
import com.raltadex.ycode.utils.StringUtils;
import com.velranex.etesttool.util.MyLog;

import java.util.List;

/**
 * 左右翻滚答题卡分组adapter
 */
public class AnswerCardOneLevelAdapter extends RecyclerView.Adapter<AnswerCardOneLevelAdapter.ViewHolder> {
    private Activity mActivity;
    private List<AnswerAssistantDati> groupList;

    public AnswerCardOneLevelAdapter(Activity activity, List<AnswerAssistantDati> groups) {
        this.mActivity = activity;
        this.groupList = groups;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_answer_assistant_answer_card_one_level, parent, false);
        AnswerCardOneLevelAdapter.ViewHolder viewHolder = new ViewHolder(v);

        // The grid manager and spacing decoration are attached once when the holder is created. A
        // recycled holder therefore keeps a single decoration instead of stacking another on each
        // bind.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.xiaotiRecyView.setLayoutManager(manager);
        // 20 dp converted to pixels is used for both the first and third spacing arguments.
        int bottomSpace = DensityUtil.dip2px(mActivity, 20);
        viewHolder.xiaotiRecyView.addItemDecoration(new SpaceItemDecoration2(bottomSpace, 0, bottomSpace, 0));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnswerCardOneLevelAdapter.ViewHolder holder, final int position) {
        MyLog.d(getClass().getName(), "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // Skips binding when the list is null or the position is out of range. A null group also
        // leaves the row as it was.
        if (groupList != null && position < groupList.size()) {
            AnswerAssistantDati assistantGroup = groupList.get(position);
            if (assistantGroup == null) {
                return;
            }
            // Titles are one-based, so position 0 is labelled with num2Chinese(1).
            holder.titleTextView.setText(StringUtils.num2Chinese(position + 1));
            // A new sub-item adapter is created on every bind from the group's xiaoti list.
            AnswerCardXiaotiAdapter xiaotiAdapter = new AnswerCardXiaotiAdapter(mActivity, assistantGroup.getXiaotiList());
            xiaotiAdapter.setOnItemClickListener(new AnswerCardXiaotiAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position_) {
                    AnswerAssistantActivity activity = (AnswerAssistantActivity) mActivity;
                    activity.setContentPagerItem(position);
                }
            });
            holder.xiaotiRecyView.setAdapter(xiaotiAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return groupList != null ? groupList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.titleTextView)
        TextView titleTextView;
        @InjectView(R.id.xiaoti_recyView)
        RecyclerView xiaotiRecyView;


        ViewHolder(View view) {
            super(view);
            // Fills the two annotated fields through the generated ViewInjector, and fails if
            // either id is missing from the row layout.
            ButterKnife.inject(this, view);
        }

    }

}
