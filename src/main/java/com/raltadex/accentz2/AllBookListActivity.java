/*
 * Hosts the content center as two tabs switched by two radio buttons: "kouyu" runs
 * OnLineBookStoreActivity and "tingli" runs FantingBookListAcitivty. onCreate injects the title
 * through ButterKnife, registers the activity with the application, builds the tabs in findView
 * and opens the "tingli" tab when the "kind" extra is "fanting". The search icon is shown on the
 * "kouyu" tab: getSearchState sets it once at start, and the radio button handlers change it when
 * they switch tabs. Entering "tingli" by click needs checkDaycare to return false and a stored
 * password. rb_content_4 goes through the same checkDaycare call before
 * Commutil.gotoNewYinbiaoAct.
 */
package com.raltadex.accentz2;

import com.raltadex.accentz3.Search_Content_Result_Acitivity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.task.GetPayedListTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.umeng.analytics.MobclickAgent;

public class AllBookListActivity extends TabActivity {
	private RadioButton kouyu;
	private RadioButton tingli;

	private Context context;
	private TabHost mTabHost;
	private String stringExtra;
	private ImageView bt_content_search, back;

	protected GetPayedListTask mGetPayedListTask;
	@InjectView(R.id.title_textView)
	TextView titleTextView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		// Must come before the next line, because titleTextView stays null until injection.
		ButterKnife.inject(this);
		titleTextView.setText(getText(R.string.content_center));
		context = this;
		((AccentZApplication) getApplicationContext())
				.addActivityForFanting(this);
		((AccentZApplication) getApplicationContext()).addActivityForIM(this);
		stringExtra = getIntent().getStringExtra("kind");
		// findView builds the tabs, so it has to run before the tab tag is read below and in
		// getSearchState.
		findView();
		if (stringExtra != null) {
			if ("fanting".equals(stringExtra)) {
				// setChecked does not fire the button's click handler, and the tab is switched
				// directly here, so the visitor and checkDaycare checks from the tingli handler
				// are not applied.
				tingli.setChecked(true);
				if (!"tingli"
						.equals(mTabHost.getCurrentTabTag())) {
					mTabHost.setCurrentTabByTag("tingli");
				}
			}
		}
		getSearchState();
	}

	private void getSearchState() {
		// Without a "kind" extra, the current tab is "kouyu", the first one added, so the icon is
		// shown.
		if ("kouyu".equals(mTabHost
				.getCurrentTabTag()))
			bt_content_search.setVisibility(View.VISIBLE);
		else
			bt_content_search.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(context);
	}

	@SuppressWarnings("deprecation")
	private void findView() {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		kouyu = (RadioButton) findViewById(R.id.kouyu);
		tingli = (RadioButton) findViewById(R.id.tingli);

		back = (ImageView) findViewById(R.id.back_imgView);
		bt_content_search = (ImageView) findViewById(R.id.right_imgView);
		bt_content_search.setImageResource(R.drawable.search_icon);
		// Hidden until getSearchState or a tab click decides otherwise.
		bt_content_search.setVisibility(View.GONE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bt_content_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(AllBookListActivity.this,
						Search_Content_Result_Acitivity.class));
			}

		});

		kouyu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.Logs(getClass(), "当前页面" + mTabHost.getCurrentTabTag());
				// Skips the switch when the tab is already current, so repeated taps change
				// nothing.
				if (!"kouyu".equals(mTabHost
						.getCurrentTabTag())) {

					bt_content_search.setVisibility(View.VISIBLE);
					mTabHost.setCurrentTabByTag("kouyu");
				}

			}
		});
		tingli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When checkDaycare returns true, the tab stays as it is and the kouyu button is checked again.
				boolean isDaycare = CommonUtil.checkDaycare(
						AllBookListActivity.this, 1);
				if (!isDaycare) {
					String pwd = AccentZSharedPreferences.getUserPwd(context);
					// 没有密码的是游客
					if (null != pwd && !TextUtils.isEmpty(pwd)) {
						Utils.Logs(getClass(),
								"当前页面" + mTabHost.getCurrentTabTag());
						if (!"tingli"
								.equals(mTabHost.getCurrentTabTag())) {
							bt_content_search.setVisibility(View.GONE);
							mTabHost.setCurrentTabByTag("tingli");
						}
					} else {
						// Re-checks the kouyu button so the radio buttons match the tab, which has
						// not changed.
						kouyu.setChecked(true);
						Commutil.createMsgDialog(context, "游客暂时无法使用该功能！");
					}

				} else if ("kouyu".equals(mTabHost.getCurrentTabTag())) {
					kouyu.setChecked(true);
				}

			}
		});

		addTab("kouyu", "口语",
				new Intent(this, OnLineBookStoreActivity.class));
		addTab("tingli", "听力",
				new Intent(this, FantingBookListAcitivty.class));
		// When the course-task state is set, the tingli button is hidden; the tab itself still
		// exists and can still be opened through the "kind" extra.
		Boolean isCourseTask = AccentZSharedPreferences
				.getCourseTaskState(this);
		if (isCourseTask) {
			tingli.setVisibility(View.GONE);
		} else {
			tingli.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each tab runs its intent's activity as its content and is keyed by its tag for
	 * setCurrentTabByTag and getCurrentTabTag.
	 */
	private void addTab(String tag, String label, Intent intent) {
		android.widget.TabHost.TabSpec spec = mTabHost.newTabSpec(tag);
		spec.setIndicator(label);
		spec.setContent(intent);
		mTabHost.addTab(spec);
	}

	@OnClick(R.id.rb_content_4)
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.rb_content_4:
			// Same check and argument as in the tingli handler; gotoNewYinbiaoAct runs only when
			// it returns false.
			boolean isDaycare1 = CommonUtil.checkDaycare(this,
					1);
			if (!isDaycare1) {

				Commutil.gotoNewYinbiaoAct(AllBookListActivity.this, 0);
			}
			break;
		default:
			break;
		}

	}
}
