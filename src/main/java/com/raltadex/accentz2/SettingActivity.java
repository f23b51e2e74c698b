package com.raltadex.accentz2;

import android.os.Bundle;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/** The settings screen the score manager's menu opens: its title and a way back. */
public class SettingActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
	}
}
