/*
 * Shows the detail of one dubbing work. initFindData loads it, and the first entry of the reply
 * becomes record, which fills the screen. Play, praise and share all do nothing until record is
 * set. A praise reply replaces the shown count with the server's number, and every other reply is
 * read as the work's detail.
 */
package com.raltadex.accentz2.plaza;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.ui.VideoPlayerActivity;

import org.json.JSONObject;

/**
 * Detail of one dubbing work ("data": VoiceItem, perhaps with its id alone): fetched with initFindData, it shows
 * the work's name, pupil, class, score and praises; play opens its video, praise and share are the base's.
 */
public class UserVoiceActivity extends BaseActivity {
	/**
	 * The work as it was passed in; it is only handed to initFindData.
	 */
	private VoiceItem voiceItem;
	/**
	 * Null until a detail reply with at least one entry arrives; the praise reply handler and
	 * showPraise read it without a null check.
	 */
	private PlazeBean.VoiceItemMore record;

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
		findViewById(R.id.btn_voice_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the detail has loaded, a tap on play does nothing.
				if (record != null) {
					Intent intent = new Intent(UserVoiceActivity.this, VideoPlayerActivity.class);
					intent.putExtra("videourl", record.videoUrl);
					intent.putExtra("cname", record.cname);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.tv_voice_praise).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (record != null) {
					// This guard is also what lets the praise reply handler use record without a
					// check: praise is asked for only once record exists.
					requestPraise(record.id);
				}
			}
		});
		findViewById(R.id.btn_voice_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (record != null) {
					// Builds a VoiceItem from the loaded record for the base's share dialog,
					// mapping userName to realName and imgUrl to shareIcon.
					VoiceItem item = new VoiceItem();
					item.id = record.id;
					item.dubbingUserId = record.dubbingUserId;
					item.dubbingInfoId = record.dubbingInfoId;
					item.cname = record.cname;
					item.realName = record.userName;
					item.shareIcon = record.imgUrl;
					initshareDialog(false, item);
				}
			}
		});
	}

	@Override
	public void initData() {
		initFindData(voiceItem);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		if ("ifHasPraiseTodayForPhone".equals(tag)) {
			// If parsing fails, answer stays null and the code falls through to the
			// already-praised toast.
			JSONObject answer = null;
			try {
				answer = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (answer != null && answer.optInt("result") == 1) {
				// The count is replaced by the server's number rather than raised locally; a
				// missing praiseNum gives "0".
				record.praiseNum = String.valueOf(answer.optInt("praiseNum"));
				showPraise();
			} else {
				ToastUtils.show(this, getString(R.string.dubbing_praised_today));
			}
			return;
		}
		// Any tag other than the praise one is read as the work's detail.
		PlazeBean bean = Commutil.useJsonReader(result, PlazeBean.class);
		// A failed parse, missing data and an empty list each show the load-failure toast and keep
		// the previous record.
		if (bean == null || bean.data == null || bean.data.isEmpty()) {
			ToastUtils.show(this, getString(R.string.load_false));
			return;
		}
		// Only the first entry is used; any further entries are ignored.
		record = bean.data.get(0);
		((TextView) findViewById(R.id.tv_voice_cname)).setText(record.cname);
		((TextView) findViewById(R.id.tv_voice_user)).setText(record.userName);
		((TextView) findViewById(R.id.tv_voice_class)).setText(record.className);
		((TextView) findViewById(R.id.tv_voice_score)).setText(getString(R.string.dubbing_score, record.score));
		showPraise();
	}

	/**
	 * Reads record, so it must only run after a detail reply has set it.
	 */
	private void showPraise() {
		((TextView) findViewById(R.id.tv_voice_praise)).setText(getString(R.string.dubbing_praise_count, record.praiseNum));
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		// Any failure, whether for the detail or for praise, shows the same load-failure toast.
		ToastUtils.show(this, getString(R.string.load_false));
	}
}
