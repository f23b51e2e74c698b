/*
 * Runs as an AsyncTask. onPreExecute shows a progress dialog, and doInBackground posts the
 * "addNotepadWords" action with the first two params. The listener reads "result" from the answer
 * into the shared field, which doInBackground then returns. onPostExecute closes the dialog and
 * passes that string to onGetStringTaskResult.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds words to the student's word book (notepad): params stuId, word ids joined by ','; the result
 * string "1" means added.
 */
public class GetAddNotepadResultTask extends AsyncTask<String, Integer, String> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	/**
	 * Starts as "", so the callback gets "" if the listener has not set a value by the time post
	 * returns.
	 */
	private String result = "";

	public GetAddNotepadResultTask(Activity act, OnTaskFinishListener onTaskFinishListener) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only params[0] and params[1] are sent; passing fewer than two throws
		// ArrayIndexOutOfBoundsException.
		WordBookRequest.post(act, "addNotepadWords", new String[]{params[0], params[1]},
				new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(String response, int requestID) {
						Utils.Logs(getClass(), "GetAddNotepadResultTask" + response);
						// Overwrites the shared field, which doInBackground returns after post.
						result = pareStringResult(CommonUtil.getRealJson(response));
					}
				});
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onGetStringTaskResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ShowDialogUtil.showProress(act, "正在添加，请稍后");
	}

	private String pareStringResult(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try {
			// optString gives "" when "result" is missing, so missing, empty and malformed answers
			// all end as "".
			return new JSONObject(json).optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
