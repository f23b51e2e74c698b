/*
 * Shows either a dubbing match's ranking or its list of pupils through to the next round, chosen
 * once from the "intent_button" extra. initData asks for the matching list by match id, and
 * onNetSuccess parses the answer into the matching bean and sets a fresh adapter on the list each
 * time.
 */
package com.raltadex.accentz3.auditions;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.bean.MatchListBean;
import com.raltadex.accentz3.adapter.DubbingMatchShuttleRankingAdapter;
import com.raltadex.accentz3.adapter.FilmDubbingMatchRankingAdapter;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.FilmDubbingMatchRankingList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The lists of a dubbing match ("intent_matchId", "intent_matchName"): its ranking ("intent_button"
 * dubbingMatch_bangdan, dubbingMatchRankingPy) or the pupils through to the next round (dubbingMatch_ruwei,
 * dubbingMatchShuttleListPy).
 */
public class DubbingMatchCrunchiesListActivity extends BaseActivity {

	private boolean ranking;
	private ListView list;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_dubbing_match_list);
	}

	@Override
	public void initBundleData() {
		// Only the exact value "dubbingMatch_bangdan" selects the ranking; any other value, or
		// none, selects the shuttle list.
		ranking = "dubbingMatch_bangdan".equals(getIntent().getStringExtra("intent_button"));
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.tv_title_text)).setText(getIntent().getStringExtra("intent_matchName"));
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.lv_dubbing_match);
	}

	@Override
	public void initData() {
		LinkedList<String> values = new LinkedList<String>();
		values.add(getIntent().getStringExtra("intent_matchId"));
		// The request name follows the flag, and onNetSuccess parses with the same flag.
		requestHttp2(ranking ? "dubbingMatchRankingPy" : "dubbingMatchShuttleListPy", values, false);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		try {
			if (ranking) {
				FilmDubbingMatchRankingList rankingList = gson.fromJson(result, FilmDubbingMatchRankingList.class);
				list.setAdapter(new FilmDubbingMatchRankingAdapter(this, rankingList.data));
			} else {
				MatchListBean shuttle = gson.fromJson(result, MatchListBean.class);
				DubbingMatchShuttleRankingAdapter adapter = new DubbingMatchShuttleRankingAdapter(this, 0);
				// publishList is copied into a new list typed for the adapter's setListData.
				adapter.setListData(new ArrayList<Serializable>(shuttle.publishList));
				list.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(this, getString(R.string.load_false));
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		ToastUtils.show(this, getString(R.string.network_anomalies));
	}
}
