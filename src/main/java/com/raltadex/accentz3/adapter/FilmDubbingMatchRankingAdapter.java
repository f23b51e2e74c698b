/*
 * Shows the ranked users of a dubbing match in a ListView, using two row layouts. A non-null list
 * element gets the full ranking row, and a null element gets a row with no record. getItemViewType
 * picks the type from whether the element is null. getView then inflates a row, or reuses one with
 * the matching holder in its tag, and fills in the ranked rows. The list passed to the constructor
 * is kept and changed in place by the add and clear methods. None of them notifies the view, so
 * the caller has to call notifyDataSetChanged after changing the data.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DubbingUtil;
import com.raltadex.accentz2.util.UserInfoUtil;
import com.raltadex.im.view.CircleImageView;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.test.model.FilmDubbingMatchRankingList;

import java.util.List;

/**
 * 电影配音锦标赛排行榜Adapter
 */

public class FilmDubbingMatchRankingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must equal the number of distinct values getItemViewType can return, which are 0 and 1.
     * ListView keeps recycled rows separately for each type.
     */
    private static final int TYPE_COUNT = 2;
    private static final int TYPE_ONE = 0;  //排行榜item布局: filmdubbing_match_ranking_item
    private static final int TYPE_TWO = 1;  //无记录item布局: filmdubbing_match_ranking_item_norecord
    /**
     * Holds the same list object the caller passed in, not a copy, so changes made here and by the
     * caller are seen by both.
     */
    private List<FilmDubbingMatchRankingList.RankingItemUserInfo> rankingItemUserInfoList;


    /* 构造函数 */

    public FilmDubbingMatchRankingAdapter(Context contex, List<FilmDubbingMatchRankingList.RankingItemUserInfo> rankingItemUserInfos) {
        mContext = contex;
        rankingItemUserInfoList = rankingItemUserInfos;

    }

    /**
     * Appends onto the shared list. Any null entries in the argument are shown as no-record rows.
     */
    public void addMatchRankingUsers(List<FilmDubbingMatchRankingList.RankingItemUserInfo> rankingItemUserInfos) {
        rankingItemUserInfoList.addAll(rankingItemUserInfos);
    }

    public void addMatchRankingUser(FilmDubbingMatchRankingList.RankingItemUserInfo rankingItemUserInfo) {
        rankingItemUserInfoList.add(rankingItemUserInfo);
    }

    /**
     * Empties the list in place, and does nothing when the list is null.
     */
    public void clearUsers() {
        if (rankingItemUserInfoList != null) {
            rankingItemUserInfoList.clear();
        }
    }

    @Override
    public int getCount() {
        return rankingItemUserInfoList != null ? rankingItemUserInfoList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return rankingItemUserInfoList != null ? rankingItemUserInfoList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids can't be used to tell entries apart.
        return 0;
    }

    /**
     * Returns the entry's dubbing_record_id. It returns null when the list is null or when the
     * element at the position is a null placeholder.
     */
    public String getItemRecordId(int position) {
        return rankingItemUserInfoList != null && rankingItemUserInfoList.get(position) != null ?
                rankingItemUserInfoList.get(position).dubbing_record_id : null;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element selects TYPE_TWO, so placing null in the list shows the no-record
        // placeholder at that position.
        return rankingItemUserInfoList.get(position) != null ? TYPE_ONE : TYPE_TWO;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolderNoRecord viewHolderNR = null;
        int nType = getItemViewType(position);
        // A new row is inflated with the layout for its type, and its holder is stored in the
        // view's tag. Because of the view type overrides, a recycled convertView always comes from
        // a row of the same type, so the cast in the else branch matches.
        if (convertView == null) {
            switch (nType) {
                case TYPE_ONE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.filmdubbing_match_ranking_item, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_TWO:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.filmdubbing_match_ranking_item_norecord, parent, false);
                    viewHolderNR = new ViewHolderNoRecord(convertView);
                    convertView.setTag(viewHolderNR);
                    break;
            }
        } else {
            switch (nType) {
                case TYPE_ONE:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_TWO:
                    viewHolderNR = (ViewHolderNoRecord) convertView.getTag();
                    break;
            }
        }

        switch (nType) {
            case TYPE_ONE:
                FilmDubbingMatchRankingList.RankingItemUserInfo rankingItemUserInfo = rankingItemUserInfoList.get(position);
                if (rankingItemUserInfo != null) {
                    // Ranks above 3 are shown as text, and ranks 1 to 3 as medal images. For
                    // example, rank 7 shows the text "7" with the image hidden. Rank 2 hides the
                    // text and shows icon_dubbingmatch_rank_2. Both visibilities are set on every
                    // bind because a recycled row may have been used for the other case.
                    if (rankingItemUserInfo.rank > 3) {
                        viewHolder.rankingTView.setVisibility(View.VISIBLE);
                        viewHolder.rankingImgView.setVisibility(View.GONE);
                        viewHolder.rankingTView.setText(rankingItemUserInfo.rank + "");
                    } else {
                        viewHolder.rankingTView.setVisibility(View.GONE);
                        viewHolder.rankingImgView.setVisibility(View.VISIBLE);
                        switch (rankingItemUserInfo.rank) {
                            case 1:
                                viewHolder.rankingImgView.setImageResource(R.drawable.icon_dubbingmatch_rank_1);
                                break;
                            case 2:
                                viewHolder.rankingImgView.setImageResource(R.drawable.icon_dubbingmatch_rank_2);
                                break;
                            case 3:
                                viewHolder.rankingImgView.setImageResource(R.drawable.icon_dubbingmatch_rank_3);
                                break;
                        }
                    }
                    //用户头像图片
                    String headImgUrl = UserInfoUtil.getUserHeadURL(rankingItemUserInfo.userId, AccentZSharedPreferences.getDomain(mContext));
                    GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(mContext), headImgUrl, viewHolder.headCirImgView, R.drawable.my_friend_photo, R.drawable.my_friend_photo);
                    viewHolder.userNameTView.setText(rankingItemUserInfo.userName);
                    viewHolder.classNameTView.setText(rankingItemUserInfo.className);
                    // The score string is shown with the suffix "分". DubbingUtil converts the same
                    // string into the star rating.
                    viewHolder.scoreTView.setText(rankingItemUserInfo.score + "分");
                    float starNum = DubbingUtil.getStarsByStringScore(rankingItemUserInfo.score);
                    viewHolder.rbNum.setRating(starNum);
                }
                break;
            case TYPE_TWO:
                break;
        }
        return convertView;
    }



    /**
     * ButterKnife.inject fills these fields from the row layout by the ids in the annotations. The
     * fields must stay non-private for that to work.
     */
    static class ViewHolder {

        @InjectView(R.id.ranking_tView)
        TextView rankingTView;
        @InjectView(R.id.ranking_imgView)
        ImageView rankingImgView;
        @InjectView(R.id.head_cirImgView)
        CircleImageView headCirImgView;

        @InjectView(R.id.userName_tView)
        TextView userNameTView;
        @InjectView(R.id.className_tView)
        TextView classNameTView;
        @InjectView(R.id.rb_num)
        RatingBar rbNum;
        @InjectView(R.id.score_tView)
        TextView scoreTView;
        @InjectView(R.id.rankingItem_reLayout)
        RelativeLayout rankingItemReLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The no-record layout has no changing content, so this holder stores nothing. Its type in the
     * view's tag still marks the row as the placeholder kind.
     */
    static class ViewHolderNoRecord {

        ViewHolderNoRecord(View view) {
        }

    }
}
