/*
 * Records the chosen lines of a clip one at a time, one ViewPager page per line, over a muted
 * video on a SurfaceView. Recorder, player, part list and state all come from
 * BaseRecordYPActivity. getData must fill them before the pager and title are set up. The video is
 * prepared asynchronously, and hasPrepared guards every seek and start until onPrepared runs.
 * Recording starts and stops from one button, and WhatIsDoing tells which. A successful recording
 * marks its part done and moves to the next page. The finish button stops any running recording
 * before finishRecord.
 */
package com.raltadex.ycode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

import java.io.File;

/**
 * Dubs the chosen lines of a clip one page per line: the clip plays under the surface, "录音" records the line
 * (again to replace it), "回放" plays it back, "完成" goes to the review once every line is recorded.
 */
public class RecordYPActivity extends BaseRecordYPActivity {

	private ViewPager pager;
	private TextView tvProgress;
	private Button btnRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base class has already finished the activity, no layout or player is set up.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.activity_record_yp);
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDialog(getString(R.string.dubbing_exit_tip), getString(R.string.dialog_sure));
			}
		});
		tvProgress = (TextView) findViewById(R.id.tv_record_progress);
		btnRecord = (Button) findViewById(R.id.btn_record_part);
		btnRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (WhatIsDoing == RECORDING) {
					stopRecording();
				} else {
					startRecording();
				}
			}
		});
		findViewById(R.id.btn_play_part).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playPart();
			}
		});
		findViewById(R.id.btn_finish_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping first closes the current file and marks its line, so it counts as done
				// before finishRecord runs.
				if (WhatIsDoing == RECORDING) {
					stopRecording();
				}
				finishRecord();
			}
		});
		// Must run before playerBean, viewList and the player are used below.
		getData();
		((TextView) findViewById(R.id.tv_title_text)).setText(playerBean.getDubbingCName());
		pager = (ViewPager) findViewById(R.id.vp_record_yp);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The pages are prebuilt in viewList, so the adapter only attaches and detaches
				// them.
				container.addView(viewList.get(position));
				return viewList.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new MyOnPageChangeListener());
		showProgress();
		initVideoPlayer();
		((SurfaceView) findViewById(R.id.sv_record_yp)).getHolder().addCallback(this);
		try {
			// Preparing is asynchronous. Until onPrepared sets hasPrepared, seeks and starts are
			// skipped, not queued.
			mVedioPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		hasPrepared = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		if (mVedioPlayer != null) {
			mVedioPlayer.setDisplay(holder);
		}
	}

	@Override
	protected void playNext(int position) {
		super.playNext(position);
		mCurrentPosition = position;
		mRecordPart = mPartList.get(position);
		// FileName points at the part's stored path, which is "" for a line not yet recorded.
		FileName = mRecordPart.filePath;
		showProgress();
		if (hasPrepared) {
			// Seconds become milliseconds and are truncated: a start of 2.5 seeks to 2500.
			mVedioPlayer.seekTo((int) (mRecordPart.getStart() * 1000));
		}
	}

	private void showProgress() {
		int recorded = 0;
		for (int i = 0; i < mPartList.size(); i++) {
			if (mPartList.get(i).hasRecorded) {
				recorded++;
			}
		}
		// The format arguments are the page number, the number of lines and the number recorded.
		// For example, the second of 5 lines with 3 recorded gives 2, 5, 3.
		tvProgress.setText(getString(R.string.dubbing_record_progress, mCurrentPosition + 1, mPartList.size(),
				recorded));
	}

	/** Records the current line into the session folder, and plays the clip from the line's start without sound. */
	private void startRecording() {
		// A dubbingId of 77 and an index of 3 give recPath + "77_3.wav". Recording the same line
		// again reuses the name and replaces the earlier take.
		FileName = recPath + mRecordPart.getDubbingId() + "_" + mRecordPart.getIndex() + ".wav";
		initRecorder(recPath, FileName);
		mVoiceRecorder.prepare();
		mVoiceRecorder.start();
		WhatIsDoing = RECORDING;
		btnRecord.setText(R.string.dubbing_stop);
		if (hasPrepared) {
			// The clip is muted and replayed from the line's start, so the speaker hears no
			// original voice while recording.
			mVedioPlayer.setVolume(0f, 0f);
			mVedioPlayer.seekTo((int) (mRecordPart.getStart() * 1000));
			mVedioPlayer.start();
		}
	}

	private void stopRecording() {
		mVoiceRecorder.stop();
		mVoiceRecorder.release();
		// Set to null so each recording builds a new recorder through initRecorder.
		mVoiceRecorder = null;
		WhatIsDoing = VEDIOPLAYING;
		btnRecord.setText(R.string.dubbing_record);
		if (hasPrepared && mVedioPlayer.isPlaying()) {
			mVedioPlayer.pause();
		}
		File file = new File(FileName);
		// A missing or empty file counts as a failed take. The line is marked not recorded, and
		// its earlier filePath is left unchanged.
		if (!file.exists() || file.length() == 0) {
			mRecordPart.hasRecorded = false;
			showProgress();
			recordFailedDialog(getString(R.string.dubbing_record_failed), getString(R.string.dialog_sure));
			return;
		}
		mRecordPart.hasRecorded = true;
		mRecordPart.filePath = FileName;
		// On success the pager moves to the next line. On the last line it stays put and only the
		// count is refreshed.
		if (mCurrentPosition + 1 < mPartList.size()) {
			pager.setCurrentItem(mCurrentPosition + 1);
		} else {
			showProgress();
		}
	}

	private void playPart() {
		// A line with no recording is ignored, so nothing is played.
		if (!mRecordPart.hasRecorded) {
			return;
		}
		try {
			if (mRecordPlayer != null) {
				// The previous playback is released before a new player is built, so only one
				// plays at a time.
				mRecordPlayer.release();
			}
			mRecordPlayer = new android.media.MediaPlayer();
			mRecordPlayer.setDataSource(mRecordPart.filePath);
			mRecordPlayer.prepare();
			mRecordPlayer.start();
			WhatIsDoing = PLAYRECORD;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The review sends back RESULT_OK once the dubbing was kept or uploaded, RESULT_FIRST_USER when it reopened the dubbing. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both results on request 0 close this screen. Any other result keeps it open.
		if (requestCode == 0 && (resultCode == RESULT_OK || resultCode == RESULT_FIRST_USER)) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press asks to confirm leaving. Repeated key events go on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			resetDialog(getString(R.string.dubbing_exit_tip), getString(R.string.dialog_sure));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
