/*
 * Screen where the user plays a short bundled sample sound and picks a listening speed before
 * starting the listening exercise. onCreate reads the exam content, event content and work mode
 * from the intent. init binds the views and restores the saved speed. A tap on the wheel builds a
 * MediaPlayer from a raw resource and starts an 11-second countdown that fills the wheel and then
 * stops the sound. The throttled confirm button asks the server for a scoreId, and on either
 * outcome goToPractice picks the next screen and forwards the data. player, isPlaying and clicktag
 * are shared by the click handler, the timer and teardown.
 */
package com.raltadex.test;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.test.customview.ProgressWheel;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.ExamContent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * @name 播放测试录音
 */
public class PlaybacktestActivity extends AccentZBaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private Button sure;
	public ImageView mIvRecordTest;
	private ProgressWheel playback;
	public PlayTime mPlayTime;
	/**
	 * While this is false a playback is running, so taps on the wheel are ignored until
	 * PlayTime.onFinish sets it back to true.
	 */
	public boolean clicktag = true;
	private MediaPlayer player;
	private boolean isPlaying = false;
	private String scoreId = "0";
	private ExamContent mExamContent;
	private EventContent mEventContent;
	private int workMode;

	private LinearLayout llSpeed; // View 容器
	private TextView tvSpeed;

	public long lastClickTime = 0; // 最后一次点击时间
	/**
	 * speedOptions and speeds are parallel arrays indexed by speedIndex, so they must keep the
	 * same length and order.
	 */
	private String[] speedOptions = {"正常","快速(1.2倍)"};
	private float[] speeds = {1.0f,1.2f};
	private int speedIndex = 0; // 当前选中的速度下标
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playbacktest);

		mExamContent = (ExamContent) getIntent().getSerializableExtra("type_exam_content");
		mEventContent = (EventContent) getIntent().getSerializableExtra("type_event_content");
		workMode = getIntent().getIntExtra("exam_workMode",0);

		init();

		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		playback.setOnClickListener(this);
		// Sets the socket timeout to 8000 ms for the scoreId request sent through utils.
		utils.configSoTimeout(8000);

	}

	public void init() {
		mIvRecordTest = (ImageView) findViewById(R.id.iv_testRecord_unselected);
		back = (ImageView) findViewById(R.id.back_imgView);
		sure = (Button) findViewById(R.id.btn_sure);
		playback = (ProgressWheel) findViewById(R.id.imast_playback);
		TextView titleTextView = (TextView) findViewById(R.id.title_textView);
		titleTextView.setText("听力练习");

		llSpeed = (LinearLayout) findViewById(R.id.ll_speed);

		// The saved speed is compared exactly against each entry. A value that matches none of
		// them, such as 1.1f, leaves speedIndex at 0 and shows the first label.
		float speed = AccentZSharedPreferences.getListenSpeed(getApplicationContext());

		for(int i=0;i<speeds.length;i++){
			if(speeds[i] == speed){
				speedIndex = i;
				break;
			}
		}

		String speedStr = speedOptions[speedIndex];

		tvSpeed = (TextView)findViewById(R.id.tv_speed);
		tvSpeed.setText(speedStr);

		llSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(PlaybacktestActivity.this,android.R.style.Theme_Material_Dialog_Alert)
						.setSingleChoiceItems(speedOptions,speedIndex,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								speedIndex = i;
								tvSpeed.setText(speedOptions[i]);
								// The choice is saved so that init selects it next time.
								// goToPractice reads speeds[speedIndex] directly.
								AccentZSharedPreferences.setListenSpeed(getApplicationContext(),speeds[i]);
								dialogInterface.dismiss();
							}
						}).create().show();
			}
		});

	}

	public void goToPractice(String result) {
		// This has to run before scoreId is put into the intent below.
		getScoreIdByHomeWork(result);
		Intent intent = new Intent(PlaybacktestActivity.this,ListeningExercisesActivity.class);
		// If isTaojuan is true, mEventContent is not checked. Otherwise the target stays
		// ListeningExercisesActivity and no listen_speed extra is sent, unless the event times are
		// null or empty. workMode 1 selects the exercises screen and any other value selects the
		// exam screen.
		if(mExamContent.isTaojuan || (null == mEventContent.times || mEventContent.times.isEmpty())){
			if(workMode == 1){
				intent = new Intent(PlaybacktestActivity.this,TaoJuanExercisesActivity.class);
			} else {
				intent = new Intent(PlaybacktestActivity.this, TaoJuanExamActivity.class);
			}
			intent.putExtra("listen_speed", speeds[speedIndex]);
		}
		intent.putExtra("type_exam_content", mExamContent);
		intent.putExtra("type_event_content", mEventContent);
		intent.putExtra("scoreId", scoreId);
		intent.putExtra("exam_book_content",getIntent().getStringExtra("exam_book_content"));
		intent.putExtra("exam_workMode", getIntent().getIntExtra("exam_workMode", 0));

		startActivity(intent);
		// Finishing means Back from the next screen does not return to this test screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:
			if (isPlaying) {
				stopPlayer();
			}
			finish();
			break;
		case R.id.btn_sure:
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// lastClickTime only moves on accepted clicks. With clicks at 0, 2000 and 4000 ms, the
			// second is rejected with a toast, and the third passes because 4000 - 0 > 3500.
			if (currentTime - lastClickTime > 3500) {
				lastClickTime = currentTime;
				getScoreIdForPractice();
			} else {
				ToastUtils.show(this, "请勿重复点击！");
			}
			break;
		case R.id.imast_playback:
			if (clicktag) {
				playback.setBarColor(getResources().getColor(R.color.yellow1));
				initPlay(); // 初始化
				player.start();
				isPlaying = true;
				// Runs for 11000 ms with a tick every 1000 ms. The tick formula and onFinish both
				// depend on this total.
				mPlayTime = new PlayTime(11000, 1000);
				mPlayTime.start();
				mIvRecordTest
						.setImageResource(R.drawable.ic_playrecord_play);
				playback.setRimColor(getResources().getColor(R.color.blue4));
				clicktag = false;
			}
			break;
		default:
			break;
		}

	}

	private class PlayTime extends CountDownTimer {

		public PlayTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Elapsed time over 10000 is scaled to degrees and offset by 36. With 11000 ms left
			// this gives 36, and with 6000 ms left it gives 5000/10000*360 + 36 = 216.
			int i = (int) (((11000 - millisUntilFinished) / 10000f) * 360f)
					+ 36;
			playback.setProgress(i);
		}

		@Override
		public void onFinish() {
			// Forces a full circle, releases the player and re-enables the wheel for another
			// playback.
			playback.setProgress(360);
			stopPlayer();
			isPlaying = false;
			clicktag = true;
			mIvRecordTest.setImageResource(R.drawable.ic_playrecord_selected);
			playback.setRimColor(getResources().getColor(R.color.blue4));
			playback.setBarColor(getResources().getColor(R.color.blue4));
		}
	}

	/**
	 * 获取考试测试后进入考试/练习流程的scoreID
	 */
	private void getScoreIdForPractice() {
		ShowDialogUtil.showProressNotCancel(this, "加载中", false);

		LinkedList<String> body = new LinkedList<String>();
		String tag = "startExamHomeWork";
		body.add(AccentZSharedPreferences.getDomain(this));
		body.add(AccentZSharedPreferences.getStuId(this));
		// The values go into getRequestBody in this fixed order, together with the tag.
		body.add("1");
		body.add(mExamContent.examId);
		body.add(mExamContent.homeWorkId);
		String url = getRequestBody(tag, body);
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				ShowDialogUtil.closeProgress();
				goToPractice("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MyLog.e("WXT",
						"类名===PlaybacktestActivity===方法名===onSuccess: " + responseInfo.result);
				ShowDialogUtil.closeProgress();
				goToPractice(CommonUtil.getRealJson(responseInfo.result));

			}
		});
	}

	/**
	 * 从接口返回的 JSON 中解析 scoreId，失败时为 "0"
	 */
	private void getScoreIdByHomeWork(String result) {
		try {
			// A null or empty result gives "0", and so does a parse error caught below.
			// {"scoreId":"57"} gives "57", while {"x":1} gives "0" through the optString fallback.
			if (null != result && result.length() != 0) {
				JSONObject jo = new JSONObject(result);
				// optString falls back to "0" when the key is missing.
				scoreId = jo.optString("scoreId", "0");
			} else {
				scoreId = "0";
			}
		} catch (Exception e) {
			scoreId = "0";
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the sound so it does not keep playing after the screen is left.
		if (isPlaying) {
			stopPlayer();
		}
		finish();
	}

	/**
	 * 初始化本地音频播放器
	 */
	private void initPlay() {

		try {
			// Each call builds a new player and replaces the previous reference.
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor mAssetFileDescriptor = this.getResources()
					.openRawResourceFd(R.raw.hello);
			player.setDataSource(mAssetFileDescriptor.getFileDescriptor(),
					mAssetFileDescriptor.getStartOffset(),
					mAssetFileDescriptor.getLength());
			// The player no longer needs the descriptor once setDataSource has returned, so it can
			// be closed here.
			mAssetFileDescriptor.close();
			// prepare is synchronous, so onClick can call start() right after initPlay returns.
			player.prepare();
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {

					// count is never reset. Over the activity's life at most two errors trigger a
					// release and rebuild, and later errors only show the toast. Returning false
					// also lets MediaPlayer call the completion listener.
					if (count < 2) {
						mp.release();
						initPlay();
					} else {
						ToastUtils.show(PlaybacktestActivity.this,
								"音频播放器初始化失败，请退出后重试...");
					}
					count++;
					return false;

				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					LogUtils.v("播放完毕...................");
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void stopPlayer() { 
		try {
			if (player != null) {
				// stop is only called on a playing player. release always runs, and nulling player
				// makes repeated calls from onFinish, back or onDestroy do nothing.
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isPlaying = false;
	}

	/**
	 * Counts player errors for the retry limit in initPlay's error listener.
	 */
	private int count = 0;

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// Cancelling the timer keeps onTick and onFinish from touching views after the activity is
		// destroyed.
		if (mPlayTime != null) {
			mPlayTime.cancel();
		}
		stopPlayer();
	}
}
