/*
 * Hosts one exam paper received as "type_exam_content" and shows its groups one at a time in a
 * list. Each group's type chooses the item model and adapter, and every list starts with a name
 * row and a description row. onCreate reads the paper before building the views, and previous and
 * next buttons step through the groups. The class also holds shared recording state for
 * subclasses: a countdown that ticks every 100 ms, drives a seconds label and a progress bar from
 * mRecordTime and mRecordSecond, and resets the views when it finishes.
 */
package com.raltadex.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.adapter.BlankAdapter;
import com.raltadex.test.adapter.ChooseAdapter;
import com.raltadex.test.adapter.HuaTiAdapter;
import com.raltadex.test.adapter.QuestionAdapter;
import com.raltadex.test.adapter.RepeatAdapter;
import com.raltadex.test.model.Blank;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.HuaTi;
import com.raltadex.test.model.Question;
import com.raltadex.test.model.Repeat;
import com.raltadex.test.model.Time;
import com.raltadex.test.util.RoundCornerProgressBar;

import java.util.ArrayList;
import java.util.List;

/** Host of an exam paper handed over as "type_exam_content": shows its name and its parts one at a time. */
public abstract class SpeakTestActivity extends RaltadexBaseActivity {

	protected ExamContent mExamContent;
	/**
	 * These protected fields are not used here beyond mRecordSecond and mRecordTime. They are
	 * state for subclasses.
	 */
	protected List<Time> allEvents = new ArrayList<Time>();
	protected int mCurrposEvent;
	protected MediaPlayer mMediaPlayer;
	protected CurrTimeDown mCurrTimeDown;
	/**
	 * The whole seconds shown when recording starts, and also the progress bar's maximum.
	 */
	protected int mRecordSecond;
	/**
	 * The countdown length in milliseconds. The elapsed-time arithmetic below is measured from it.
	 */
	protected long mRecordTime;
	protected int currentMideaPosition;

	protected TextView mTvPass;
	protected Button mBtnPass;
	protected RelativeLayout mRlPass;
	protected TextView mTvStatus;
	protected TextView mTvCurrTime;
	protected ImageView mIvStatus;
	protected RoundCornerProgressBar mProCurr;

	private TextView mTvPart;
	private ListView mLvExam;
	private Button mBtnPre;
	private Button mBtnNext;
	private RelativeLayout mRlImg;
	private ImageView mIvDisplay;
	protected int mCurrGroupPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_test);
		// initData must run first, because initView reads mExamContent to set the title and the
		// first group.
		initData();
		initView();
	}

	protected void initData() {
		mExamContent = (ExamContent) getIntent().getSerializableExtra("type_exam_content");
	}

	protected void initView() {
		mTvPass = (TextView) findViewById(R.id.tv_speak_test_pass);
		mBtnPass = (Button) findViewById(R.id.btn_speak_test_pass);
		mRlPass = (RelativeLayout) findViewById(R.id.rl_speak_test_pass);
		mTvStatus = (TextView) findViewById(R.id.tv_speak_test_status);
		mTvCurrTime = (TextView) findViewById(R.id.tv_speak_test_curr_time);
		mIvStatus = (ImageView) findViewById(R.id.iv_speak_test_status);
		mProCurr = (RoundCornerProgressBar) findViewById(R.id.pb_speak_test_curr);
		mTvPart = (TextView) findViewById(R.id.tv_speak_test_part);
		mLvExam = (ListView) findViewById(R.id.lv_speakExam);
		mBtnPre = (Button) findViewById(R.id.btn_pre);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mRlImg = (RelativeLayout) findViewById(R.id.rl_img);
		mIvDisplay = (ImageView) findViewById(R.id.iv_display);

		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRlImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRlImg.setVisibility(View.GONE);
			}
		});
		mBtnPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGroup(mCurrGroupPos - 1);
			}
		});
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGroup(mCurrGroupPos + 1);
			}
		});

		TextView title = (TextView) findViewById(R.id.title_textView);
		// A missing paper, a missing group list or an empty group list shows the no-question text
		// and disables both buttons. showGroup is never reached in that case.
		if (mExamContent == null || mExamContent.group == null || mExamContent.group.isEmpty()) {
			title.setText(mExamContent == null ? "" : Commutil.getCorrectString(mExamContent.examName));
			mTvPart.setText(R.string.test_part_no_question);
			mBtnPre.setEnabled(false);
			mBtnNext.setEnabled(false);
			return;
		}
		title.setText(Commutil.getCorrectString(mExamContent.examName));
		showGroup(0);
	}

	protected void showGroup(int position) {
		List<Group> groups = mExamContent.group;
		// Out-of-range positions are ignored, which also guards clicks on the first and last
		// groups.
		if (position < 0 || position >= groups.size()) {
			return;
		}
		mCurrGroupPos = position;
		Group group = groups.get(position);
		mTvPart.setText(getString(R.string.test_part_part, position + 1, groups.size(), group.getGroupTypeString()));
		mBtnPre.setEnabled(position > 0);
		mBtnNext.setEnabled(position < groups.size() - 1);

		String dir = mExamContent.examDir == null ? "" : mExamContent.examDir;
		String type = group.groupType;
		// Type "1" uses choices, "4" blanks, "5" repeats and "6" questions. Any other type falls
		// through to the HuaTi list, which gets items only for "7", so other types show just the
		// two header rows.
		if ("1".equals(type)) {
			List<Choose> list = new ArrayList<Choose>();
			// The first two rows are synthetic models carrying only the group name and the
			// descriptions. Real items follow them.
			Choose name = new Choose();
			name.groupName = nonNull(group.groupName);
			list.add(name);
			Choose desc = new Choose();
			desc.groupDec = nonNull(group.groupDesc);
			desc.groupDec1 = nonNull(group.groupDesc1);
			list.add(desc);
			if (group.chooses != null) {
				list.addAll(group.chooses);
			}
			for (Choose item : list) {
				// Each row, headers included, gets the exam directory, with "" substituted when
				// examDir is null.
				item.dir = dir;
			}
			mLvExam.setAdapter(new ChooseAdapter(this, list, dir, getChooseSerialNumber(position)));
		} else if ("4".equals(type)) {
			List<Blank> list = new ArrayList<Blank>();
			Blank name = new Blank();
			name.groupName = nonNull(group.groupName);
			list.add(name);
			Blank desc = new Blank();
			desc.groupDec = nonNull(group.groupDesc);
			desc.groupDec1 = nonNull(group.groupDesc1);
			list.add(desc);
			if (group.blanks != null) {
				list.addAll(group.blanks);
			}
			for (Blank item : list) {
				item.dir = dir;
			}
			mLvExam.setAdapter(new BlankAdapter(this, list, getChooseSerialNumber(position), false));
		} else if ("5".equals(type)) {
			List<Repeat> list = new ArrayList<Repeat>();
			Repeat name = new Repeat();
			name.groupName = nonNull(group.groupName);
			list.add(name);
			Repeat desc = new Repeat();
			desc.groupDec = nonNull(group.groupDesc);
			desc.groupDec1 = nonNull(group.groupDesc1);
			list.add(desc);
			if (group.repeats != null) {
				list.addAll(group.repeats);
			}
			for (Repeat item : list) {
				item.dir = dir;
			}
			mLvExam.setAdapter(new RepeatAdapter(this, list, group.duanString));
		} else if ("6".equals(type)) {
			List<Question> list = new ArrayList<Question>();
			Question name = new Question();
			name.groupName = nonNull(group.groupName);
			list.add(name);
			Question desc = new Question();
			desc.groupDec = nonNull(group.groupDesc);
			desc.groupDec1 = nonNull(group.groupDesc1);
			list.add(desc);
			if (group.questions != null) {
				list.addAll(group.questions);
			}
			for (Question item : list) {
				item.dir = dir;
			}
			mLvExam.setAdapter(new QuestionAdapter(this, list));
		} else {
			List<HuaTi> list = new ArrayList<HuaTi>();
			HuaTi name = new HuaTi();
			name.groupName = nonNull(group.groupName);
			list.add(name);
			HuaTi desc = new HuaTi();
			desc.groupDec = nonNull(group.groupDesc);
			desc.groupDec1 = nonNull(group.groupDesc1);
			list.add(desc);
			if ("7".equals(type) && group.huaTis != null) {
				list.addAll(group.huaTis);
			}
			for (HuaTi item : list) {
				item.dir = dir;
			}
			mLvExam.setAdapter(new HuaTiAdapter(this, list));
		}
	}

	private int getChooseSerialNumber(int position) {
		int serial = 0;
		// The loop runs through the current group. A group marked isRestart "1" resets the count,
		// including the current group, which then starts at 0. Earlier type-"1" groups add their
		// choice counts, so groups of type 1 (3 choices), type 5, then type 1 give the third group
		// a base of 3.
		for (int i = 0; i <= position; i++) {
			Group group = mExamContent.group.get(i);
			if ("1".equals(group.isRestart)) {
				serial = 0;
			}
			if (i < position && "1".equals(group.groupType) && group.chooses != null) {
				serial += group.chooses.size();
			}
		}
		return serial;
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}

	public void displayImage(String filePath) {
		// An empty path or a file that fails to decode is ignored, and the overlay stays hidden.
		Bitmap bitmap = TextUtils.isEmpty(filePath) ? null : BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			return;
		}
		mIvDisplay.setImageBitmap(bitmap);
		mRlImg.setVisibility(View.VISIBLE);
	}

	public boolean isAutoNumber() {
		// Always true here. It is public so that other code can query it.
		return true;
	}

	protected void setStatus() {
		// Any running countdown is cancelled first, so two timers never update the same views.
		if (mCurrTimeDown != null) {
			mCurrTimeDown.cancel();
			mCurrTimeDown = null;
		}
		mTvCurrTime.setVisibility(View.VISIBLE);
		mProCurr.setVisibility(View.VISIBLE);
		mIvStatus.setVisibility(View.VISIBLE);
		mTvStatus.setVisibility(View.VISIBLE);
		mTvStatus.setText(R.string.test_part_record_time);
		mIvStatus.setImageResource(R.drawable.ic_record_test_bottom_recording);
		mTvCurrTime.setText(mRecordSecond + "s");
		mProCurr.setMax(mRecordSecond);
		// The countdown runs for mRecordTime and ticks every 100 ms.
		mCurrTimeDown = new CurrTimeDown(mRecordTime, 100L);
		mCurrTimeDown.start();
	}

	protected void setRecordedViews() {
		mProCurr.setProgress(0.0F);
		mTvCurrTime.setText("- -");
		mIvStatus.setImageResource(R.drawable.ic_record_test_bottom_normal);
	}

	protected int getPassTime(long millisUntilFinished) {
		// Returns the elapsed time in tenths of a second. With mRecordTime 30000 and 12345 ms
		// left, the result is 176.
		return (int) ((mRecordTime - millisUntilFinished) / 100);
	}

	protected int getTickTime(long millisUntilFinished) {
		// Rounds the remaining time up to whole seconds, so 12345 ms shows "13s" and the label
		// reaches 0 only at the end.
		return (int) Math.ceil(millisUntilFinished / 1000.0);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open enlarged image and leaves the activity only when no image is
		// shown.
		if (mRlImg != null && mRlImg.getVisibility() == View.VISIBLE) {
			mRlImg.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so that its ticks cannot touch the views after destroy.
		if (mCurrTimeDown != null) {
			mCurrTimeDown.cancel();
			mCurrTimeDown = null;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	protected class CurrTimeDown extends CountDownTimer {

		public CurrTimeDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mTvCurrTime.setText(getTickTime(millisUntilFinished) + "s");
			// The tenths from getPassTime are divided by 10, so 176 becomes 17.6 on a bar whose
			// maximum is mRecordSecond.
			mProCurr.setProgress(getPassTime(millisUntilFinished) / 10f);
		}

		@Override
		public void onFinish() {
			setRecordedViews();
		}
	}
}
