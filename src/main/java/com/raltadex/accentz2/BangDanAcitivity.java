/*
 * Shows the first page of up to 20 classmates' word-practice rankings in one list, each row
 * formatted from rank, name and score by the bang_dan_row string. initData starts
 * GetWordRankingMessTask with stuId, domain, classId, page "1" and rows "20". The result either
 * fills the list or, when null, shows a load-failed toast.
 */
package com.raltadex.accentz2;

import android.widget.ListView;

import com.raltadex.accentz2.adapter.TextRowAdapter;
import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.accentz2.model.OtherPeopleScore;
import com.raltadex.accentz2.task.GetWordRankingMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.List;

/**
 * Pacesetter board of the two-minute word practice: rank, name and count of the pupil's classmates
 * (GetWordRankingMessTask: stuId, domain, classId, page, rows).
 */
public class BangDanAcitivity extends TitleBarActivity {

	/**
	 * Hands this screen's layout and title to the base class.
	 */
	public BangDanAcitivity() {
		super(R.layout.activity_bang_dan, R.string.screens_title_bang_dan);
	}

	@Override
	public void initData() {
		new GetWordRankingMessTask(this, new OnTaskFinishListener() {
			@Override
			protected void onGetWordRankingMessTaskResult(List<OtherPeopleScore> scores) {
				// A null result means the load failed; an empty list still sets an empty adapter.
				if (scores == null) {
					ToastUtils.show(BangDanAcitivity.this, getString(R.string.load_false));
					return;
				}
				((ListView) findViewById(R.id.lv_bang_dan)).setAdapter(new TextRowAdapter<OtherPeopleScore>(
						BangDanAcitivity.this, scores, android.R.layout.simple_list_item_1) {
					@Override
					protected CharSequence textOf(OtherPeopleScore item) {
						return getString(R.string.bang_dan_row, item.order, item.name, item.score);
					}
				});
			}
		}).execute(AccentZSharedPreferences.getStuId(this), AccentZSharedPreferences.getDomain(this),
				AccentZSharedPreferences.getClassId(this), "1", "20");
	}
}
