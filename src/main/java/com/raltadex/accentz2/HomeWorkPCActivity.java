package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Homework assigned on the computer.
 */
public class HomeWorkPCActivity extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_homework_pc);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_homework_pc);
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
