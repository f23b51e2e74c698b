package com.raltadex.accentz2;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Pacesetter board of the two-minute word practice.
 */
public class BangDanAcitivity extends TitleBarActivity {

	public BangDanAcitivity() {
		super(R.layout.activity_bang_dan, R.string.screens_title_bang_dan);
	}
}
