/*
 * Fills a fixed number of contest-attempt rows, set by the constructor's count, from whatever
 * score records the base adapter's list holds. getView recycles each row through SubHolder and
 * binds it. A record with a numeric score gets a rounded score, a star rating and a play button. A
 * row with no record, or with an empty or unparseable score, hides those views. The time shows
 * "--" when it cannot be produced.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.model.AuditionsScoreModle;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.util.DubbingUtil;
import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.kouyu.suzhou.R;

import java.util.Locale;

/**
 * @Title: DubbingMatchContestantsAdapter.java
 * @Package com.raltadex.accentz3.adapter
 * @Description:
 * <p>
 * 参赛记录
 */
public class DubbingMatchContestantsAdapter extends MyBaseAdapter<AuditionsScoreModle> {

    private Context cont;
    /**
     * Row count reported by getCount; it can exceed the records loaded, and the extra rows render
     * as placeholders.
     */
    private int contestantSum;

    public DubbingMatchContestantsAdapter(Context cont, int contestantSum) {
        super(cont);
        this.cont = cont;
        this.contestantSum = contestantSum;
    }

    @Override
    public int getCount() {
        // Uses contestantSum rather than the list size, so the attempt slots appear even before
        // any record exists.
        return contestantSum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubHolder subView = null;
        if (convertView == null) {
            subView = new SubHolder();
            convertView = inflater.inflate(R.layout.layout_contestants_dubbingmatch,
                    parent, false);
            subView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            subView.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            subView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            subView.seekbar_scoreStar = (RatingBar) convertView.findViewById(R.id.seekbar_score_star);
            subView.playBtn = (Button) convertView.findViewById(R.id.btn_play);
            convertView.setTag(subView);
        } else {
            subView = (SubHolder) convertView.getTag();
        }
        // Positions beyond the loaded records fall to the placeholder branch instead of indexing
        // past the end of the list.
        if (position < getListData().size()) {
            final AuditionsScoreModle tempBean = getListData().get(position);
            // Every branch sets the visibility of the score, stars and play button, because a
            // recycled row may carry the state of another position.
            if (TextUtils.isEmpty(tempBean.score)) {
                subView.tv_score.setVisibility(View.GONE);
                subView.seekbar_scoreStar.setVisibility(View.GONE);
                subView.playBtn.setVisibility(View.GONE);
            } else {
                try {
                    // Rounds to a whole number using "%.0f"; for example "87.6" becomes "88". The
                    // same rounded string is passed to the star helper, so both views use it. A
                    // non-numeric score throws NumberFormatException, which lands in the catch
                    // below.
                    String score = String.format(Locale.getDefault(), "%.0f", Double.parseDouble(tempBean.score));
                    subView.tv_score.setText("(" + score + "分)");
                    subView.seekbar_scoreStar.setRating(DubbingUtil.getStarsByStringScore(score));
                    subView.tv_score.setVisibility(View.VISIBLE);
                    subView.seekbar_scoreStar.setVisibility(View.VISIBLE);
                    subView.playBtn.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    subView.tv_score.setVisibility(View.GONE);
                    subView.seekbar_scoreStar.setVisibility(View.GONE);
                    subView.playBtn.setVisibility(View.GONE);
                }
            }

            // Parses the check timestamp with TIME_FORMAT, then formats it again with
            // TIME_FORMAT_CN. An empty result is shown as "--".
            long time = SimpleDateUtil.convert2long(tempBean.checkTimestamp, SimpleDateUtil.TIME_FORMAT);
            String value = SimpleDateUtil.convert2String(time, SimpleDateUtil.TIME_FORMAT_CN);
            subView.tv_time.setText(TextUtils.isEmpty(value) ? "--" : value);

            // The listener is attached even when the button is hidden. It opens UserVoiceActivity
            // with a VoiceItem whose id is the record's pcRecordId and whose isInvited is 0.
            subView.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final VoiceItem voiceItem = new VoiceItem();
                    Intent intt = new Intent(cont, UserVoiceActivity.class);
                    voiceItem.id = tempBean.pcRecordId;
                    voiceItem.isInvited = 0;
                    intt.putExtra("data", voiceItem);
                    cont.startActivity(intt);
                }
            });

        } else {
            subView.tv_time.setText("--");
            subView.tv_score.setVisibility(View.GONE);
            subView.seekbar_scoreStar.setVisibility(View.GONE);
            subView.playBtn.setVisibility(View.GONE);
        }
        // Only positions 0 to 4 receive an ordinal attempt label.
        if (position == 0) {
            subView.tv_num.setText("第一次");
        } else if (position == 1) {
            subView.tv_num.setText("第二次");
        } else if (position == 2) {
            subView.tv_num.setText("第三次");
        } else if (position == 3) {
            subView.tv_num.setText("第四次");
        } else if (position == 4) {
            subView.tv_num.setText("第五次");
        }
        return convertView;
    }

    static class SubHolder {
        TextView tv_num;
        TextView tv_score;
        TextView tv_time;
        RatingBar seekbar_scoreStar;
        Button playBtn;
    }

}
