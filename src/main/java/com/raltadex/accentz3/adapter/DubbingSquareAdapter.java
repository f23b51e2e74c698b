/*
 * Binds a voice/dubbing feed: title, time, author and class, a compact praise count, a comment
 * count, a cover image, and an optional rank badge. Praise, share and comment taps call back into
 * the hosting BaseActivity. A praise tap records the position in index and the row view in cuView.
 * The activity then calls setChoosePraise to store the new count and animate a "+1" on that row.
 * getView clears cuView when its view is recycled for another position, so the animation never
 * lands on the wrong row.
 */
package com.raltadex.accentz3.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz3.plaza.CoDetailsAcitivty;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @Title: DubbingSquareAdapter.java
 * @Package com.raltadex.accentz3.adapter
 * @Description:配音广场
 * <p>
 */
public class DubbingSquareAdapter extends MyBaseAdapter<VoiceItem> {
    BaseActivity baseActivity;
    PullToRefreshListView ls_view;
    View top;
    /**
     * Cached by getView from the base adapter's list; setChoosePraise and the click listeners read
     * it, so getView must have run first.
     */
    List<VoiceItem> tempData;
    /**
     * Position of the last praised or shared item.
     */
    int index;
    /**
     * Row view of the last praise tap, or null once that view has been reused for a different
     * position.
     */
    View cuView;
    /**
     * When true the rank badge is hidden; when false the first three rows get medal backgrounds.
     */
    boolean isNew;

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public DubbingSquareAdapter(BaseActivity cont) {
        super(cont);
        this.baseActivity = cont;
    }

    public void setListview(PullToRefreshListView ls_view) {
        this.ls_view = ls_view;
    }

    public void setRelat(View ls_view) {
        this.top = ls_view;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Updates the stored praise count at index. If the praised row is no longer on screen it only
     * rebinds. Otherwise it fades "+1" in from alpha 0.01 to 1 over 1000 ms, then rebinds the
     * list.
     */
    public void setChoosePraise(int praise) {
        tempData.get(index).praiseNum = praise;
        if (cuView == null) {
            notifyDataSetChanged();
            return;
        }
        final SubView sbView = (SubView) cuView.getTag();
        AlphaAnimation anim = new AlphaAnimation(0.01f, 1.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the "+1" (4 is View.INVISIBLE) and switches the praise icon to the pressed
                // drawable once the fade completes.
                sbView.tv_jia1.setVisibility(4);
                Drawable able = baseActivity.getResources().getDrawable(
                        R.drawable.zan_pressed);
                // Compound drawables set with setCompoundDrawables need explicit bounds; the
                // intrinsic minimum size is used.
                able.setBounds(0, 0, able.getMinimumWidth(),
                        able.getMinimumHeight());
                sbView.tv_zan.setCompoundDrawables(able, null, null, null);
            }
        });
        sbView.tv_jia1.startAnimation(anim);
        sbView.tv_jia1.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            SubView subView = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.layout_voice_item,
                        parent, false);
                subView = new SubView();
                subView.tv_comment = (TextView) convertView
                        .findViewById(R.id.tv_comment);
                subView.tv_item_name = (TextView) convertView
                        .findViewById(R.id.tv_voice_name);
                subView.tv_item_time = (TextView) convertView
                        .findViewById(R.id.tv_voice_time);
                subView.tv_item_userInfo = (TextView) convertView
                        .findViewById(R.id.tv_userInfo);
                subView.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
                subView.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
                subView.iv_videoImg = (ImageView) convertView
                        .findViewById(R.id.iv_player);
                subView.tv_index = (TextView) convertView
                        .findViewById(R.id.tv_index);
                subView.tv_jia1 = (TextView) convertView
                        .findViewById(R.id.tv_jia1);

                convertView.setTag(subView);
            } else
                subView = (SubView) convertView.getTag();
            // A recycled view that held the praised row now shows another position, so cuView is
            // dropped and setChoosePraise falls back to a plain rebind.
            if (convertView == cuView && position != index) {
                cuView = null;
            }
            tempData = getListData();
            if (null != tempData) {
                subView.tv_item_name.setText(tempData.get(position).cname);
                subView.tv_item_time.setText(tempData.get(position).createTime);
                // A non-empty class name is appended on a second line under the real name.
                if (!tempData.get(position).className.equals("")) {
                    subView.tv_item_userInfo.setText(tempData.get(position).realName + "\n" + tempData.get(position).className);
                } else {
                    subView.tv_item_userInfo.setText(tempData.get(position).realName);
                }
                subView.tv_zan.setText("" + tempData.get(position).praiseNum);
                // Counts below 1000 show as is. Counts of 1000 to 9999 show whole thousands by
                // integer division, so 2500 shows "2千". Counts of 10000 and above show whole
                // ten-thousands, so 25000 shows "2万".
                if (tempData.get(position).praiseNum < 1000) {
                    subView.tv_zan.setText("" + tempData.get(position).praiseNum);
                } else if (tempData.get(position).praiseNum < 10000 && tempData.get(position).praiseNum >= 1000) {
                    subView.tv_zan.setText((tempData.get(position).praiseNum / 1000) + "千");
                } else {
                    subView.tv_zan.setText((tempData.get(position).praiseNum / 10000) + "万");
                }
                subView.tv_comment.setText("" + tempData.get(position).messageNum);
                // Builds the cover URL from the item's imgUrl with the "_big.jpg" suffix through
                // the activity helper, then loads it with Glide into the player image.
                String url = baseActivity.replaceShareUrlStr(
                        tempData.get(position).imgUrl, "_big.jpg");
                GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context), url, subView.iv_videoImg);
                Utils.Loge(getClass(), tempData.get(position).toString());
                final View tempView = convertView;
                subView.tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records position and view before the praise request, so setChoosePraise
                        // can find the right item and row when the result arrives.
                        index = position;
                        cuView = tempView;
                        baseActivity.requestPraise("" + tempData.get(index).id);
                    }
                });
            }
            // The medal branches reset alpha to 255 because a recycled row may have had its
            // background made transparent.
            if (!isNew) {
                if (position == 0) {
                    subView.tv_index.setText("");
                    subView.tv_index.setBackgroundResource(R.drawable.gold);
                    subView.tv_index.getBackground().setAlpha(255);
                } else if (position == 1) {
                    subView.tv_index.setText("");
                    subView.tv_index.setBackgroundResource(R.drawable.silver);
                    subView.tv_index.getBackground().setAlpha(255);
                } else if (position == 2) {
                    subView.tv_index.setText("");
                    subView.tv_index.setBackgroundResource(R.drawable.copper);
                    subView.tv_index.getBackground().setAlpha(255);
                } else {
                    subView.tv_index.setText("" + (position + 1));
                    // mutate() keeps the zero alpha on this view's drawable instead of changing
                    // the drawable state shared with other views.
                    subView.tv_index.getBackground().mutate().setAlpha(0);
                }
            } else {
                subView.tv_index.setVisibility(View.GONE);
            }
            subView.tv_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intt = new Intent(baseActivity,
                            UserVoiceActivity.class);
                    List<VoiceItem> item = getListData();
                    intt.putExtra("data", item.get(position));
                    baseActivity.startActivity(intt);
                }
            });
            subView.iv_videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Items with isCo equal to 1 open CoDetailsAcitivty; all others open
                    // UserVoiceActivity, both receiving the item as "data".
                    if (tempData.get(position).isCo == 1) {
                        Intent intt = new Intent(baseActivity,
                                CoDetailsAcitivty.class);
                        List<VoiceItem> item = getListData();
                        intt.putExtra("data", item.get(position));
                        baseActivity.startActivity(intt);
                    } else {
                        Intent intt = new Intent(baseActivity,
                                UserVoiceActivity.class);
                        List<VoiceItem> item = getListData();
                        intt.putExtra("data", item.get(position));
                        baseActivity.startActivity(intt);
                    }
                }
            });
            subView.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share also updates index, so a later setChoosePraise targets the last shared
                    // or praised position.
                    index = position;
                    baseActivity.initshareDialog(false, tempData.get(index));
                }
            });
            // Every bind resets the praise icon to the normal drawable; only the end of the praise
            // animation switches it to pressed.
            Drawable able = baseActivity.getResources().getDrawable(
                    R.drawable.zan_normal);
            able.setBounds(0, 0, able.getMinimumWidth(), able.getMinimumHeight());
            subView.tv_zan.setCompoundDrawables(able, null, null, null);
        } catch (Exception e) {
        }
        return convertView;
    }

    private class SubView {
        TextView tv_index;
        TextView tv_zan;
        ImageView iv_share;
        ImageView iv_videoImg;
        TextView tv_item_userInfo, tv_comment;
        TextView tv_item_name;
        TextView tv_item_time;
        TextView tv_jia1;
    }
}
