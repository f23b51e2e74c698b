package com.raltadex.accentz2.plaza;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.kouyu.suzhou.R;

/**
 * Detail of one dubbing work.
 */
public class UserVoiceActivity extends TitleBarActivity {
	private VoiceItem voiceItem;

	public UserVoiceActivity() {
		super(R.layout.activity_user_voice, R.string.screens_title_user_voice);
	}

	@Override
	public void initBundleData() {
		voiceItem = (VoiceItem) getIntent().getSerializableExtra("data");
	}
}
