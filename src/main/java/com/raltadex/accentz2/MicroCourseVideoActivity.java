package com.raltadex.accentz2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * Plays the video of a micro-course homework ("microcourse") or a video path ("vPath").
 */
public class MicroCourseVideoActivity extends AccentZBaseActivity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_course_video);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		TextView title = (TextView) findViewById(R.id.title_textView);
		TextView requirement = (TextView) findViewById(R.id.tv_micro_course_video_req);
		videoView = (VideoView) findViewById(R.id.vv_micro_course_video);

		MicroCourseWorkModle modle = getIntent().getParcelableExtra("microcourse");
		String path;
		if (modle != null) {
			path = modle.vedioUrl;
			title.setText(!TextUtils.isEmpty(modle.videoName) ? modle.videoName
					: !TextUtils.isEmpty(modle.bookName) ? modle.bookName : getString(R.string.hw_detail_title_micro_course));
			requirement.setText(!TextUtils.isEmpty(modle.workReq) ? modle.workReq : modle.chooseTitle);
		} else {
			path = getIntent().getStringExtra("vPath");
			title.setText(R.string.hw_detail_title_micro_course);
		}
		play(path);
	}

	private void play(String path) {
		if (TextUtils.isEmpty(path)) {
			ToastUtils.show(this, getString(R.string.hw_detail_video_empty));
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtils.show(MicroCourseVideoActivity.this, getString(R.string.hw_detail_video_error));
				return true;
			}
		});
		if (path.startsWith("/")) {
			videoView.setVideoPath(path);
		} else {
			videoView.setVideoURI(Uri.parse(path));
		}
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}
}
