package com.raltadex.accentz2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The pupil's follow-read records (我的跟读). Extra isNotShowError: no notice when there is nothing to show.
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
        tvEmpty.setVisibility(getIntent().getBooleanExtra("isNotShowError", false) ? View.GONE : View.VISIBLE);
    }
}
