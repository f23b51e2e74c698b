/*
 * Loads the student's notepad words with a background task and shows them through NopadeAdapter,
 * with an empty notice when there are none. Removing a word sends a server request and remembers
 * the word in removing. Only the success callback takes it out of the local list and refreshes, so
 * the list changes only after the server's reply is accepted. The adapter is released when the
 * screen is destroyed.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.NopadeAdapter;
import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.accentz2.model.NotepadWords;
import com.raltadex.accentz2.task.GetNotepadWordMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.view.NopadeListView;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The student's notepad of new words: getNotepadWordMessV2 [stuId, domain] (GetNotepadWordMessTask) listed with
 * NopadeAdapter. A word's 已复习 and 删除 (its buttons or its row's menu) take it out of the word book with
 * finishReviewNotepadV2 [stuId, notepadId, ""].
 */
public class NotepadWordActivityT extends TitleBarActivity {

	/**
	 * Filled in place and handed to the adapter again by show after every change.
	 */
	private final ArrayList<NotepadWords> words = new ArrayList<NotepadWords>();
	private NopadeAdapter adapter;
	/**
	 * Holds only the most recent word sent for removal, and is cleared once that word is removed
	 * from the list.
	 */
	private NotepadWords removing;

	public NotepadWordActivityT() {
		super(R.layout.activity_notepad_word, R.string.screens_title_notepad_word);
	}

	@Override
	public void initWeight() {
		super.initWeight();
		NopadeListView list = (NopadeListView) findViewById(R.id.lv_notepad_words);
		adapter = new NopadeAdapter(words, this, list, new NopadeAdapter.OnDeleteListener() {
			@Override
			public void onDelete(View v, int index, int resId) {
				// index is the row's position in words, so it maps straight to the word to remove.
				remove(words.get(index));
			}
		});
		adapter.setOnCheckItemClickListener(new NopadeAdapter.onCheckItemClickListener() {
			@Override
			public void onCheckItemClick(View view, int position, boolean isCheckedChangeState) {
			}
		});
		list.setAdapter(adapter);
	}

	@Override
	public void initData() {
		new GetNotepadWordMessTask(this, new OnTaskFinishListener() {
			@Override
			protected void onGetNotepadWordMessTaskResult(List<NotepadWords> result) {
				// A null result leaves the list empty, so show displays the empty notice.
				words.clear();
				if (result != null) {
					words.addAll(result);
				}
				show();
			}
		}).execute(AccentZSharedPreferences.getStuId(this), AccentZSharedPreferences.getDomain(this));
	}

	private void show() {
		adapter.setDatas(words);
		TextView empty = (TextView) findViewById(R.id.tv_notepad_empty);
		empty.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void remove(NotepadWords word) {
		adapter.stopVoice();
		removing = word;
		// The request parameters are the student id, the word's notepad id and an empty third
		// field.
		requestGetNetData(ActionConstants.cihui100.finishReviewNotepad,
				Arrays.asList(AccentZSharedPreferences.getStuId(this), word.notepadId, ""), true);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		// Success is recognised by a quoted "1" anywhere in the reply. Any other reply, or a reply
		// with no pending word, goes to onNetError, which leaves the list unchanged.
		if (data.contains("\"1\"") && removing != null) {
			words.remove(removing);
			removing = null;
			show();
		} else {
			onNetError(action, null, data);
		}
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		// error and msg are not used, so every failure shows the same network-error toast.
		ToastUtils.show(this, getString(R.string.network_error));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is null if the screen is destroyed before initWeight has run.
		if (adapter != null) {
			adapter.release();
		}
	}
}
