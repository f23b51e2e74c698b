package com.raltadex.accentz2;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.model.ScoreResult;
import com.raltadex.accentz2.util.DatabaseUtil;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pupil's follow-read records (我的跟读): the lesson scores kept on the device. Extra isNotShowError: no notice when there is nothing to show.
 */
public class MyGradesActivity extends AccentZBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_type_list);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.my_grades);
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        findViewById(R.id.right_view).setVisibility(View.GONE);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_homework_type_empty);
        tvEmpty.setText("暂无跟读成绩");
        // The follow-read lesson scores kept on the device (resultType "0"), newest first.
        List<String> rows = new ArrayList<String>();
        for (ScoreResult score : DatabaseUtil.getStudentScore(getDatabase(), this)) {
            if ("0".equals(score.resultType)) {
                rows.add(score.lessonName + "  " + score.totalScore + "分  " + score.time);
            }
        }
        ((ListView) findViewById(R.id.lv_homework_type)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        tvEmpty.setVisibility(!rows.isEmpty() || getIntent().getBooleanExtra("isNotShowError", false) ? View.GONE : View.VISIBLE);
    }
}
