package com.raltadex.pps.ui;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * The student's own photo-say works.
 */
public class MyPPSActivity extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_pps);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_my_pps);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void onNetSuccess(String action, String data) {
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
	}
}
