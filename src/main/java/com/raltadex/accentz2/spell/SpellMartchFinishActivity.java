/*
 * Shows the result screen after a spelling contest round and sends the user on to the next screen.
 * initBundleData copies the round's figures from the launching Intent into fields, then initData
 * fills one of two result panels chosen by isPingXieMoshi. onEvent and onBackPressed start the
 * following activity. initData reads both the injected views and the fields set by initBundleData,
 * so both must be in place before it runs.
 */
package com.raltadex.accentz2.spell;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.AddWordToBook;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 拼写大赛结算页面
 */
public class SpellMartchFinishActivity extends BaseActivity {

	/**
	 * Assigned by the view injector and set back to null by its reset; each field's type must
	 * match the view's class in the layout.
	 */
	@InjectView(R.id.spell_back)
	Button spell_back;
	@InjectView(R.id.tv_cishu)
	TextView tv_cishu;

	@InjectView(R.id.changer_suss_btn)
	Button changer_suss_btn;
	@InjectView(R.id.change_result_start_leanrn)
	Button change_result_start_leanrn;
	@InjectView(R.id.changer_total_score)
	TextView changer_total_score;
	@InjectView(R.id.challenge_time)
	TextView challenge_time;
	@InjectView(R.id.challenge_corect)
	TextView challenge_corect;
	@InjectView(R.id.tv_cansairenshu)
	TextView tv_cansairenshu;

	private String Score;
	private Intent mIntent;
	private String matchRanking;
	private String matchPersons;
	private String totalCoutnt;
	private String right;// 对的词数
	private String wordIds;
	/**
	 * These empty defaults last only until initBundleData, which overwrites them with
	 * getStringExtra and leaves null where an extra is absent.
	 */
	private String matchID = "";
	private String MatchName = "";
	private String timeMath = "";
	private String useTime = "";
	private boolean isMatch;
	private String isAgainGame = "";

	//***************************************评写模式
	@InjectView(R.id.changer_pingxie_total_score)
	TextView changer_pingxie_total_score;
	@InjectView(R.id.changer_pingxie_total_time)
	TextView changer_pingxie_total_time;
	@InjectView(R.id.changer_pingxie_correct_zimu)
	TextView changer_pingxie_correct_zimu;
	@InjectView(R.id.changer_pingxie_error_zimu)
	TextView changer_pingxie_error_zimu;
	@InjectView(R.id.changer_pingxie_correct)
	TextView changer_pingxie_correct;
	@InjectView(R.id.rl_pingxuanmoshi)
	RelativeLayout rl_pingxuanmoshi;
	@InjectView(R.id.rl_pingxiemoshi)
	RelativeLayout rl_pingxiemoshi;
	private String errorzimushu="";
	private String correctzimushu="";
	/**
	 * Decides which panel initData shows and what the change_result_start_leanrn click does; it
	 * stays false unless the Intent sets it.
	 */
	private boolean isPingXieMoshi=false;
	//***************************************评写模式
	@Override
	public void initWeight() {

	}

	@Override
	public void initBundleData() {
		mIntent = getIntent();
		Score = mIntent.getStringExtra("Score");
		matchRanking = mIntent.getStringExtra("matchRanking");
		matchPersons = mIntent.getStringExtra("matchPersons");
		totalCoutnt = mIntent.getStringExtra("totalCoutnt");
		right = mIntent.getStringExtra("right");
		wordIds = mIntent.getStringExtra("wordIds");
		useTime = mIntent.getStringExtra("useTime");
		// Overwrites the raw value read on the previous line, so useTime holds what
		// Commutil.msecToSec returns for the millisecond string.
		useTime = Commutil.msecToSec(mIntent.getStringExtra("useTime"));
		matchID = mIntent.getStringExtra("matchID");
		MatchName = mIntent.getStringExtra("MatchName");
		timeMath = mIntent.getStringExtra("timeMath");
		isMatch = mIntent.getBooleanExtra("isMatch", false);
		isPingXieMoshi=mIntent.getBooleanExtra("isPingXieMoshi", false);
		errorzimushu=mIntent.getStringExtra("errorzimushu");
		correctzimushu=mIntent.getStringExtra("correctzimushu");
		
	}

	@Override
	public void initData() {
		// A null string field shows as the word null in these labels, because Java string
		// concatenation turns a null operand into that text.
		if(isPingXieMoshi){
			rl_pingxiemoshi.setVisibility(View.VISIBLE);
			rl_pingxuanmoshi.setVisibility(View.GONE);
			changer_pingxie_total_score.setText("总分：" + Score);
			changer_pingxie_total_time.setText("时间：" + useTime);
			changer_pingxie_error_zimu.setText("错误字母数：" + errorzimushu);
			changer_pingxie_correct_zimu.setText("正确字母数：" + correctzimushu);
			changer_pingxie_correct.setText("拼对单词数：" + right);
			// Each value string is passed with the blue4 colour to Commutil.setSomeTextColor,
			// matching the text appended after its label.
			int color = getResources().getColor(R.color.blue4);
			Commutil.setSomeTextColor(changer_pingxie_total_score, Score, color);
			Commutil.setSomeTextColor(changer_pingxie_total_time, useTime, color);
			Commutil.setSomeTextColor(changer_pingxie_error_zimu, errorzimushu, color);
			Commutil.setSomeTextColor(changer_pingxie_correct_zimu, correctzimushu, color);
			Commutil.setSomeTextColor(changer_pingxie_correct, right, color);
			change_result_start_leanrn.setVisibility(View.GONE);
		}else{
			rl_pingxiemoshi.setVisibility(View.GONE);
			rl_pingxuanmoshi.setVisibility(View.VISIBLE);
			changer_total_score.setText("总分：" + Score);
			challenge_time.setText("时间：" + useTime);
			// For right 8 and totalCoutnt 10, the label reads 正确：8/10, and the same 8/10 is
			// rebuilt below for colouring.
			challenge_corect.setText("正确：" + right + "/" + totalCoutnt);
			int color = getResources().getColor(R.color.blue4);
			Commutil.setSomeTextColor(changer_total_score, Score, color);
			Commutil.setSomeTextColor(challenge_time, useTime, color);
			Commutil.setSomeTextColor(challenge_corect, right + "/" + totalCoutnt,
					color);
		}
		// Runs in both modes, putting the ranking text on the button as it was received.
		changer_suss_btn.setText(matchRanking);
		tv_cansairenshu.setText("当前参赛人数：" + matchPersons);

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.spell_martch_finish_act);
	}

	@Override
	public void onNetSuccess(String tag, String t) {

	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {

	}

	@OnClick({ R.id.spell_back, R.id.change_result_start_leanrn })
	public void onEvent(View v) {
		// Built on every click but used only in the isPingXieMoshi branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.spell_back:
			startActivity(new Intent(this, SpellHomeActivity.class).putExtra(
					"isAginSpell", true));
			finish();
			break;
		case R.id.change_result_start_leanrn:
			// Outside that mode, the round's wordIds go to AddWordToBook and this screen stays
			// open underneath. Inside it, a new dictation round starts with the same match id,
			// time and name, and this screen finishes.
			if(!isPingXieMoshi){
				startActivity(new Intent(this, AddWordToBook.class).putExtra(
						"GameResultWordIds", wordIds));
			}else{
				intent.setClass(this, SpellDicationAcitivity.class);
				intent.putExtra("matchID", matchID);
				intent.putExtra("timeMath", timeMath);
				intent.putExtra("MatchName", MatchName);
				intent.putExtra("isAginSpell", true);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Does the same as the spell_back button before the default back handling runs.
		startActivity(new Intent(this, SpellHomeActivity.class).putExtra(
				"isAginSpell", true));
		finish();
		super.onBackPressed();
	}
}
