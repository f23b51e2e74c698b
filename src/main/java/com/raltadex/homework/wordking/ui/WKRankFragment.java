/*
 * Shows a student ranking in a pull-to-refresh list, one row per student with a medal or rank
 * number, avatar, name, class and a score. The host must hand over a refresh listener before the
 * view is created, then push rows with setRankData whenever data arrives. The inner adapter reads
 * the fragment's rankList and mType directly, so setRankData only swaps those fields and asks the
 * list to redraw. mType chooses which score column each row shows.
 */
package com.raltadex.homework.wordking.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.wordking.bean.WKRankBean;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.CircleTransform;
import com.raltadex.pps.util.DensityUtil;
import com.raltadex.pps.util.GlideUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class WKRankFragment extends Fragment {

    /**
     * Read only in onCreateView, so it must be set beforehand to reach the list.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mListener;
    private PullToRefreshListView lvRank;
    private WKRandAdapter wkRandAdapter;
    private ArrayList<WKRankBean.WKRank> rankList;
    /**
     * Score column shown in each row: 0 total, 1 bianshi, 2 tingxie, 3 gendu. Any other value
     * leaves every score as "--".
     */
    private int mType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_vp_word_king_rank, null);
        lvRank = (PullToRefreshListView) view.findViewById(R.id.lv_word_king_rank_vp);
        wkRandAdapter = new WKRandAdapter();
        lvRank.setAdapter(wkRandAdapter);
        // BOTH enables pull-down and pull-up, and an OnRefreshListener2 gets a separate callback
        // for each direction.
        lvRank.setMode(PullToRefreshBase.Mode.BOTH);
        // Passes whatever listener was stored at this moment, so a later setPullToRefresListener
        // call does not reach the list.
        lvRank.setOnRefreshListener(mListener);
        return view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public PullToRefreshListView getRankList() {
        return lvRank;
    }

    public void setPullToRefresListener(PullToRefreshBase.OnRefreshListener2 listener) {
        this.mListener = listener;
    }

    /**
     * wkRandAdapter is created in onCreateView, so this must only be called once the view exists.
     * The list is kept by reference, not copied, so changes the caller makes to it later show up
     * at the next redraw.
     */
    public void setRankData(ArrayList<WKRankBean.WKRank> rankList, int type) {
        this.rankList = rankList;
        this.mType = type;
        wkRandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class WKRandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list shows no rows; a null list does too, because the count is then 0.
            return rankList == null ? 0 : rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder pattern below reuses a recycled row, so every view it touches is set
            // again in each branch (name, background, rank views, score), else values from an
            // earlier row would remain.
            WKRankBean.WKRank wkRank = rankList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_list_word_king_rank, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row is checked against the stored student id, compared as text. For
            // example, a stored id "1024" and studentId 1024 give "1024".equalsIgnoreCase("1024"),
            // which is true, so that row is labelled 我 and gets the highlight background.
            if (position == 0 && AccentZSharedPreferences.getStuId(getContext()).equalsIgnoreCase("" + wkRank.studentId)) {
                holder.tvWkRankName.setText("我");
                holder.ll_view.setBackgroundColor(getResources().getColor(R.color.layout_bg2));
            } else {
                holder.tvWkRankName.setText(wkRank.realname);
                holder.ll_view.setBackgroundColor(getResources().getColor(R.color.transparent_1));
            }
            holder.tvWkRankClass.setText(wkRank.className);
            // Builds the avatar address from the stored domain and the row's student id, and loads
            // it with a circular crop.
            String headUrl = "http://" + "head.userpics.example" + "/" + AccentZSharedPreferences.getDomain(getContext()) + "/" + wkRank.studentId + ".jpg";
            GlideUtils.loadTransformImage(GlideUtils.getRequestManagerBycxt(getActivity()), headUrl, holder.ivWkRankHead, new CircleTransform(getActivity()));
            // Ranks 1 to 3 show a medal image and hide the number text. Higher ranks show the
            // number in 18-size text instead.
            if (wkRank.orderparam > 0) {
                if (wkRank.orderparam == 1) {
                    holder.ivWkRankNo.setVisibility(View.VISIBLE);
                    holder.tvWkRankNo.setVisibility(View.GONE);
                    holder.ivWkRankNo.setBackgroundResource(R.drawable.ic_word_king_rank_no1);
                } else if (wkRank.orderparam == 2) {
                    holder.ivWkRankNo.setVisibility(View.VISIBLE);
                    holder.tvWkRankNo.setVisibility(View.GONE);
                    holder.ivWkRankNo.setBackgroundResource(R.drawable.ic_word_king_rank_no2);
                } else if (wkRank.orderparam == 3) {
                    holder.ivWkRankNo.setVisibility(View.VISIBLE);
                    holder.tvWkRankNo.setVisibility(View.GONE);
                    holder.ivWkRankNo.setBackgroundResource(R.drawable.ic_word_king_rank_no3);
                } else {
                    holder.ivWkRankNo.setVisibility(View.GONE);
                    holder.tvWkRankNo.setVisibility(View.VISIBLE);
                    holder.tvWkRankNo.setText("" + wkRank.orderparam);
                    // getDimensionPixelSize returns pixels while setTextSize(float) expects sp, so
                    // the size is converted first.
                    holder.tvWkRankNo.setTextSize(DensityUtil.px2sp(getContext(), getResources().getDimensionPixelSize(R.dimen.font_size_18)));
                    holder.tvWkRankNo.setTextColor(getResources().getColor(R.color.colorTextHome2));
                }
            } else if (wkRank.orderparam == -1) {
                holder.ivWkRankNo.setVisibility(View.GONE);
                holder.tvWkRankNo.setVisibility(View.VISIBLE);
                holder.tvWkRankNo.setText("未参赛");
                holder.tvWkRankNo.setTextSize(DensityUtil.px2sp(getContext(), getResources().getDimensionPixelSize(R.dimen.font_size_12)));
                holder.tvWkRankNo.setTextColor(getResources().getColor(R.color.red2));
            } else if (wkRank.orderparam == 0) {
                holder.ivWkRankNo.setVisibility(View.GONE);
                holder.tvWkRankNo.setVisibility(View.GONE);
            }
            // Default for a negative score or an unknown mType, and it clears the score left by a
            // recycled row.
            holder.tvWkRankScore.setText("--");
            // For example, with mType 2 and tingxie 85 the row shows "85分", while tingxie -1 keeps
            // "--". A score of 0 still shows "0分".
            switch (mType) {
                case 0:
                    if (wkRank.sum >= 0) {
                        holder.tvWkRankScore.setText(wkRank.sum + "分");
                    }
                    break;
                case 1:
                    if (wkRank.bianshi >= 0) {
                        holder.tvWkRankScore.setText(wkRank.bianshi + "分");
                    }
                    break;
                case 2:
                    if (wkRank.tingxie >= 0) {
                        holder.tvWkRankScore.setText(wkRank.tingxie + "分");
                    }
                    break;
                case 3:
                    if (wkRank.gendu >= 0) {
                        holder.tvWkRankScore.setText(wkRank.gendu + "分");
                    }
                    break;
            }

            return convertView;
        }

        /**
         * Holds the row's views so getView finds them once per inflated row instead of on every
         * bind.
         */
        class ViewHolder {
            @InjectView(R.id.iv_wk_rank_no)
            ImageView ivWkRankNo;
            @InjectView(R.id.tv_wk_rank_no)
            TextView tvWkRankNo;
            @InjectView(R.id.rl_work_king_rank_rank)
            RelativeLayout rlWorkKingRankRank;
            @InjectView(R.id.iv_wk_rank_head)
            ImageView ivWkRankHead;
            @InjectView(R.id.tv_wk_rank_name)
            TextView tvWkRankName;
            @InjectView(R.id.tv_wk_rank_class)
            TextView tvWkRankClass;
            @InjectView(R.id.tv_wk_rank_score)
            TextView tvWkRankScore;
            @InjectView(R.id.ll_view)
            LinearLayout ll_view;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
