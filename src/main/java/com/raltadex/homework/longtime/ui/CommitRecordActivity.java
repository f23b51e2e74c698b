package com.raltadex.homework.longtime.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The submission records of a reading homework ("homeworkid").
 */
public class CommitRecordActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_comment);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.commit_record_title);
		((TextView) findViewById(R.id.tv_teacher_comment_title)).setText(getIntent().getStringExtra("homeworkid"));
	}
}
