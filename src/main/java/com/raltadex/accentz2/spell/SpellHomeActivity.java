package com.raltadex.accentz2.spell;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Home of the spelling match.
 */
public class SpellHomeActivity extends BaseActivity {
	private boolean isAginSpell;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_spell_home);
	}

	@Override
	public void initBundleData() {
		isAginSpell = getIntent().getBooleanExtra("isAginSpell", false);
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_spell_home);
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
