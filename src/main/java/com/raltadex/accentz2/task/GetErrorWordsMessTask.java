/*
 * Same AsyncTask flow as the other tasks. A progress dialog is shown first, then
 * "getErrorWordsMess" is posted with the first six params. Gson turns the answer into a list of
 * ErrorWordsMess. onPostExecute closes the dialog and passes the list, which may be null, to
 * onGetErrorWordsMessTaskResult.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.ErrorWordsMess;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The wrong words of the last practice round of a word list: params stuId, bookId, bookName,
 * bookType, lessonId, lessonName. A null result means the request failed.
 */
public class GetErrorWordsMessTask extends AsyncTask<String, Integer, List<ErrorWordsMess>> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	/**
	 * Stays null unless the listener parses a non-empty answer, so callers must handle null.
	 */
	private List<ErrorWordsMess> mErrorMsges;

	public GetErrorWordsMessTask(Activity act, OnTaskFinishListener onTaskFinishListener) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected List<ErrorWordsMess> doInBackground(String... params) {
		// Exactly six params are copied: extra params are dropped, and fewer than six throws.
		WordBookRequest.post(act, "getErrorWordsMess",
				new String[]{params[0], params[1], params[2], params[3], params[4], params[5]},
				new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(String response, int requestID) {
						Utils.Logs(getClass(), "GetErrorWordsMessTask" + response);
						String json = CommonUtil.getRealJson(response);
						// An empty answer leaves the list null rather than empty.
						if (TextUtils.isEmpty(json)) {
							return;
						}
						try {
							// The anonymous TypeToken subclass keeps the generic type after
							// erasure, so Gson builds ErrorWordsMess elements instead of maps.
							mErrorMsges = new Gson().fromJson(json, new TypeToken<List<ErrorWordsMess>>() {
							}.getType());
						} catch (Exception e) {
							// A parse failure is only logged; the field keeps its earlier value,
							// which is null on a fresh task.
							e.printStackTrace();
						}
					}
				});
		return mErrorMsges;
	}

	@Override
	protected void onPostExecute(List<ErrorWordsMess> result) {
		super.onPostExecute(result);
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onGetErrorWordsMessTaskResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ShowDialogUtil.showProress(act, "正在获取单词,请稍候...");
	}
}
