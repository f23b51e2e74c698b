/*
 * Shows the summary screen after a word-list homework session. It reads the session results from
 * the launching Intent, marks the current lesson as done in the homework's list, and counts the
 * lists still open to choose the message and the main button label. Every button press goes
 * through checkLoginUserToken, which calls doClick either directly or after a background token
 * check. doClick then reopens WordDanciHomeWork with the shared list and index, or simply closes.
 * findView must run before initData because initData writes into the views, and onDestroy posts an
 * EventBus event unless another session was started.
 */
package com.raltadex.accentz2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class WordHwFinishActivity extends AccentZBaseActivity implements
		OnClickListener {
	private TextView iv_help, tv_title, tv_word_hw1, tv_word_hw2, tv_word_hw3,
			tv_word_hw4;
	/**
	 * Stays true unless fromKind is 5, in which case it comes from shared preferences; it is
	 * forwarded to every WordDanciHomeWork launch.
	 */
	private boolean isOpenSpeak = true;
	private Button btn_word_finins;
	private TextView prictice_start_leanrn_again;
	private ImageView star_1, star_2, star_3, rightStar_1, rightStar_2,
			rightStar_3;
	private ImageView work_count_title_back;
	private String mWrongWordIds;
	private String mCountTimes, mString;
	private int fromKind;
	private int mCountWrongWords, mCountRightWords, mCountWords,
			mOtherWords;
	/**
	 * Received from the Intent; getNoComWordList changes its entries' greyMarker in place, and
	 * this modified list is what doClick passes on.
	 */
	private List<HWLessonDownLoad> allNuFinishWordlist;
	/**
	 * Index into allNuFinishWordlist used by saveCibiaoHomeWork and forwarded to the next session;
	 * initData may advance it by one.
	 */
	private int CurrentHomeWorkIndex;
	private int noWords = 0;
	private HwWordFinish hwWordfinish;
	private HWLessonDownLoad CurrtWordListHw;
	/**
	 * Number of entries in allNuFinishWordlist whose greyMarker is still "0" after the current
	 * lesson has been marked.
	 */
	private int noComple;
	private ImageView ivAnryDong;
	/**
	 * Set just before another session is launched, so that onDestroy skips posting its event.
	 */
	private boolean isNextCibiao = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordhwfinish);
		// 初始化视图
		findView();
		// 初始化数据
		initData();
	}

	private void initData() {

		Intent intent = getIntent();
		mWrongWordIds = intent.getStringExtra("wordIds");
		CurrentHomeWorkIndex = intent.getIntExtra("CurrentHomeWorkIndex", 0);
		mString = intent.getStringExtra("mCountWords");
		MyLog.i(this.getClass().getName(), "57============传过来的CurrentHomeWorkIndex  error========="
		+ CurrentHomeWorkIndex);

		// Integer.valueOf throws NumberFormatException when this extra is absent or not numeric,
		// unlike noWords below, which falls back to 0.
		mCountWrongWords = Integer.valueOf(intent
				.getStringExtra("error"));
		mCountTimes = Commutil.msecToSec(intent
				.getStringExtra("useTime"));
		mCountWords = Integer.valueOf(intent
				.getStringExtra("totalCoutnt"));
		mOtherWords = Integer.valueOf(intent
				.getStringExtra("mTypeRightCount"));

		hwWordfinish = (HwWordFinish) intent
				.getSerializableExtra("HwWordFinish");
		fromKind = getIntent().getIntExtra("fromkinde", 0);
		try {
			noWords = Integer.parseInt(getIntent().getStringExtra(
					"noWords"));
		} catch (Exception e) {
			noWords = 0;
			e.printStackTrace();
		}
		// fromKind 5 also switches on the VIP check in doClick.
		if (fromKind == 5) {
			isOpenSpeak = AccentZSharedPreferences
					.isOpenSpeak(this);
		} else {
			isOpenSpeak = true;
		}
		MyLog.i(this.getClass().getName(), "传过来的hwWordfinish" + hwWordfinish);
		CurrtWordListHw = (HWLessonDownLoad) intent.getSerializableExtra("CurrtWordListHw");
		allNuFinishWordlist = (List<HWLessonDownLoad>) intent
				.getSerializableExtra("allNuFinishWordlisthw");
		 // Must run before the branch below, since it both returns the count of remaining lists
		 // and marks the current lesson's entries with greyMarker "1".
		 noComple = getNoComWordList(allNuFinishWordlist,CurrtWordListHw);
		// A noPracticeWord of 0 means the current list is fully practised, so the score is saved
		// before the message is chosen.
		if (hwWordfinish.noPracticeWord == 0) {
			saveCibiaoHomeWork();
			if (noComple == 0) {
				tv_word_hw1.setText("您已完成当前作业所有词表，快去作业列表看看其他作业吧！");
				btn_word_finins.setText("返回作业列表");
			} else {
				// The index moves on only when the caller sent "-1" for mCountWords, the same
				// marker doClick sends when opening the next list. saveCibiaoHomeWork above has
				// already used the index before it advanced.
				if (mString.equals("-1")) {
					CurrentHomeWorkIndex++;
				}
				tv_word_hw1.setText("您已完成当前词表，还有" + noComple
						+ "个词表，请点击下一练习完成其他词表！");
				setTextviewColor(tv_word_hw1, ""
						+ noComple, getResources().getColor(R.color.blue4));
				btn_word_finins.setText("下一个练习");
			}

		} else {
			// For example, with completeWord 12 and noPracticeWord 8, both numbers are highlighted
			// in blue4 and the button offers to continue.
			tv_word_hw1.setText("您已完成" + hwWordfinish.completeWord
					+ "个单词，当前词表还有" + hwWordfinish.noPracticeWord
					+ "个单词，请点击继续学习完成词表！");
			Commutil.setBlodTextandblod(tv_word_hw1, ""
					+ hwWordfinish.completeWord, ""
					+ hwWordfinish.noPracticeWord, getResources().getColor(
					R.color.blue4));
			btn_word_finins.setText("继续学习");
		}
		tv_word_hw2.setText("当日错误率：" + hwWordfinish.errorRate);
		tv_word_hw3.setText("当日掌握度：" + hwWordfinish.mastery);
		tv_word_hw4.setText("当日累计分数：" + hwWordfinish.addScore);
		setTextviewColor(tv_word_hw2, "" + hwWordfinish.errorRate,
				getResources().getColor(R.color.fowllo_result_lv));
		setTextviewColor(tv_word_hw3, "" + hwWordfinish.mastery,
				getResources().getColor(R.color.fowllo_result_lv));
		setTextviewColor(tv_word_hw4, "" + hwWordfinish.addScore,
				getResources().getColor(R.color.fowllo_result_lv));

		btn_word_finins.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click is routed through the token check rather than calling doClick
				// directly.
				checkLoginUserToken(WordHwFinishActivity.this,R.id.btn_word_finins);
			}
		});

		tv_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String urlString = "file:///android_asset/html/help.html";
				Intent intentDictionary = new Intent(
						WordHwFinishActivity.this,
						MyWebActivity.class);
				intentDictionary.putExtra("intent_url", urlString);
				startActivity(intentDictionary);
			}
		});

		work_count_title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label "继续学习" is set only when the list is unfinished, so leaving mid-list
				// asks for confirmation first.
				if(btn_word_finins.getText().toString().equals("继续学习")){
					showTishiDilog();
				}else{
					finish();
				}
			
			}
		});

	}
	/**
	 * Builds the pay prompt text from the application's PayInfoModle with type "2"; confirming
	 * closes the dialog and opens the payment screen with that same model.
	 */
	private void showDialogVipForLongTime() {
		final PayInfoModle payInfoModle = ((AccentZApplication) getApplicationContext())
				.getpayInfoModle();

		View.OnClickListener DialogConfirm = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyDialogUtils.closePayDialog();
				Commutil
						.gotoPayActivity(WordHwFinishActivity.this, payInfoModle);

			}
		};
		String info = Commutil.payForWord(payInfoModle, "2",
				getResources().getString(R.string.no_vip_prompt_homework));
		MyDialogUtils.showNeedPayDialog(this, info, DialogConfirm);
	}
	/**
	 * The dialog cannot be cancelled by back or an outside touch. The cancel button only dismisses
	 * it, while the confirm button dismisses it and closes this screen.
	 */
	private void showTishiDilog() {
		Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(R.layout.home_work_danci_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button quxiao = (Button) dialog.findViewById(R.id.quxiao);
		Button queding = (Button) dialog.findViewById(R.id.queding);
		TextView content = (TextView)dialog.findViewById(R.id.tv_content);
		content.setText("您还没有完成词表，再次点击进入词表时会继续完成剩下的单词。");
		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Any exception from dismiss is swallowed so that the click handler never fails.
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Exceptions are swallowed here so that finish below still runs.
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				finish();
			}
		});
		dialog.show();
	}
	private void saveCibiaoHomeWork() {
		// Local time, formatted as "yyyy-MM-dd HH:mm:ss", is stored with the score.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String time = sdf.format(date);
		// Saves addScore for the entry at CurrentHomeWorkIndex, with its bookId and lessonId
		// parsed as long, so the index must be inside the list and both ids numeric. The last text
		// argument joins the student id and the domain with "/".
		DatabaseUtil.saveStudentScore(getDatabase(), this,Long.parseLong(allNuFinishWordlist.get(CurrentHomeWorkIndex).bookId), Long.parseLong(allNuFinishWordlist.get(CurrentHomeWorkIndex).lessonId), allNuFinishWordlist.get(CurrentHomeWorkIndex).bookName, allNuFinishWordlist.get(CurrentHomeWorkIndex).lessonName,"",hwWordfinish.addScore,"SCORE:1;VOICE:ALL,0",time,"20","","",AccentZSharedPreferences
				.getStuId(this)
				+ "/" + AccentZSharedPreferences.getDomain(this),1);
		
		
		
	}
	/**
	 * Makes two passes: the first marks every entry with the same lessonId as the current list,
	 * and the second counts the entries still marked "0". With markers "0","0","1" and a match on
	 * the first entry, the markers become "1","0","1" and the method returns 1.
	 */
	private int getNoComWordList(
			List<HWLessonDownLoad> allNuFinishWordlist2, HWLessonDownLoad hwWordfinish2) {
		int noComple = 0;
		for (int i = 0; i < allNuFinishWordlist2.size(); i++) {
			if(hwWordfinish2.lessonId.equals(allNuFinishWordlist2.get(i).lessonId)){
				allNuFinishWordlist2.get(i).greyMarker = "1";
			}
		}
		for (int i = 0; i < allNuFinishWordlist2.size(); i++) {
			if (allNuFinishWordlist2.get(i).greyMarker
					.equals("0"))
				noComple++;
			System.out.println("传过来的词表名称====="
					+ allNuFinishWordlist2.get(i).lessonName);
		}
		return noComple;
	}

	/**
	 * 
	 * @param tv
	 *            显示文本控件
	 * @param selectss
	 *            被选中的文本
	 * @param color
	 *            颜色
	 */

	private void setTextviewColor(TextView tv, String selectss, int color) {
		// Highlights the given substring of the TextView's current text in the given colour, so
		// the text must be set first.
		Commutil.setBlodTextandblod(tv, selectss, color);
	}

	/**
	 * Binds the views, sets the header texts, and shows all six stars. The "错误回顾" header view and
	 * the restart view share this activity as their click listener.
	 */
	private void findView() {
		iv_help = (TextView) findViewById(R.id.right_view);
		iv_help.setText("错误回顾");
		iv_help.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.title_textView);
		tv_title.setText("作业小结");
		tv_word_hw1 = (TextView) findViewById(R.id.tv_word_hw1);
		tv_word_hw2 = (TextView) findViewById(R.id.tv_word_hw2);
		tv_word_hw3 = (TextView) findViewById(R.id.tv_word_hw3);
		tv_word_hw4 = (TextView) findViewById(R.id.tv_word_hw4);

		btn_word_finins = (Button) findViewById(R.id.btn_word_finins);
		prictice_start_leanrn_again = (TextView) findViewById(R.id.prictice_start_leanrn_again);
		work_count_title_back = (ImageView) findViewById(R.id.back_imgView);
		ivAnryDong = (ImageView)findViewById(R.id.iv_anry_dong);
		star_1 = (ImageView) findViewById(R.id.star_1);
		star_2 = (ImageView) findViewById(R.id.start_2);
		star_3 = (ImageView) findViewById(R.id.start_3);
		rightStar_1 = (ImageView) findViewById(R.id.star_1_right);
		rightStar_2 = (ImageView) findViewById(R.id.start_2_right);
		rightStar_3 = (ImageView) findViewById(R.id.start_3_right);
		star_1.setVisibility(View.VISIBLE);
		star_2.setVisibility(View.VISIBLE);
		star_3.setVisibility(View.VISIBLE);

		rightStar_1.setVisibility(View.VISIBLE);
		rightStar_2.setVisibility(View.VISIBLE);
		rightStar_3.setVisibility(View.VISIBLE);

		prictice_start_leanrn_again.setOnClickListener(this);
		iv_help.setOnClickListener(this);
	}
	/**
	 * Runs on every focus change, gaining or losing, and each time resets the background and
	 * restarts the frame animation.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		ivAnryDong.setBackgroundResource(R.drawable.anry_word_work);
		AnimationDrawable anim = (AnimationDrawable) ivAnryDong.getBackground();
		anim.start();
		super.onWindowFocusChanged(hasFocus);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_view:

			// Opens the word book screen with the wrong-word ids received from the session.
			this.startActivity(new Intent(WordHwFinishActivity.this,
					AddWordToBook.class).putExtra("PricticeResultWordIds",
					mWrongWordIds));

			break;
		case R.id.prictice_start_leanrn_again:

			// The restart path goes through the same token check as the main button.
			checkLoginUserToken(this,R.id.prictice_start_leanrn_again);
			break;
		}
	}
	private void doClick(int id) {
		switch (id) {
		case R.id.btn_word_finins:
			// With the list finished, the button either opens the next open list or just closes
			// back to the homework list.
			if (hwWordfinish.noPracticeWord == 0) {
				if (noComple != 0) {
					isNextCibiao = true;
					System.out.println("传过去的index====="+CurrentHomeWorkIndex);
					Intent intent = new Intent();
					intent.setClass(this,
							WordDanciHomeWork.class);
					// "-1" is the marker that initData checks in mString when this screen is
					// reached again after the next session.
					intent.putExtra("mCountWords", "" + -1);
					intent.putExtra("fromkinde",
							fromKind);
					intent.putExtra("isOpenSpeak",
							isOpenSpeak);
					intent.putExtra(
							"allNuFinishWordlist",
							(Serializable) allNuFinishWordlist);
					intent.putExtra("CurrentHomeWorkIndex",
							CurrentHomeWorkIndex);
					startActivity(intent);
					finish();
				} else {
					// 作业列表刷新
					finish();
				}
			} else {
				//只有会员才可以进行作业
				if (!Commutil.isVipForCs_Danc_Dubbing(WordHwFinishActivity.this) && fromKind == 5) {
					// Leaves without launching anything, so isNextCibiao stays false.
					showDialogVipForLongTime();
					break;
				}
				isNextCibiao = true;
				Intent intent = new Intent();
				intent.setClass(this,
						WordDanciHomeWork.class);
				intent.putExtra("mCountWords", "" + -1);
				intent.putExtra("fromkinde",
						fromKind);
				intent.putExtra("isOpenSpeak",
						isOpenSpeak);
				intent.putExtra("allNuFinishWordlist",
						(Serializable) allNuFinishWordlist);
				intent.putExtra("CurrentHomeWorkIndex",
						CurrentHomeWorkIndex);
				startActivity(intent);
				finish();

			}

			break;
		case R.id.prictice_start_leanrn_again:
			isNextCibiao = true;
			Intent intent = new Intent();
			intent.setClass(this,
					WordDanciHomeWork.class);

			// The restart count adds the total to the type-right count; for example, 20 plus 5 is
			// sent as "25", together with noWords as noWordsHome.
			int wordss = mCountWords + mOtherWords;
			MyLog.i("mCourseCount",
					String.valueOf(wordss) + "过去的的");
			intent.putExtra("mCountWords", String.valueOf(wordss));
			intent.putExtra("isOpenSpeak", isOpenSpeak);
			intent.putExtra("fromkinde", fromKind);
			intent.putExtra("allNuFinishWordlist",
					(Serializable) allNuFinishWordlist);
			intent.putExtra("noWordsHome", noWords);
			intent.putExtra("CurrentHomeWorkIndex",
					CurrentHomeWorkIndex);
			startActivity(intent);
			finish();
			break;
		}
	}
	/**
	 * 检查是否登录了
	 */
	private void checkLoginUserToken(Activity activity,  final int doId) {
		// Non-24K shops skip the check and act at once. Otherwise a progress dialog blocks input
		// while GetPushMessageTask checks the student id against the stored push code.
		boolean is24K =AccentZSharedPreferences.getIs24K(this);
		
		if(!is24K){// 非24K听力店铺 不需要判断异地登录
			doClick(doId);
		}else{
		String deviceId=AccentZSharedPreferences.getPushMessageCode(activity);
		ShowDialogUtil.showProressNotCancel(activity,"加载中",false);
		new GetPushMessageTask(activity,AccentZSharedPreferences.getStuId(activity),deviceId,new GetPushMessageTask.OnCheckUserTokenListener() {
			@Override
			public void onCheckUserTokenResult(boolean result) {
				// The progress dialog is closed before either branch. A true result means the
				// account is in use elsewhere, so only the conflict dialog is shown and the action
				// is dropped.
				ShowDialogUtil.closeProgress();
				if(result){
					// 提示已在异地登录 重新登录
					CommonUtil.showConflictDialog(WordHwFinishActivity.this);
				}else{
					doClick(doId);
				}
			}
		}).execute();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking by simple class name, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		// 基础指标统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		// 基础指标统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The "3" event is posted whenever the screen closes without starting another word-list
		// session, such as on back, on cancel-confirm, or after the last list.
		if(!isNextCibiao){
			EventBus.getDefault().post(new EventBusMode("3"));
		}
		super.onDestroy();
	}
}
