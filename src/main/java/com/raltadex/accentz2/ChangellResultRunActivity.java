/*
 * Shows the result of a word-run challenge. onCreate binds the views, copies scores and stats from
 * the launching Intent, and fills either the ranked or the unranked block. It also picks win, loss
 * or draw visuals by comparing myScore with challengerScore. Each window focus change then starts
 * the face animation and reveals stars on staggered delays. The replay and challenge buttons both
 * go through checkLoginUserToken, which calls doClick directly or after GetPushMessageTask reports
 * false. Challenging others without VIP or course-task state opens a pay dialog instead.
 */
package com.raltadex.accentz2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 单词跑酷界面挑战结果界面
 * 
 */
public class ChangellResultRunActivity extends RaltadexBaseActivity implements
		View.OnClickListener {

	private Button Challenge_to_people;
	private TextView right_view;
	private TextView tv_changer_total_score, tv_chager_taday_paiming,
			tv_challenge_corect, tv_challenge_time;
	private TextView tv_changer_total_score_1, tv_challenge_corect_1,
			tv_challenge_time_1;
	private ImageView changer_suss_btn;
	private Button mAgainGame;
	private Intent mIntent;
	private TextView tv_friends_change_score, tv_friends_change_score_1,
			tv_report;
	private LinearLayout wupaiming;
	private RelativeLayout rl_wenzi;
	private ImageView mBack;

	/**
	 * Both come from int extras that default to 0, and their comparison alone decides win, loss or
	 * draw in setDatas and startScoreAmimate, so with both extras missing the screen shows a draw.
	 */
	private int myScore, challengerScore;
	/**
	 * Display strings filled from Intent extras; a missing extra leaves one of them null, which
	 * string concatenation in setDatas prints as "null".
	 */
	private String useTime = "", totalCoutnt = "", right = "", name = "",
			mScores = "", mAvgScore = "";
	private String mostTop = "";
	private PayInfoModle payInfoModle;

	/**
	 * Passed on unchanged to AddWordToBook as GameResultWordIds when the review link is tapped.
	 */
	private String mWordIds;// 错误单词id
	/**
	 * Forwarded to ChangellAcitivity when challenging others, and compared with "request" in
	 * onDestroy.
	 */
	private String demandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run before setDatas and initView, which write into the views it binds, and
		// setDatas must come before initView, whose styling reads the texts and visibility that
		// setDatas leaves behind.
		setContentView(R.layout.changer_result_activity);
		findView();
		initDatas();
		setDatas();
		initView();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
		MobclickAgent.onPause(this);
	}

	private void initDatas() {
		mIntent = getIntent();
		myScore = mIntent.getIntExtra("myScore", 0);
		challengerScore = mIntent.getIntExtra("challengerScore", 0);
		Utils.Logs(getClass(),
				"时间；；" + mIntent.getStringExtra("useTime"));
		useTime = Commutil.msecToSec(mIntent.getStringExtra("useTime"));
		totalCoutnt = mIntent.getStringExtra("totalCoutnt");
		right = mIntent.getStringExtra("right");
		mostTop = mIntent.getStringExtra("mostTop");
		mScores = mIntent.getStringExtra("mScores");
		name = mIntent.getStringExtra("name");
		mAvgScore = mIntent.getStringExtra("mAvgScore");
		mWordIds = mIntent.getStringExtra("wordIds");
		demandId = mIntent.getStringExtra("demandId");
		// Read once here and reused later by Commutil.payForWord and by the pay dialog's confirm
		// listener.
		payInfoModle = ((AccentZApplication) getApplicationContext()).getpayInfoModle();
	}

	/**
	 * Called on every focus change, gained or lost, so the animation restarts and the star reveals
	 * are posted again each time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		startScoreAmimate();
	}

	/**
	 * showStar only ever makes stars visible: a win reveals all three pairs, a loss greys the
	 * third left and right star and then reveals only that pair, and a draw reveals the third and
	 * second pairs.
	 */
	private void startScoreAmimate() {

		if (myScore > challengerScore) {
			ivAnryDong.setBackgroundResource(R.drawable.anry_word_sucucess);
			showStar(1);
			showStar(2);
			showStar(3);
		} else if (myScore < challengerScore) {
			ivAnryDong.setBackgroundResource(R.drawable.anry_word_fail);
			stars[2].setBackgroundResource(R.drawable.start1_gray);
			rightStars[2].setBackgroundResource(R.drawable.start1_gray);
			showStar(3);
		} else {
			ivAnryDong.setBackgroundResource(R.drawable.anry_word_pj);
			showStar(3);
			showStar(2);
		}
		// The background chosen above must be an animation-list drawable, or this cast throws
		// ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) ivAnryDong
				.getBackground();
		anim.start();
	}

	/**
	 * Reveals the left and right star at index-1 after (4 - index) * 100 + 100 ms: index 3 waits
	 * 200 ms, 2 waits 300 ms and 1 waits 400 ms, so stars appear from the third back to the first.
	 * index must be 1 to 3 to stay inside both arrays.
	 */
	private void showStar(final int index) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				stars[index - 1].setVisibility(View.VISIBLE);
				rightStars[index - 1].setVisibility(View.VISIBLE);
			}
		}, (4 - index) * (100) + 100);
	}

	private void setDatas() {
		// The ranked block is used only when the rank-show preference is on and mostTop is
		// non-empty; otherwise the plain block is filled and the ranking line hidden. In either
		// block a non-empty name means a friend's challenge, which hides the replay button and
		// shows that friend's mAvgScore.
		if (AccentZSharedPreferences.getIsRankShow(getApplicationContext())
				&& !TextUtils.isEmpty(mostTop)) {
			rl_wenzi.setVisibility(View.VISIBLE);
			wupaiming.setVisibility(View.GONE);
			tv_chager_taday_paiming.setText("今日排名：" + mostTop);
			tv_changer_total_score.setText("总分：" + mScores);
			tv_challenge_corect.setText("正确：" + right + "/" + totalCoutnt);
			tv_challenge_time.setText("时间：" + useTime);
			if (TextUtils.isEmpty(name)) {
				tv_friends_change_score.setVisibility(View.GONE);
			} else {
				mAgainGame.setVisibility(View.GONE);
				tv_friends_change_score.setText(name + "挑战你的分数是："
						+ mAvgScore);
			}
		} else {
			tv_chager_taday_paiming.setVisibility(View.GONE);
			rl_wenzi.setVisibility(View.GONE);
			wupaiming.setVisibility(View.VISIBLE);
			tv_changer_total_score_1.setText("总分：" + mScores);
			tv_challenge_corect_1.setText("正确：" + right + "/" + totalCoutnt);
			tv_challenge_time_1.setText("时间：" + useTime);
			if (TextUtils.isEmpty(name)) {
				tv_friends_change_score_1.setVisibility(View.GONE);
			} else {
				mAgainGame.setVisibility(View.GONE);
				tv_friends_change_score_1.setText(name + "挑战你的分数是："
						+ mAvgScore);
			}
		}
		// The outcome picture and report label use the same three-way comparison as
		// startScoreAmimate, so they always match the animation.
		if (myScore > challengerScore) {
			changer_suss_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.word_very_good));
			tv_report.setText("挑战成功");
			tv_report
					.setBackgroundResource(R.drawable.result_report);
		} else if (myScore < challengerScore) {
			changer_suss_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.word_zai_j_zai_l_hui));
			tv_report.setText("挑战失败");
			tv_report
					.setBackgroundResource(R.drawable.tiaozhan_fail);
		} else {
			changer_suss_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.word_zai_j_zai_l_lan));
			tv_report.setText("旗鼓相当");
			tv_report
					.setBackgroundResource(R.drawable.tiaozhan_pingju);
		}
	}

	private void initView() {
		// getVisibility reports only the view's own flag, not its parent's, so these tests reflect
		// what setDatas and the layout set on each score view itself.
		if (tv_changer_total_score.getVisibility() == View.VISIBLE) {
			Commutil.setBlodTextandblod(
					tv_changer_total_score,
					mScores,
					getResources().getColor(R.color.fowllo_result_lv));
		}
		if (tv_changer_total_score_1.getVisibility() == View.VISIBLE) {
			Commutil.setBlodTextandblod(
					tv_changer_total_score_1,
					mScores,
					getResources().getColor(R.color.fowllo_result_lv));
		}
		// Offset 5 skips the five characters of "今日排名：", so only the rank value is coloured; with
		// mostTop "12" the text has length 7 and the range 5 to 7 covers exactly "12".
		Commutil.setSomeTextColorToRed(tv_chager_taday_paiming,
				tv_chager_taday_paiming.getText().toString(), 5,
				tv_chager_taday_paiming.getText().toString().length(),
				getResources().getColor(R.color.fowllo_result_lv));
		// Must be assigned before doClick can show the pay dialog, which onCreate ensures by
		// calling initView first; confirming closes the dialog and then opens the pay screen with
		// payInfoModle.
		onDialogConfirm = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MyDialogUtils.closePayDialog();
				Commutil.gotoPayActivity(ChangellResultRunActivity.this,payInfoModle);
				
			}
		};
	}

	private void findView() {
		tv_changer_total_score = (TextView) findViewById(R.id.changer_total_score);
		tv_chager_taday_paiming = (TextView) findViewById(R.id.chager_taday_paiming);
		tv_challenge_corect = (TextView) findViewById(R.id.challenge_corect);
		tv_challenge_time = (TextView) findViewById(R.id.challenge_time);

		tv_changer_total_score_1 = (TextView) findViewById(R.id.changer_total_score_1);
		tv_challenge_corect_1 = (TextView) findViewById(R.id.challenge_corect_1);
		tv_challenge_time_1 = (TextView) findViewById(R.id.challenge_time_1);

		wupaiming = (LinearLayout) findViewById(R.id.wupaiming);
		rl_wenzi = (RelativeLayout) findViewById(R.id.rl_wenzi);
		tv_report = (TextView) findViewById(R.id.tv_report);

		tv_friends_change_score = (TextView) findViewById(R.id.friends_change_score);
		tv_friends_change_score_1 = (TextView) findViewById(R.id.friends_change_score_1);
		Challenge_to_people = (Button) findViewById(R.id.Challenge_to_people);

		changer_suss_btn = (ImageView) findViewById(R.id.changer_suss_btn);
		mAgainGame = (Button) findViewById(R.id.change_result_start_run);
		mBack = (ImageView) findViewById(R.id.back_imgView);
		TextView title = (TextView) findViewById(R.id.title_textView);
		title.setText("挑战结果");

		right_view = (TextView) findViewById(R.id.right_view);
		right_view.setText("错误回顾");
		right_view.setOnClickListener(this);
		right_view.setVisibility(View.VISIBLE);
		ivAnryDong = (ImageView) findViewById(R.id.iv_anry_dong);
		star_1 = (ImageView) findViewById(R.id.star_1);
		star_2 = (ImageView) findViewById(R.id.start_2);
		star_3 = (ImageView) findViewById(R.id.start_3);

		rightStar_1 = (ImageView) findViewById(R.id.star_1_right);
		rightStar_2 = (ImageView) findViewById(R.id.start_2_right);
		rightStar_3 = (ImageView) findViewById(R.id.start_3_right);

		// Index i in stars and rightStars holds star number i+1, which showStar relies on when it
		// subtracts one.
		stars = new ImageView[3];
		stars[0] = star_1;
		stars[1] = star_2;
		stars[2] = star_3;

		rightStars = new ImageView[3];
		rightStars[0] = rightStar_1;
		rightStars[1] = rightStar_2;
		rightStars[2] = rightStar_3;

		// The challenge-others button appears only when the square-show preference is on and
		// getCibiaoInfoIsPen returns anything other than 1.
		if (AccentZSharedPreferences.getIsSquareShow(getApplicationContext())) {
			if (AccentZSharedPreferences.getCibiaoInfoIsPen(this) != 1)
				Challenge_to_people.setVisibility(View.VISIBLE);
			else
				Challenge_to_people.setVisibility(View.GONE);
		} else {
			Challenge_to_people.setVisibility(View.GONE);
		}
		Challenge_to_people.setOnClickListener(this);

		mAgainGame.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	/**
	 * Holds the last intent built for ChangellAcitivity in doClick.
	 */
	Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:
			this.finish();
			break;

		case R.id.right_view:
			// Opens the word-book screen with the wrong-word ids taken from the launching Intent.
			startActivity(new Intent(this, AddWordToBook.class).putExtra(
					"GameResultWordIds", mWordIds));
			break;
		case R.id.change_result_start_run:
			// Both action buttons pass their own id, so after a possibly asynchronous token check
			// doClick can still tell which action to run.
			checkLoginUserToken(this, R.id.change_result_start_run);
			break;
		case R.id.Challenge_to_people:
			checkLoginUserToken(this, R.id.Challenge_to_people);
			break;
		default:
			break;
		}
	}

	/**
	 * With the 24K flag off the action runs at once. Otherwise a non-cancellable progress dialog
	 * blocks input while GetPushMessageTask checks the stored student id together with this
	 * device's push code. A true result shows the conflict dialog and drops the action; a false
	 * one runs it.
	 */
	private void checkLoginUserToken(Activity activity, int doId) {
		boolean is24K = AccentZSharedPreferences.getIs24K(this);
		if (!is24K) {
			doClick(doId);
		} else {
			
			String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
			ShowDialogUtil.showProressNotCancel(activity, "加载中", false);
			// 判断是否是同一个设备
			new GetPushMessageTask(activity, AccentZSharedPreferences
					.getStuId(activity), deviceId,
					new GetPushMessageTask.OnCheckUserTokenListener() {

						@Override
						public void onCheckUserTokenResult(boolean result) {
							// The progress dialog is closed before either branch, so it never
							// stays over the conflict dialog or the next screen.
							ShowDialogUtil.closeProgress();
							if (result) {
								CommonUtil.showConflictDialog(ChangellResultRunActivity.this);
							} else {
								doClick(doId);
							}
						}
					}).execute();
		}
	}

	private void doClick(int doId) {
		switch (doId) {
		case R.id.change_result_start_run:
			// Replay hands the challenger's score on as the avgScore string and finishes this
			// screen, so Back from the new game does not return here.
			startActivity(new Intent(ChangellResultRunActivity.this,
					GameWordsActivity.class).putExtra("againGame", true)
					.putExtra("avgScore", "" + challengerScore));

			finish();

			break;
		case R.id.Challenge_to_people:

			// Passing either the VIP check or the course-task state opens the challenge screen
			// with demandId; otherwise a pay dialog is shown whose text is built from
			// payInfoModle.
			if(Commutil.isVipForCs_Danc_Dubbing(this)||AccentZSharedPreferences.getCourseTaskState(this)||AccentZSharedPreferences.getCourseTaskState(this)){

				 intent = new Intent(ChangellResultRunActivity.this,
						ChangellAcitivity.class).putExtra("demandId", demandId);
				 // Cleared before leaving for the challenge screen; onDestroy reads it together
				 // with demandId.
				 isCanshanchu=false;
				startActivity(intent);
				
			} else {

				String info = Commutil.payForWord(payInfoModle, "3",
						getResources().getString(R.string.no_vip_challanged_to_people));
				MyDialogUtils.showNeedPayDialog(ChangellResultRunActivity.this,
						info, onDialogConfirm);
				

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Stays null until initView assigns it.
	 */
	private View.OnClickListener onDialogConfirm;
	private ImageView star_1, star_2, star_3;
	private ImageView rightStar_1, rightStar_2, rightStar_3;
	private ImageView[] stars;
	private ImageView[] rightStars;
	private ImageView ivAnryDong;
	boolean isCanshanchu=true;
	@Override
	protected void onDestroy() {
		if(!"request".equals(demandId)){
			if(isCanshanchu){
				
			}
		}
		super.onDestroy();
	}
}
