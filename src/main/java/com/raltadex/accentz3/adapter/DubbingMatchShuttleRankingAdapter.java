/*
 * Shows a ranking list of match entries. Each item is cast to MatchListBean.ListBean and shown as
 * rank number, name with group, and class name. The first three ranks get distinct colours on
 * their left block, and rows alternate their background shade. A footer "no data" view appears
 * only on the final row when the total count is not a multiple of 20. Any exception while binding
 * is printed, and the row is returned as it stands.
 */
package com.raltadex.accentz3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.accentz2.kazeik.bean.MatchListBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.kouyu.suzhou.R;

import java.io.Serializable;

/**
 * @Title: DubbingMatchShuttleRankingAdapter.java
 * @Package com.raltadex.accentz3.adapter
 * @Description:排行
 * <p>
 */
public class DubbingMatchShuttleRankingAdapter extends MyBaseAdapter<Serializable> {

    private Context cont;

    public DubbingMatchShuttleRankingAdapter(Context cont, int type) {
        super(cont);
        this.cont = cont;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            SubHolder subView = null;
            if (convertView == null) {
                subView = new SubHolder();
                convertView = inflater.inflate(R.layout.layout_crunchies_dubbingmatch,
                        parent, false);
                subView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                subView.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                subView.tv_msgBody = (TextView) convertView
                        .findViewById(R.id.tv_msgBody);
                subView.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
                subView.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
                subView.btnPlay = (ImageView) convertView.findViewById(R.id.btn_play);
                subView.crunchies_nodata = (TextView) convertView.findViewById(R.id.crunchies_nodata);
                convertView.setTag(subView);
            } else {
                subView = (SubHolder) convertView.getTag();
            }
            // Items are stored as Serializable and cast to MatchListBean.ListBean; a different
            // type throws ClassCastException, which the outer catch prints.
            Serializable serializable = getListData().get(position);
            if (null != serializable) {
                final MatchListBean.ListBean bean = (MatchListBean.ListBean) serializable;
                // The rank is the one-based position, so position 0 shows "1".
                subView.tv_num.setText("" + (position + 1));
                subView.tv_name.setText(bean.realName + "  " + bean.groupNo + "组");
                subView.tv_msgBody.setText(bean.className);
                // Positions 0, 1 and 2 get their own colours, and every other rank gets grey. Each
                // branch sets a colour, so recycled rows never keep a medal colour.
                if (position == 0) {
                    subView.rl_left.setBackgroundColor(Color.parseColor("#63ddfa"));
                } else if (position == 1) {
                    subView.rl_left.setBackgroundColor(Color.parseColor("#cd81fa"));
                } else if (position == 2) {
                    subView.rl_left.setBackgroundColor(Color.parseColor("#fbd255"));
                } else {
                    subView.rl_left.setBackgroundColor(Color.parseColor("#cccccc"));
                }
                // Opens UserVoiceActivity with a VoiceItem whose id is the entry's mongoUserId and
                // whose isInvited is 0.
                subView.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final VoiceItem voiceItem = new VoiceItem();
                        Intent intt = new Intent(cont, UserVoiceActivity.class);
                        voiceItem.id = bean.mongoUserId;
                        voiceItem.isInvited = 0;
                        intt.putExtra("data", voiceItem);
                        cont.startActivity(intt);
                    }
                });

            }

            // Even positions use a light grey background and odd positions use white, giving
            // striped rows.
            if (position % 2 == 0) {
                subView.ll_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else {
                subView.ll_view.setBackgroundColor(Color.WHITE);
            }
            // The footer shows only on the last row when the count is not a multiple of 20. For
            // example, with 25 rows position 24 shows it, and with 40 rows no row does.
            if (getCount() % 20 == 0 || position != getCount() - 1) {
                subView.crunchies_nodata.setVisibility(View.GONE);
            } else {
                subView.crunchies_nodata.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class SubHolder {
        TextView tv_num;
        TextView tv_name;
        TextView tv_msgBody;
        RelativeLayout rl_left;
        TextView crunchies_nodata;
        LinearLayout ll_view;
        ImageView btnPlay;
    }


}
