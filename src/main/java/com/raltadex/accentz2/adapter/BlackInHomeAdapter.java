/*
 * Shows homework previews on the home screen, extending BlackHomeWorkAdapter with a state code in
 * mError. When the code is 0, the rows come from the parent adapter using the black_item_home
 * layout. Any other code makes getCount report one row, which getView fills with a placeholder
 * sized from the screen width, carrying a message picked by the code. setDataList and setError
 * change the code and call notifyDataSetChanged. A tap on an item reaches the overridden
 * setOnclickEvent, which picks an activity or web page from homeworkType and, for some types,
 * clears a stored message flag through DbManage.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.raltadex.accentz2.AssistantHomeWorkActivity;
import com.raltadex.accentz2.FilmDubbingHomeWorkActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.MicroCourseWorkActivity;
import com.raltadex.accentz2.OnlineMockListActivity;
import com.raltadex.accentz2.PicBookWorkActivity;
import com.raltadex.accentz2.PicViedoWorkActivity;
import com.raltadex.accentz2.RenjiWorkActivity;
import com.raltadex.accentz2.ScoreManagerActivity;
import com.raltadex.accentz2.Word2MinTestPreActivity;
import com.raltadex.accentz2.auditions.AuditionsListActivity;
import com.raltadex.accentz2.dubbing.match.FilmDubbingMatchActivity;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.spell.SpellHomeActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.homework.longtime.ui.SynthesizeReviewActivity;
import com.raltadex.homework.wordking.ui.WordChampionActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.TTApplication;
import com.raltadex.ycode.constant.Constant;

import java.util.ArrayList;

/**
 * 首页--作业预览
 */
public class BlackInHomeAdapter extends BlackHomeWorkAdapter {
	// 作业状态
	private int mError;

	/**
	 * The caller passes a starting state code, so the list can open directly in a placeholder
	 * state; 0 means real rows.
	 */
	public BlackInHomeAdapter(ArrayList<BlackBoradWork> _info, Activity activity, int error) {
		super(_info, activity);
		this.mError = error;
	}

	/**
	 * Switches to another state code and redraws. Codes 1 to 5 each set their own message in
	 * getView. Any other non-zero code still gives one placeholder row, but the text and button
	 * keep whatever the inflated layout defines.
	 */
	public void setError(int d) {
		this.mError = d;
		notifyDataSetChanged();
	}

	public void setDataList(ArrayList<BlackBoradWork> _info) {
		// Resetting to 0 first means a non-empty list clears an earlier code such as 2 or 3. A
		// null or empty list ends at 1, the no-new-homework message.
		mError = 0;
		// The list is taken by reference, so the parent's rows read this same object.
		this.blackboardInfo = _info;
		if (blackboardInfo == null || blackboardInfo.size() == 0) {
			mError = 1;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Any non-zero code shows exactly one row, the placeholder, even if the list still holds
		// items.
		return mError == 0 ? super.getCount() : 1;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.black_item_home;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mError == 0) {
			// Placeholder views are inflated below without a tag. A recycled view with no tag is
			// therefore dropped rather than handed to the parent for reuse as a homework row.
			if (null != convertView && convertView.getTag() == null) {
				convertView = null;
			}
			convertView = super.getView(position, convertView, parent);
		} else {
			// A new placeholder is inflated on every call; convertView is never reused in this
			// branch.
			convertView = View.inflate(act, R.layout.black_item_empty, null);

			Display display = act.getWindow().getWindowManager().getDefaultDisplay();

			DisplayMetrics dm = new DisplayMetrics();

			display.getMetrics(dm);

			// Height is screen width × 0.875 × 520 / 945, minus dp_50 in pixels. Example: a width
			// of 1080 gives 945, then 520; if dp_50 resolves to 150 px, the row is 370 px tall.
			int height = (int) (dm.widthPixels * 0.875F * 520.0F / 945.0F) - act.getResources().getDimensionPixelOffset(R.dimen.dp_50);

			// AbsListView.LayoutParams is used because the row sits inside a list; it spans the
			// full width with the computed height.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, height);

			convertView.setLayoutParams(params);

			TextView tv = (TextView) convertView.findViewById(R.id.tv_empty);
			Button btnEmpty = (Button) convertView.findViewById(R.id.btn_empty);

			// Codes 2 and 3 show the refresh button; codes 1, 4 and 5 hide it.
			if (mError == 1) {
				String text = "老师没有布置新的作业请进行自由练习";
				tv.setText(text);
				btnEmpty.setVisibility(View.GONE);
			} else if (mError == 2) {
				String text = "网络连接失败，请刷新重试";
				tv.setText(text);
				btnEmpty.setVisibility(View.VISIBLE);
			} else if (mError == 3) {
				String text = "数据异常，请刷新重试";
				tv.setText(text);
				btnEmpty.setVisibility(View.VISIBLE);
			} else if (mError == 4) {
				tv.setText(act.getResources().getString(R.string.text_dialog_vip_24k));
				btnEmpty.setVisibility(View.GONE);
			} else if (mError == 5) {
				tv.setText(act.getResources().getString(R.string.no_class_tishi));
				btnEmpty.setVisibility(View.GONE);
			}
			// School type "1" selects the colorTextHome1 text colour and the blue2 button
			// background. Every other value selects white text and the blue1 background.
			if ("1".equals(AccentZSharedPreferences.getSchoolType(act))) {
				tv.setTextColor(act.getResources().getColor(R.color.colorTextHome1));
				btnEmpty.setBackgroundResource(R.drawable.round_rectangle_btn_blue2_r2);
			} else {
				// -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
				tv.setTextColor(-1);
				btnEmpty.setBackgroundResource(R.drawable.round_rectangle_btn_blue1_r2);
			}
			// Refresh only works when the host is a HomeActivity; in any other activity the tap
			// does nothing.
			btnEmpty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (act instanceof HomeActivity) {
						((HomeActivity) act).getBlakboardInfo();
					}
				}
			});

		}

		return convertView;

	}

	/**
	 * 设置item的点击事件
	 * 
	 * @param latestInfo
	 */
	@Override
	public void setOnclickEvent(BlackBoradWork latestInfo) {
		// Most branches share this one Intent. Only the first matching homeworkType runs, and a
		// type that matches no branch does nothing.
		Intent intt = new Intent();
		if (latestInfo.homeworkType.equals(Constant.MOCK_TEST)) {
			// 模拟考
			intt.setClass(act, OnlineMockListActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.AI_WORK)) {
			// AI homework opens, and its message flag is cleared, only when Commutil.isFastClick()
			// returns true.
			if (Commutil.isFastClick()) {
				intt.setClass(act, MyWebActivity.class);
				String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
				// The app version code is appended as the code parameter; for example, version
				// code 42 gives gotoAIStudentH5.action?code=42.
				intt.putExtra("intent_content", "gotoAIStudentH5.action?code=" + clientVersion);
				act.startActivity(intt);
				// 清除msg_haveAIHomework
				DbManage.getInstance(act).resetSomeHomeWork("msg_haveAIHomework");
			}
		} else

		if (latestInfo.homeworkType.equals(Constant.DIRECT_WORK)) {
			// The page is started first, then the direct-homework message flag is cleared.
			intt.setClass(act, MyWebActivity.class);
			intt.putExtra("intent_content", "gotoDirectorHomeWork.action");
			act.startActivity(intt);
			// 清除msg_havDirectHomework
			DbManage.getInstance(act).resetDirectHomeWork();
		} else if (latestInfo.homeworkType.equals(Constant.WORD_WORK)) {
			// 单词作业
			intt.setClass(act, ScoreManagerActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.SMALL_WORK)) {
			// 微课作业
			intt.setClass(act, MicroCourseWorkActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.LISTEN_TEST) || latestInfo.homeworkType.equals(Constant.SPEAK_TEST) || latestInfo.homeworkType.equals(Constant.READ_TEST) || latestInfo.homeworkType.equals(Constant.FANTING_TEST)) {
			// 个人作业
			intt.setClass(act, ScoreManagerActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.DUBBING_WORK)) {
			// 电影配音作业
			intt.setClass(act, FilmDubbingHomeWorkActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.FOLLOW_WORK)) {
			// 教材跟读
			intt.setClass(act, ScoreManagerActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.PIC_WORK)) {
			// 趣味配音作业
			intt.setClass(act, PicViedoWorkActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.DUBBING_MATCH)) {
			// 电影配音对战作业
			intt.setClass(act, FilmDubbingMatchActivity.class);
			act.startActivity(intt);
			// 清除msg_dubbingMatch
			DbManage.getInstance(act).resetDubbingMatchMsg();
		} else if (latestInfo.homeworkType.equals(Constant.SEA_AUDITION)) {
			// 我要海试
			intt.setClass(act, AuditionsListActivity.class);
			act.startActivity(intt);
		} else if (latestInfo.homeworkType.equals(Constant.SPELL_WORD_MATCH)) {
			// Opens only when homeworkInfo exists and matchTotal is 0 or gameNum is below it. For
			// example, gameNum 3 with matchTotal 3 opens nothing.
			if (latestInfo.homeworkInfo != null && (latestInfo.homeworkInfo.matchTotal == 0 || latestInfo.homeworkInfo.gameNum < latestInfo.homeworkInfo.matchTotal)) {
				intt.setClass(act, SpellHomeActivity.class);
				act.startActivity(intt);
			}
		} else if (latestInfo.homeworkType.equals(Constant.RENJI_DIALOG)) {
			intt.setClass(act, RenjiWorkActivity.class);
			act.startActivity(intt);
		}
		else if (latestInfo.homeworkType.equals(Constant.zuowen_pigai)) {
			// 作文批改
			intt.setClass(act, MyWebActivity.class);
			intt.putExtra("intent_content", "gotoWriteHomeWorkListH5.action");
			act.startActivity(intt);
		} else if (Constant.SYNC_WORK.equals(latestInfo.homeworkType)) {
			// The homework id is sent as a string extra by concatenating it with "".
			Intent gotoWorkDetail = new Intent(act, HomeWorkDetailActivity.class);
			gotoWorkDetail.putExtra("taskId", latestInfo.homeworkInfo.id + "");
			act.startActivity(gotoWorkDetail);
		} else if (Constant.OUTSIDE_READING_WORK.equals(latestInfo.homeworkType)) {
			Intent wIntent = new Intent(act, MyWebActivity.class);
			wIntent.putExtra("intent_content", "gotoStudentOutReadingHomeWorkListH5.action");
			act.startActivity(wIntent);
		} else if (Constant.PICBOOK_WORK.equals(latestInfo.homeworkType)) {
			Intent piIntent = new Intent(act, PicBookWorkActivity.class);
			act.startActivity(piIntent);
		} else if (Constant.ANSWER_ASSISTANT.equals(latestInfo.homeworkType)) {
			Intent intent = new Intent(act, AssistantHomeWorkActivity.class);
			act.startActivity(intent);
		} else if (Constant.WORD_KING_MATCH.equals(latestInfo.homeworkType)) {
			// WORD_KING_MATCH
			intt.setClass(act, WordChampionActivity.class);
			act.startActivity(intt);
		} else if (Constant.LONG_TIME_WORD_WORK.equals(latestInfo.homeworkType)) {
			// LONG_TIME_WORD_WORK
			act.startActivity(new Intent(act, SynthesizeReviewActivity.class));
		} else if (Constant.LONG_TIME_READ_WORK.equals(latestInfo.homeworkType)) {
			// LONG_TIME_READ_WORK
			Intent noteIntent = new Intent(act, MyWebActivity.class);
			noteIntent.putExtra("intent_content", "gotoStudentLongReadingHomeworkListH5.action");
			act.startActivity(noteIntent);
		} else if (Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeworkType)) {
			// VOCABULARY_TEST_WORK
			String wThomeworkId = latestInfo.homeworkInfo.id + "";
			String wTgrade = latestInfo.homeworkInfo.grade;
			// If the id text or the grade is empty, a toast is shown instead of starting the test.
			if (TextUtils.isEmpty(wThomeworkId) || TextUtils.isEmpty(wTgrade)) {
				ToastUtils.show(act, "服务器异常");
			} else {
				Intent wIntent = new Intent(act, Word2MinTestPreActivity.class);
				// The id is converted to a string again here in the same way, so the extra matches
				// the value that was checked.
				wIntent.putExtra("wThomeworkId", latestInfo.homeworkInfo.id + "");
				wIntent.putExtra("wTgrade", latestInfo.homeworkInfo.grade);
				act.startActivity(wIntent);

			}

		}
	}
}
