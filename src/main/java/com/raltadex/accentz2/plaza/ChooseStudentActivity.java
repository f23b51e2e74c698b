/*
 * Lets the pupil pick schoolmates to share with. initData asks the server for the list, and
 * onNetSuccess fills the adapter when the reply's result is 1. Each tick recounts the chosen rows
 * into the OK label through setOnItemClick. OK returns the ticked rows, or refuses with a toast
 * when none is ticked.
 */
package com.raltadex.accentz2.plaza;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.ChooseStudentAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.ShareModle;
import com.raltadex.accentz2.model.ShareStudent;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Picks schoolmates to share with: the list from the server (findAllShareFriendForPhone), ticked in
 * ChooseStudentAdapter's rows; OK hands back result 1 with the ticked ones ("ids", an ArrayList of
 * ShareStudent).
 */
public class ChooseStudentActivity extends BaseActivity {

	private ChooseStudentAdapter adapter;
	private TextView ok_tv;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_choose_student);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.choose_student_title);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title bar's right-hand view serves as the OK button and as the label that shows the
		// count.
		ok_tv = (TextView) findViewById(R.id.right_view);
		ok_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<ShareStudent> ids = checked();
				// With nothing ticked the screen stays open and no result is set.
				if (ids.isEmpty()) {
					ToastUtils.show(ChooseStudentActivity.this, getString(R.string.choose_student_none));
					return;
				}
				Intent data = new Intent();
				data.putExtra("ids", ids);
				// The result code is 1, not RESULT_OK, so the caller must test for 1.
				setResult(1, data);
				finish();
			}
		});
		adapter = new ChooseStudentAdapter(this);
		((ListView) findViewById(R.id.choose_student_lv)).setAdapter(adapter);
		// This must come after both adapter and ok_tv are set, since setOnItemClick reads them.
		// Before any data arrives the list is empty or null, so the label starts at a count of 0.
		setOnItemClick(false, -1);
	}

	@Override
	public void initData() {
		LinkedList<String> values = new LinkedList<String>();
		// The only request parameter is the pupil's stuId from the preferences.
		values.add(AccentZSharedPreferences.getStuId(this));
		requestGetNetData("findAllShareFriendForPhone", values);
	}

	/**
	 * Walks the adapter's current list and keeps the ticked rows in list order; a null list gives
	 * an empty result.
	 */
	private ArrayList<ShareStudent> checked() {
		ArrayList<ShareStudent> ids = new ArrayList<ShareStudent>();
		if (adapter.getListData() != null) {
			for (ShareStudent s : adapter.getListData()) {
				if (s.isChecked) {
					ids.add(s);
				}
			}
		}
		return ids;
	}

	/** A row was ticked or cleared: the OK label shows how many are chosen. */
	public void setOnItemClick(boolean isChecked, int position) {
		// Both arguments are ignored: the count comes from a full pass over the list on every
		// tick.
		ok_tv.setText(getString(R.string.choose_student_ok, checked().size()));
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		if ("findAllShareFriendForPhone".equals(tag)) {
			ShareModle modle = Commutil.useJsonReader(result, ShareModle.class);
			// A reply that fails to parse and any result other than 1 both end in the same toast,
			// and the list keeps what it showed before.
			if (modle != null && modle.result == 1) {
				adapter.setListData(modle.getStudents());
			} else {
				ToastUtils.show(this, "数据加载失败，请检查网络");
			}
		}
	}

	@Override
	public void onNetError(String tag, HttpException exception, String info) {
		// Every failed request, whatever its tag, shows this one toast.
		ToastUtils.show(this, "数据加载失败，请检查网络");
	}
}
