/*
 * A subclass fixes the book type, layout and list id through the constructor. onActivityCreated
 * wires a TestAdapter over a list this fragment owns and calls initData when the showreadtest
 * argument matches its flag. initData does nothing once network data is shown, fills from the
 * per-student cache when offline, and otherwise runs GetExamBookListTask, whose listener parses
 * the answer into examBookList and caches it; doInBackground returns that field, or the cache
 * after an IOException. refreshData copies a non-empty list into the owned list and redraws.
 */
package com.raltadex.test;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.test.adapter.TestAdapter;
import com.raltadex.test.dialog.ProgressDialogCommon;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamBookList;
import com.raltadex.test.model.ExamInfoManage;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Test-centre tab listing the test books of one book type, fetched with getExamBookList and cached
 * per student under that type. TestActivity gives every tab the same "showreadtest" argument; the
 * tab shown first for that value loads itself, the others load when initData is called.
 */
public abstract class ExamBookListFragment extends Fragment {
	private final String examType;
	private final int layoutId;
	private final int listId;
	private final boolean shownFirstWithReadTest;
	private ListView listView;
	/**
	 * Set only when a network result had books; a tab filled from the offline cache stays false,
	 * so a later initData loads it again.
	 */
	private boolean hasData = false;
	/**
	 * Kept so onDestroy can cancel a running load.
	 */
	private GetExamBookListTask mGetExamBookListTask;
	private TestAdapter mTestAdapter;
	/**
	 * The adapter holds this same list, so refreshData changes rows in place.
	 */
	private List<ExamBook> dataExamBook;

	public class GetExamBookListTask extends AsyncTask<String, Void, ExamBookList> {
		private ExamBookList examBookList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any dialog left open is closed before this one is shown.
			ProgressDialogCommon.dismissDialog();
			ProgressDialogCommon.showDialog(getFragmentManager(), "加载中", false);
		}

		@Override
		protected ExamBookList doInBackground(String... params) {
			try {
				// The three params go last, in the order initData passes them: domain, student id,
				// book type.
				String base64Str = CommonUtil.createSendInfo(getActivity(), new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(getActivity())),
						"102", AccentZSharedPreferences.getMacAddress(getActivity()), "23h2", "2fd1", "getExamBookList", params[0], params[1], params[2]});
				HashMap<String, String> postdata = new HashMap<>();
				postdata.put("msg", base64Str);
				new CommHttpClientUtil().makeHTTPRequest(AccentZSharedPreferences.getSchoolUrl(getActivity()) + "webinterface/webcall2.action",
						postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(String response, int requestID) {
								// A task cancelled in onDestroy drops the answer and writes no
								// cache.
								if (isCancelled()) return;
								String json = CommonUtil.getRealJson(response);
								// An empty answer leaves examBookList null, which later shows the
								// failure toast.
								if (!TextUtils.isEmpty(json)) {
									try {
										examBookList = new Gson().fromJson(json, ExamBookList.class);
									} catch (Exception e) {
										examBookList = null;
									}
								}
								// Only an answer with a list is cached, keyed by book type and
								// student id.
								if (examBookList != null && examBookList.examBookList != null) {
									ExamInfoManage.get(getActivity()).mDatabaseHelper.saveCacheData(examType,
											examBookList.examBookList, AccentZSharedPreferences.getStuId(getActivity()));
								}
							}
						}, 1);
			} catch (IOException e) {
				List<ExamBook> cache = ExamInfoManage.get(getActivity()).mDatabaseHelper.getCache(examType,
						AccentZSharedPreferences.getStuId(getActivity()));
				if (cache != null) {
					examBookList = new ExamBookList(cache, "0");
				}
			}
			return examBookList;
		}

		@Override
		protected void onPostExecute(ExamBookList examBookList) {
			super.onPostExecute(examBookList);
			ProgressDialogCommon.dismissDialog();
			// Three outcomes: books are shown and hasData is set; an empty list changes nothing
			// and shows no message; null shows the network toast.
			if (examBookList != null && examBookList.examBookList != null && examBookList.examBookList.size() > 0) {
				hasData = true;
				refreshData(examBookList.examBookList);
			} else if (examBookList == null) {
				ToastUtils.show(getActivity(), "列表获取失败,请检查网络!");
			}
		}
	}

	/**
	 * @param examType book type, sent with the request, used as cache key and passed on as "type_exam"
	 * @param shownFirstWithReadTest the value of "showreadtest" for which this tab is shown first
	 */
	protected ExamBookListFragment(String examType, int layoutId, int listId, boolean shownFirstWithReadTest) {
		this.examType = examType;
		this.layoutId = layoutId;
		this.listId = listId;
		this.shownFirstWithReadTest = shownFirstWithReadTest;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view itself.
		return inflater.inflate(layoutId, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(listId);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataExamBook = new ArrayList<>();
		mTestAdapter = new TestAdapter(getActivity(), dataExamBook);
		listView.setAdapter(mTestAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent testDownLoad = new Intent(getActivity(), TestDownLoadActivity.class);
				// The tapped book and this tab's type go to TestDownLoadActivity.
				testDownLoad.putExtra("exam_book", (ExamBook) parent.getItemAtPosition(position));
				testDownLoad.putExtra("type_exam", examType);
				startActivity(testDownLoad);
			}
		});
		// Missing arguments count as false; e.g. with showreadtest true only the tabs built with
		// true load here.
		boolean showreadtest = getArguments() != null && getArguments().getBoolean("showreadtest", false);
		if (showreadtest == shownFirstWithReadTest) {
			initData();
		}
	}

	public void initData() {
		// getActivity is null once the fragment is detached, so nothing loads then.
		if (hasData || getActivity() == null) {
			return;
		}
		// A network state of 0 takes the offline path.
		if (Commutil.getNetWorkState(getActivity()) == 0) {
			List<ExamBook> cache = ExamInfoManage.get(getActivity()).mDatabaseHelper.getCache(examType,
					AccentZSharedPreferences.getStuId(getActivity()));
			if (cache == null) {
				ToastUtils.show(getActivity(), "列表获取失败,请检查网络!");
			} else {
				refreshData(cache);
			}
		} else {
			mGetExamBookListTask = new GetExamBookListTask();
			mGetExamBookListTask.execute(AccentZSharedPreferences.getDomain(getActivity()),
					AccentZSharedPreferences.getStuId(getActivity()), examType);
		}
	}

	@Override
	public void onDestroy() {
		// Only a running task is cancelled; cancel(true) also interrupts its thread.
		if (mGetExamBookListTask != null && mGetExamBookListTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetExamBookListTask.cancel(true);
		}
		super.onDestroy();
	}

	private void refreshData(List<ExamBook> examBooks) {
		// A null or empty list keeps the rows already shown.
		if (examBooks != null && examBooks.size() > 0 && dataExamBook != null) {
			dataExamBook.clear();
			dataExamBook.addAll(examBooks);
			mTestAdapter.notifyDataSetChanged();
		}
	}
}
