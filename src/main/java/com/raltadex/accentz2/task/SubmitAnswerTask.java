/*
 * Uploads a submitAnswer request built from seven caller-supplied strings while a shared progress
 * dialog is shown, then closes the dialog and passes the reply's status to onGetStringTaskResult.
 * The response callback stores the status in a field, which doInBackground returns to
 * onPostExecute.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitAnswerTask extends AsyncTask<String, Integer, String>{
	/**
	 * Starts as an empty string, so a null or "null" reply yields "", while malformed JSON yields
	 * null.
	 */
	private String status ="";
	private Context mContext;
	private OnTaskFinishListener onTaskFinishListener;
	public SubmitAnswerTask(Context context,OnTaskFinishListener onTaskFinishListener){
		this.mContext = context;
		this.onTaskFinishListener = onTaskFinishListener;
	}
	protected void onPreExecute() {
		super.onPreExecute();
		ShowDialogUtil.showProress(mContext, "成绩上传中");
	};

	@Override
	protected String doInBackground(String... params) {
		CommHttpClientUtil httpUtil=new CommHttpClientUtil();
		HashMap<String,String> postdata=new HashMap<String,String>();
		// execute must receive at least seven strings, since params[0] to params[6] are read
		// without a length check.
		String base64Str = CommonUtil.createSendInfo(mContext,  new String[] {
		"42",
		"122",
		"102",
		"70:f3:95:c4:21:2d",
		"23h2",
		"2fd1",
		"submitAnswer",
        params[0],
        params[1],
        params[2],
        params[3],
        params[4],
        params[5],
        params[6]
		});
		postdata.put("msg", base64Str);
		String serverUrl;
		if (AccentZSharedPreferences.getSchoolUrl(mContext)==null) {
			serverUrl = "http://server.example/webinterface/webcall2.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(mContext) + "webinterface/webcall2.action";
		}
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {

                @Override
                public void onResponseReceived(String response, int requestID) {

                    Utils.Logs(getClass(), "response:" + response);
                    // getRealJson runs twice on the same response: once to test for the literal
                    // "null" and once for parsing.
                    if (response == null || CommonUtil.getRealJson(response).equalsIgnoreCase("null")) {
						Utils.Logs(getClass(), "数据为空");
                    } else {
                        status=pareStringResult(CommonUtil.getRealJson(response));

                    }
                }
            }, 1);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The post data is cleared whether or not the request throws.
            postdata.clear();
        }
        return status;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onGetStringTaskResult(result);
	}
	/**
	 * Parses json as an object and reads its "status" string, so {"status":"1"} gives "1". A
	 * missing key or invalid JSON throws JSONException, which sets status to null. The method
	 * writes the field as well as returning it.
	 */
	private String pareStringResult(String json){
		try {
			JSONObject obj = new JSONObject(json);
			status = obj.getString("status");
		} catch (JSONException e) {
			Utils.Logs(getClass(), "json解析异常");
			e.printStackTrace();
			status = null;
		}
		return status;
	}
}
