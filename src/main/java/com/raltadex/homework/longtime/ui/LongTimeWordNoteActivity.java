/*
 * Fetches the gold sentences of one submission through the base activity's requestGetNetData and
 * shows them in a list. The record id from the intent goes into a positional parameter list with
 * the stored domain and student id. The answer comes back to onNetSuccess under the same tag, is
 * parsed with the base class's gson, and replaces the contents of the list the adapter was built
 * on. recordId must be read before initData sends the request, and the adapter must exist before
 * an answer arrives.
 */
package com.raltadex.homework.longtime.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.adapter.LongtimeWordNoteAdapter;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * The gold sentences of a reading-homework submission ("recordId", as CommitListAdapter passes it;
 * "ischoose" false: shown numbered, not ticked), listed by LongtimeWordNoteAdapter.
 */
public class LongTimeWordNoteActivity extends BaseActivity {

	/** Answer of the sentence list: status 0 and the sentences. */
	static class GoldSentenceData {
		int status;
		ArrayList<GoldSentence> info;
	}

	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private final ArrayList<GoldSentence> sentences = new ArrayList<GoldSentence>();
	private LongtimeWordNoteAdapter adapter;
	private String recordId;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_longtime_word_note);
	}

	@Override
	public void initBundleData() {
		recordId = getIntent().getStringExtra("recordId");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.longtime_word_note_title);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "ischoose" extra gives false. The last argument is a fresh empty list that
		// nothing else here keeps.
		adapter = new LongtimeWordNoteAdapter(this, sentences, getIntent().getBooleanExtra("ischoose", false),
				new ArrayList<GoldSentence>());
		((ListView) findViewById(R.id.longtime_word_note_lv)).setAdapter(adapter);
	}

	@Override
	public void initData() {
		// Positional order the request relies on: record id, then domain, then student id.
		ArrayList<String> list = new ArrayList<>();
		list.add(recordId);
		list.add(AccentZSharedPreferences.getDomain(this));
		list.add(AccentZSharedPreferences.getStuId(this));
		requestGetNetData("getLongReadGoldSentences", list);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		if ("getLongReadGoldSentences".equals(tag)) {
			GoldSentenceData data = gson.fromJson(result, GoldSentenceData.class);
			// A null parse result, a status other than 0, or a missing info array all show the
			// network toast and leave the current rows untouched.
			if (data != null && data.status == 0 && data.info != null) {
				sentences.clear();
				sentences.addAll(data.info);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly));
			}
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		// Errors for any other tag are ignored here.
		if ("getLongReadGoldSentences".equals(tag)) {
			ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly));
		}
	}
}
