/*
 * Shows a title-bar screen with the computer-homework layout and title, and adds no behaviour of
 * its own.
 */
package com.raltadex.accentz2;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Homework assigned on the computer.
 */
public class HomeWorkPCActivity extends TitleBarActivity {

	public HomeWorkPCActivity() {
		super(R.layout.activity_homework_pc, R.string.screens_title_homework_pc);
	}
}
