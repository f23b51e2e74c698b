package com.raltadex.ycode.ui;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Home of the dubbing show.
 */
public class DubbingActivity extends TitleBarActivity {

	public DubbingActivity() {
		super(R.layout.activity_dubbing, R.string.screens_title_dubbing);
	}
}
