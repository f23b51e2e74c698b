/*
 * Shows one cooperative dubbing: it reads the VoiceItem passed as "data", asks for its record
 * through initFindCoData, and when the answer arrives fills name, users and score from the first
 * record and keeps it for the play button, which opens VideoPlayerActivity with that record's
 * video url and name.
 */
package com.raltadex.accentz3.plaza;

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

/**
 * A cooperative dubbing ("data": VoiceItem with its id): who dubbed it, its score, and its video.
 */
public class CoDetailsAcitivty extends BaseActivity {

	private VoiceItem item;
	private PlazeBean.VoiceItemMore record;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_co_details);
	}

	@Override
	public void initBundleData() {
		item = (VoiceItem) getIntent().getSerializableExtra("data");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.tv_title_text)).setText(R.string.dubbing_co_details);
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_co_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the answer arrives record is null, so a tap on play does nothing.
				if (record != null) {
					Intent intent = new Intent(CoDetailsAcitivty.this, VideoPlayerActivity.class);
					intent.putExtra("videourl", record.videoUrl);
					intent.putExtra("cname", record.cname);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initData() {
		initFindCoData(item);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		PlazeBean bean = Commutil.useJsonReader(result, PlazeBean.class);
		// A null bean, null data or an empty list all mean nothing to show; record stays unset and
		// the play button stays inert.
		if (bean == null || bean.data == null || bean.data.isEmpty()) {
			ToastUtils.show(this, getString(R.string.load_false));
			return;
		}
		// The score fills the placeholder of dubbing_score through getString's format arguments.
		record = bean.data.get(0);
		((TextView) findViewById(R.id.tv_co_name)).setText(record.cname);
		((TextView) findViewById(R.id.tv_co_users)).setText(record.userName);
		((TextView) findViewById(R.id.tv_co_score)).setText(getString(R.string.dubbing_score, record.score));
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		ToastUtils.show(this, getString(R.string.load_false));
	}
}
