/*
 * Fetches the user's wrong-word review list and gives it to the listener, with a progress dialog
 * shown meanwhile. onPreExecute opens the dialog. doInBackground posts a getWrongWordsMess request
 * built from params[0], and Gson maps the unwrapped JSON to a List of ErrorWordsMess.
 * onPostExecute closes the dialog and then calls onGetErrorWordsMessTaskResult.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.ErrorWordsMess;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GetWrongWordsMessTask extends
		AsyncTask<String, Integer, List<ErrorWordsMess>> {

	private Context mContext;
	private List<ErrorWordsMess> mErrorMsges;
	private String serverUrl;
	private OnTaskFinishListener onTaskFinishListener;

	public GetWrongWordsMessTask(Context context,
			OnTaskFinishListener onTaskFinishListener) {
		this.mContext = context;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected List<ErrorWordsMess> doInBackground(String... params) {

		CommHttpClientUtil httpUtil = new CommHttpClientUtil();

		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str = CommonUtil.createWordBookInfo(mContext,
				new String[] { "42", "102", "70:f3:95:c4:21:2d", "23h2",
						"2fd1", "getWrongWordsMess", params[0] });

		postdata.put("msg", base64Str);
		// Without a stored school URL the default endpoint is used; otherwise the stored value is
		// a prefix joined to the path with no separator added.
		if (AccentZSharedPreferences.getSchoolUrl(mContext) == null) {
			serverUrl = "http://api.example/webinterface/webcall2.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(mContext)
					+ "webinterface/webcall2.action";
		}

		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {

						@Override
						public void onResponseReceived(String response,
								int requestID) {

							Utils.Logs(getClass(), "response:" + response
									+ " requestID:" + requestID);
							// A null response or a Gson failure is only logged, so mErrorMsges
							// stays null and the listener receives null.
							if (response != null) {
								try {
									Gson gson = new Gson();
									// The TypeToken keeps the generic element type, so Gson builds
									// ErrorWordsMess objects rather than plain maps.
									Type type = new TypeToken<List<ErrorWordsMess>>() {
									}.getType();
									mErrorMsges = (List<ErrorWordsMess>) gson
											.fromJson(
													CommonUtil
															.getRealJson(response),
													type);
								} catch (Exception e) {
									Utils.Logs(getClass(), "错误回顾===解析数据失败:" + e);
									e.printStackTrace();

								}
							} else {
								Utils.Logs(getClass(), "错误回顾===服务器返回数据为空");
							}
						}
					}, 1);
		} catch (IOException e) {
			// A network failure is only printed, and the method returns whatever mErrorMsges
			// holds, null if nothing was parsed.
			e.printStackTrace();
		}
		return mErrorMsges;
	}

	@Override
	protected void onPostExecute(List<ErrorWordsMess> result) {
		super.onPostExecute(result);
		// The dialog opened in onPreExecute is closed before the listener runs, whether or not the
		// result is null.
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onGetErrorWordsMessTaskResult(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ShowDialogUtil.showProress(mContext, "正在获取单词,请稍候...");

	}

}
