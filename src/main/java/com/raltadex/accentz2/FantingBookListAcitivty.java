package com.raltadex.accentz2;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Content of the listening ("tingli") tab of the content centre.
 */
public class FantingBookListAcitivty extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_fanting_book_list);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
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
