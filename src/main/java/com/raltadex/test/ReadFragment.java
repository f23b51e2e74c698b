package com.raltadex.test;

import com.raltadex.kouyu.suzhou.R;

/**
 * Test-centre tab listing the reading-aloud test books (book type 4); shown first, and so loads
 * itself, when TestActivity is opened with "showreadtest".
 */
public class ReadFragment extends ExamBookListFragment {

	public ReadFragment() {
		super("4", R.layout.fragment_read, R.id.lv_read, true);
	}
}
