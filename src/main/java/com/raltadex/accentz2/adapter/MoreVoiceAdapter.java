/*
 * Binds PlazeBean.VoiceItemMore rows for HisVoiceActivity: time, name, share, comment and praise
 * counts formatted by DubbingUtil.transform2Wang2, plus a cover loaded through Glide with a
 * top-rounded transform. A praise tap records the row's position and view and asks the activity to
 * request praise. The activity later calls setChoosePraise with the new count, which updates the
 * data and animates that row if it still shows the same item. A share tap builds a VoiceItem for
 * the activity's share window, and an image or comment tap returns the item to the caller and
 * finishes the activity. The shared fields itemMore, index, praiseIndex and cuView carry state
 * between these calls.
 */
package com.raltadex.accentz2.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.plaza.HisVoiceActivity;
import com.raltadex.accentz2.util.DubbingUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideTopRoundTransform;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.utils.StringUtils;

import java.util.ArrayList;

public class MoreVoiceAdapter extends MyBaseAdapter<PlazeBean.VoiceItemMore> {

    HisVoiceActivity activity;
    /**
     * cuView and praiseIndex are set only by a praise tap. setChoosePraise needs both, and it also
     * needs itemMore, which getView fills.
     */
    View cuView;
    /**
     * Refreshed from getListData on every getView; click handlers and setChoosePraise read items
     * from it by position.
     */
    ArrayList<PlazeBean.VoiceItemMore> itemMore;
    /**
     * Set to the row position on a praise or share tap.
     */
    int index;
    private int praiseIndex;

    public MoreVoiceAdapter(HisVoiceActivity cont) {
        super(cont);
        activity = cont;
    }

    /**
     * Stores msg as the praised item's praiseNum, then either plays the tv_jia1 fade on that row
     * or only refreshes the list.
     */
    public void setChoosePraise(String msg) {
        itemMore.get(praiseIndex).praiseNum = msg;
        final SubView cuSubView = (SubView) cuView.getTag();
        // After scrolling, cuView may have been recycled for another position; the animation would
        // then land on the wrong row, so only the data refresh runs.
        if (cuSubView.position != praiseIndex) {
            notifyDataSetChanged();
            return;
        }
        // Fades tv_jia1 in from 1% to full opacity over 1000 ms; when it ends, tv_jia1 is hidden
        // again and the praise icon switches to zan_pressed.
        AlphaAnimation anim = new AlphaAnimation(0.01f, 1.0f);
        anim.setDuration(1000);// 设置动画显示时间
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cuSubView.tv_jia1.setVisibility(View.INVISIBLE);
                Drawable able = activity.getResources().getDrawable(R.drawable.zan_pressed);
                able.setBounds(0, 0, able.getMinimumWidth(), able.getMinimumHeight());
                cuSubView.tv_zan.setCompoundDrawables(able, null, null, null);
            }
        });
        cuSubView.tv_jia1.startAnimation(anim);
        cuSubView.tv_jia1.setVisibility(View.VISIBLE);
        // The rebind rewrites the praise count text. Because getView resets the icon to
        // zan_normal, the pressed icon lasts only until that row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception during binding is logged, and the view is returned as far as it was bound.
        try {
            final SubView subView;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_record_item, parent, false);
                subView = new SubView();
                subView.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                subView.tv_item_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
                subView.tv_item_userInfo = (TextView) convertView.findViewById(R.id.tv_voice_name);
                subView.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
                subView.iv_share = (TextView) convertView.findViewById(R.id.iv_share);
                subView.iv_videoImg = (ImageView)convertView.findViewById(R.id.iv_player);
                subView.tv_jia1 = (TextView) convertView.findViewById(R.id.tv_jia1);
                convertView.setTag(subView);
            } else {
                subView = (SubView) convertView.getTag();
            }
            // Recorded so setChoosePraise can tell whether this recycled row still shows the
            // praised item.
            subView.position = position;
            itemMore = (ArrayList<PlazeBean.VoiceItemMore>) getListData();
            // With a null list, the text, cover and praise listener are not rebound on this pass.
            if (itemMore != null) {
                subView.tv_item_time.setText(itemMore.get(position).createTime);
                subView.tv_item_userInfo.setText(itemMore.get(position).cname);
                subView.iv_share.setText(""+ DubbingUtil.transform2Wang2(itemMore.get(position).sharecount));
                // Message and praise counts are strings converted with StringUtils.toLong before
                // formatting, while sharecount is passed as it is.
                subView.tv_comment.setText(DubbingUtil.transform2Wang2(StringUtils.toLong(itemMore.get(position).messageNum)));
                subView.tv_zan.setText(DubbingUtil.transform2Wang2(StringUtils.toLong(itemMore.get(position).praiseNum)));
                // The cover URL goes through the activity's replaceShareUrlStr with "_big.jpg"
                // before loading, with white for both colour arguments and 4 as the rounding
                // argument.
                String url = activity.replaceShareUrlStr(itemMore.get(position).imgUrl, "_big.jpg");
                GlideUtils.loadTransformImage(GlideUtils.getRequestManagerBycxt(context), url, subView.iv_videoImg,R.color.white,R.color.white,new GlideTopRoundTransform(context, 4));

                // convertView is a non-final parameter, so a final copy is captured for the praise
                // listener to store in cuView.
                final View tempView = convertView;
                subView.tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = position;
                        praiseIndex = position;
                        cuView = tempView;
                        // Position and view are saved before the request so the later
                        // setChoosePraise call can find the row.
                        activity.requestPraise("" + itemMore.get(praiseIndex).id);
                    }
                });
            }
            subView.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the sharing fields of the tapped item into a VoiceItem and adds the
                    // activity's realName.
                    VoiceItem item = new VoiceItem();
                    item.dubbingUserId = itemMore.get(position).dubbingUserId;
                    item.cname = itemMore.get(position).cname;
                    item.dubbingInfoId = itemMore.get(position).dubbingInfoId;
                    item.actorName = itemMore.get(position).actorName;
                    item.shareIcon = itemMore.get(position).imgUrl;
                    item.id = itemMore.get(position).id;
                    item.realName = activity.realName;
                    index = position;
                    activity.showShareWindows(item);
                }
            });
            subView.iv_videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the tapped item to the activity's caller under "data" with result
                    // code 99 and closes the activity; a comment tap does the same.
                    Intent intt = new Intent();
                    intt.putExtra("data", itemMore.get(position));
                    activity.setResult(99, intt);
                    activity.finish();
                }
            });
            subView.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intt = new Intent();
                    intt.putExtra("data", itemMore.get(position));
                    activity.setResult(99, intt);
                    activity.finish();
                }
            });
            // setCompoundDrawables draws within the drawable's own bounds, so these are set to its
            // minimum size first. Resetting to zan_normal on each bind stops a recycled row from
            // keeping another item's pressed icon.
            Drawable able = activity.getResources().getDrawable(R.drawable.zan_normal);
            able.setBounds(0, 0, able.getMinimumWidth(), able.getMinimumHeight());
            subView.tv_zan.setCompoundDrawables(able, null, null, null);
        } catch (Exception e) {
            Log.e("WXT", "类名===MoreVoiceAdapter===方法名===getView: ====" + e.toString());
        }
        return convertView;
    }

    /**
     * position is the list index the row was last bound to.
     */
    private class SubView {
        TextView tv_comment;
        TextView tv_item_time;
        TextView tv_item_userInfo;
        TextView tv_zan;
        TextView iv_share;
        TextView tv_jia1;
        ImageView iv_videoImg ;
        int position;
    }
}
