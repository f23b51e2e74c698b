/*
 * Loads and lists the submissions of one long-term reading homework. initWeight sets up a vertical
 * RecyclerView with CommitListAdapter, initData asks getLongReadCommitList for homework id, domain
 * and student id, and onNetSuccess parses the answer with gson into CommitRecordData and hands its
 * entries to the adapter's addList. A failed answer or network error shows the network toast.
 */
package com.raltadex.homework.longtime.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.adapter.CommitListAdapter;
import com.raltadex.homework.longtime.bean.CommitItemInfo;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * The submissions of a long-term reading homework ("homeworkid", as AfterReadingActivity passes
 * it), listed by CommitListAdapter: what was read, the note and the reading meeting's media.
 */
public class CommitRecordActivity extends BaseActivity {

	/** Answer of the submission list: status 0 and the submissions. */
	static class CommitRecordData {
		/**
		 * Gson fills these package-private fields by reflection, so their names must match the
		 * answer's keys.
		 */
		int status;
		List<CommitItemInfo> info;
	}

	private CommitListAdapter adapter;
	private String homeworkId;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_commit_record);
	}

	@Override
	public void initBundleData() {
		homeworkId = getIntent().getStringExtra("homeworkid");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.commit_record_title);
		((ImageView) findViewById(R.id.back_imgView)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RecyclerView list_rv = (RecyclerView) findViewById(R.id.commit_list_rv);
		list_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new CommitListAdapter(this);
		list_rv.setAdapter(adapter);
	}

	@Override
	public void initData() {
		// Sent in this order: homework id, domain, student id.
		ArrayList<String> list = new ArrayList<>();
		list.add(homeworkId);
		list.add(AccentZSharedPreferences.getDomain(this));
		list.add(AccentZSharedPreferences.getStuId(this));
		requestGetNetData("getLongReadCommitList", list);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		// Answers with other tags are ignored here.
		if ("getLongReadCommitList".equals(tag)) {
			CommitRecordData data = gson.fromJson(result, CommitRecordData.class);
			// Only status 0 with a non-null list counts as success; a null result from an empty
			// answer also lands in the toast.
			if (data != null && data.status == 0 && data.info != null) {
				adapter.addList(data.info);
			} else {
				ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly));
			}
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		if ("getLongReadCommitList".equals(tag)) {
			ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is made in initWeight, so this relies on that hook having run before the
		// screen is destroyed.
		adapter.release();
	}
}
