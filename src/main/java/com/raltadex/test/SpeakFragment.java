package com.raltadex.test;

import com.raltadex.kouyu.suzhou.R;

/**
 * Test-centre tab listing the speaking test books (book type 2); shown first, and so loads itself,
 * when TestActivity is opened without "showreadtest".
 */
public class SpeakFragment extends ExamBookListFragment {

	public SpeakFragment() {
		super("2", R.layout.fragment_speak, R.id.lv_speak, false);
	}
}
