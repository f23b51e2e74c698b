/*
 * Runs a match's reading round. The title and info line come from the match passed as "data". The
 * lesson comes from the audition preferences and is practised through FollowReadPractice. Because
 * this activity is that practice's listener, a submitted score arrives in onScored and is uploaded
 * as part 3 of the match, instead of being saved locally.
 */
package com.raltadex.accentz2.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.ApiUtils;
import com.raltadex.accentz2.kazeik.bean.DefinedMatchBean;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The reading round of a match handed over as "data": its name, lesson count and time window, and its lesson (the one the
 * gate installed for the match) practised as the follow-read tab does; the score goes to matchUploadResultV2
 * [stuId, domain, matchId, part 3, score, "sentenceId:score,..."].
 */
public class AuditionsMatchActivity extends RaltadexBaseActivity implements FollowReadPractice.OnLessonScored {

    private FollowReadPractice practice;
    /**
     * This may be null when the "data" extra is missing; each read of it checks for that.
     */
    private MatchStateBean match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditions_match);
        match = (MatchStateBean) getIntent().getSerializableExtra("data");
        // Null when either the match or its definition is missing; then the title falls back to
        // the default string and the info line stays untouched.
        DefinedMatchBean defined = match == null ? null : match.definedMatch;
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_textView);
        title.setText(defined == null || TextUtils.isEmpty(defined.matchName)
                ? getString(R.string.test_part_match) : defined.matchName);
        TextView info = (TextView) findViewById(R.id.tv_auditions_match_info);
        if (defined != null) {
            info.setText(getString(R.string.test_part_match_info, defined.lessonNum,
                    formatTime(defined.startTime), formatTime(defined.endTime)));
        }
        practice = new FollowReadPractice(this, ((AccentZApplication) getApplicationContext()).getDatabase());
        // Set before any submit, so submit hands the score to onScored instead of saving it to
        // 我的跟读 and sending the follow-read upload.
        practice.setOnLessonScored(this);
        // Book and lesson come from the audition preferences, not from the match object.
        practice.show(AccentZSharedPreferences.getAuditionBookID(this), AccentZSharedPreferences.getAuditionsLessonID(this));
    }

    @Override
    public void onScored(Lesson lesson, int score, String sentenceScores) {
        // The match id falls back to "" when it is missing; the part is always "3", and the score
        // is passed once more for the result line.
        practice.upload(ApiUtils.matchUploadResult2, Arrays.asList(AccentZSharedPreferences.getStuId(this),
                AccentZSharedPreferences.getDomain(this), match == null || match.definedMatch == null ? "" : match.definedMatch.id,
                "3", String.valueOf(score), sentenceScores), score);
    }

    /**
     * Shows a millisecond timestamp string as local date and time.
     */
    private String formatTime(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            // Long.parseLong(null) also throws NumberFormatException, so null yields "" and
            // non-numeric text is shown as given; for example "soon" stays "soon".
            return millis == null ? "" : millis;
        }
    }
}
