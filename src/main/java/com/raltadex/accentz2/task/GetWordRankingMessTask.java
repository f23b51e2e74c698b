/*
 * Fetches a word-practice ranking from the server in the background and gives the parsed
 * OtherPeopleScore list to the listener on the UI thread. doInBackground builds an encoded
 * getWordRankingMess request from five params and posts it. The response listener unwraps and
 * parses the JSON array into the result field, which is then returned. The listener receives null
 * on network failure, on a "null" body or when any entry lacks a field.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.OtherPeopleScore;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWordRankingMessTask extends
		AsyncTask<String, Integer, List<OtherPeopleScore>> {

	private Context act;
	private List<OtherPeopleScore> result;
	private String serverUrl;
	private OnTaskFinishListener onTaskFinishListener;

	public GetWordRankingMessTask(Context act,
			OnTaskFinishListener onTaskFinishListener) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;

	}

	@Override
	protected List<OtherPeopleScore> doInBackground(String... params) {

		CommHttpClientUtil httpUtil = new CommHttpClientUtil();

		HashMap<String, String> postdata = new HashMap<String, String>();
		// Needs at least five params, sent in order after the fixed leading fields.
		String base64Str = CommonUtil.createWordBookInfo(act, new String[] {
				"42", "102", "70:f3:95:c4:21:2d", "23h2", "2fd1",
				"getWordRankingMess", params[0], params[1], params[2],
				params[3], params[4] });

		postdata.put("msg", base64Str);
		if (AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) == null) {
			serverUrl = "http://api.example/webinterface/webcall2.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(act
					.getApplicationContext())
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
							// A null response, or one whose unwrapped body is the literal "null"
							// in any letter case, gives a null result instead of being parsed.
							if (response != null
									&& !CommonUtil.getRealJson(response)
											.equalsIgnoreCase("null"))
								result = pareStringResult(CommonUtil
										.getRealJson(response));
							else
								result = null;
						}
					}, 1);
		} catch (IOException e) {
			Utils.Logs(getClass(), "网络异常。。。");
			result = null;
			e.printStackTrace();
		} finally {
			// The post map is cleared whether or not the request threw.
			postdata.clear();
		}

		return result;
	}

	@Override
	protected void onPostExecute(List<OtherPeopleScore> result) {
		super.onPostExecute(result);
		onTaskFinishListener.onGetWordRankingMessTaskResult(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Appends to result, creating it when null. Every array object must have order, userId,
	 * userName and exerciseCount, stored as order, userId, name and score. One missing key makes
	 * getString throw and turns the whole result into null.
	 */
	private List<OtherPeopleScore> pareStringResult(String json) {

		if (result == null)
			result = new ArrayList<OtherPeopleScore>();
		try {
			JSONArray jsArr = new JSONArray(json);
			int len = jsArr.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsObj = jsArr.getJSONObject(i);
				OtherPeopleScore wordRankMsg = new OtherPeopleScore();
				wordRankMsg.order = jsObj.getString("order");
				wordRankMsg.userId = jsObj.getString("userId");
				wordRankMsg.name = jsObj.getString("userName");
				wordRankMsg.score = jsObj.getString("exerciseCount");
				result.add(wordRankMsg);
			}
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
}
