package com.raltadex.accentz2;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The teacher's marking of a picture homework ("id"), titled with its lesson ("title").
 */
public class TeacherCommentActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_comment);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_teacher_comment);
		((TextView) findViewById(R.id.tv_teacher_comment_title)).setText(getIntent().getStringExtra("title"));
	}
}
