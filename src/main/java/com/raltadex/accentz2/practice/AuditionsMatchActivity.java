package com.raltadex.accentz2.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.bean.DefinedMatchBean;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The reading round of a match handed over as "data": its name, lesson count and time window. */
public class AuditionsMatchActivity extends RaltadexBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditions_match);
        MatchStateBean match = (MatchStateBean) getIntent().getSerializableExtra("data");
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
    }

    private String formatTime(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis == null ? "" : millis;
        }
    }
}
