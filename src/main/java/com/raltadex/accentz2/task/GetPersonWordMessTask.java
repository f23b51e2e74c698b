/*
 * Requests a user's word-study summary in the background, caches the cleaned JSON in preferences
 * and parses it into a PersonWordMess. doInBackground posts a message built from params[0] and
 * params[1]. The response callback stores the reply and parses it into the personwordmess field,
 * which doInBackground returns. onPostExecute closes the progress dialog and passes that value to
 * the listener. The parser is public and static, so it can run without a task instance.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.Challenge;
import com.raltadex.accentz2.model.PersonWordMess;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonWordMessTask extends AsyncTask<String, Integer, PersonWordMess> {
	private OnTaskFinishListener onTaskFinishListener;
	private Activity act;
	/**
	 * Set only by the response callback. It stays null when there is no response, when the cleaned
	 * body is "null", or when the request throws.
	 */
	private PersonWordMess personwordmess;

	public GetPersonWordMessTask(Activity act, OnTaskFinishListener onfinish) {
		this.act = act;
		this.onTaskFinishListener = onfinish;
	}

	/**
	 * params needs at least two entries; they become the last two message values, after the fixed
	 * fields and the action name.
	 */
	@Override
	protected PersonWordMess doInBackground(final String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str = CommonUtil.createWordBookInfo(act,
				new String[] { "42", "102", "00:00:5e:00:53:01", "23h2","2fd1", "getPersonWordMess", params[0],params[1] });
		postdata.put("msg", base64Str);
		String serverUrl = null;
		// A missing school URL falls back to the default host; otherwise the path is appended
		// directly to the stored URL.
		if(AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())==null){
			serverUrl="http://api.example/"+ "webinterface/webcall2.action";
		}else{
			serverUrl=AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())+"webinterface/webcall2.action";
		}
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response, int requestID) {
							Utils.Logs(getClass(), "response:" + response + " requestID:" + requestID);
							// A cleaned body equal to the text null, in any case, counts as no
							// data, so nothing is cached or parsed.
							if (response != null && !CommonUtil.getRealJson(response).equalsIgnoreCase("null")) {
								AccentZSharedPreferences.setTwoMinusHomeJson(act,CommonUtil.getRealJson(response));
								personwordmess= parePersonWoreMessJson(CommonUtil.getRealJson(response));
							} 
								
						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns whatever the callback has stored by the time makeHTTPRequest returns, possibly
		// null.
		return personwordmess;
	}

	protected void onPostExecute(PersonWordMess result) {
		ShowDialogUtil.closeProgress();
		// The listener is called every time and may receive null.
		onTaskFinishListener.onPersonWordMessResult(result);
		super.onPostExecute(result);
	};

	protected void onPreExecute() {
		// Any dialog already showing is closed first, so only this one remains open.
		ShowDialogUtil.closeProgress();
		ShowDialogUtil.showProress(act, "正在获取用户信息...");
		super.onPreExecute();
	};

	// 解析
	public static PersonWordMess parePersonWoreMessJson(String json) {
		// Always returns an object. isHasContent becomes true only if the whole array parses
		// without a JSONException.
		PersonWordMess personwordmess = new PersonWordMess();
		JSONArray jsonArray2;
		JSONArray jsonArray;
		try {
			jsonArray2 = new JSONArray(json);
			// Each element overwrites the scalar fields, so the last element's values win, while
			// challenge entries from every element accumulate. For two elements with bestScore
			// "80" and then "90", the result holds "90".
			for (int i = 0; i < jsonArray2.length(); i++) {
				JSONObject jsonObject = jsonArray2.getJSONObject(i);
				personwordmess.myQuantity = jsonObject.getString("myQuantity");
				personwordmess.bestScore = jsonObject.getString("bestScore");
				personwordmess.otherBestScore = jsonObject.getString("otherBestScore");
				personwordmess.todayScore = jsonObject.getString("todayScore");
				personwordmess.todayWord = jsonObject.getString("todayWord");

				jsonArray = jsonObject.getJSONArray("challenge");
				if (jsonArray.length() != 0) {// 获取挑战方
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(j);
						Challenge challenge = new Challenge();
						challenge.realname = jsonObject2.getString("realname");
						challenge.score = jsonObject2.getString("score");
						challenge.demandId = jsonObject2.getString("demandId");
						// optString gives an empty string for a missing bookName; a missing key
						// read with getString instead aborts the parse.
						challenge.bookName=jsonObject2.optString("bookName");
						personwordmess.challenge.add(challenge);
					}
				}
				// Missing counters default to 0 through optInt.
				personwordmess.finishStudyTimes=jsonObject.optInt("finishStudyTimes");
				personwordmess.maxStudyTimes=jsonObject.optInt("maxStudyTimes");
				personwordmess.notepadNum=jsonObject.optString("notepadNum");
			}
			// Skipped when a JSONException occurs, but fields parsed before the failure are kept.
			personwordmess.isHasContent= true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return personwordmess;
	}
}
