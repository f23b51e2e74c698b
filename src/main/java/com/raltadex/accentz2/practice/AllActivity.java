/*
 * Hosts two tabs: follow-reading over the app's homework lessons, and dictation. onCreate reads
 * the extras, stores the first homework's ids, and starts the permission check. Only a RESULT_OK
 * reply builds the tabs; any other reply closes the host. The lesson list and FollowReadPractice
 * meet in selectLesson, which stores a lesson's ids in the preferences and shows that lesson.
 */
package com.raltadex.accentz2.practice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice host: follow-reading lessons of the homework list and dictation, as tabs, after the permission gate.
 */
public class AllActivity extends TabActivity {
	/**
	 * The request code that onActivityResult matches to the permission check.
	 */
	private static final int REQUEST_PERMISSION_CHECK = 1;
	private static final String TAB_GENDU = "gendu";
	private static final String TAB_TINGXIE = "tingxie";

	private boolean backicon;
	private String moren;
	private boolean adutions;
	private CouserTaskMode taskMode;
	private List<HWLessonDownLoad> homeWorks;
	private ListView lessonList;
	private FollowReadPractice practice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		backicon = getIntent().getBooleanExtra("backicon", false);
		moren = getIntent().getStringExtra("moren");
		adutions = getIntent().getBooleanExtra("adutions", false);
		taskMode = (CouserTaskMode) getIntent().getSerializableExtra("CouserTaskModeList");
		// Stored on every launch from the extra, defaulting to false when the extra is absent.
		AccentZSharedPreferences.setAudionsShutle(this, adutions);

		View back = findViewById(R.id.back_imgView);
		// INVISIBLE rather than GONE, so the hidden back button still takes its place in the title
		// bar.
		back.setVisibility(backicon ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The app-wide homework list; null becomes empty, so the loops and get(position) below can
		// use it.
		homeWorks = ((AccentZApplication) getApplicationContext()).getHomeWorks();
		if (homeWorks == null) {
			homeWorks = new ArrayList<>();
		}
		if (!homeWorks.isEmpty()) {
			// This runs before initTabs, so practice is still null: it only stores the first
			// homework's lesson and book ids, which initTabs reads back through
			// getFowwloPracticeID and getBookID.
			selectLesson(homeWorks.get(0));
		}

		Intent check = new Intent(this, PermissionCheckActivity.class);
		if (taskMode != null) {
			check.putExtra("CouserTaskModeList", taskMode);
		}
		startActivityForResult(check, REQUEST_PERMISSION_CHECK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are ignored.
		if (requestCode == REQUEST_PERMISSION_CHECK) {
			if (resultCode == RESULT_OK) {
				initTabs();
			} else {
				finish();
			}
		}
	}

	private void initTabs() {
		List<String> names = new ArrayList<>();
		for (HWLessonDownLoad work : homeWorks) {
			names.add(work.lessonName);
		}
		lessonList = (ListView) findViewById(R.id.lv_all_gendu);
		lessonList.setEmptyView(findViewById(R.id.tv_all_gendu_empty));
		// Names follow homeWorks order, so row p maps to homeWorks.get(p) in the click handler.
		lessonList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
		if (!names.isEmpty()) {
			// Row 0 is checked to match the first homework that onCreate stored.
			lessonList.setItemChecked(0, true);
		}
		lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectLesson(homeWorks.get(position));
			}
		});
		// The 跟读 tab practises the chosen lesson (a follow-reading task's, the first homework's, or the lesson last
		// chosen in its book).
		practice = new FollowReadPractice(this, ((AccentZApplication) getApplicationContext()).getDatabase());
		// Only a task of type 1 supplies its own book and lesson; its ids are parsed here with no
		// NumberFormatException handling.
		boolean task = taskMode != null && taskMode.type == 1;
		// For example, with no task and two homeworks this shows the preference book and the first
		// homework's lesson; with no homework it falls back to getLessonID.
		practice.show(task ? Long.parseLong(taskMode.bookid) : AccentZSharedPreferences.getBookID(this), task ? Long.parseLong(taskMode.lessonid)
				: homeWorks.isEmpty() ? AccentZSharedPreferences.getLessonID(this) : AccentZSharedPreferences.getFowwloPracticeID(this));

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(TAB_GENDU).setIndicator(getString(R.string.screens_tab_gendu))
				.setContent(R.id.fl_all_gendu));
		// Dictation is a separate activity inside its tab, while 跟读 uses the fl_all_gendu frame of
		// this layout.
		tabHost.addTab(tabHost.newTabSpec(TAB_TINGXIE).setIndicator(getString(R.string.screens_tab_tingxie))
				.setContent(new Intent(this, Dictation.class)));
		// Any moren other than "tingxie", including null, opens on 跟读.
		tabHost.setCurrentTabByTag(TAB_TINGXIE.equals(moren) ? TAB_TINGXIE : TAB_GENDU);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The pause broadcast goes out on switching to 跟读, not away from it, and reaches
				// only receivers registered with LocalBroadcastManager in this process.
				if (TAB_GENDU.equals(tabId)) {
					LocalBroadcastManager.getInstance(AllActivity.this)
							.sendBroadcast(new Intent("com.broadcast.practice.allpausebroadcast"));
				}
			}
		});
	}

	private void selectLesson(HWLessonDownLoad work) {
		try {
			// The lesson id is parsed first: a bad lesson id stores nothing, while a bad book id
			// leaves only the new lesson id stored.
			AccentZSharedPreferences.setFowlloPracticeID(this, Long.parseLong(work.lessonId));
			AccentZSharedPreferences.setBookID(this, Long.parseLong(work.bookId));
			if (practice != null) {
				practice.show(Long.parseLong(work.bookId), Long.parseLong(work.lessonId));
			}
		} catch (NumberFormatException e) {
			// A bad id is only logged, and the practice keeps showing the previous lesson.
			e.printStackTrace();
		}
	}
}
