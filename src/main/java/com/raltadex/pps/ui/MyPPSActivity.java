/*
 * Binds the own-works layout and its title to TitleBarActivity through the superclass constructor.
 */
package com.raltadex.pps.ui;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * The student's own photo-say works.
 */
public class MyPPSActivity extends TitleBarActivity {

	public MyPPSActivity() {
		super(R.layout.activity_my_pps, R.string.screens_title_my_pps);
	}
}
