package com.raltadex.accentz2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * A screen that plays one video in its VideoView with a media controller: a local path (starting
 * with "/") or an address; pauses with the screen and stops when it closes.
 */
public abstract class BaseVideoActivity extends AccentZBaseActivity {

	protected VideoView videoView;

	/** Plays path; an empty path only says so, a playing error is told once the player reports it. */
	protected void play(String path) {
		if (TextUtils.isEmpty(path)) {
			ToastUtils.show(this, getString(R.string.hw_detail_video_empty));
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtils.show(BaseVideoActivity.this, getString(R.string.hw_detail_video_error));
				return true;
			}
		});
		if (path.startsWith("/")) {
			videoView.setVideoPath(path);
		} else {
			videoView.setVideoURI(toUri(path));
		}
		videoView.start();
	}

	/** The address a path that is not local is played from. */
	protected Uri toUri(String path) {
		return Uri.parse(path);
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
