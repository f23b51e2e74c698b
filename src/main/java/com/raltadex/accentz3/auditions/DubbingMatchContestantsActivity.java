/*
 * Shows the pupil's entries in one dubbing match. initBundleData builds the adapter with the
 * allowed number of rows and an empty list, initWeight attaches it to the list view, and initData
 * sends the pupil id and match id; the parsed answer replaces the adapter's data, while a bad
 * answer or network error only shows a toast.
 */
package com.raltadex.accentz3.auditions;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.model.AuditionsScoreModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz3.adapter.DubbingMatchContestantsAdapter;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The pupil's entries in a dubbing match ("intent_matchId"): as many rows as the match allows
 * ("intent_contestantSum"), the entries sent so far with their scores (showEntriesAudForPhone).
 */
public class DubbingMatchContestantsActivity extends BaseActivity {

	private DubbingMatchContestantsAdapter adapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_dubbing_match_list);
		AccentZApplication.getInstance().addActivityForContestants(this);
	}

	@Override
	public void initBundleData() {
		// A missing "intent_contestantSum" extra gives 0. initWeight sets this adapter on the
		// list, so this hook has to run before it.
		adapter = new DubbingMatchContestantsAdapter(this, getIntent().getIntExtra("intent_contestantSum", 0));
		// Gives the adapter a list to work with before the server answers.
		adapter.setListData(new ArrayList<AuditionsScoreModle>());
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.tv_title_text)).setText(R.string.dubbing_match_entries);
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ListView) findViewById(R.id.lv_dubbing_match)).setAdapter(adapter);
	}

	@Override
	public void initData() {
		LinkedList<String> values = new LinkedList<String>();
		// The values are sent in this order: student id, then match id.
		values.add(AccentZSharedPreferences.getStuId(this));
		values.add(getIntent().getStringExtra("intent_matchId"));
		requestHttp2("showEntriesAudForPhone", values, false);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		List<AuditionsScoreModle> entries = null;
		try {
			entries = gson.fromJson(result, new TypeToken<List<AuditionsScoreModle>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null comes from a parse exception or an empty answer; the list then keeps its previous
		// data.
		if (entries == null) {
			ToastUtils.show(this, getString(R.string.load_false));
			return;
		}
		adapter.setListData(entries);
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		ToastUtils.show(this, getString(R.string.network_anomalies));
	}
}
