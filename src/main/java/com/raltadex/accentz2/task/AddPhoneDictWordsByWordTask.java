/*
 * Sends a word to the school server as an encoded add request and reports the server's "result"
 * string to the caller. onPreExecute shows a progress dialog, and doInBackground builds and posts
 * the request. The response listener parses the reply into the shared result field. onPostExecute
 * hands that value to the OnTaskFinishListener and then closes the dialog.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPhoneDictWordsByWordTask extends
		AsyncTask<String, Integer, String> {
	private OnTaskFinishListener onTaskFinishListener;
	private Activity act;
	/**
	 * Stays "" unless a parsed reply sets it, so a failed or empty request gives the listener an
	 * empty string.
	 */
	private String result="";

	public AddPhoneDictWordsByWordTask(Activity act, OnTaskFinishListener onTaskFinishListener) {
		super();
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected String doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		// params must hold at least two values; they go after the fixed request fields in order.
		String base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "103", "70:f3:95:c4:21:2d", "23h2", "2fd1", "addPhoneDictWordsByWordByAI", params[0], params[1]});
		postdata.put("msg", base64Str);
		String serverUrl;
		// With no stored school URL the default endpoint is used; otherwise the path is appended
		// directly, so the stored URL needs a trailing slash.
		if(AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) == null) {
			serverUrl = "http://estore.learning.example/webinterface/webcall2.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) + "webinterface/webcall2.action";
		}
		try {
			httpUtil.makeHTTPRequest(serverUrl,
					postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response, int requestID) {
							// A null reply, or one whose unwrapped JSON is "null" in any letter
							// case, is only logged and leaves result unchanged.
							if(response != null && !CommonUtil.getRealJson(response).equalsIgnoreCase("null")) {
								result = pareStringResult(CommonUtil.getRealJson(response));
							} else {
								Utils.Logs(getClass(), "服务器返回的成绩上传数据为空");
							}
						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
			// doInBackground runs off the UI thread, so the toast is posted to the activity's UI
			// thread.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(act, "网络状态异常~~", Toast.LENGTH_SHORT).show();
				}
			});
		} finally {
			postdata.clear();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		onTaskFinishListener.onGetStringTaskResult(result);
		ShowDialogUtil.closeProgress();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ShowDialogUtil.showProress(act, "正在添加，请稍后");
	}

	/**
	 * Returns "" for empty input; on malformed JSON or a missing "result" key it logs and returns
	 * the field's current value unchanged.
	 */
	private String pareStringResult(String json) {
		if (TextUtils.isEmpty(json)) return "";
		try {
			JSONObject jo = new JSONObject(json);
			result = jo.getString("result");
		} catch (JSONException e) {
			Utils.Logs(getClass(), "json格式错误");
			e.printStackTrace();
		}
		return result;
	}
}
