package com.raltadex.accentz2;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Sends a word-run challenge to others.
 */
public class ChangellAcitivity extends TitleBarActivity {
	private String demandId;

	public ChangellAcitivity() {
		super(R.layout.activity_changell, R.string.screens_title_changell);
	}

	@Override
	public void initBundleData() {
		demandId = getIntent().getStringExtra("demandId");
	}
}
