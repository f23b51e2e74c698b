package com.raltadex.pps.ui;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;
import com.lidroid.xutils.exception.HttpException;

/**
 * One photo-say work.
 */
public class PPSInfoActivity extends BaseActivity {
	private Ppsitem ppsitem;
	private String type;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_pps_info);
	}

	@Override
	public void initBundleData() {
		ppsitem = getIntent().getParcelableExtra("ppsitem");
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_pps_info);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (ppsitem != null) {
			((TextView) findViewById(R.id.tv_pps_info_title)).setText(ppsitem.title);
			((TextView) findViewById(R.id.tv_pps_info_user)).setText(ppsitem.userName);
		}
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
