package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Sends a word-run challenge to others.
 */
public class ChangellAcitivity extends BaseActivity {
	private String demandId;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_changell);
	}

	@Override
	public void initBundleData() {
		demandId = getIntent().getStringExtra("demandId");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_changell);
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
