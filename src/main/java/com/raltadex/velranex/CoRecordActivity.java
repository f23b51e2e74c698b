package com.raltadex.velranex;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/**
 * The student's dubbing records.
 */
public class CoRecordActivity extends AccentZBaseActivity {
	private String dubbingRecordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_co_record);
		dubbingRecordType = getIntent().getStringExtra("dubbingRecordType");
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_co_record);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
	}
}
