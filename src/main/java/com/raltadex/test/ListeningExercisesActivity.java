/*
 * Plays a paper's single recording, "0.mp3" in the exam directory, and keeps a part header and
 * description in step with playback. Each group's start position is computed once, in initWeight,
 * from the event content's time list. While the player runs, a 500 ms handler task maps the
 * current position back to a group and redraws only when the group changes. The previous and next
 * controls seek to a group's start, or only switch the text if the group has no start. The
 * lifecycle methods pause the player when the activity pauses and release it when it is destroyed.
 */
package com.raltadex.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.Time;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Listening practice: plays the paper's recording and moves between its parts. */
public class ListeningExercisesActivity extends BaseActivity {

	RelativeLayout rl_imgView;
	ImageView iv_img;
	ImageView playImgView;
	RelativeLayout palyControlReLayout;
	ImageView backImgView;
	TextView playLastTextView;
	TextView playNextTextView;

	private ExamContent mExamContent;
	private EventContent mEventContent;
	/**
	 * One entry per exam group: the earliest parsed start for that group, or -1 when it has none.
	 * The array stays empty until initWeight fills it.
	 */
	private int[] mGroupStarts = new int[0];
	/**
	 * Starts at -1 so that the first showGroup(0) is not skipped by the "same position" check.
	 */
	private int mCurrGroupPos = -1;
	private MediaPlayer mMediaPlayer;
	/**
	 * True only after prepare() succeeds, so every player call behind a click checks it first.
	 */
	private boolean isPrepared;
	private TextView tvPart;
	private TextView tvDesc;
	private final Handler handler = new Handler();
	/**
	 * While the player is playing, this re-posts itself every 500 ms and updates the shown group.
	 * It stops on its own once playback has stopped.
	 */
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				showGroup(groupAt(mMediaPlayer.getCurrentPosition()));
				handler.postDelayed(this, 500);
			}
		}
	};

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_listening_exercises);
	}

	@Override
	public void initBundleData() {
		mExamContent = (ExamContent) getIntent().getSerializableExtra("type_exam_content");
		mEventContent = (EventContent) getIntent().getSerializableExtra("type_event_content");
	}

	@Override
	public void initWeight() {
		tvPart = (TextView) findViewById(R.id.tv_listening_part);
		tvDesc = (TextView) findViewById(R.id.tv_listening_desc);
		TextView title = (TextView) findViewById(R.id.title_textView);
		title.setText(mExamContent == null ? "" : Commutil.getCorrectString(mExamContent.examName));
		if (mExamContent != null && mExamContent.group != null) {
			// Index i here matches index i of mExamContent.group, which showGroup and seekToGroup
			// rely on.
			mGroupStarts = new int[mExamContent.group.size()];
			for (int i = 0; i < mGroupStarts.length; i++) {
				mGroupStarts[i] = groupStart(mExamContent.group.get(i));
			}
			if (mGroupStarts.length > 0) {
				showGroup(0);
			}
		}
	}

	private int groupStart(Group group) {
		// Returns -1, meaning no start, when there is no event content, no times map, or no times
		// for this group id.
		if (mEventContent == null || mEventContent.times == null) {
			return -1;
		}
		List<Time> times = mEventContent.times.get(group.id);
		if (times == null) {
			return -1;
		}
		int start = -1;
		for (Time time : times) {
			try {
				// Parses the start text as a float, multiplies it by 100 and truncates. For
				// example, "12.34" becomes 1234. Unparsable entries are skipped, and the smallest
				// value wins.
				int ms = (int) (Float.parseFloat(time.start) * 100);
				if (start < 0 || ms < start) {
					start = ms;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return start;
	}

	private int groupAt(int position) {
		// Falls back to the current group, or to 0 before any group is shown, when no start is at
		// or before the position.
		int found = Math.max(mCurrGroupPos, 0);
		for (int i = 0; i < mGroupStarts.length; i++) {
			// Scans every group and keeps the last index whose known start is at or before the
			// position. With starts [0, 1500, -1, 4200] and position 3000, the result is 1.
			if (mGroupStarts[i] >= 0 && mGroupStarts[i] <= position) {
				found = i;
			}
		}
		return found;
	}

	private void showGroup(int position) {
		// Returns early when the group is unchanged, so the 500 ms ticker does not redraw the same
		// group.
		if (position == mCurrGroupPos || position < 0 || position >= mGroupStarts.length) {
			return;
		}
		mCurrGroupPos = position;
		Group group = mExamContent.group.get(position);
		String name = group.groupName == null ? "" : group.groupName.replaceAll("###", "\n");
		tvPart.setText(getString(R.string.test_part_part, position + 1, mGroupStarts.length, group.getGroupTypeString())
				+ (TextUtils.isEmpty(name) ? "" : "\n" + name));
		String desc = group.groupDesc == null ? "" : group.groupDesc;
		// The image panel is hidden first, so it reappears only if this group's image decodes.
		rl_imgView.setVisibility(View.GONE);
		// A description ending in .png or .jpg is read as an image file name relative to examDir.
		// In that case the text view shows groupDesc1 instead.
		if (desc.endsWith(".png") || desc.endsWith(".jpg")) {
			tvDesc.setText(group.groupDesc1 == null ? "" : group.groupDesc1);
			Bitmap bitmap = BitmapFactory.decodeFile(mExamContent.examDir + desc);
			if (bitmap != null) {
				iv_img.setImageBitmap(bitmap);
				rl_imgView.setVisibility(View.VISIBLE);
			}
		} else {
			tvDesc.setText(desc.replaceAll("###", "\n"));
		}
	}

	@Override
	public void initData() {
		// When there is no exam content, the path is "", which does not exist, so the same
		// no-audio toast is shown.
		File audio = new File(mExamContent == null ? "" : mExamContent.examDir + "0.mp3");
		if (!audio.exists()) {
			ToastUtils.show(this, getString(R.string.test_part_no_audio));
			return;
		}
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion, the icon goes back to play and the ticker stops, because
				// isPlaying() is now false.
				playImgView.setImageResource(android.R.drawable.ic_media_play);
				handler.removeCallbacks(progressTask);
			}
		});
		try {
			mMediaPlayer.setDataSource(audio.getAbsolutePath());
			mMediaPlayer.prepare();
			isPrepared = true;
		} catch (IOException e) {
			e.printStackTrace();
			// isPrepared stays false here, so later play taps only show the toast.
			ToastUtils.show(this, getString(R.string.test_part_no_audio));
		}
	}

	void onImageClick() {
		rl_imgView.setVisibility(View.GONE);
	}

	void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_imgView:
				finish();
				break;
			case R.id.taojuan_play_imgView:
				if (!isPrepared) {
					ToastUtils.show(this, getString(R.string.test_part_no_audio));
				} else if (mMediaPlayer.isPlaying()) {
					pausePlay();
				} else {
					startPlay();
				}
				break;
			case R.id.taojuan_playLast_textView:
				seekToGroup(mCurrGroupPos - 1);
				break;
			case R.id.taojuan_playNext_textView:
				seekToGroup(mCurrGroupPos + 1);
				break;
		}
	}

	private void seekToGroup(int position) {
		// Out-of-range targets, such as "previous" on the first group or "next" on the last, are
		// ignored.
		if (position < 0 || position >= mGroupStarts.length) {
			return;
		}
		// The player seeks only if it is prepared and the group has a known start. The text
		// switches to the group either way.
		if (isPrepared && mGroupStarts[position] >= 0) {
			mMediaPlayer.seekTo(mGroupStarts[position]);
		}
		showGroup(position);
	}

	private void startPlay() {
		mMediaPlayer.start();
		float speed = AccentZSharedPreferences.getListenSpeed(this);
		// PlaybackParams needs API 23. A speed of exactly 1.0 is left at the player's default.
		if (speed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
		playImgView.setImageResource(android.R.drawable.ic_media_pause);
		// Any pending tick is removed before posting, so only one ticker runs even after repeated
		// start taps.
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
	}

	private void pausePlay() {
		mMediaPlayer.pause();
		playImgView.setImageResource(android.R.drawable.ic_media_play);
		handler.removeCallbacks(progressTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses through pausePlay so the icon and ticker stay consistent when the activity leaves
		// the foreground.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			pausePlay();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is removed before release so that it cannot query a released player.
		handler.removeCallbacks(progressTask);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onNetSuccess(String action, String data) {
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
	}
}
