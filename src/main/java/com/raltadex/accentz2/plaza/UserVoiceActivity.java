package com.raltadex.accentz2.plaza;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Detail of one dubbing work.
 */
public class UserVoiceActivity extends BaseActivity {
	private VoiceItem voiceItem;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_user_voice);
	}

	@Override
	public void initBundleData() {
		voiceItem = (VoiceItem) getIntent().getSerializableExtra("data");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_user_voice);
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
