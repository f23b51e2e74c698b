package com.raltadex.accentz2.kazeik;

import android.view.View;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * A screen of one layout whose title bar shows a fixed title and whose back button closes it. It
 * asks the network for nothing; a screen that reads extras or fills more views overrides
 * initBundleData or initWeight (calling super for the title bar).
 */
public abstract class TitleBarActivity extends BaseActivity {
	private final int layoutId;
	private final int titleId;

	protected TitleBarActivity(int layoutId, int titleId) {
		this.layoutId = layoutId;
		this.titleId = titleId;
	}

	@Override
	public void initLayout() {
		setContentView(layoutId);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(titleId);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
