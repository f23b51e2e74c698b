/*
 * Shows the target score for the current word lesson before a word game starts. onCreate binds the
 * views, then initData posts a "getTargetScoreV2" request, built by CommonUtil.createWordBookInfo,
 * to the stored school URL. On a usable reply, pareStringResult reads "score", which is then shown
 * and later passed to GameWordsActivity as "avgScore". Animations start when window focus changes
 * and are cleared in onDestroy. onResume and onPause report page timing to the analytics agent.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTagetAcitivity extends RaltadexBaseActivity implements
		View.OnClickListener {
	private TextView mTagetScore;
	private Button mStartGame;
	private ImageView star_1, star_2, star_3;
	private ImageView rightStar_1, rightStar_2, rightStar_3;
	private Intent intent;
	private ImageView mChangeTageBackBtn;
	private ImageView ivAnryDong;
	/**
	 * Default target, kept when no school URL is stored, the request fails, or the reply is
	 * "null"; the start button can then still pass this value.
	 */
	private String mTagetScoreStr = "300";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changetagetacitivity);
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so each visible period is timed as a page
		// session.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		mTagetScore = (TextView) findViewById(R.id.target_score);
		mStartGame = (Button) findViewById(R.id.taget_start_run);
		mChangeTageBackBtn = (ImageView) findViewById(R.id.back_imgView);
		TextView mTitleBookName = (TextView) findViewById(R.id.title_textView);
		ivAnryDong = (ImageView) findViewById(R.id.iv_anry_dong);
		star_1 = (ImageView) findViewById(R.id.star_1);
		star_2 = (ImageView) findViewById(R.id.start_2);
		star_3 = (ImageView) findViewById(R.id.start_3);
		rightStar_1 = (ImageView) findViewById(R.id.star_1_right);
		rightStar_2 = (ImageView) findViewById(R.id.start_2_right);
		rightStar_3 = (ImageView) findViewById(R.id.start_3_right);
		// The title is the word book name and the lesson name joined by "-".
		String content = Commutil.getWordBookName(getApplicationContext())
				+ "-"
				+ Commutil.getWordLessonName(getApplicationContext());
		mTitleBookName.setText(content);
		mStartGame.setOnClickListener(this);
		mChangeTageBackBtn.setOnClickListener(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change, gained or lost. The background is reassigned, a new
		// AnimationDrawable is fetched and started, and all six star rotations restart.
		ivAnryDong.setBackgroundResource(R.drawable.anry_taget_game);
		AnimationDrawable anim = (AnimationDrawable) ivAnryDong
				.getBackground();
		anim.start();
		/* 调用开始星星的顺时针旋转动画 */
		startStart(star_1);
		/* 调用开始星星的逆时针旋转动画 */
		startStartN(rightStar_1);
		/* 调用开始星星的顺时针旋转动画 */
		startStart(star_2);
		/* 调用开始星星的逆时针旋转动画 */
		startStartN(rightStar_2);
		/* 调用开始星星的顺时针旋转动画 */
		startStart(star_3);
		/* 调用开始星星的逆时针旋转动画 */
		startStartN(rightStar_3);
	}

	/**
	 * Loads R.anim.roate_nishizhen and starts it on the given view; startStart does the same with
	 * R.anim.roate.
	 */
	private void startStartN(ImageView img) {
		Animation rotate = AnimationUtils.loadAnimation(this,
				R.anim.roate_nishizhen);
		if (rotate != null) {
			img.startAnimation(rotate);
		} else {
			img.setAnimation(rotate);
			img.startAnimation(rotate);

		}
	}

	private void startStart(ImageView img) {
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.roate);
		if (rotate != null) {
			img.startAnimation(rotate);
		} else {
			img.setAnimation(rotate);
			img.startAnimation(rotate);

		}
	}

	private void initData() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Passed to createWordBookInfo in this positional order. The first five are fixed
		// literals, followed by the method name, the student id, and the book and lesson fields
		// from Commutil. The book type is turned into a string by concatenation.
		String[] commParams = { "42", "102",
				"70:f3:95:c4:21:2d", "23h2", "2fd1",
				"getTargetScoreV2", AccentZSharedPreferences.getStuId(this),
				Commutil.getWordBookId(getApplicationContext()),
				Commutil.getWordBookName(getApplicationContext()),
				Commutil.getWordBookTy(getApplicationContext()) + "",
				Commutil.getWordLessonId(getApplicationContext()),
				Commutil.getWordLessonName(getApplicationContext()) };
		String s = CommonUtil.createWordBookInfo(this, commParams);
		params.addBodyParameter("msg", s);
		String serverUrl;
		// Without a stored school URL, no request is made and no progress dialog appears, so the
		// default score stays.
		if (AccentZSharedPreferences.getSchoolUrl(this) != null) {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(this)
					+ "webinterface/webcall2.action?";
		} else {
			return;
		}
		// The dialog is closed in both callbacks, so it is dismissed whether the request succeeds
		// or fails.
		ShowDialogUtil.showProress(this, "正在获取挑战分数");
		utils.send(HttpRequest.HttpMethod.POST, serverUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowDialogUtil.closeProgress();
						Toast.makeText(ChangeTagetAcitivity.this, "网络不佳，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ShowDialogUtil.closeProgress();
						// The case-insensitive comparison with "null" filters out a server reply
						// whose extracted JSON is the literal null.
						if (responseInfo != null
								&& !CommonUtil
										.getRealJson(responseInfo.result)
										.equalsIgnoreCase("null")) {
							mTagetScoreStr = pareStringResult(CommonUtil
									.getRealJson(responseInfo.result));
							mTagetScore.setText(mTagetScoreStr);
						} else {
							Utils.Logs(this.getClass(), "服务器返回目标挑战分数为空");
						}
					}
				});

	}

	/** 解析数据 */
	private String pareStringResult(String json) {
		// Starts from the current score, so a parse failure keeps it. If the JSON lacks "score",
		// optString returns an empty string, and that empty value replaces it.
		String score = mTagetScoreStr;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			score = jsonObject.optString("score");
		} catch (JSONException e) {
			Utils.Logs(this.getClass(), "json格式异常");
			e.printStackTrace();
		}
		return score;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:

			ChangeTagetAcitivity.this.finish();
			break;
		case R.id.taget_start_run:
			intent = new Intent(ChangeTagetAcitivity.this,
					GameWordsActivity.class);
			// Sends whatever score is current at click time, which is the default if the request
			// has not returned yet. The activity then finishes, so it is not left on the back
			// stack.
			intent.putExtra("avgScore", mTagetScoreStr);
			startActivity(intent);
			ChangeTagetAcitivity.this.finish();
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the rotations on all six star views when the activity is destroyed.
		clearAnmotion();
	}

	private void clearAnmotion() {
		star_1.clearAnimation();
		star_2.clearAnimation();
		star_3.clearAnimation();
		rightStar_1.clearAnimation();
		rightStar_2.clearAnimation();
		rightStar_3.clearAnimation();

	}
}
