package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the result of a two-minute practice or word game. Params: errorCount, totalCount, useTime,
 * addCount, wrongWordIds, correctWordIds, score, avgScore, inviteerId (the student), demandId,
 * createTime, bookId, bookName, bookType, lessonId, lessonName. The map holds msid and mostTop;
 * msid "fuwuqi_chucuo" when no answer could be read.
 */
public class GetFinishGameResultTask extends AsyncTask<String, Integer, HashMap<String, String>> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	private HashMap<String, String> resultMap = new HashMap<String, String>();

	public GetFinishGameResultTask(Activity act, OnTaskFinishListener onTaskFinishListener) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected HashMap<String, String> doInBackground(String... params) {
		WordBookRequest.post(act, "getFinishGameResult", params, new CommHttpClientUtil.OnResponseReceivedListener() {
			@Override
			public void onResponseReceived(String response, int requestID) {
				Utils.Logs(getClass(), "GetFinishGameResultTask" + response);
				String json = CommonUtil.getRealJson(response);
				if (TextUtils.isEmpty(json)) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(json);
					resultMap.put("msid", jsonObject.optString("msid"));
					resultMap.put("mostTop", jsonObject.optString("mostTop"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		if (!resultMap.containsKey("msid")) {
			resultMap.put("msid", "fuwuqi_chucuo");
		}
		return resultMap;
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onGetFinishGameResultTaskResult(result);
	}
}
