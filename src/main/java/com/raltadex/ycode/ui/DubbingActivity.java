/*
 * Shows the school's newest dubbing works in a pull-to-refresh list, and opens the workshop from a
 * button. loadWorks asks for DsListNewestPageForPhone with the domain and the student id.
 * onNetSuccess and onNetError share one listener for two kinds of answer. The tag
 * "ifHasPraiseTodayForPhone" marks the praise check, and every other tag is treated as the works
 * list. Only list answers replace the adapter's data and the empty-view state. The refresh spinner
 * is stopped by list answers and by every error.
 */
package com.raltadex.ycode.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz3.adapter.DubbingSquareAdapter;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Home of the dubbing show: the newest dubbing works of the school (DubbingSquareAdapter: praise, share,
 * open a work) and the way into the workshop, where a clip is chosen and dubbed.
 */
public class DubbingActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private DubbingSquareAdapter adapter;
	private TextView tvEmpty;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_dubbing);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_dubbing);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_dubbing_workshop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DubbingActivity.this, WorkshopActivity.class));
			}
		});
		tvEmpty = (TextView) findViewById(R.id.tv_dubbing_empty);
		listView = (PullToRefreshListView) findViewById(R.id.lv_dubbing_works);
		adapter = new DubbingSquareAdapter(this);
		adapter.setNew(true);
		adapter.setListview(listView);
		listView.setAdapter(adapter);
		// Only pulling from the top refreshes, so the empty pull-up callback below is never
		// reached.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadWorks();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public void initData() {
		loadWorks();
	}

	private void loadWorks() {
		LinkedList<String> values = new LinkedList<String>();
		// The order is domain, then student id, and requestHttp sends them in that order.
		values.add(AccentZSharedPreferences.getDomain(this));
		values.add(AccentZSharedPreferences.getStuId(this));
		requestHttp(ActionConstants.DUBBING.DsListNewestPageForPhone, values);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		// A praise answer with result 1 passes the returned praiseNum to the adapter. Any other
		// result means the user already praised today. A body that does not parse is swallowed,
		// and the list is left untouched either way.
		if ("ifHasPraiseTodayForPhone".equals(tag)) {
			try {
				JSONObject answer = new JSONObject(result);
				if (answer.optInt("result") == 1) {
					adapter.setChoosePraise(answer.optInt("praiseNum"));
				} else {
					ToastUtils.show(this, getString(R.string.dubbing_praised_today));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Runs before parsing, so the pull spinner stops even when the body does not parse.
		listView.onRefreshComplete();
		List<VoiceItem> works = null;
		try {
			// gson comes from BaseActivity. A body that does not parse leaves works null, which
			// clears the list and shows the empty text below.
			works = gson.fromJson(result, new TypeToken<List<VoiceItem>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.setListData(works);
		// A null list and an empty list both show the empty text.
		tvEmpty.setVisibility(works == null || works.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		listView.onRefreshComplete();
		// A failed praise check keeps the current works. A failed list load clears them and shows
		// the empty text.
		if (!"ifHasPraiseTodayForPhone".equals(tag)) {
			adapter.setListData(null);
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}
}
