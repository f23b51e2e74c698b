/*
 * Runs a timed dictation drill: each sentence or word is played a set number of times while the
 * learner types it, typed letters are matched against the expected tokens, and a score is computed
 * and uploaded when the list ends. Content comes either from a stored lesson, whose audio
 * getCourseWare extracts through QRLC, or from a network word list that setMessForLesson turns
 * into Sentence objects. playhandler messages post checkCourseWav to play audio, and onCompletion
 * counts plays in comp against passScore. Once the count is reached, NextTimer and updateThreadN
 * wait for typing to stop before nextSen moves index on. With repeat set, addWordForlist reinserts
 * missed sentences later in the list, and isFinish scores the run and either opens a finish screen
 * or shows the result panel and posts the score with recordScoreTask.
 */
package com.raltadex.accentz2.practice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.AllBookListActivity;
import com.raltadex.accentz2.LessonsActivity;
import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.task.GetW2mAssignmentWordsTaskInSpellMatch;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.CopyFileUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.LanguageUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.CircleProgress;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.model.UploadMode;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.jni.QRLC;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.utils.DanciUtil;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.velranex.cihuiplus.DicationFinishActivity;
import com.velranex.cihuiplus.model.DicationUpload;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the completion listener of its single MediaPlayer, so every finished clip,
 * including the intro clip and failed plays that playMedia reports, goes through onCompletion.
 * HomeWorkRefreshIPC lets the base class call refreshHworks(), which restarts the drill.
 */
public class Dictation extends AccentZBaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener,
		AccentZBaseActivity.HomeWorkRefreshIPC {

	/**
	 * PLAY_LETS_BEGIN and PLAY_SENTENTCE are values of PROCESS_STATE, while PLAY and PAUSE are
	 * Message.what codes for playhandler; PAUSE and PLAY_SENTENTCE share the value 1 but are never
	 * compared with each other.
	 */
	public static final int PLAY_LETS_BEGIN = -1;
	public static final int PLAY_SENTENTCE = 1;
	private static final int PLAY = 0;
	private static final int PAUSE = 1;
	/**
	 * Couserkind and reviewkind are the values onCreate assigns to requestKind, which is passed to
	 * the word-loading task and decides which arguments getNetDatas sends.
	 */
	public static int matchKind = 0;
	public static int Couserkind = 1;
	public static int reviewkind = 2;

	/**
	 * Pass threshold from the task: in mode "2" it is compared with the final score, in mode "1"
	 * with nextMode.completeTimes from the upload response. With the default 0, completDication
	 * passes for any non-negative value.
	 */
	int passLine = 0;
	/**
	 * Pass mode; onCreate replaces it with taskMode.passMode when that is non-empty.
	 */
	String mode = "2";
	private Animation slideInTop, slideOutTop;
	private boolean isTask = false, isReview = false;
	private boolean isSynHomework = false;
	private int requestKind;
	/**
	 * True for task word lists loaded over the network (package type 5 or the isReview case); it
	 * switches audio to downloaded files and loading to getNetDatas.
	 */
	private boolean is2kCoure = false;
	private HomeworkInfo oneHomeWork;
	/**
	 * hasBegin records that the intro clip has already played, so startDictate plays it only once
	 * per screen; backFromResult is only declared here.
	 */
	private boolean hasBegin,backFromResult;

	/** 判断听写任务是否达标 */
	private boolean completDication() {
		// Any mode other than "1" or "2" leaves the result false. Example in mode "2": passLine 60
		// with a score of 58 fails, 60 passes.
		boolean isComplete = false;
		switch (mode) {
		case "1":
			if (passLine <= nextMode.completeTimes) {
				isComplete = true;
			}
			break;
		case "2":
			if (passLine <= this.dicTotalScore1) {
				isComplete = true;
			}
			break;
		}
		return isComplete;
	}

	/**
	 * Fills the result panel from the counters of the finished run and then slides it in; because
	 * showOrHideResultLayout toggles, this must be called while the panel is hidden.
	 */
	private void showResultLayout() {
		if (isTask) {
			left_btn.setText(getResources().getString(
					R.string.returnToTaskList));
			// In mode "2" the threshold line shows the pass score; in mode "1" the same views are
			// relabelled to show a required number of completions instead.
			if ("2".equals(mode)) {
				if (dicTotalScore1 >= passLine) {
					tv_dialog_gendu_result.setText(getResources().getString(
							R.string.course_task_dictation_guo));
				} else {
					tv_dialog_gendu_result.setText(getResources().getString(
							R.string.course_task_fowwlow_no_guo));
				}
				tv_dialog_gendu_score.setText(String.valueOf(passLine));
			} else {
				tv_dialog_gendu_result.setVisibility(View.INVISIBLE);
				tv_qian.setText(getResources().getString(
						R.string.Dication_time_complet));
				tv_dialog_gendu_score.setText(String.valueOf(passLine));
				tv_fen.setText(getResources().getString(
						R.string.Dication_time_complet_2));
			}
		}
		// The "dc100p" domain reports whole sentences (total, right, wrong) instead of letter
		// counts.
		if ("dc100p".equals(AccentZSharedPreferences.getDomain(this))) {
			this.totalScoreTextView.setText(String.valueOf(this.dicTotalScore1));
			this.totalSymbolTextView.setText(String.valueOf(senTextList.size()));
			int rightCount;
			// In repeat mode errorSentence holds one entry per missed sentence id, so right =
			// total − missed; e.g. 10 sentences with 3 missed shows 7 right. Otherwise wrongCount,
			// which diCC raises once per unfinished word, is subtracted.
			if (repeat) {
				rightCount = senTextList.size() - errorSentence.size();
				this.badSymbolTextView
						.setText(String.valueOf(errorSentence.size()));
			} else {
				rightCount = senTextList.size() - wrongCount;
				this.badSymbolTextView.setText(String.valueOf(wrongCount));
			}
			this.goodSymbolTextView.setText(String.valueOf(rightCount));
			circleProcessValue.setMainProgress(dicTotalScore1);
		} else {
			this.totalScoreTextView.setText(String.valueOf(this.dicTotalScore1));
			this.totalSymbolTextView.setText(String.valueOf(this.chNumT));
			this.goodSymbolTextView.setText(String.valueOf(this.dicRight));
			this.badSymbolTextView.setText(String.valueOf(this.dicBad));
			circleProcessValue.setMainProgress(dicTotalScore1);
		}
		// Placeholder status text; refreshUI replaces it with the success or failure message once
		// the upload callback runs.
		mResultDicTv.setText("成绩正在上传...");
		showOrHideResultLayout();
	}

	private void showResult() {
		showResultLayout();
	}

	Handler nexthandler = new Handler();
	/**
	 * Advances to the next sentence once; removing the callback afterwards drops any other pending
	 * post of the same runnable so nextSen does not run twice.
	 */
	Runnable nextThread = new Runnable() {
		@Override
		public void run() {
			nextSen();
			nexthandler.removeCallbacks(nextThread);
		}
	};
	Handler handlerN = new Handler();
	/**
	 * Decides whether the learner has stopped typing. marks is a snapshot of the input box: if the
	 * text changed since the snapshot, the snapshot is renewed, a fresh 5-second countdown starts
	 * and the check reposts itself for 5000 ms; if nothing changed, the sentence is closed and
	 * nextThread is posted.
	 */
	Runnable updateThreadN = new Runnable() {
		@Override
		public void run() {
			// Cancel the running countdown first so the branch below can replace it without two
			// timers updating the label.
			if (nextTimer != null) {
				nextTimer.cancel();
				tvNextTime.setText("5s");
			}
			// Default gap before the next sentence when it was completed by typing; the
			// wrong-answer branch lengthens it to 3000 ms so the revealed answer stays readable.
			int mills = 200;
			strET = DicET.getText().toString();
			MyLog.e("WXT", "类名===Dictation===方法名===run: " + "updateThreadN==="
					+ strET + "===marks===" + marks);
			// sentenceRight must be reset before diCC runs, since diCC clears it for unfinished
			// words and addWordForlist reads it in nextSen to decide how the sentence is requeued.
			sentenceRight = true;
			// Case-insensitive, so changing only letter case does not count as new typing.
			if (!marks.equalsIgnoreCase(strET)) {
				MyLog.e(
						"WXT",
						"类名===Dictation===方法名===run: ===认为他在输入没有切换下一句");
				nexthandler.removeCallbacks(nextThread);
				marks = DicET.getText().toString();
				MyLog.e("WXT",
						"类名===Dictation===方法名===run: ====在线程里面检测3秒输入不输入");
				handlerN.postDelayed(updateThreadN, 5000);
				if (nextTimer != null) {
					nextTimer = null;
				}
				nextTimer = new NextTimer(5000, 1000);
				nextTimer.start();
			} else {
				// 移除线程
				handlerN.removeCallbacks(updateThreadN);
				if (nextTimer != null) {
					nextTimer.cancel();
					nextTimer = null;
					tvNextLable.setVisibility(View.GONE);
					tvNextTime.setVisibility(View.GONE);
				}
				// senOver1 is set by afterTextChanged when the last letter of the sentence was
				// typed; otherwise time ran out and diCC shows the missing letters and records the
				// unfinished words.
				if (senOver1) {// 为true的时候说明输入是对的
					senOver1 = false;
				} else {
					MyLog.e(
							"WXT",
							"类名===Dictation===方法名===run: "
									+ "输入错误需要显示正确的===");
					mills = 3000;
					diCC();
					senOver1 = false;
				}
				MyLog.e(
						"WXT",
						"类名===Dictation===方法名===run: ==对比了不是输入500毫秒后去执行下一句=");
				MyLog.e("WXT",
						"类名===Dictation===方法名===updateThreadN:=== "
								+ "移除了上一句音频的，paly的消息，并且暂停,播放下一句延时=" + mills);
				// Dropping queued PLAY messages and stopping the player keeps the current sentence
				// from being replayed during the gap before nextSen.
				playhandler.removeMessages(PLAY);
				stopPlayer();
				nexthandler.postDelayed(nextThread, mills);
			}
		}
	};

	/**
	 * Posted by onActivityResult after the lesson list returns result 7: stops playback, reloads
	 * the lesson through init and closes the progress dialog.
	 */
	private Runnable refreshLesson = new Runnable() {

		@Override
		public void run() {
			pause();
			init();
			ShowDialogUtil.closeProgress();
		}
	};
	private MyDicBradCast myDicBradCast;
	/**
	 * Guide overlay of four pages for the letter-picker keyboard; onClick steps through them.
	 */
	private FrameLayout flGuide;// 指导布局
	private RelativeLayout rlGuide1, rlGuide2, rlGuide3, rlGuide4;
	/**
	 * Index into word of the token currently being typed; selectSen resets it to 0 and
	 * afterTextChanged moves it when the learner types a letter of another word.
	 */
	private int test1 = 0;
	/** 是否需要重复 */
	private boolean repeat = false;
	/**
	 * Runs on playhandler for each PLAY message. Setting PROCESS_STATE first makes onCompletion
	 * count this play toward comp.
	 */
	private Runnable checkCourseWav = new Runnable() {
		@Override
		public void run() {
			PROCESS_STATE = PLAY_SENTENTCE;
			// The input is reconfigured only on the first play of a sentence (comp 0) or when the
			// sentence text changed, so replays of the same sentence do not steal focus or reopen
			// the soft keyboard.
			if (comp == 0 || TextUtils.isEmpty(currentKeyword)
					|| !currentKeyword.equals(keyword)) {
				// When the picker checkbox is ticked the text box is hidden and five letter keys
				// are shown instead; setKeyBoardView also updates currentKeyword in that path.
				if (cbKeyboard.isChecked()) {
					DicET.setVisibility(View.GONE);
					setKeyBoardView();
					llKeyboard.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(DicET.getWindowToken(), 0);
				} else {
					llKeyboard.setVisibility(View.GONE);
					currentKeyword = keyword;
					DicET.setVisibility(View.VISIBLE);
					DicET.setEnabled(true);
					DicET.setFocusable(true);
					DicET.setFocusableInTouchMode(true);
					DicET.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(DicET, InputMethodManager.SHOW_FORCED);
				}
			}
			// Network words play their downloaded file; an empty path falls back to right.mp3
			// under FILE_ROOT so onCompletion still fires and counting continues.
			if (is2kCoure) {
				String path = sentenceList.get(index).path;
				MyLog.e("WXT", "类名===Dictation===方法名===run: " + "第" + (index + 1)
						+ "句=" + sentenceList.get(index).senText + "=" + path);
				if (TextUtils.isEmpty(path)) {
					path = CommonUtil.FILE_ROOT + "/right.mp3";
				}
				playMedia(path);
			} else {
				// getCourseWare returns 0 after writing teacher.wav for the current sentence; any
				// other result means the lesson audio is not available and a download prompt is
				// shown instead.
				int result = getCourseWare();
				if (result == 0) {
					playArticle();
				} else {
					showOneDialog();
				}
			}
		}
	};

	/**
	 * True only between startDictate and stopDictate or isFinish; while false, afterTextChanged
	 * and diCC clear the display and show a toast instead of showing progress, and onCompletion
	 * never advances.
	 */
	private boolean canDic = false;

	/**
	 * Resets scores and counters for a new run; getRestartState writes to badShow and rightShow,
	 * so findView must have run first.
	 */
	private void reStart() {
		getRestartState();
		dicTotalScore.setText("?");
		comp = 0;
		removeWords = 0;
		dic_number.setText(String.valueOf(comp) + "/" + String.valueOf(passScore));
		setTitle();
	}

	/**
	 * Starts or resumes the drill: swaps the buttons, enables input and decides what plays first.
	 */
	private void startDictate() {
		// 按钮
		isPlaying = true;
		pauseD.setVisibility(View.VISIBLE);
		start.setVisibility(View.GONE);
		ivStartClick.setVisibility(View.GONE);
		pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_red_fc);
		pauseD.setText(getResources().getString(
				R.string.btn_pause_dication));
		// 听写显示记录得分
		dicTotalScore.setText("?");
		canDic = true;
		DicET.setEnabled(true);
		// The very first start plays the localized intro clip Sentence30.wav; PLAY_LETS_BEGIN
		// keeps onCompletion from counting it and makes it schedule the first sentence afterwards.
		if (!hasBegin && index == 0 && !sentenceList.get(index).isEnd) {
			playMedia(CommonUtil.FILE_RECORD
					+ File.separator
					+ LanguageUtil.getLocaleLanguage()
					+ "/Sentence30.wav");
			PROCESS_STATE = PLAY_LETS_BEGIN;
		} else if (sentenceList.get(index).isEnd) {// 直接下一句的
			MyLog.e("WXT", "类名===Dictation===方法名===startDictate: " + "====当前"
					+ (index + 1) + "句已经结束，直接开启下一句");
			handlerN.postDelayed(updateThreadN, getNextSentenceForDelay());// 执行下一句
		} else {
			MyLog.e("WXT", "类名===Dictation===方法名===" + "次数没到，startDictate: "
					+ "1316=====点击开始听写发送消息===" + comp + "==1 秒");
			sendMsgForPlay(1 * 1500);
		}
		// 焦点问题
		if (DicET.getVisibility() == View.VISIBLE) {
			DicET.setEnabled(true);
			DicET.setFocusable(true);
			DicET.setFocusableInTouchMode(true);
			// On the first start with the picker keyboard selected the soft keyboard stays closed;
			// after that, or when typing in the box, focus is requested and the keyboard shown.
			if (hasBegin || !cbKeyboard.isChecked()) {
				DicET.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(DicET, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	/**
	 * Reverses startDictate: stops audio and pending advances, shows the start button with its
	 * hint animation and locks the box. It also runs from onPause and the keyboard help tap.
	 */
	public void stopDictate() {
		// The catch also covers calls made before findView has assigned the views, such as onPause
		// while a network word list is still loading.
		try {
			isPlaying = false;
			pauseD.setVisibility(View.GONE);
			start.setVisibility(View.VISIBLE);
			ivStartClick.setVisibility(View.VISIBLE);
			((AnimationDrawable) ivStartClick.getBackground()).start();
			if ("1".equals(AccentZSharedPreferences.getSchoolType(this))) {
				pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue_small);
			} else {
				pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue);
			}
			pauseD.setText(getResources().getString(
					R.string.btn_start_dication));
			pause();
			canDic = false;
			// 移处线程来着
			handlerN.removeCallbacks(updateThreadN);
			if (nextTimer != null) {
				nextTimer.cancel();
				nextTimer = null;
				tvNextLable.setVisibility(View.GONE);
				tvNextTime.setVisibility(View.GONE);
			}
			// 焦点问题
			if (DicET.getVisibility() == View.VISIBLE) {
				DicET.setEnabled(false);
				DicET.setFocusable(false);
				DicET.setFocusableInTouchMode(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the four local broadcasts registered in onCreate through lbm: settings panel opened
	 * or closed, play count changed, pause all, and restart all.
	 */
	public class MyDicBradCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			// txOkorSetting true means settings were confirmed and start is enabled again; false
			// means the settings panel is open, so playback stops and start is locked until it
			// closes.
			if (action.equals("com.broadcast.dic.shezhi")) {
				hideInput();
				if (intent.getBooleanExtra("txOkorSetting", true)) {
					start.setEnabled(true);
					start.setClickable(true);
					DicET.setFocusable(true);
					DicET.setFocusableInTouchMode(true);
				} else if (!intent.getBooleanExtra("txOkorSetting", true)) {
					pause();
					start.setEnabled(false);
					start.setClickable(false);
					pauseD.setVisibility(View.GONE);
					start.setVisibility(View.VISIBLE);
					ivStartClick.setVisibility(View.VISIBLE);
					((AnimationDrawable) ivStartClick.getBackground()).start();
					// 焦点问题
					DicET.setFocusable(false);
					DicET.setFocusableInTouchMode(false);
				}
				pause();
			} else if (action.equals("com.broadcast.dic.shezhicishu")) {
				String stringExtra = intent.getStringExtra("passScore");
				passScore = Integer.parseInt(stringExtra);
				comp = 0;
				pauseD.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
				ivStartClick.setVisibility(View.VISIBLE);
				((AnimationDrawable) ivStartClick.getBackground()).start();
				if ("1".equals(AccentZSharedPreferences.getSchoolType(Dictation.this))) {
					pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue_small);
				} else {
					pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue);
				}
				pauseD.setText(getResources().getString(
						R.string.btn_start_dication));
				pause();
				canDic = false;// 听写不可以
				// 移处线程来着
				handlerN.removeCallbacks(updateThreadN);
				if (nextTimer != null) {
					nextTimer.cancel();
					nextTimer = null;
					tvNextLable.setVisibility(View.GONE);
					tvNextTime.setVisibility(View.GONE);
				}
				dic_number.setText(String.valueOf(comp) + "/"
						+ String.valueOf(passScore));
			} else if (action.equals("com.broadcast.practice.allpausebroadcast")) {
				pause();
				pauseD.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
				ivStartClick.setVisibility(View.VISIBLE);
				((AnimationDrawable) ivStartClick.getBackground()).start();
				Commutil.hideKey(Dictation.this);
				Utils.Logs(getClass(), "点击跟读！");
			} else if (action.equals("com.broadcast.practice.allrestart")) {
				DicETshow.setText("");
				DicET.setText("");
				all_Restart();
			}
		}
	}

	/**
	 * Gates playback: sendMsgForPlay and playhandler only schedule checkCourseWav while this is
	 * true, and pause() clears it.
	 */
	private boolean isPlaying = false;

	@Override
	public void onCompletion(MediaPlayer mp) {
		// PLAY_LETS_BEGIN = -1;PLAY_SENTENTCE = 1
		MyLog.e("WXT", "类名===Dictation===方法名===onCompletion: " + "次数==="
				+ comp + "=状态=" + PROCESS_STATE);
		// Only sentence plays are counted; the intro clip leaves comp unchanged.
		if (PROCESS_STATE == PLAY_SENTENTCE) {
			// Forced sentences cap comp at passScore and are excluded from the auto-advance test
			// below, so they keep replaying every 4 seconds until the learner finishes them by
			// typing.
			if (isNeedForced()) {
				if (comp < passScore) {
					comp++;
				}
			} else {
				comp++;
			}
		}
		// 次数判断
		if (comp > passScore) {
			dic_number.setText(String.valueOf(passScore) + "/"
					+ String.valueOf(passScore));
		} else {
			dic_number.setText(String.valueOf(comp) + "/"
					+ String.valueOf(passScore));
		}
		MyLog.e("WXT", "类名===Dictation===方法名===" + ": onCompletion播放完后==" + "第"
				+ comp + "次");
		// The play count is reached: snapshot the box into marks, reset comp, mark the sentence
		// ended so no replay is queued, start the 5-second countdown and schedule updateThreadN.
		// Example with passScore 7: the seventh completion takes this branch.
		if (!isNeedForced() && canDic && comp >= passScore) {
			MyLog.e("WXT", "类名===Dictation===方法名===:onCompletion" + "次数到了当前第"
					+ (index + 1) + "句，次数到了下一句==" + comp + "=" + passScore);
			marks = DicET.getText().toString();
			comp = 0;
			sentenceList.get(index).isEnd = true;
			if (nextTimer != null) {
				nextTimer.cancel();
				nextTimer = null;
			}
			nextTimer = new NextTimer(5000, 1000);
			nextTimer.start();
			handlerN.postDelayed(updateThreadN, getNextSentenceForDelay());
		} else if (PROCESS_STATE == PLAY_LETS_BEGIN) {
			MyLog.e("WXT", "类名===Dictation===方法名===" + "onCompletion次数没到，checkCourseWav: "
					+ "1426=====发送消息===" + comp + "==" + PROCESS_STATE);
			hasBegin = true;
			sendMsgForPlay(1 * 1500);
		} else {
			MyLog.e("WXT", "类名===Dictation===方法名===" + "onCompletion次数没到，checkCourseWav: "
					+ "1428==" + "第+" + (index + 1) + " "
					+ sentenceList.get(index).senText);
			// isEnd is set once typing completed the sentence or the count was reached; in both
			// cases updateThreadN is already handling the advance, so no replay is sent.
			if (!sentenceList.get(index).isEnd) {
				MyLog.e("WXT", "类名===Dictation===方法名===" + "onCompletion次数没到: ===" + "句子第+"
						+ (index + 1) + " " + sentenceList.get(index).senText
						+ "句没结束，4秒发消息");
				sendMsgForPlay(4000);
			} else {
				MyLog.e("WXT", "类名===Dictation===方法名===" + "onCompletion次数没到: ===" + "句子第+"
						+ (index + 1) + " " + sentenceList.get(index).senText
						+ "句结束了，不用发消息");

			}
		}
	}

	/**
	 * Matches the 5000 ms NextTimer length, so the countdown label reaches zero when the idle
	 * check runs.
	 */
	private int getNextSentenceForDelay() {
		return 5000;
	}

	@SuppressLint("HandlerLeak")
	private Handler playhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PLAY:
				if (isPlaying) {
					MyLog.e("WXT", "类名===Dictation===方法名===checkCourseWav: "
							+ "收到消息203=====post了线程");
					playhandler.post(checkCourseWav);
				} else {
					MyLog.e(
							"WXT",
							"类名===Dictation===方法名===checkCourseWav: "
									+ "收到消息但是playing为false206=====play消息移除了线程但是isplaying为false");
					playhandler.removeCallbacks(checkCourseWav);
				}
				break;
			case PAUSE:
				MyLog.e("WXT", "类名===Dictation===方法名===checkCourseWav: "
						+ "211=====pause消息移除了线程");
				playhandler.removeCallbacks(checkCourseWav);
			default:
				break;
			}
		}
	};

	/**
	 * When not playing, the delay is ignored and an immediate PAUSE is sent, so a stopped drill
	 * never queues a play.
	 */
	private void sendMsgForPlay(int delayTime) {
		Message msg = Message.obtain();
		if (isPlaying) {
			msg.what = PLAY;
			MyLog.e("WXT", "类名===Dictation===方法名===sendMsgForPlay: === "
					+ delayTime + "毫秒后发送play消息");
			playhandler.sendMessageDelayed(msg, delayTime);
		} else {
			msg.what = PAUSE;
			playhandler.sendMessage(msg);
		}
	}

	/**
	 * Static outcome code shared with other classes: onCreate resets it to 0 and refreshUI sets 1
	 * (not passed), 2 (upload failed) or 3 (passed).
	 */
	public static int isShowResult = 0;

	/**
	 * The hide path resets isFirst when the slide-out ends, so the next upload makes saveDatabase
	 * insert a new score row instead of updating the previous one.
	 */
	private void showOrHideResultLayout() {
		// 根据当前界面的可见性确定是显示还是隐藏界面
		if (resultLayout.getVisibility() == View.VISIBLE) {
			resultLayout.startAnimation(slideOutTop);
			slideOutTop
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							isFirst = true;
							resultLayout.setVisibility(View.GONE);
						}
					});
		} else {
			resultLayout.setVisibility(View.VISIBLE);
			resultLayout.startAnimation(slideInTop);
		}
	}

	private MediaPlayer player;
	private AudioFileDownLoader fileLoader;

	/**
	 * Enables start no matter which flag is passed; playMedia calls it when a clip fails.
	 */
	private void enableButton(boolean enable) {
		start.setEnabled(true);
	}

	/**
	 * Resets both shared paths to the app's files directory before playing teacher.wav, the file
	 * getCourseWare writes for the current sentence.
	 */
	private void playArticle() {
		CommonUtil.FILE_ROOT = this.getFilesDir().getAbsolutePath();
		CommonUtil.FILE_RECORD = this.getFilesDir().getAbsolutePath();
		playMedia(teacherPath);
	}

	/**
	 * word holds the display tokens of the current sentence: plain words, plus punctuation and
	 * digits already wrapped in font tags; word1 is the raw split; wordindex counts the letters
	 * typed in each token.
	 */
	private String[] word;
	private String[] word1;
	private Integer[] wordindex;
	private char c;
	private int chNum;
	/**
	 * removeWords counts sentences fully cleared in repeat mode and is shown in the title;
	 * spell_right_words counts those cleared without ever being in errorSentence.
	 */
	private int removeWords = 0;
	private int spell_right_words = 0;
	/**
	 * Sentences missed at least once in repeat mode, kept to one entry per id by
	 * removeErrorSentence; its size is the wrong count reported in results.
	 */
	private List<Sentence> errorSentence = new ArrayList<>();
	private TextView rightShow, badShow;
	/**
	 * True until the first upload callback finishes; saveDatabase inserts a new score row while it
	 * is true and only updates afterwards.
	 */
	private boolean isFirst = true;
	private boolean hasTopDialog = false;
	private AlertDialog topDialog;

	/**
	 * Picks the layout, works out which lesson or task to load, reads the pass rules and play
	 * count, starts loading the sentences and registers the broadcast receiver.
	 */
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 背单词保持屏幕常高亮
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// School type "1" selects the compact layouts; the same test picks compact drawables and
		// colors throughout the class.
		if ("1".equals(AccentZSharedPreferences.getSchoolType(this))) {
			setContentView(R.layout.activity_dictation_small);
		} else {
			setContentView(R.layout.activity_dictation);
		}
		mContext = this;
		// The lesson id comes from the follow-practice key when the application holds home works
		// and from the plain lesson key otherwise.
		if (((AccentZApplication) getApplicationContext()).getHomeWorks() != null) {
			newLessonId = AccentZSharedPreferences
					.getFowwloPracticeID(getApplicationContext());
		} else {
			newLessonId = AccentZSharedPreferences
					.getLessonID(getApplicationContext());
		}
		this.newBookId = AccentZSharedPreferences
				.getBookID(this);
		isTask = AccentZApplication.getInstance().getTaskMode() != null;
		taskMode = AccentZApplication.getInstance().getTaskMode();
		isSynHomework = AccentZApplication.getInstance().getOneHomework() != null;
		oneHomeWork = AccentZApplication.getInstance().getOneHomework();
		setRefreshLessonListener(this);
		// Task learning mode 1 turns on repeat mode for any task type.
		if (isTask) {
			if (taskMode.selectedwordLearningMode == 1) {
				this.repeat = true;
			}
			// 课任务
			if (taskMode.packageType == 5) {
				is2kCoure = true;
				requestKind = Couserkind;
			} else
			// 复习课
			if (taskMode.type == 815) {
				isReview = true;
				is2kCoure = true;
				repeat = true;
				requestKind = reviewkind;
			}
			// Network word lists have no stored book or lesson, so both ids are 0 and are uploaded
			// as such.
			if (!is2kCoure) {
				newLessonId = Long.parseLong(taskMode.lessonid);
				newBookId = Long.parseLong(taskMode.bookid);
			} else {
				newLessonId = 0;
				newBookId = 0;
			}
			if (is2kCoure) {
				fileLoader = new AudioFileDownLoader(mContext);
			}
			// A malformed passLine leaves the threshold at 0 and the mode at "2".
			try {
				if (!TextUtils.isEmpty(taskMode.passLine)) {
					passLine = Integer
							.parseInt(AccentZApplication.getInstance().getTaskMode().passLine);
				}
				if (!TextUtils.isEmpty(taskMode.passMode)) {
					this.mode = taskMode.passMode;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// thomeworkId is sent with non-task uploads and stored with saved scores; "0" means no
		// synchronized homework.
		if (isSynHomework) {
			thomeworkId = oneHomeWork.homeworkId;
		} else {
			thomeworkId = "0";
		}
		// Plays per sentence come from preferences with "7" as default; a parse failure keeps the
		// field default of 7.
		try {
			this.passScore = Integer.parseInt(AccentZSharedPreferences
					.getStringValue(mContext, "dictation_AWordTimes", "7"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		isShowResult = 0;
		// Stored lessons load synchronously and initactInfo runs at once; network lists load
		// asynchronously and getNetDatas(1) calls initactInfo when the data arrives.
		if (!is2kCoure) {
			init();
			if (mLesson != null && mLesson.sentences != null) {
				initactInfo();
			}
		} else {
			getNetDatas(1);
		}
		// 注册广播接收者
		myDicBradCast = new MyDicBradCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.broadcast.dic.shezhi");
		filter.addAction("com.broadcast.dic.shezhicishu");
		filter.addAction("com.broadcast.practice.allpausebroadcast");
		filter.addAction("com.broadcast.practice.allrestart");
		lbm.registerReceiver(myDicBradCast, filter);
		showTopDialog();
	}

	/**
	 * The hint dialog appears only for the "dc100p" domain and only once per install: the
	 * preference flag is written as soon as the dialog is built.
	 */
	private void showTopDialog() {
		MyLog.e("wxt", "showTopDialog: " + AccentZSharedPreferences.getTingxieDialoge(this));
		MyLog.e("wxt", "showTopDialog: " + hasTopDialog);
		if (hasTopDialog || AccentZSharedPreferences.getTingxieDialoge(this) || !"dc100p".equals(AccentZSharedPreferences.getDomain(this))) {
			MyLog.e("wxt", "showTopDialog: 11" + hasTopDialog);
			return;
		}
		if (topDialog==null) {
			topDialog= TopImagDialog.showOneBtn(this, R.drawable.jiazhangtong_aryn_xiaoxue, getResources().getString(R.string.ditation_this), getResources().getString(R.string.i_know), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					topDialog.dismiss();
				}
			});
			hasTopDialog=true;
			((Button)topDialog.findViewById(R.id.btn_dialog_topimg_one))
					.setBackgroundResource(R.drawable.half_round_rectangle_lightblue_r18);
			AccentZSharedPreferences.setTingxieDialog(this,true);
		}
		if (topDialog!=null&&!topDialog.isShowing()) {
			topDialog.show();
		}
	}

	/**
	 * showETdown needs the sentence list and views, setCharTotal then computes chNumT, and resume
	 * enables the start button.
	 */
	private void initactInfo() {
		setEditextListenAndChar();
		setCharTotal();
		resume();
	}

	/**
	 * Both are set when the last letter of a sentence is typed: senOver is consumed by the
	 * highlight loop in afterTextChanged, senOver1 by updateThreadN to pick the short 200 ms gap.
	 */
	private boolean senOver = false, senOver1 = false;
	/**
	 * dicRight and dicBad count correct and wrong letters over the whole run and feed the score;
	 * senRight counts correct letters in the current sentence and is reset by nextSen.
	 */
	int dicRight = 0, senRight = 0, dicBad = 0, charNo = 0;
	private int dicTotalScore1;
	/**
	 * Total letters to type; in repeat mode addWordForlist adds a sentence's letters again each
	 * time it is requeued, so it can exceed the sum over the original list.
	 */
	private int chNumT;// 总字母数

	private void setEditextListenAndChar() {
		showETdown();
	}

	/**
	 * kIndex is the position in keyword of the next letter the picker keyboard should offer; keyd
	 * marks that a delete key was pressed so the resulting text change is not counted as a miss;
	 * cChar is the letter at kIndex.
	 */
	private int kIndex;
	private boolean keyd = false;
	private char cChar;
	private String keyword, currentKeyword;
	/**
	 * Recomputes chNumT via showNT and shows it in the letter total view.
	 */
	private void setCharTotal() {
		// 总字符
		showNT();
		// 设置显示总字母
		charTotal.setText(String.valueOf(chNumT));
	}

	/**
	 * Cleared by diCC when a sentence ends with unfinished words; addWordForlist reads it to pick
	 * the correct or wrong requeue path.
	 */
	private boolean sentenceRight = true;

	/**
	 * Shows the first sentence and installs the watcher that scores every edit of the input box.
	 */
	private void showETdown() {
		// 生成输入框内容
		selectSen(0);
		twEN = new TextWatcher() {
			private int lastSelectionStart=0;
			private int lastSelectionEnd=0;
			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				MyLog.e("wxt",
						"afterTextChanged:" + s.toString());
				if (sentenceList.size() != 0) {
					int length = s.length();
					if (length > 0) {
						int selectionStart = Selection.getSelectionStart(s);// 起点
						int selectionEnd = Selection.getSelectionEnd(s);// 结束点
						// Spaces are ignored: an edit that moved the caret and left a space as the
						// last or inserted character returns before scoring, so word breaks are
						// never counted as misses.
						if(lastSelectionStart==selectionStart&&lastSelectionEnd==selectionEnd){
						}else{
							if (selectionStart == length) {// 从末尾输入
								char lastChar = s.charAt(length - 1);
								MyLog.e("wxt",
										"最后输入的字符: " + lastChar);
								if (lastChar == ' ') {
									return;// Do not listen the space between words
								}
							}else if(selectionStart>lastSelectionStart){//选择中间插入
								char insertedChar = s.charAt(selectionStart - 1);
								MyLog.e("wxt",
										"最后输入的字符: " + insertedChar);
								if (insertedChar == ' ') {
									return;// Do not listen the space between words
								}
							}
						}
						// Only the last character of the box is scored, so pasted or
						// multi-character input is judged by its final character alone.
						strET = DicET.getText().toString();
						// 输入的字母是否匹配
						boolean checkFlag = false;

						try {
							subStrET = strET.substring(strET.length() - 1,
									strET.length());
						} catch (IndexOutOfBoundsException e) {
						}
						// 对输入的字母进行处理
						try {
							char ch[] = subStrET.toCharArray();
							c = ch[0];
						} catch (NullPointerException e) {
						}
						// The key listener is reinstalled on every edit; it only flags delete keys
						// so the text change they cause is skipped in the miss count below.
						DicET.setOnKeyListener(new View.OnKeyListener() {
							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								MyLog.e("wxt",
										"onKey:" + keyCode);

								if (keyCode == KeyEvent.KEYCODE_DEL) {
									keyd = true;
								}
								return false;
							}
						});
						// 对比输入的和其他单词是否有用
						char tchar=64;
						boolean curFlag = false;
						// wordindex is normally created by selectSen; this only covers a watcher
						// firing before that.
						if (wordindex == null) {
							wordindex = new Integer[word.length];
							for (int i = 0; i < wordindex.length; i++) {
								// 记录显示的正确字母
								wordindex[i] = 0;
							}
						}
						// First try the token being typed: if its next expected letter matches the
						// typed one case-insensitively, that token advances. A token that becomes
						// complete clears the box, with the watcher removed so the clear is not
						// scored.
						if (wordindex[test1] < word[test1].length()) {
							curFlag = true;
							tchar = word[test1].charAt(wordindex[test1]);
						}
						MyLog.e(
								"WXT",
								"类名===Dictation===方法名===afterTextChanged: "
										+ "用户输入的" + String.valueOf(c) + "====其实正确的"
										+ String.valueOf(tchar));
						if (curFlag&&String.valueOf(c)
								.equalsIgnoreCase(String.valueOf(tchar).toLowerCase())) {
							checkFlag = true;
							kIndex++;
							wordindex[test1] = wordindex[test1] + 1;
							if (wordindex[test1] == word[test1].length()) {
								DicET.removeTextChangedListener(twEN);
								DicET.setText("");
								DicET.addTextChangedListener(twEN);

							}
						} else {
							for (int i = 0; i < word.length; i++) {
								if (i != test1) {// 避免重复判断
									if (wordindex[i] < word[i].length()) {
										tchar = word[i].charAt(wordindex[i]);
										if (String.valueOf(c)
												.equalsIgnoreCase(String.valueOf(tchar).toLowerCase())) {
											test1 = i;
											wordindex[i] = wordindex[i] + 1;
											checkFlag = true;
											kIndex++;
											if (wordindex[i] == word[i].length()) {
												DicET.removeTextChangedListener(twEN);
												DicET.setText("");
												DicET.addTextChangedListener(twEN);
											}
											break;
										}
									}
								}
							}
						}
						// kIndex is recomputed as the letters of leading finished plain tokens
						// plus the progress in the first unfinished one, skipping tagged
						// punctuation. Example: "I" done, the apostrophe token, "m" untouched
						// gives 1, pointing at 'm' in keyword "Imok".
						kIndex=0;
						for (int i = 0; i < wordindex.length; i++) {
							if(!word[i].contains("</font>")){
								if (wordindex[i] < word[i].length()) {
									kIndex=kIndex+wordindex[i];
									break;
								}
								kIndex=kIndex+word[i].length();
							}
						}
						// A hit: the counters rise, and the top-left right count is shown only
						// outside repeat mode, where that view shows sentences instead.
						if (checkFlag) {
							// 输入正确的总和
							dicRight = dicRight + 1;
							senRight = senRight + 1;
							// 左上角显示分数
							if (canDic) {
								String ss = String.valueOf(dicRight);
								if (!repeat) {
									rightShow.setText(ss);
								}
							}
							Sentence s4 = null;
							try {
								if (sentenceList == null
										|| sentenceList.isEmpty()) {
									s4 = null;
								} else {
									s4 = sentenceList.get(index);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// chNum counts characters from 'A' through 'z' in the sentence text;
							// that range also admits the six ASCII symbols between 'Z' and 'a'.
							chNum = 0;
							if (s4 != null) {
								char chr[] = s4.senText.toCharArray();
								for (int i = 0; i < chr.length; i++) {
									if (chr[i] >= 'A' && chr[i] <= 'z') {
										chNum++;
									}
								}
							}

							MyLog.e(
									"WXT",
									"类名===Dictation===方法名===afterTextChanged: ==="
											+ "是否senover需要变了" + chNum + "==="
											+ senRight);
							// The sentence is complete when its correct letters equal chNum: it is
							// marked ended, audio stops and updateThreadN runs at once; clearing
							// marks makes that check start from an empty snapshot.
							if (chNum == senRight) {
								senOver = true;
								senOver1=true;
								sentenceList.get(index).isEnd = true;
								// 暂停线程
								stopPlayer();
								handlerN.post(updateThreadN);// 下一句要快点
								// 重新限制
								marks = "";
								strET = "";
							}else{
								senOver1=false;
							}
							// After a hit the box is rewritten to the typed prefix of the current
							// token, which also drops wrong letters typed before it. Example:
							// token "cat", box "cax", then 't' typed gives "cat".
							DicET.removeTextChangedListener(twEN);
							DicET.setText(word[test1].substring(0,
									wordindex[test1]).toString());
							DicET.setSelection(word[test1].substring(0,
									wordindex[test1]).toString().length());
							DicET.addTextChangedListener(twEN);

						} else {

							// A miss caused by a delete is not counted, and misses in a forced
							// sentence never lower the score.
							if (keyd) {
								keyd = false;
							}else{
								if(!isNeedForced()){
									dicBad = dicBad + 1;
									wordErrorLetterTimes=wordErrorLetterTimes+1;
								}
							}
							// 左上角显示分数
							if(canDic){
								String ss = String.valueOf(dicBad);
								if(!repeat){
									badShow.setText(ss);
								}
							}
						}
						// Rebuilds the colored sentence: each token shows its typed prefix in a
						// color chosen by state (current and just completed, completed, current
						// partial, other partial) followed by its untyped tail; the forced current
						// token reuses the completed-word color.
						StringBuffer text = new StringBuffer();
						int n = wordindex.length;
						for (int i = 0; i < n; i++) {
							if (wordindex[i] > 0) {
								if (wordindex[i] == word[i].length()&&test1==i) {
									if (senOver||senOver1) {
										if (!"1".equals(AccentZSharedPreferences.getSchoolType(Dictation.this))) {
											text.append("<font color='#6aaafc'>");
										}else{
											text.append("<font color='#42d4e8'>");
										}
										text.append(word[i].substring(0,
												wordindex[i]));
										text.append("</font>");
										senOver = false;
									} else {
										text.append("<font color='#83d8af'>");
										text.append(word[i].substring(0,
												wordindex[i]));
										text.append("</font>");
									}
								} else if (wordindex[i] == word[i].length()) {
									if (!"1".equals(AccentZSharedPreferences.getSchoolType(Dictation.this))) {
										text.append("<font color='#6aaafc'>");
									}else{
										text.append("<font color='#42d4e8'>");
									}
									text.append(word[i].substring(0,
											wordindex[i]));
									text.append("</font>");
								} else if (wordindex[i] < (word[i].length())&&test1==i) {
									if (isNeedForced()) {
										text.append("<font color='#83d8af'>");
									} else {
										text.append("<font color='#fc747f'>");
									}
									text.append(word[i].substring(0, wordindex[i]));
									text.append("</font>");
									DicETshow.setText(Html.fromHtml(text
											.toString()));
								} else {
									text.append("<font color='#f7cf54'>");
									text.append(word[i].substring(0, wordindex[i]));
									text.append("</font>");
									DicETshow.setText(Html.fromHtml(text
											.toString()));
								}
							}
							// wordindex never exceeds the token length, so this always appends the
							// untyped tail, which is empty for finished tokens.
							if (wordindex[i] < (word[i].length() + 1)) {
								text.append(word[i].substring(wordindex[i],
										word[i].length()));
							}
							text.append(" ");
						}
						// 如果听写按钮还在，就不听写
						if (canDic) {
							MyLog.e("WXT", "类名===Dictation===方法名===afterTextChanged: 645===="+text.toString());
							DicETshow.setText(Html.fromHtml(text.toString()));
						} else {
							DicETshow.setText("");
							Toast.makeText(mContext, "请点击开始听写按钮进行听写训练",
									Toast.LENGTH_SHORT).show();
						}
						// Refresh the picker keys so they offer the next expected letter.
						if(llKeyboard.getVisibility() == View.VISIBLE){
							setKeyBoardView();
						}
					}
				}
			}

			// Records the selection before each edit so afterTextChanged can tell whether the
			// caret moved and where a character was inserted.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// 起点位置
				lastSelectionStart = Selection.getSelectionStart((Spannable) s);
				// 结束位置
				lastSelectionEnd = Selection.getSelectionEnd((Spannable) s);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}
		};
		DicET.addTextChangedListener(twEN);
	}

	/**
	 * Reveals the answer when time runs out: typed prefixes in one color and untyped tails in the
	 * error color. Each unfinished word is recorded as wrong, clears sentenceRight and raises
	 * wrongCount.
	 */
	private void diCC() {
		ArrayList<String> allworsts = new ArrayList<String>();
		ArrayList<String> rightworsts = new ArrayList<String>();
		int n = wordindex.length;
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < n; i++) {
			if (wordindex[i] > 0) {
				text.append("<font color='#83d8af'>");
				if (word[i].equals(word[i].substring(0, wordindex[i]))) {
					rightworsts.add(word[i]);
				}
				text.append(word[i].substring(0, wordindex[i]));
				text.append("</font>");
			}
			if (wordindex[i] < word[i].length()) {
				String substring = word[i].substring(wordindex[i],
						word[i].length());
				// A tagged punctuation token that was not typed keeps its own highlight and is
				// never counted as a wrong word.
				if (substring.contains("<font color='#83d8af'>")
						&& substring.contains("</font>")) {
					text.append("<font color='#83d8af'>");
					text.append(substring);
					text.append("</font>");
				} else {
					text.append("<font color='#fc747f'>");
					allworsts.add(word[i]);
					sentenceRight = false;
					wrongCount++;
					text.append(substring);
					text.append("</font>");
				}
			}
			text.append(" ");
		}
		MyLog.e("WXT", "类名===Dictation===方法名===diCC: "
				+ "输入错误显示正确==" + text);
		// Words fully typed elsewhere in the sentence are removed from the wrong list. Example:
		// "the cat the" with only the first "the" finished gives wrong ["the", "cat"] minus right
		// ["the"], leaving ["cat"].
		allworsts.removeAll(rightworsts);
		// 如果听写按钮还在，就不听写
		if (canDic) {
			// DicworstList is what setErrorMsg later reports for this sentence; it is stored only
			// while dictation is active.
			sentenceList.get(index).DicworstList = allworsts;
			DicETshow.setText(Html.fromHtml(text.toString()));
		} else {
			DicETshow.setText("");
			Toast.makeText(mContext, "请点击开始听写按钮进行听写训练",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Counts letters per sentence (the enginText when present) into chNumT and Sentence.letters,
	 * and sets canErrorLetters to one third of the letters rounded down, e.g. 10 letters gives 3.
	 */
	private void showNT() {
		chNumT = 0;
		for (int i = 0; i < senTextList.size(); i++) {
			Sentence ss = sentenceList.get(i);
			char chrr[] = ss.senText.toCharArray();
			if(!TextUtils.isEmpty(ss.enginText)){
				chrr=ss.enginText.toCharArray();
			}
			int sentenceNum=0;
			for (int j = 0; j < chrr.length; j++) {
				if (chrr[j] >= 'A' && chrr[j] <= 'z') {
					chNumT++;
					sentenceNum++;
				}
			}
			ss.letters = sentenceNum;
			double num=sentenceNum * (1.0/3);
			MyLog.e("WXT",
					"类名===Dictation===方法名===showNT: canErrorLetters====" + num + "字母数="+ss.letters);
			ss.canErrorLetters=(int)num;
			MyLog.e("WXT",
					"类名===Dictation===方法名===showNT: 算完canErrorLetters===="+ss.canErrorLetters);
		}
	}

	/**
	 * sentenceListSrouce holds the sentences built from a network word list and becomes
	 * mLesson.sentences, so filters on sentenceList change it too. senTextList keeps one text per
	 * original sentence; its size is the total shown in the title and results and is not grown by
	 * requeued sentences.
	 */
	private List<Sentence> sentenceListSrouce = new ArrayList<Sentence>();
	private List<String> senTextList = new ArrayList<String>();
	private List<String> roleList = new ArrayList<>();
	/**
	 * Splits a sentence into display tokens and keyword and resets typing progress. An empty list
	 * ends the activity with a toast.
	 */
	protected void selectSen(int iindex) {
		index = iindex;
		test1 = 0;
		if (sentenceList == null || sentenceList.size() == 0) {
			ToastUtils.show(Dictation.this,getString(R.string.practice_notice4));
			finish();
		} else {
			Sentence s = sentenceList.get(index);
			String dealPunctuationString;
			// When enginText is present it overwrites senText on the Sentence itself, so later
			// counts and logs use it.
			if (TextUtils.isEmpty(s.enginText)) {
				// Every character that is not a letter or digit is padded with spaces so the split
				// below separates it from neighbouring words.
				dealPunctuationString = s.senText.replaceAll("[^a-zA-Z0-9]", " $0 ");
			}else{
				// 处理词典的情况
				s.senText=s.enginText;
				dealPunctuationString = s.enginText.replaceAll("[^a-zA-Z0-9]", " $0 ");
			}
			word1 = dealPunctuationString.split(" ");
			StringBuffer sBuffer = new StringBuffer();
			StringBuffer sBuffer1 = new StringBuffer();
			// The font tag contains a space, so tokens are first marked with placeholders;
			// splitting on spaces would otherwise cut the tag in two. The placeholders are swapped
			// for the real tags after the split.
			String tagHolderStart="_TAG_FONT_S";
			String tagHolderEnd="_TAG_FONT_E";
			String tagStart="<font color='#83d8af'>";
			String tagEnd="</font>";
			// The listed punctuation and digits become tagged tokens of their own and stay out of
			// keyword; any other character stays in plain text and is appended to keyword.
			for (int i = 0; i < word1.length; i++) {
				for (int j = 0; j < word1[i].trim().length(); j++) {
					if (word1[i].charAt(j) == ',') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (String.valueOf(word1[i].charAt(j))
							.equalsIgnoreCase("'")) {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
						sBuffer.append(" ");
					} else if (word1[i].charAt(j) == '.') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '!') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) >= '0'
							&& word1[i].charAt(j) <= '9') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
						sBuffer.append(" ");
					} else if (word1[i].charAt(j) == '-') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '{') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '}') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '#') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '?') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '"') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '”') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == '“') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else if (word1[i].charAt(j) == ':') {
						sBuffer.append(" ");
						sBuffer.append(tagHolderStart);
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append(tagHolderEnd);
					} else {
						sBuffer.append(word1[i].charAt(j));
						sBuffer1.append(word1[i].charAt(j));
					}
				}
				sBuffer.append(" ");
			}
			// Split on runs of spaces, since padding and separators can leave several spaces in a
			// row.
			word = sBuffer.toString().split(" +");
			String htmlStr=sBuffer.toString();
			htmlStr=htmlStr.replaceAll(tagHolderStart, tagStart).replaceAll(tagHolderEnd, tagEnd);
			for (int m = 0; m < word.length; m++) {
				word[m]=word[m].replaceAll(tagHolderStart, tagStart);
				word[m]=word[m].replaceAll(tagHolderEnd, tagEnd);
			}
			keyword = sBuffer1.toString();
			kIndex = 0;
			// A fresh progress array per sentence; wordindex must have the same length as word,
			// which every loop in the watcher relies on.
			wordindex = new Integer[word.length];
			for (int i = 0; i < wordindex.length; i++) {
				wordindex[i] = 0;
				try {
					word[i] = word[i].trim();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			MyLog.e(
					"WXT",
					"类名===Dictation===方法名===selectSen: "
							+ "处理当前应该到的第" + (index + 1) + "句子====" + htmlStr);
			// Forced sentences show the repeat label and use a different text color so the learner
			// sees that misses are not counted.
			if (isNeedForced()) {
				dication_repeat.setVisibility(View.VISIBLE);
				DicETshow.setTextColor(getResources().getColor(R.color.pink_01));
			} else {
				dication_repeat.setVisibility(View.INVISIBLE);
				DicETshow.setTextColor(getResources().getColor(R.color.white));
			}
			DicETshow.setText(Html.fromHtml(htmlStr));
		}
	}

	/**
	 * Moves to the next sentence; in repeat mode the current one is requeued or retired first,
	 * which must happen before index changes.
	 */
	protected void nextSen() {
		if (repeat) {
			addWordForlist();
		}
		// 句子背完了 走下一句
		nextIndex();
		wordErrorLetterTimes=0;
		// Past the end of the list the run is finished and scored through isFinish(0).
		if (index != -100 && index < sentenceList.size()) {
			selectSen(index);
			setTitle();
			comp = 0;
			MyLog.e(
					"WXT",
					"类名===Dictation===方法名===nextSen: 789====="
							+ "发送消息为了1.5秒后播放第" + (index + 1) + "句，txt为"
							+ sentenceList.get(index).senText);
			// The next sentence plays after 1500 ms.
			sendMsgForPlay(6 * 250);
		} else {
			// 句子背完了
			isFinish(0);
		}
		// The box is cleared with the watcher detached so the clear is not scored as input.
		DicET.removeTextChangedListener(twEN);
		MyLog.e(
				"WXT",
				"类名===Dictation===方法名===" + "nextSen: ====移除了监听器，设置输入框的字为空和播放次数为0");
		DicET.setText("");
		dic_number.setText(String.valueOf(comp) + "/"
				+ String.valueOf(passScore));
		DicET.addTextChangedListener(twEN);
		DicTV.setText("");
		MyLog.e("WXT", "类名===Dictation===方法名===" + "nextSen: =====" + "加上了监听器");
		senRight = 0;
	}

	/**
	 * Raised for each counted miss and reset by nextSen; in this class it is only logged.
	 */
	private int wordErrorLetterTimes=0;
	/**
	 * Requeues the current sentence in repeat mode. The same Sentence object is reinserted, not a
	 * copy, so its wrongCount and needRightCount carry over between appearances; its isForced and
	 * isEnd flags are cleared first.
	 */
	private void addWordForlist() {
		Sentence curentSentence = sentenceList.get(index);
		curentSentence.isForced = false;
		curentSentence.isEnd=false;
		MyLog.e("WXT", "类名===Dictation===方法名===addWordForlist: "
				+ "这句话最终有没有把正确的字母输入完====="+ sentenceRight+"=错误字母数=="+wordErrorLetterTimes+"==能错的字母数为="+curentSentence.canErrorLetters);
		// 是否已经写完,写完就要从集合中移除
		if (sentenceRight) {
			// On a correct pass the remaining required count drops, never below 0; while it is
			// still above 0 the sentence is inserted again later and its letters are added to
			// chNumT, otherwise it counts as cleared.
			if (curentSentence.needRightCount > 0) {
				curentSentence.needRightCount--;
			}
			if (curentSentence.needRightCount > 0) {
				chNumT += curentSentence.letters;
				charTotal.setText(String.valueOf(chNumT));
				// 随机添加,用于中间索引不放最后和后面一句话
				int rondom = Commutil.getRondom(sentenceList.size() - 1,
						index + 1);
				MyLog.e("WXT", "类名===Dictation===方法名===addWordForlist: "
						+ "=随机index=" + rondom + "====" + curentSentence.senText);
				sentenceList.add(rondom, curentSentence);
			} else {
				removeWords++;
				if (!errorSentence.contains(curentSentence)) {
					spell_right_words++;
				}
				badShow.setText(String.valueOf(errorSentence.size()));
				rightShow.setText(String.valueOf(spell_right_words));
				setTitle();
			}
		} else {
			// On a wrong pass the required correct count is set by how often it was missed: 1st
			// miss needs 2, 2nd needs 4, 3rd needs 3, later ones 1. Counts 4 and 1 also make the
			// sentence forced.
			curentSentence.wrongCount++;
			// 按错误次数决定还需写对的次数
			if (curentSentence.wrongCount == 1) {
				curentSentence.needRightCount = 2;
			} else if (curentSentence.wrongCount == 2) {
				MyLog.e("WXT", "类名===Dictation===方法名===addWordForlist: "
						+ "====强制一次");
				curentSentence.needRightCount = 4;
			} else if (curentSentence.wrongCount == 3) {
				curentSentence.needRightCount =3;
			}else{
				MyLog.e("WXT", "类名===Dictation===方法名===addWordForlist: "
						+ "==强制第二次");
				curentSentence.needRightCount =1;
			}
			if(curentSentence.needRightCount==4||curentSentence.needRightCount==1){
				curentSentence.isForced = true;
			}
			if (curentSentence.needRightCount > 0) {
				chNumT += curentSentence.letters;
				charTotal.setText(String.valueOf(chNumT));
				// 随机添加
				int rondom = Commutil.getRondom(sentenceList.size() - 1,
						index + 1);
				MyLog.e("WXT", "类名===Dictation===方法名===addWordForlist: "
						+ "随机===" + rondom + "=" + curentSentence.senText + "=强制="
						+ curentSentence.isForced);
				sentenceList.add(rondom, curentSentence);// 加入错误句子
			}
			// Older entries with the same id are removed first so errorSentence holds one entry
			// per missed sentence.
			removeErrorSentence(curentSentence);
			if (errorSentence != null) {
				MyLog.e(
						"WXT",
						"类名===Dictation===方法名===addWordForlist: " + "====加入==="
								+ curentSentence.senText);
				errorSentence.add(curentSentence);
			}
			badShow.setText(String.valueOf(errorSentence.size()));
		}
	}

	/**
	 * Walks backwards so removing an entry does not shift positions that are still to be visited.
	 */
	private void removeErrorSentence(Sentence errorS) {
		int size = errorSentence.size();
		long errorId = errorS.id;
		for (int i = size - 1; i >= 0; i--) {
			Sentence item = errorSentence.get(i);
			if (errorId == item.id) {
				MyLog.e("WXT", "类名===Dictation===方法名===removeErrorSentence: ==="
						+ item.senText);
				errorSentence.remove(item);
			}
		}
	}

	/**
	 * Drops every sentence with a recorded miss from sentenceListSrouce, walking backwards for the
	 * same reason.
	 */
	private void removeHaveWrongCountSentence() {
		int size = sentenceListSrouce.size();
		for (int i = size - 1; i >= 0; i--) {
			Sentence item = sentenceListSrouce.get(i);
			if (item.wrongCount > 0) {
				sentenceListSrouce.remove(item);
			}
		}
	}

	// 根据结果统计分数

	private void isFinish(int kind) {
		// Score = (right − 0.3 × wrong) × 100 / chNumT, rounded half up and clamped to 5..100;
		// chNumT must be positive. Example: 80 right, 10 wrong, 100 letters gives (80 − 3) × 100 /
		// 100 = 77.
		if(kind==0){
			this.dicTotalScore1 = Integer.parseInt(new BigDecimal(
					(this.dicRight - 0.3 * this.dicBad) * 100.0/this.chNumT)
					.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
			if (this.dicTotalScore1 < 5) {
				this.dicTotalScore1 = 5;
			} else if (this.dicTotalScore1 > 100) {
				this.dicTotalScore1 = 100;
			}
			dicTotalScore.setText(this.dicTotalScore1 + "");
			// Outside repeat mode, fewer than 8 letters attempted in a text of more than 8 letters
			// is not scored; the dialog offers a restart instead.
			if((dicRight+dicBad)<8&&chNumT>8&&!repeat){
				creatDialog();
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The finish time is kept in preferences and used by saveDatabase as the score's
				// timestamp.
				time = sdf.format(Calendar.getInstance().getTime());
				AccentZSharedPreferences.setTime(mContext, time);
				setErrorMsg();
				// isReview runs hand their results to DicationFinishActivity; all others show the
				// panel and upload. The eight arguments must stay in the order recordScoreTask
				// reads them.
				if (isReview) {
					gotoFinshAct();
				} else {
					showResult();
					new recordScoreTask()
							.execute(
									String.valueOf(dicTotalScore1), // 总得分
									String.valueOf(newBookId),
									String.valueOf(newLessonId),
									String.valueOf(chNumT), // 总字数
									String.valueOf(dicRight), // 拼对总字数
									String.valueOf(dicBad), // 拼错总字数
									time,
									wrongist);
				}
			}
		}
		// Whatever kind is passed, the screen returns to its start state: index 0, first sentence
		// shown, input locked and all timers cancelled.
		pauseD.setVisibility(View.GONE);
		start.setVisibility(View.VISIBLE);
		ivStartClick.setVisibility(View.VISIBLE);
		((AnimationDrawable) ivStartClick.getBackground()).start();
		if ("1".equals(AccentZSharedPreferences.getSchoolType(this))) {
			pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue_small);
		}else{
			pauseD.setBackgroundResource(R.drawable.round_rectangle_r120_blue);
		}
		pauseD.setText(getResources().getString(
				R.string.btn_start_dication));
		pause();
		initIndex();
		selectSen(0);
		canDic = false;
		handlerN.removeCallbacks(updateThreadN);
		if (nextTimer != null) {
			nextTimer.cancel();
			nextTimer = null;
			tvNextLable.setVisibility(View.GONE);
			tvNextTime.setVisibility(View.GONE);
		}
		DicET.setEnabled(false);
	}

	/**
	 * Packs the run's counters and id lists into a DicationUpload under "finish_dication"; right
	 * words are the total minus the sentences in errorSentence.
	 */
	private void gotoFinshAct() {
		DicationUpload dicationUpload = new DicationUpload();
		dicationUpload.newBookId = newBookId;
		dicationUpload.newLessonId = newLessonId;
		dicationUpload.chNumT = chNumT;
		dicationUpload.dicBad = dicBad;
		dicationUpload.dicRight = dicRight;
		dicationUpload.taskMode = taskMode;
		dicationUpload.wrongist2=wrongist2;
		dicationUpload.errorWord=errorSentence.size();
		dicationUpload.totalWord=senTextList.size();
		dicationUpload.rightWord=dicationUpload.totalWord-dicationUpload.errorWord;
		dicationUpload.totalScore=dicTotalScore1;
		dicationUpload.time=time;
		dicationUpload.wrongist=wrongist;
		dicationUpload.wrongIds=wrongIds;
		dicationUpload.wordIds=allWrodId;
		Intent intent = new Intent(Dictation.this,
				DicationFinishActivity.class);
		intent.putExtra("finish_dication", dicationUpload);
		startActivity(intent);
		finish();
	}

	/**
	 * Confirming the dialog restarts the drill.
	 */
	private void creatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.Dictation_tishi);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				all_Restart();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		Commutil.setDialogButtonCenter(dialog);
	}

	private boolean isPay = true;

	/**
	 * Network lists reload asynchronously with kind 2, after which setMessForLesson recounts and
	 * resets; stored lessons reload synchronously here.
	 */
	private void init() {
		scoreMap.clear();
		if (is2kCoure) {
			mDatas.clear();
			sentenceListSrouce.clear();
			getNetDatas(2);
		} else {
			getLesson();
			if (mLesson != null && mLesson.sentences != null) {
				dealwithSJ();
			}
		}
	}

	/**
	 * Order matters: initModel fills the lists, isPay decides the layout flag that findView reads,
	 * and initView wires views that findView assigned.
	 */
	private void dealwithSJ() {
		initModel();
		isPay();
		findView();
		initView();
	}

	private void initIndex() {
		index = 0;
	}

	/**
	 * Only repeat mode has forced sentences.
	 */
	private boolean isNeedForced() {
		boolean isForesd = false;
		if (repeat) {
			isForesd = sentenceList.get(index).isForced;
		}
		return isForesd;
	}

	private void nextIndex() {
		index += 1;
	}

	/**
	 * A status of -1 means the lesson is not available, so the activity ends; otherwise a
	 * preference picks which database supplies the packed lesson.
	 */
	private void getLesson() {
		if (DatabaseUtil.getLessonStatus(getDatabase(), newLessonId,
				newBookId) == -1) {
			showToast(getString(R.string.practice_notice1), 2000,
					R.drawable.ic_launcher);
			finish();
		} else {
			if(!AccentZSharedPreferences.getAudionsShutle(this)){
				mLesson = DatabaseUtil.getPackedLesson(getDatabase(),
						mContext, newLessonId,"0", newBookId);
			}else{
				mLesson=DbManage.getInstance(this).getDbHelper().getPackedLesson(this);
			}
			if (mLesson == null) {
				setjiebaoForNo59();
			} else if (mLesson.sentences == null) {
				showToast(getString(R.string.practice_notice4), 4000,
						R.drawable.ic_launcher);
				finish();
			}
		}
	}

	/**
	 * sentenceList is the lesson's own list, so these filters change mLesson.sentences; empty
	 * texts go first, then the important-word filter, then sentences marked isyb, and senTextList
	 * is built from what remains.
	 */
	private void initModel() {
		senTextList.clear();
		sentenceList = mLesson.sentences;
		dealNullText();
		getImpIndex();
		initIndex();
		setRemoveIsyb();
		setSenText();
	}

	private CouserTaskMode taskMode;
	List<GameBean> personmess;

	/**
	 * When the finish screen asked for the same task again, the cached word JSON in preferences is
	 * parsed instead of requesting it; otherwise any earlier request is cancelled and a new one
	 * started.
	 */
	private void getNetDatas(final int kind) {
		if (taskMode == null || taskMode.againNext != DicationFinishActivity.wantAgain) {
			ShowDialogUtil.showProressNotCancel(this,
					getResources().getString(com.chad.library.R.string.loading),
					false);
			if (mFindSpellingBettleWordsTask != null) {
				mFindSpellingBettleWordsTask.cancel(true);
			}
			mFindSpellingBettleWordsTask = new GetW2mAssignmentWordsTaskInSpellMatch(
					this, new OnTaskFinishListener() {
						@Override
						protected void onGetFindSpellingBettleWordsTask(
								List<GameBean> wordhwModle) {
							super.onGetFindSpellingBettleWordsTask(wordhwModle);
							ShowDialogUtil.closeProgress();
							personmess = wordhwModle;
							setMessForLesson(kind);

						}
					}, fileLoader, requestKind);
			// Course tasks are fetched by task id; other network lists by student id and
			// taskMode.reviewkind.
			if (requestKind == Couserkind) {
				mFindSpellingBettleWordsTask.execute(taskMode.taskId);
			} else {
				mFindSpellingBettleWordsTask.execute(
						AccentZSharedPreferences.getStuId(this),
						String.valueOf(taskMode.reviewkind));
			}
		}else{
			String learning_words_json = AccentZSharedPreferences.getLEARNING_WORDS_JSON(this);
			MyLog.e("WXT", "类名===Dictation===方法名===getNetDatas: ===="+learning_words_json);
			personmess = GetW2mAssignmentWordsTaskInSpellMatch.paraStudyWordsMess(learning_words_json);
			setMessForLesson(kind);
		}
	}

	GetW2mAssignmentWordsTaskInSpellMatch mFindSpellingBettleWordsTask;

	/**
	 * Builds a placeholder Lesson for network data once, converts each word into a Sentence and
	 * continues setup; kind 1 starts a new drill, any other kind only recounts and resets. An
	 * empty or null list shows the retry dialog.
	 */
	private void setMessForLesson(int kind) {
		if (mLesson == null) {
			mLesson = new Lesson();
			mLesson.logid = newLessonId;
			mLesson.id = newLessonId;
			mLesson.name = taskMode.taskName;
			mLesson.bookId = newBookId;
		}
		if (this.personmess != null && this.personmess.size() != 0) {
			this.mDatas.addAll(personmess);
			if (personmess != null && personmess.size() != 0) {
				for (int i = 0; i < personmess.size(); i++) {
					Sentence sentence = new Sentence();
					sentence.senText = this.personmess.get(i).wordEN;
					sentence.senCNText = this.personmess.get(i).wordCN;
					// Spaces in the audio URL are encoded as %20 before asking fileLoader for the
					// local file; fileLoader exists because onCreate creates it for exactly the
					// network case that leads here.
					sentence.path = fileLoader.getFileDownAl(this.personmess.get(i).mp3.replaceAll(" ","%20"));
					sentence.id = Long.valueOf(this.personmess.get(i).wordID);
					if (sentenceListSrouce == null) {
						sentenceListSrouce = new ArrayList<>();
					}
					sentenceListSrouce.add(sentence);
				}
				mLesson.sentences = sentenceListSrouce;
				dealwithSJ();
				if (kind == 1) {
					initactInfo();
				} else {
					setCharTotal();
					isFinish(1);
				}
			} else {
				showDialogDanCi(
						getResources().getString(
								R.string.error_network_tishi1),
						getResources().getString(
								R.string.retry));
			}
		} else {
			showDialogDanCi(
					getResources().getString(
							R.string.error_network_tishi1),
					getResources().getString(
							R.string.retry));
		}
	}

	/**
	 * Cancel ends the activity and retry reloads with kind 1; a failing dismiss is ignored so the
	 * button action still runs.
	 */
	private void showDialogDanCi(String noticeString, String rightTxt) {
		final Dialog dialog = MyDialogUtils.getTwoBtnDialog(this,
				noticeString);
		TextView titleView = (TextView) dialog
				.findViewById(R.id.title_tView);
		titleView.setText(getResources().getString(R.string.notice));
		TextView contenView = (TextView) dialog
				.findViewById(R.id.content_tView);
		contenView.setGravity(Gravity.CENTER);
		Button leftBtn = (Button) dialog.findViewById(R.id.left_btn);
		Button rightBtn = (Button) dialog.findViewById(R.id.right_btn);
		leftBtn.setText(getResources().getString(R.string.button_cancel));
		rightBtn.setText(rightTxt);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				finish();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				getNetDatas(1);
			}
		});
		dialog.show();
	}

	/**
	 * With no packed lesson, the bundled package is unpacked only when the course-task preference
	 * is set; otherwise the activity ends with a toast.
	 */
	private void setjiebaoForNo59() {
		if (AccentZSharedPreferences.getCourseTaskState(this)) {
			this.jiebao();
		} else {
			showToast(getString(R.string.practice_notice4), 4000,
					R.drawable.ic_launcher);
			finish();
		}
		if (mLesson == null) {
		}
	}

	/**
	 * Copies the preinstalled package into place if missing, unpacks it, stamps fixed book and
	 * lesson ids on the book, its lessons and sentences, and takes the first lesson as mLesson. If
	 * the package still does not exist, a dialog leads to the book list.
	 */
	private void jiebao() {
		// 解包
		String file = "/raltadex/accentz/package/"
				+ Commutil.getDownFileName("134551", 0, "13553");
		if (!new File(file).exists()) {
			CopyFileUtil.copyPreInstallPackage(this, "all13553134551", null,
					"/raltadex/accentz/package");
		}
		if (new File(file).exists()) {
			Book b = DatabaseUtil.unpackPackage("/raltadex/accentz/package",
					Commutil.getDownFileName("134551", 0, "13553"), AccentZSharedPreferences
							.getMacAddress(this), Commutil
							.getFromAssets("yb.txt", this), 0);
			BookFeed mBookFeed = new BookFeed();
			if (b != null) {
				b.id = Integer.parseInt("13553");

				for (Lesson lesson : b.lessons) {
					lesson.bookId = b.id;
					lesson.id = Integer.parseInt("134551");
					lesson.logid = Integer.parseInt("134551");
					for (Sentence sentence : lesson.sentences) {
						sentence.bookId = b.id;
						sentence.lessonId = Integer.parseInt("134551");
					}
				}
				b.step = DateTimeUtils.getCurrentDate();
				b.stepAll = "true";
				mLesson = b.lessons.get(0);
				mBookFeed.addBook(b);
				if (!DatabaseUtil.isBookHasDownloadLesson(getDatabase(), b.id)) {
					AccentZSharedPreferences
							.bookChanged(getApplicationContext(), true);
				}
			}

		} else {
			MyDialogUtils
					.showTipDialog(
							this,
							"课本走丢了，我们去找找它吧~",
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									((AccentZApplication) getApplicationContext())
											.closeActivityForFowlloSelec();
									startActivity(new Intent(Dictation.this,
											AllBookListActivity.class));
									finish();
								}
							}, "前往内容中心", "关闭");
		}
	}

	/**
	 * Removes sentences with empty text, walking backwards so removal does not skip entries.
	 */
	private void dealNullText() {
		try {
			int size = sentenceList.size();
			for (int j = size - 1; j >= 0; j--) {
				Sentence item = sentenceList.get(j);
				if (TextUtils.isEmpty(item.senText)) {
					sentenceList.remove(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps only sentences marked important ("1").
	 */
	private void setRemoveNotImp() {
		int size = sentenceList.size();
		for (int j = size - 1; j >= 0; j--) {
			Sentence item = sentenceList.get(j);
			if (!"1".equals(item.isimp)) {
				sentenceList.remove(item);
			}
		}
	}

	private void setRemoveIsyb() {
		int size = sentenceList.size();
		for (int i = size - 1; i >= 0; i--) {
			Sentence item = sentenceList.get(i);
			if ("1".equals(item.isyb)) {
				sentenceList.remove(item);
			}
		}
	}

	private String allWrodId="";
	/**
	 * Also collects every sentence id into a comma list when isReview is set; that list goes to
	 * the finish screen as wordIds.
	 */
	private void setSenText() {
		for (Sentence s : sentenceList) {
			senTextList.add(s.senText);
			roleList.add("[" + s.role + ":] ");
			if(isReview){
				if(TextUtils.isEmpty(allWrodId)){
					allWrodId=String.valueOf(s.id);
				}else{
					allWrodId=allWrodId+","+s.id;
				}
			}
		}
	}

	/**
	 * Binds every view and listener; the input box stays unfocusable until startDictate enables
	 * it.
	 */
	private void findView() {
		DicET = (EditText) findViewById(R.id.dic_et);
		DicTV = (TextView) findViewById(R.id.dic_tv);
		DicTV.setVisibility(View.GONE);
		start = (Button) findViewById(R.id.start);
		ivStartClick = (ImageView) findViewById(R.id.iv_start_click);
		DicETshow = (TextView) findViewById(R.id.dic_text);
		dicTotalScore = (TextView) findViewById(R.id.result_totalScore_dic);
		charTotal = (TextView) findViewById(R.id.result_goodSymbol_dic);
		rightShow = (TextView) findViewById(R.id.dic_right);
		badShow = (TextView) findViewById(R.id.dic_wrong);
		dic_number = (TextView) findViewById(R.id.dic_number);
		tvNextLable = (TextView) findViewById(R.id.tv_dictation_next_lable);
		tvNextTime = (TextView) findViewById(R.id.tv_dictation_next_time);
		dication_repeat= (TextView) findViewById(R.id.dication_repeat);
		dic_number.setText(String.valueOf(comp) + "/"
				+ String.valueOf(passScore));
		DicET.setFocusable(false);
		DicET.setFocusableInTouchMode(false);
		Commutil.setEditTextHintSize(DicET,getResources().getString(R.string.edittext_hint),
				(int)(getResources().getDimension(R.dimen.fontSize_15sp)/getResources().getDisplayMetrics().density));
		start = (Button) findViewById(R.id.start);
		pauseD = (Button) findViewById(R.id.pauseD);
		left_btn = (Button) findViewById(R.id.left_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		top_btn = (Button) findViewById(R.id.top_btn);
		lessonName = (TextView) findViewById(R.id.title_textView);

		settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
		settingLayout.setVisibility(View.GONE);
		dic_button = (Button) settingLayout.findViewById(R.id.dic_button);
		settingOk = (TextView) settingLayout.findViewById(R.id.fp_setting_ok);

		resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
		resultLayout.setVisibility(View.GONE);
		totalScoreTextView = (TextView) resultLayout
				.findViewById(R.id.result_totalScore);
		totalSymbolTextView = (TextView) resultLayout
				.findViewById(R.id.result_totalSymbol);
		goodSymbolTextView = (TextView) resultLayout
				.findViewById(R.id.result_goodSymbol);
		badSymbolTextView = (TextView) resultLayout
				.findViewById(R.id.result_badSymbol);
		backResultButton = (Button) resultLayout
				.findViewById(R.id.result_bt_back);
		moreResultButtom = (Button) resultLayout
				.findViewById(R.id.result_bt_more);
		wrongResultButtom = (Button) resultLayout
				.findViewById(R.id.result_bt_wrong);
		circleProcessValue = (CircleProgress) resultLayout
				.findViewById(R.id.result_total_circle_process_value);

		mResultDicTv = (TextView) findViewById(R.id.result_dic_upload_pro);

		fenshu = (LinearLayout) findViewById(R.id.fenshu);
		tv_dialog_gendu_result = (TextView) resultLayout
				.findViewById(R.id.tv_dialog_gendu_result);
		tv_dialog_gendu_score = (TextView) resultLayout
				.findViewById(R.id.tv_dialog_gendu_score);
		tv_qian = (TextView) resultLayout.findViewById(R.id.tv_qian);
		tv_fen = (TextView) resultLayout.findViewById(R.id.tv_fen);
		rl_dialog_gendu_result_top = (RelativeLayout) resultLayout
				.findViewById(R.id.rl_dialog_gendu_result_top);
		rl_dialog_gendu_result_top_trainingcamp = (RelativeLayout) resultLayout
				.findViewById(R.id.rl_dialog_gendu_result_top_trainingcamp);
		no_rl_task = (RelativeLayout) resultLayout
				.findViewById(R.id.no_rl_task);
		rl_task = (RelativeLayout) resultLayout.findViewById(R.id.rl_task);

		// 点读框显示
		llKeyboard= (LinearLayout) findViewById(R.id.ll_dict_keyboard);
		keyItems[0] = (TextView) findViewById(R.id.tv_dict_keyboard_1);
		keyItems[1] = (TextView) findViewById(R.id.tv_dict_keyboard_2);
		keyItems[2] = (TextView) findViewById(R.id.tv_dict_keyboard_3);
		keyItems[3] = (TextView) findViewById(R.id.tv_dict_keyboard_4);
		keyItems[4] = (TextView) findViewById(R.id.tv_dict_keyboard_5);
		cbKeyboard= (CheckBox) findViewById(R.id.cb_dict_keyboard);
		ImageView ivKeyboardHelp= (ImageView) findViewById(R.id.iv_dict_keyboard_help);

		//指导图布局
		flGuide = (FrameLayout) findViewById(R.id.fl_guide);
		rlGuide1 = (RelativeLayout) findViewById(R.id.rl_guide1);
		rlGuide2 = (RelativeLayout) findViewById(R.id.rl_guide2);
		rlGuide3 = (RelativeLayout) findViewById(R.id.rl_guide3);
		rlGuide4 = (RelativeLayout) findViewById(R.id.rl_guide4);
		// 点击事件
		Button btnGuide1  = (Button) findViewById(R.id.btn_guide1);
		Button btnGuide2  = (Button) findViewById(R.id.btn_guide2);
		Button btnGuide2_2  = (Button) findViewById(R.id.btn_guide2_2);
		Button btnGuide3  = (Button) findViewById(R.id.btn_guide3);
		Button btnGuide3_2  = (Button) findViewById(R.id.btn_guide3_2);
		Button btnGuide4  = (Button) findViewById(R.id.btn_guide4);
		Button btnGuide4_2  = (Button) findViewById(R.id.btn_guide4_2);

		flGuide.setOnClickListener(this);
		rlGuide1.setOnClickListener(this);
		rlGuide2.setOnClickListener(this);
		rlGuide3.setOnClickListener(this);
		rlGuide4.setOnClickListener(this);

		// The checkbox opens the guide only until the guide has been completed once; the last
		// guide page removes this listener.
		if(AccentZSharedPreferences.isDictKeyboardFirst(this)){
			cbKeyboard.setOnClickListener(this);
		}
		keyItems[0].setOnClickListener(this);
		keyItems[1].setOnClickListener(this);
		keyItems[2].setOnClickListener(this);
		keyItems[3].setOnClickListener(this);
		keyItems[4].setOnClickListener(this);
		// Letter-picker keys: pressing highlights the key if it matches the expected letter cChar
		// (upper case compared as lower case), and releasing appends the key's letter to the box,
		// which afterTextChanged then scores.
		View.OnTouchListener touchListener=new View.OnTouchListener() {
			boolean isTrue=false;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(canDic) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isTrue=false;
							downView= (TextView) v;
							String s1=((TextView)v).getText().toString();
							String s2=String.valueOf(cChar);
							if (cChar >= 'A' && cChar <= 'Z') {
								s2=String.valueOf((char) (cChar - 'A' + 'a'));
							}
							isTrue=s1.equals(s2);
							for (int i = 0; i < keyItems.length; i++) {
								keyItems[i].setBackgroundResource(R.drawable.round_rectangle_bluebg2_r4);
								keyItems[i].setTextColor(getResources().getColor(R.color.textgray2));
							}
							if(isTrue){
								v.setBackgroundResource(R.drawable.round_rectangle_bluebg3_r4);
								if ("1".equals(AccentZSharedPreferences.getSchoolType(Dictation.this))) {
									((TextView) v).setTextColor(getResources().getColor(R.color.colorBlueYoung));
								}else{
									((TextView) v).setTextColor(getResources().getColor(R.color.blue4));
								}
							}
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							if(downView!=null){
								for (int i = 0; i < keyItems.length; i++) {
									keyItems[i].setBackgroundResource(R.drawable.round_rectangle_bluebg2_r4);
									keyItems[i].setTextColor(getResources().getColor(R.color.textgray2));
								}
								// Taps after the last letter of the sentence are ignored.
								if(kIndex<keyword.length()) {
									if(isTrue){
										DicET.append(downView.getText().toString());
									}else{
										DicET.append(downView.getText().toString());
										// A wrong tap during the countdown restarts the 5-second
										// wait, so it counts as activity like typing does.
										if(tvNextTime.getVisibility()==View.VISIBLE){
											if(nextTimer!=null){
												nextTimer.cancel();
												tvNextTime.setText("5s");
												nextTimer=null;
											}
											handlerN.removeCallbacks(updateThreadN);
											nexthandler.removeCallbacks(nextThread);
											handlerN.postDelayed(updateThreadN, 5000);
											nextTimer = new NextTimer(5000, 1000);
											nextTimer.start();
										}
										setKeyBoardView();
									}
								}
								downView=null;
							}
							break;
						default:
							break;
					}
				}
				// Returning false lets the click listeners on the keys still run.
				return false;
			}
		};
		keyItems[0].setOnTouchListener(touchListener);
		keyItems[1].setOnTouchListener(touchListener);
		keyItems[2].setOnTouchListener(touchListener);
		keyItems[3].setOnTouchListener(touchListener);
		keyItems[4].setOnTouchListener(touchListener);
		ivKeyboardHelp.setOnClickListener(this);
		btnGuide1.setOnClickListener(this);
		btnGuide2.setOnClickListener(this);
		btnGuide2_2.setOnClickListener(this);
		btnGuide3.setOnClickListener(this);
		btnGuide3_2.setOnClickListener(this);
		btnGuide4.setOnClickListener(this);
		btnGuide4_2.setOnClickListener(this);

		// Non-paying users get no score strip, and the sentence display gets extra margins to fill
		// its space.
		if (isPay) {
			fenshu.setVisibility(View.VISIBLE);
		} else {
			fenshu.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) DicETshow
					.getLayoutParams();
			lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.size_12dp),
					getResources().getDimensionPixelOffset(
							R.dimen.size_18dp),
					getResources().getDimensionPixelOffset(R.dimen.size_12dp),
					getResources().getDimensionPixelOffset(
							R.dimen.size_18dp));
			DicETshow.setLayoutParams(lp);
		}
		AnimationUtils.loadAnimation(mContext, R.anim.shake);
		slideInTop = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
		slideOutTop = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top_self);
		Commutil.setEditTextHintSize(
				DicET,
				getResources().getString(R.string.edittext_hint),
				(int) (getResources().getDimension(R.dimen.fontSize_15sp) / getResources().getDisplayMetrics().density));
	}

	private void changeMoreButton() {
		moreResultButtom.setVisibility(View.GONE);
	}

	private void isshowTowBtn() {
		try {
			moreResultButtom.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The right button's action is chosen by comparing its current label with string resources, so
	 * the labels refreshUI sets decide what it does.
	 */
	private void initView() {
		setTitle();
		((AnimationDrawable) ivStartClick.getBackground()).start();
		start.setOnClickListener(this);
		pauseD.setOnClickListener(this);
		backResultButton.setOnClickListener(this);
		moreResultButtom.setOnClickListener(this);
		wrongResultButtom.setOnClickListener(this);
		settingOk.setOnClickListener(this);
		dic_button.setOnClickListener(this);
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (right_btn.getText().toString()
						.equals(getResources().getString(R.string.nextExercise))) {
					DanciUtil.nextMode(nextMode, Dictation.this);
					finish();
				} else if (right_btn.getText().toString()
						.equals(getResources().getString(R.string.viewReport))) {
					refreshTasklist();
					DanciUtil.goReport(Dictation.this,
							nextMode.unitTestingId);
					finish();
				} else if (right_btn.getText().toString()
						.equals(getResources().getString(R.string.continueLearning))) {
					all_Restart();
				} else if (right_btn.getText().toString()
						.equals(getResources().getString(R.string.upload_again))) {
					String content = "完成听写《"
							+ AccentZSharedPreferences.getBookName(Dictation.this) + "》-"
							+ mLesson.name + "，重新上传";
					saveUserLog(content);
					new recordScoreTask()
							.execute(String.valueOf(dicTotalScore1), // 总得分
									String.valueOf(newBookId),
									String.valueOf(newLessonId),
									String.valueOf(chNumT), // 总字数
									String.valueOf(dicRight), // 拼对总字数
									String.valueOf(dicBad), // 拼错总字数
									time,
									wrongist);
				}
			}
		});
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshTasklist();
				finish();
			}
		});
		// After a failed upload refreshUI tags this button so it only shows a notice. Network
		// lists open their mistakes by wrongIds and task id; others build a query for the web
		// mistake page from the task and the upload response.
		top_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if ("上传失败".equals(tag)) {
					ToastUtils.show(Dictation.this,"上传失败，请上传成功后再查看");
				} else {
					Intent intent = new Intent(Dictation.this,MyWebActivity.class);
					if (is2kCoure) {
						Commutil.gotoDictationWrongForhd(Dictation.this,
								wrongIds,taskMode.taskId);
					} else {
						String id = taskMode.webLessonId == null ? ""
								: taskMode.webLessonId;
						String lessonName = taskMode.LessonName == null ? ""
								: taskMode.LessonName;
						String courseListenId = nextMode.courseListenId == null ? ""
								: nextMode.courseListenId;
						String s = taskMode.taskId == null ? ""
								: taskMode.taskId;
						String stuId = AccentZSharedPreferences.getStuId(Dictation.this);
						String para = "gotoMistake.action?lessonId=" + id + "&visitId="
								+ stuId + "&lessonName=" + lessonName
								+ "&courseListenId=" + courseListenId + "&isPhone=1&taskId="+s;
						intent.putExtra("intent_content",
								para);
						startActivity(intent);
					}
				}
			}
		});
		Drawable drawble;
		if ("1".equals(AccentZSharedPreferences.getSchoolType(this))) {
			drawble=getResources().getDrawable(R.drawable.dication_bof_small);
		}else{
			drawble=getResources().getDrawable(R.drawable.dication_bof);
		}
		CommonUtil.setTextViewDrawble(dic_number,drawble,getResources().getDimensionPixelSize(R.dimen.dp_21),
				getResources().getDimensionPixelSize(R.dimen.dp_17),1,
				getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_10));
	}

	/**
	 * Posts an EventBus event carrying the task list URL; it reads the application's task mode, so
	 * it is only meaningful in task mode.
	 */
	private void refreshTasklist() {
		String urlString = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this)
				+ "/gotoUnitTaskList.action?taskStepId=" + AccentZApplication.getInstance().getTaskMode().taskStepId;
		EventBus.getDefault().post(new EventBusMode("renwuliebiao", urlString));
	}

	private void restartDication() {
		reStart();
		isFirst = true;
		resultLayout.setVisibility(View.GONE);
		start.setEnabled(true);
		pauseD.setVisibility(View.GONE);
		start.setVisibility(View.VISIBLE);
	}

	/**
	 * True for logged-in users whose trial state is not one of the listed values, for lessons with
	 * uploadid 1, and always for tasks and the bundled lesson id.
	 */
	private void isPay() {
		if (!TextUtils.isEmpty(
				AccentZSharedPreferences.getUserPwd(this))
				&& !AccentZSharedPreferences.getClassTrialState(
				getApplicationContext()).equals("0")
				&& !AccentZSharedPreferences.getClassTrialState(
				getApplicationContext()).equals("2")
				&& !AccentZSharedPreferences.getClassTrialState(
				getApplicationContext()).equals("4")
				&& !AccentZSharedPreferences.getClassTrialState(
				getApplicationContext()).equals("7")) {
			this.isPay = true;
		} else {
			if (mLesson != null && mLesson.uploadid == 1) {
				this.isPay = true;
			} else {
				this.isPay = false;
			}
		}
		if (isTask || (mLesson != null && mLesson.id == Long.parseLong("134551"))) {
			this.isPay = true;
		}
	}

	/**
	 * Durations over 2000 ms map to LENGTH_LONG, anything else to LENGTH_SHORT.
	 */
	private void showToast(String msg, int showtime, int imgid) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) findViewById(R.id.custom_toast_container));

		ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
		image.setImageResource(imgid);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(msg);
		final Toast toast = new Toast(getApplicationContext());
		toast.setDuration(showtime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Shows "[n/total]", where n is the 1-based sentence position, or the number of cleared
	 * sentences in repeat mode, and total is the original sentence count.
	 */
	private void setTitle() {
		if (senTextList != null && mLesson != null) {
			String indexString = String.valueOf(index + 1);
			if (repeat) {
				indexString = String.valueOf(removeWords);
			}
			String title = mLesson.name;
			if (isTask) {
				title = taskMode.taskName;
			}
			lessonName.setText(Commutil.getCorrectString(title) + "   " + "["
					+ indexString + "/" + String.valueOf(senTextList.size())
					+ "]");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start:
				startDictate();
				break;
			// These cases fall through: ticking the checkbox also stops dictation and opens guide
			// page 1, and the help icon stops dictation and opens page 1.
			case R.id.cb_dict_keyboard:
				cbKeyboard.setChecked(true);
			case R.id.iv_dict_keyboard_help:
				stopDictate();
			case R.id.btn_guide2:
				flGuide.setVisibility(View.VISIBLE);
				rlGuide1.setVisibility(View.VISIBLE);
				rlGuide2.setVisibility(View.GONE);
				rlGuide3.setVisibility(View.GONE);
				rlGuide4.setVisibility(View.GONE);
				break;
			case R.id.pauseD:
				stopDictate();
				break;
			// Each guide button or page tap moves to the following page; the last page records
			// that the guide was seen.
			case R.id.btn_guide1:
			case R.id.rl_guide1:
			case R.id.btn_guide3:
				flGuide.setVisibility(View.VISIBLE);
				rlGuide1.setVisibility(View.GONE);
				rlGuide2.setVisibility(View.VISIBLE);
				rlGuide3.setVisibility(View.GONE);
				rlGuide4.setVisibility(View.GONE);
				break;
			case R.id.btn_guide2_2:
			case R.id.rl_guide2:
			case R.id.btn_guide4:
				flGuide.setVisibility(View.VISIBLE);
				rlGuide1.setVisibility(View.GONE);
				rlGuide2.setVisibility(View.GONE);
				rlGuide3.setVisibility(View.VISIBLE);
				rlGuide4.setVisibility(View.GONE);
				break;
			case R.id.btn_guide3_2:
			case R.id.rl_guide3:
				flGuide.setVisibility(View.VISIBLE);
				rlGuide1.setVisibility(View.GONE);
				rlGuide2.setVisibility(View.GONE);
				rlGuide3.setVisibility(View.GONE);
				rlGuide4.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_guide4_2:
			case R.id.rl_guide4:
				flGuide.setVisibility(View.GONE);
				AccentZSharedPreferences.setDictKeyboardFirst(getApplicationContext(),false);
				cbKeyboard.setOnClickListener(null);
				break;
			// The state string tells an uploaded run from a failed one: after success this
			// restarts and opens the lesson list, after failure it uploads again with the same
			// numbers.
			case R.id.result_bt_more:
				if (mResultDicState.equals("SCORE:1;VOICE:ALL,0")) {
					all_Restart();
					turnToLessonActivity();
				} else {
					String content = "完成听写《" + AccentZSharedPreferences.getBookName(this)
							+ "》-" + mLesson.name + "，重新上传";
					saveUserLog(content);
					new recordScoreTask().execute(
							String.valueOf(dicTotalScore1), // 总得分
							String.valueOf(newBookId),
							String.valueOf(newLessonId),
							String.valueOf(chNumT), // 总字数
							String.valueOf(dicRight), // 拼对总字数
							String.valueOf(dicBad), // 拼错总字数
							time, wrongist);
				}

				break;
			case R.id.result_bt_back:
				all_Restart();
				break;
			case R.id.result_bt_wrong:// 查看详情
				if (!"上传失败"
						.equals(v.getTag())) {
					if(!TextUtils.isEmpty(webLessonId)&&!TextUtils.isEmpty(courseListenId))
					Commutil.gotoDictationWrong(Dictation.this, mLesson.name,
							webLessonId, courseListenId);
				} else {
					ToastUtils.show(Dictation.this,getResources().getString(R.string.dictation_wrong));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the run counters and the result strings that setErrorMsg and the upload use.
	 */
	private void getRestartState() {
		dicBad = 0;
		dicRight = 0;
		wrongist = "";
		wrongist2 = "";
		wrongIds="";
		spell_right_words = 0;
		addErrorWordsIds="";
		wrongCount=0;
		if (errorSentence != null) {
			errorSentence.clear();
		}
		badShow.setText("" + dicBad);
		if (repeat) {
			rightShow.setText(String.valueOf(spell_right_words));
		} else {
			rightShow.setText("" + dicRight);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Request code 2 comes from turnToLessonActivity; result 7 reloads the lesson.
		if (requestCode == 2 && resultCode == 7) {
			playhandler.post(refreshLesson);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void turnToLessonActivity() {
		Intent in = new Intent(mContext, LessonsActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("book",
				DatabaseUtil.getBook(getDatabase(), mContext, newBookId));
		in.putExtras(b);
		in.putExtra("from", "practice");
		startActivityForResult(in, 2);
	}

	/**
	 * Back cancels a pending advance and the countdown; outside task mode it also closes the
	 * screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nexthandler.removeCallbacks(nextThread);
			if (nextTimer != null) {
				nextTimer.cancel();
				nextTimer = null;
				tvNextLable.setVisibility(View.GONE);
				tvNextTime.setVisibility(View.GONE);
			}
			if (!isTask) {
				finish();
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	/**
	 * getCurrentFocus can be null; the catch covers that case.
	 */
	private void hideInput() {
		try {
			if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				((InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Points the shared file paths at the app's files directory again before enabling start.
	 */
	private void resume() {
		CommonUtil.FILE_ROOT = this.getFilesDir().getAbsolutePath();
		CommonUtil.FILE_RECORD = this.getFilesDir().getAbsolutePath();
		start.setEnabled(true);
	}

	/**
	 * Stops everything that can advance the drill: queued plays, the pending advance, the
	 * countdown and the idle check. The player is released and set to null, so playMedia creates a
	 * new one next time.
	 */
	private void pause() {
		isPlaying = false;
		ivStartClick.setVisibility(View.VISIBLE);
		((AnimationDrawable) ivStartClick.getBackground()).start();
		Message msg = Message.obtain();
		msg.what = PAUSE;
		playhandler.sendMessage(msg);
		nexthandler.removeCallbacks(nextThread);
		if (nextTimer != null) {
			nextTimer.cancel();
			nextTimer = null;
			tvNextLable.setVisibility(View.GONE);
			tvNextTime.setVisibility(View.GONE);
		}
		handlerN.removeCallbacks(updateThreadN);
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopDictate();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (myDicBradCast != null) {
			lbm.unregisterReceiver(myDicBradCast);
		}
		AccentZSharedPreferences.setisTingxie(this, false);
		isFirst = true;
		if(fileLoader!=null){
			fileLoader.cancelTasks();
		}
		super.onDestroy();
	}

	/**
	 * Words listed in the task's "@@"-separated list are marked important, matching the whole
	 * sentence text case-insensitively; oldIndex keeps their position before filtering for error
	 * numbering. If any matched, all other sentences are removed.
	 */
	public void getImpIndex() {
		if (isneedImp()) {
			String[] imparwords = taskMode.dictationImpWords.split("@@");
			for (int i = 0; i < sentenceList.size(); i++) {
				for (int j = 0; j < imparwords.length; j++) {
					if (sentenceList.get(i).senText
							.equalsIgnoreCase(imparwords[j])) {
						sentenceList.get(i).isimp = "1";
						sentenceList.get(i).oldIndex = i;
						isHaveImp = true;
					}
				}
			}
			if (isHaveImp) {
				setRemoveNotImp();
			}
		}
	}

	private void showOneDialog() {
		showLessonFirstDownloadThishi(newBookId, newLessonId,
				mLesson.download, mLesson.download2);
	}

	/**
	 * Shows the 5-second countdown; the advance itself is done by updateThreadN, which is posted
	 * separately.
	 */
	private class NextTimer extends CountDownTimer {

		public NextTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			tvNextLable.setVisibility(View.VISIBLE);
			tvNextTime.setVisibility(View.VISIBLE);
			// The last sentence gets a countdown label, the others a next-item label.
			if (index + 1 >= sentenceList.size()) {
				tvNextLable.setText("倒计时：");
			} else {
				tvNextLable.setText("下一词：");
			}
			MyLog.e(
					"WXT",
					"类名===NextTimer===方法名===NextTimer: "
							+ "==3s");
			// For 5000 ms this computes 6 and clamps it to 5.
			tvNextTime.setText(Math.min(5, (millisInFuture / 1000 + 1))
					+ "s");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			MyLog.e(
					"WXT",
					"类名===NextTimer===方法名===onTick: ===" + millisUntilFinished);
			strET = DicET.getText().toString();
			// New typing during the countdown hands over to updateThreadN at once, which restarts
			// the wait; with marks cleared, any non-empty box counts as changed.
			if (!marks.equalsIgnoreCase(strET)) {
				handlerN.removeCallbacks(updateThreadN);
				marks = "";
				MyLog.e(
						"WXT",
						"类名===NextTimer===方法名===onTick: "
								+ "===在ontick里面发现输入");
				handlerN.post(updateThreadN);
			} else {
				// Otherwise the remaining time is shown rounded, e.g. 3999 ms shows "4s".
				double mill = millisUntilFinished / 1000.0;
				tvNextTime.setText(Math.round(mill) + "s");
			}
		}

		@Override
		public void onFinish() {
			MyLog.e("WXT", "类名===NextTimer===方法名===onFinish: " + "==");
			tvNextLable.setVisibility(View.GONE);
			tvNextTime.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the UI thread because it is called from the upload callback. On success the right
	 * button offers the report, the next exercise or another try, depending on completDication and
	 * taskCompleteFlag; on failure both detail buttons are tagged and offer another upload.
	 */
	private void refreshUI(final boolean flag) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("1".equals(mode)) {
					if (nextMode != null) {
						refreshUIForbz();
					}
				}
				left_btn.setEnabled(true);
				right_btn.setEnabled(true);
				top_btn.setEnabled(true);
				wrongResultButtom.setEnabled(true);
				if (flag) {
					mResultDicState = "SCORE:1;VOICE:ALL,0";
					moreResultButtom.setText("更多");
					if (isSynHomework) {
						changeMoreButton();
					}
					left_btn.setText(getResources().getString(
							R.string.returnToTaskList));
					if (completDication()) {
						isShowResult = 3;
						if ("1".equals(allExercises)) {
							right_btn
									.setText(getResources().getString(
											R.string.viewReport));
						} else {
							right_btn
									.setText(getResources().getString(
											R.string.nextExercise));
						}
					} else {
						isShowResult = 1;
						right_btn.setText(getResources().getString(
								R.string.continueLearning));
					}
					mResultDicTv.setText("成绩上传成功");
				} else {
					wrongResultButtom.setTag("上传失败");
					top_btn.setTag("上传失败");
					isShowResult = 2;
					mResultDicState = "SCORE:0;VOICE:0,ALL";
					right_btn.setText("重新上传");
					if (isSynHomework) {
						isshowTowBtn();
					}
					moreResultButtom.setText("重新上传");
					mResultDicTv.setText("成绩上传失败");
				}
			}
		});
	}

	/**
	 * Uploads a score. Arguments in order: score, book id, lesson id, total letters, right
	 * letters, wrong letters, finish time, wrong-word list.
	 */
	private class recordScoreTask extends AsyncTask<String, Void, Void> {
		private String serverUrl;

		@Override
		protected void onPreExecute() {
			// Task uploads switch the panel to the task header and disable its buttons until
			// refreshUI re-enables them; other uploads show the wrong-words button only when some
			// letters were missed.
			if (isTask) {
				rl_dialog_gendu_result_top_trainingcamp
						.setVisibility(View.VISIBLE);
				rl_dialog_gendu_result_top.setVisibility(View.GONE);
				no_rl_task.setVisibility(View.GONE);
				rl_task.setVisibility(View.VISIBLE);
				left_btn.setEnabled(false);
				right_btn.setEnabled(false);
				top_btn.setEnabled(false);
				top_btn.setTag("");
				top_btn.setVisibility(View.GONE);
			} else {
				wrongResultButtom.setTag("");
				wrongResultButtom.setEnabled(false);
				if (dicTotalScore1 < 100 && dicTotalScore1 >= 0
						&& chNumT != dicRight) {
					wrongResultButtom.setVisibility(View.VISIBLE);
				} else {
					wrongResultButtom.setVisibility(View.GONE);
				}
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			CommHttpClientUtil httpUtil = new CommHttpClientUtil();
			HashMap<String, String> postdata = new HashMap<>();

			String base64Str;

			// 计算签名
			if (isTask) {
				base64Str = CommonUtil
						.createSendInfoSign(
								Dictation.this,
								new String[]{
										"42",
										String.valueOf(AccentZSharedPreferences
												.getVersioncode(Dictation.this)),
										"102",
										AccentZSharedPreferences
												.getMacAddress(Dictation.this),
										"23h2",
										"2fd1",
										"listenUnitScoreV2",
										AccentZSharedPreferences
												.getSchoolId(mContext),
										AccentZSharedPreferences
												.getUserName(mContext),
										AccentZSharedPreferences
												.getUserPwd(mContext),
										AccentZSharedPreferences
												.getStuId(mContext), params[0],
										params[1], params[2], params[3],
										params[4], params[5], params[6],
										params[7], taskMode.taskId, wrongist2,addErrorWordsIds });
				postdata.put("msg", base64Str);

			} else {
				base64Str = CommonUtil
						.createSendInfoSign(
								Dictation.this,
								new String[]{
										"42",
										String.valueOf(AccentZSharedPreferences
												.getVersioncode(Dictation.this)),
										"102",
										AccentZSharedPreferences
												.getMacAddress(Dictation.this),
										"23h2",
										"2fd1",
										"listenScore_v4",
										AccentZSharedPreferences
												.getSchoolId(mContext),
										AccentZSharedPreferences
												.getUserName(mContext),
										AccentZSharedPreferences
												.getUserPwd(mContext),
										AccentZSharedPreferences
												.getStuId(mContext), params[0],
										params[1], params[2], params[3],
										params[4], params[5], params[6],
										params[7], thomeworkId });
				postdata.put("msg", base64Str);
			}
			// Without a school URL in preferences a default server is used.
			if (AccentZSharedPreferences.getSchoolUrl(
					mContext) == null) {
				serverUrl = "http://estore.service.example/webinterface/webcall2.action";
			} else {
				serverUrl = AccentZSharedPreferences
						.getSchoolUrl(mContext)
						+ "webinterface/webcall2.action";
			}
			try {
				httpUtil.makeHTTPRequest(serverUrl, postdata, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {

							@SuppressLint("SimpleDateFormat")
							@Override
							public void onResponseReceived(String response,
														   int requestID) {

								try {
									if (response != null) {
										JSONObject jo = new JSONObject(
												CommonUtil
														.getRealJson(response));
										UploadMode uploadMode = gson
												.fromJson(CommonUtil
																.getRealJson(response),
														UploadMode.class);
										// The response's task mode becomes nextMode, which
										// completDication and the right button read afterwards.
										if(isTask){
											nextMode = uploadMode.CouserTaskMode;
											if(nextMode!=null){
												allExercises=nextMode.taskCompleteFlag;
											}
										}
										result_upload = jo.optString("result");
										courseListenId = jo
												.optString("courseListenId");
										webLessonId = jo
												.optString("webLessonId");
										SimpleDateFormat sdf1 = new SimpleDateFormat(
												"HHmmss");
										String time1 = sdf1
												.format(Calendar.getInstance()
														.getTime());
										// wavid is the current time as HHmmss digits, e.g.
										// 14:30:05 gives 143005.
										wavid = Integer.parseInt(time1);
										sb = new StringBuffer();
										String scoreupdate = result_upload;
										// Result "1" or "2" counts as a successful upload;
										// anything else, a JSON error or an IOException is a
										// failure, and each case logs it and saves the state
										// locally.
										if (scoreupdate.equals("1")
												|| scoreupdate.equals("2")) {
											mResultDicState = "SCORE:1;VOICE:ALL,0";
											refreshUI(true);
											String content = "完成听写《"
													+ AccentZSharedPreferences
													.getBookName(getApplicationContext())
													+ "》-"
													+ mLesson.name
													+ "，上传分数成功";
											saveUserLog(content);
										} else {
											mResultDicState = "SCORE:0;VOICE:0,ALL";
											refreshUI(false);
											String content = "完成听写《"
													+ AccentZSharedPreferences
													.getBookName(getApplicationContext())
													+ "》-"
													+ mLesson.name
													+ "，上传分数失败，系统繁忙";
											saveUserLog(content);
										}
										saveDatabase();
									}
								} catch (JSONException e) {
									refreshUI(false);
									mResultDicState = "SCORE:0;VOICE:0,ALL";
									saveDatabase();
									String content = "完成听写《"
											+ AccentZSharedPreferences
											.getBookName(getApplicationContext())
											+ "》-"
											+ mLesson.name
											+ "，上传分数失败，网络失败";
									saveUserLog(content);
									e.printStackTrace();
								}
							}
						}, 1);
			} catch (IOException e) {
				refreshUI(false);
				mResultDicState = "SCORE:0;VOICE:0,ALL";
				saveDatabase();
				String content = "完成听写《"
						+ AccentZSharedPreferences
						.getBookName(getApplicationContext())
						+ "》-"
						+ mLesson.name
						+ "，上传分数失败，网络失败";
				saveUserLog(content);
				e.printStackTrace();
			} finally {
				// After the first attempt saveDatabase only updates the stored row.
				isFirst = false;
			}
			return null;
		}
	}

	/**
	 * In task mode "1" the panel reports pass or fail against the required completion count.
	 */
	private void refreshUIForbz() {
		if (isTask && "1".equals(mode)) {
			tv_dialog_gendu_result.setVisibility(View.VISIBLE);
			if (completDication()) {
				tv_dialog_gendu_result.setText(getResources()
						.getString(R.string.course_task_dictation_guo));
			} else {
				tv_dialog_gendu_result.setText(getResources()
						.getString(R.string.course_task_fowwlow_no_guo));
			}
			tv_qian.setText(getResources().getString(
					R.string.Dication_time_complet));
			tv_dialog_gendu_score.setText(String.valueOf(passLine));
			tv_fen.setText(getResources().getString(
					R.string.Dication_time_complet_2));
		}
	}

	/**
	 * Closes the keyboard and builds the wrong-answer strings for the upload. Outside repeat mode,
	 * wrongist holds "n##word word @@" per sentence with wrong words, n being the 1-based
	 * position, e.g. "3##cat dog @@", and wrongist2 "cat dog ##1@@"; both stay empty for
	 * non-paying users.
	 */
	private void setErrorMsg() {
		try {
			// 关闭软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = getCurrentFocus();
			if (null != currentFocus) {
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		StringBuffer sbrepeat = new StringBuffer();
		StringBuffer sbForerror = new StringBuffer();
		StringBuffer sbNormal = new StringBuffer();
		StringBuffer sbaddWord=new StringBuffer();
		if (!repeat) {
			if (isPay) {
				for (int i = 0; i < sentenceList.size(); i++) {
					if (sentenceList.get(i).DicworstList != null
							&& sentenceList.get(i).DicworstList.size() > 0) {
						// When the list was filtered to important words, positions refer to the
						// sentence's place before filtering.
						if (isneedImp() && isHaveImp) {
							sb.append(sentenceList.get(i).oldIndex + 1 + "##");
						} else {
							sb.append(i + 1 + "##");
						}
						for (String syl : sentenceList.get(i).DicworstList) {
							sb.append(syl + " ");
							sbNormal.append(syl + " ");
						}
						sbNormal.append("##1@@");
						sb.append("@@");
					}
				}
			}
			wrongist = sb.toString();
			wrongist2 = sbNormal.toString();
		} else {
			// 错误句子
			if (errorSentence != null && errorSentence.size() > 0) {
				for (int i = 0; i < errorSentence.size(); i++) {
					sbForerror.append(errorSentence.get(i).id + ",");
					if(errorSentence.get(i).wrongCount>=2){
						sbaddWord.append(errorSentence.get(i).id + "@@");
					}
					sbrepeat.append(errorSentence.get(i).senText.replaceAll("'",
							"\\'")
							+ "##"
							+ errorSentence.get(i).wrongCount
							+ "##"
							+ errorSentence.get(i).id + "@@");
					if (isneedImp() && isHaveImp) {
						sb.append(errorSentence.get(i).oldIndex + 1 + "##");
					} else {
						sb.append(errorSentence.get(i).id + "##");
					}
					sb.append(errorSentence.get(i).senText.replaceAll("'",
							"\\'")
							+ " ");
					sb.append("@@");
				}
			}
			wrongist = sb.toString();
			wrongist2 = sbrepeat.toString();
			wrongIds= sbForerror.toString();
			addErrorWordsIds=sbaddWord.toString();
		}
	}

	private int wavid;

	/**
	 * Only non-task runs are stored locally: the first save inserts "score/right/wrong/wrongist"
	 * with the upload state, later saves update only the state.
	 */
	private void saveDatabase() {
		if (!isTask) {
			if (isFirst) {
				if (sb == null) {
					sb = new StringBuffer();
				}
				sb.delete(0, sb.length());
				sb.append(dicTotalScore1 + "/" + dicRight + "/" + dicBad + "/"
						+ wrongist);
				DatabaseUtil.saveStudentScore(getDatabase(),
						mContext,
						newBookId,
						newLessonId,
						AccentZSharedPreferences.getBookName(mContext),
						AccentZSharedPreferences.getLessonName(mContext), sb
								.toString(), 1, mResultDicState,
						AccentZSharedPreferences.getTime(mContext), "1",
						String.valueOf(dicTotalScore1),
						String.valueOf(chNumT),
						AccentZSharedPreferences.getStuId(mContext) + "/"
								+ AccentZSharedPreferences.getDomain(mContext),
						wavid, thomeworkId,
						webLessonId, courseListenId);
			} else {
				// 更新score，HasScore字段
				DatabaseUtil.updateScoreD(getDatabase(), mContext,
						mResultDicState, "1",
						AccentZSharedPreferences.getTime(mContext));
			}
		}
	}

	/**
	 * Plays a file, reusing the player after reset. MediaPlayer's documentation allows closing the
	 * descriptor once setDataSource returns, which the finally block does.
	 */
	public void playMedia(String PATH_NAME) {
		MyLog.i("playMedia:", PATH_NAME);
		FileInputStream fis = null;
		try {
			if (player != null) {
				player.reset();
			} else {
				player = new MediaPlayer();
			}
			File file = new File(PATH_NAME);
			fis = new FileInputStream(file);
			player.setDataSource(fis.getFD());
			player.setOnCompletionListener(this);
			player.setLooping(false);
			player.prepare();
			if (PROCESS_STATE == PLAY_SENTENTCE) {
				player.getDuration();
			}
			player.start();
			// Logs the start of each sentence once, even when it is replayed.
			if(preIndex == -1 || preIndex != index) {
				String content = "《" + AccentZSharedPreferences.getBookName(this) + "》-" + mLesson.name + "，开始输入第" + (index + 1) + "句 " + sentenceList.get(index).senText.replaceAll("\\s+", " ");
				saveUserLog(content);
			}
			preIndex = index;
		} catch (Exception e) {
			if (player.isPlaying()) {
			} else {
				enableButton(true);
				playhandler.post(new Runnable() {
					@Override
					public void run() {
						onCompletion(player);
					}
				});
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void saveUserLog(String content) {
		UserLog userLog = new UserLog();
		userLog.content = content;
		userLog.date = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
		UserLogDBManage.getInstance(this).saveUserLog(userLog);
	}

	private String explainPath;
	private String modcPath;
	private String teacherPath;
	/**
	 * Plays of the current sentence finished so far; onCompletion compares it with passScore and
	 * reset points set it back to 0.
	 */
	private int comp = 0;

	private int PROCESS_STATE;
	/**
	 * Has the native QRLC code write the teacher, explanation and metadata files for the current
	 * sentence; it returns -1 for an empty list or an exception and otherwise the native result,
	 * where 0 means success.
	 */
	private int getCourseWare() {
		int wavResult = -1;
		CommonUtil.FILE_ROOT = this.getFilesDir().getAbsolutePath();
		CommonUtil.FILE_RECORD = this.getFilesDir().getAbsolutePath();
		if (sentenceList.size() != 0) {
			try {
				Sentence s = sentenceList.get(index);
				QRLC qrlc = new QRLC();
				// 合成或解密音频文件 包括教师录音，解说音频，答案（包括学生录音）
				teacherPath = CommonUtil.FILE_RECORD + "/teacher.wav";
				explainPath = CommonUtil.FILE_RECORD + "/explain.wav";
				modcPath = CommonUtil.FILE_RECORD + "/test.wav.meta-modcf";

				String packagePath = Commutil.getDownFilePath(""
						+ mLesson.logid, 0, "" + mLesson.bookId);
				// Only one specific bundled lesson, when not pre-downloaded, uses the unlocked
				// extraction; every other package uses the locked variant.
				if (mLesson.bookId == 59 && mLesson.id == 1&&!AccentZSharedPreferences.getisPreDown(getApplicationContext())) {
					wavResult = qrlc.getCoursewareSentenceGetV002(packagePath,
							(int) s.id, s.type, explainPath, teacherPath,
							modcPath);
					System.out.println("听写NoLock====="+wavResult);
				} else {
					wavResult = qrlc.getCoursewareSentenceGetV002Lock(
							packagePath, (int) s.id, s.type, explainPath,
							teacherPath, modcPath);
					System.out.println("听写Lock====="+wavResult);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return wavResult;
	}

	private Button backResultButton, moreResultButtom, wrongResultButtom, pauseD;
	private LinearLayout fenshu;
	private TextView mResultDicTv;
	private RelativeLayout no_rl_task, rl_task,
			rl_dialog_gendu_result_top_trainingcamp,
			rl_dialog_gendu_result_top;
	boolean isHaveImp = false;
	private TextView dication_repeat;
	private String thomeworkId;


	private Button dic_button;
	private TextView settingOk;
	private RelativeLayout settingLayout;
	private String wrongist = "";
	private String wrongIds = "";
	private String addErrorWordsIds = "";
	private String wrongist2 = ""; // wordId##错误次数@@

	private String webLessonId = "";
	private String courseListenId = "";
	private CouserTaskMode nextMode;
	private String allExercises;
	private String result_upload;
	private LinearLayout llKeyboard;
	private CheckBox cbKeyboard;
	/**
	 * Letters shown on the five picker keys; setKeyBoardView fills it.
	 */
	private char[] items = new char[5];
	private TextView downView;
	private TextView[] keyItems= new TextView[5];

	@Override
	public void refreshHworks() {
		all_Restart();
	}

	@Override
	public void refreshHworks(int kind) {

	}

	@Override
	public void refreshAdapter() {

	}
	/**
	 * Resets state and views, then reloads; for stored lessons the recount and reset happen here,
	 * for network lists in setMessForLesson.
	 */
	private void all_Restart() {
		ivStartClick.setVisibility(View.VISIBLE);
		((AnimationDrawable) ivStartClick.getBackground()).start();
		restartDication();
		init();
		if(!is2kCoure){
			setCharTotal();
			isFinish(1);
		}
	}

	/**
	 * Plays of each sentence before it ends on its own; preferences or the play-count broadcast
	 * replace it.
	 */
	private int passScore = 7;
	private EditText DicET;
	private TextView DicTV, totalScoreTextView, totalSymbolTextView,
			goodSymbolTextView, badSymbolTextView, charTotal, dicTotalScore,
			DicETshow, lessonName, dic_number;
	private TextView tvNextLable,tvNextTime;

	private Button left_btn;
	private Button right_btn;
	private Button top_btn;
	private Button start;
	private ImageView ivStartClick;
	private CircleProgress circleProcessValue;// 圆形进度

	private RelativeLayout resultLayout;

	private Lesson mLesson;

	private TextView tv_dialog_gendu_result;// 由于xx你已经。。。。
	private TextView tv_dialog_gendu_score// 达标分数

			, tv_qian// “前”字
			, tv_fen// tv_dialog_gendu_score “分”字
	;

	/**
	 * Position in sentenceList; nextSen moves it past the end to signal the run is over.
	 */
	private int index;
	private Context mContext;
	/**
	 * Snapshot of the input box taken when a sentence's wait starts; updateThreadN and NextTimer
	 * compare the box with it to detect new typing.
	 */
	private String marks;
	private long newBookId;
	private long newLessonId;
	private NextTimer nextTimer;
	private StringBuffer sb;
	private List<Sentence> sentenceList;
	private String strET;
	private String subStrET;
	private TextWatcher twEN;
	private String mResultDicState = "";
	private String time = "";
	private int wrongCount = 0;
	private List<GameBean> mDatas = new ArrayList<>();
	/**
	 * Index of the last sentence logged by playMedia, so replays are not logged again.
	 */
	private int preIndex = -1;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Float> scoreMap = new HashMap<>();

	/**
	 * Important-word filtering applies only to tasks with a non-empty word list and the preference
	 * enabled.
	 */
	private boolean isneedImp() {
		boolean isneedImp = false;
		if (isTask && AccentZSharedPreferences.getDictationImp(this) && !TextUtils.isEmpty(taskMode.dictationImpWords)) {
			isneedImp = true;
		}
		return isneedImp;
	}

	/**
	 * Stops without releasing, so playMedia can reuse the instance after reset.
	 */
	private void stopPlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	/** 生成点选键盘的候选字母 */
	private void setKeyBoardView() {
		// The correct letter goes to a random key and the other four keys get distinct random
		// letters, retrying on a repeat via a--. Upper case is shown as lower case, e.g. 'M' shows
		// 'm'. Nothing changes once every letter of keyword has been typed.
		if(keyword.length()>kIndex){
			currentKeyword=keyword;
			cChar=keyword.charAt(kIndex);
			MyLog.e("wxt", "CChar:"+cChar);
			int[] indexs=new int[5];
			for(int i=0;i<indexs.length;i++){
				indexs[i]=-1;
			}
			Random r=new Random();
			int tIndex=r.nextInt(5);
			if (cChar >= 'A'&&cChar<='Z') {
				indexs[tIndex]=cChar - 'A';
			}else{
				indexs[tIndex]=cChar - 'a';
			}
			for(int a=0;a<5;a++){
				if(a==tIndex){
					continue;
				}
				int m=r.nextInt(26);
				boolean b=false;
				for(int j=0;j<indexs.length;j++){
					if(indexs[j]==m){
						b=true;
						break;
					}
				}
				if(!b){
					indexs[a]=m;
				}else{
					a--;
				}
			}
			for(int i=0;i<5;i++){
				items[i]= (char) (indexs[i]+'a');
				MyLog.e("wxt",items[i]+"");
				keyItems[i].setText(items[i]+"");
			}
		}
	}
}
