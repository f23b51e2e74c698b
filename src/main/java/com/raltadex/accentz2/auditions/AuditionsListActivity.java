package com.raltadex.accentz2.auditions;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The audition (海选) matches of the student.
 */
public class AuditionsListActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auditions_list);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_auditions_list);
	}
}
