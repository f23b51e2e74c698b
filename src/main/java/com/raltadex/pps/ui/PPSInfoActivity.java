package com.raltadex.pps.ui;

import android.widget.TextView;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;

/**
 * One photo-say work.
 */
public class PPSInfoActivity extends TitleBarActivity {
	private Ppsitem ppsitem;
	private String type;

	public PPSInfoActivity() {
		super(R.layout.activity_pps_info, R.string.screens_title_pps_info);
	}

	@Override
	public void initBundleData() {
		ppsitem = getIntent().getParcelableExtra("ppsitem");
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void initWeight() {
		super.initWeight();
		if (ppsitem != null) {
			((TextView) findViewById(R.id.tv_pps_info_title)).setText(ppsitem.title);
			((TextView) findViewById(R.id.tv_pps_info_user)).setText(ppsitem.userName);
		}
	}
}
