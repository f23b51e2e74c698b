/*
 * Fetches practice statistics in the background and parses the reply into a PracticeMess with its
 * list of play-time records. doInBackground chooses between two request actions based on
 * params[6]. It posts the encoded message, and the callback parses the cleaned reply into the
 * pracitcemess field, which doInBackground then returns. onPreExecute shows a progress dialog.
 * onPostExecute closes it and passes the result to the listener.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.PlayTimes;
import com.raltadex.accentz2.model.PracticeMess;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPractiseMessTask extends AsyncTask<String, Integer, PracticeMess> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	/**
	 * Shared between the callback, the parser and doInBackground. It stays null if there is no
	 * reply or the request throws.
	 */
	private PracticeMess pracitcemess;
	private String serverUrl;

	public GetPractiseMessTask(Activity act, OnTaskFinishListener onfinish) {
		this.act = act;
		this.onTaskFinishListener = onfinish;
	}

	@Override
	protected PracticeMess doInBackground(final String... params) {
		String base64Str = null;
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		// params[6] selects the action. The value "5" sends getLongPractiseMessV2 with params[7]
		// appended; any other value sends getPractiseMessV2 with params[0] through params[5] only.
		// So at least seven params are needed, and eight when params[6] is "5".
		if (params[6].equals(String.valueOf(5))) {
			String action = "getLongPractiseMessV2";
			base64Str = CommonUtil.createWordBookInfo(act, new String[] {
					"42", "102", "00:00:5e:00:53:01", "23h2","2fd1", action, params[0], params[1],
					params[2], params[3], params[4], params[5], params[7] });
		} else {
			String action = "getPractiseMessV2";
			base64Str = CommonUtil.createWordBookInfo(
					act,
					new String[] { "42", "102", "00:00:5e:00:53:01","23h2","2fd1", action, params[0], params[1],
							params[2], params[3], params[4], params[5]});
		}
		postdata.put("msg", base64Str);
		// A missing school URL uses the default host; otherwise the path is appended to the stored
		// URL.
		if(AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())==null){
			serverUrl="http://api.example/webinterface/webcall2.action";
		}else{
			serverUrl=AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())+"webinterface/webcall2.action";
		}
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response,
								int requestID) {
							Utils.Logs(getClass(), "GetPractiseMessTask"+ response);
							// Only a null cleaned body is filtered out here. A body that is not a
							// JSON array fails inside the parser and is only logged.
							if ((CommonUtil.getRealJson(response) != null)) {
								pracitcemess = paraPractiseMessJson(CommonUtil.getRealJson(response));
							} else {
								Utils.Logs(getClass(), "服务器数据为空");
							}
						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns whatever the callback has stored by the time makeHTTPRequest returns, possibly
		// null.
		return pracitcemess;
	}

	protected PracticeMess paraPractiseMessJson(String response) {
		// Reuses the field if it is already set, so a second parse adds to its playTimes list
		// instead of replacing it.
		if (pracitcemess == null) {
			pracitcemess = new PracticeMess();
		}
		try {
			JSONArray jsonArray = new JSONArray(response);
			// The scalar fields are overwritten for each element, so the last element wins;
			// playTimes entries from all elements are appended.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				pracitcemess.wordsTotal = jsonObject.getString("wordsTotal");
				pracitcemess.studiedWord = jsonObject.getString("studiedWord");
				pracitcemess.exerciseDay = jsonObject.getString("exerciseDay");
				pracitcemess.bookCount = jsonObject.getString("bookCount");
				pracitcemess.lastErrorPercent = jsonObject.getString("lastErrorPercent");
				pracitcemess.tenErrorPercent = jsonObject.getString("tenErrorPercent");

				// playTimes is required. If it is missing, the exception ends parsing and the
				// elements after it are left unread.
				JSONArray jsonArray2 = jsonObject.getJSONArray("playTimes");
				for (int j = 0; j < jsonArray2.length(); j++) {
					PlayTimes playTimes = new PlayTimes();
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					playTimes.time = jsonObject2.getString("time");
					playTimes.myError = jsonObject2.getString("myError");
					playTimes.otherError = jsonObject2.getString("otherError");
					playTimes.myOrder = jsonObject2.getString("myOrder");
					pracitcemess.playTimes.add(playTimes);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pracitcemess;
	}

	@Override
	protected void onPostExecute(PracticeMess result) {
		ShowDialogUtil.closeProgress();
		// The listener may receive null when no reply was parsed.
		onTaskFinishListener.onGetPractiseMessTaskResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		ShowDialogUtil.showProress(act, "数据正在加载中");
		super.onPreExecute();
	}
}
