/*
 * Submits an answer record to the school server and reports the returned status. Separately, it
 * uploads a recorded mp3 file with a signed form. doInBackground packs eight caller arguments
 * after fixed request fields and posts them. The response listener parses the reply's "status"
 * into the shared status field, which onPostExecute passes to the listener. uploadFile builds a
 * multipart POST whose sign is an upper-cased MD5 of the date, file name and length, and reports
 * through the caller's callback.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.sourceforge.simcpux.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class FantingRecordSubmitAnswerTask extends
		AsyncTask<String, Integer, String> {

	private Context mContext;

	private OnTaskFinishListener onTaskFinishListener;

	/**
	 * Starts as "" and stays so unless the listener parses a reply; a parse error sets it to null.
	 */
	private String status = ""; // 服务器返回的状态

	public FantingRecordSubmitAnswerTask(Context mContext,
			OnTaskFinishListener onTaskFinishListener) {
		super();
		this.mContext = mContext;

		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		String machineCode = "70:f3:95:c4:21:2d";
		String versionid = "23h2";
		String productid = "2fd1";
		String msid = "42";
		String cid = "122";
		String sid = "102";
		String op = "submitAnswerV2";
		// params must hold at least eight values, appended in order after the fixed fields.
		String base64Str = CommonUtil.createSendInfo(mContext, new String[] {
				msid, cid, sid, machineCode, versionid, productid, op,
				params[0], params[1], params[2], params[3], params[4],
				params[5], params[6], params[7] });

		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("msg", base64Str);

		String serverUrl;

		if (AccentZSharedPreferences.getSchoolUrl(mContext) == null)
			serverUrl = "http://estore.learning.example/webinterface/webcall2.action";
		else
			serverUrl = AccentZSharedPreferences.getSchoolUrl(mContext)
					+ "webinterface/webcall2.action";
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response,
								int requestID) {
							Utils.Logs(getClass(), "response:" + response);
							// A null reply, or unwrapped JSON equal to "null" in any case, is only
							// logged and leaves status unchanged.
							if (response != null
									&& !CommonUtil.getRealJson(response)
											.equalsIgnoreCase("null")) {

								status = pareStringResult(CommonUtil
										.getRealJson(response));
							} else {
								Utils.Logs(getClass(),
										"数据为空");
							}
						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			postdata.clear();
		}

		return status;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		onTaskFinishListener.onGetStringTaskResult(result);
	}

	/** json解析 **/
	private String pareStringResult(String json) {
		// Malformed JSON or a missing "status" key sets status to null, so the listener then
		// receives null rather than an earlier value.
		try {
			JSONObject jo = new JSONObject(json);
			status = jo.getString("status");

		} catch (JSONException e) {
			Utils.Logs(getClass(), "json解析异常");
			e.printStackTrace();
			status = null;
		}
		return status;
	}

	/**
	 * filePath is joined to fileName plus ".mp3" with no separator, so it must end with one:
	 * "/rec/" and "a1" give "/rec/a1.mp3".
	 */
	public static void uploadFile(String filePath, String fileName,
			final RequestCallBack<String> callBack) {

		String uploadRecordFileName = fileName + ".mp3";

		File recordFile = new File(filePath + uploadRecordFileName);

		String currDate = DateTimeUtils.getCurrentTime("yyyyMMdd");

		RequestParams params = new RequestParams();
		params.addBodyParameter("ossFile", recordFile);
		// File.length() returns 0 for a missing file, so both the length field and the sign would
		// then use "0".
		params.addBodyParameter("length", recordFile.length() + "");
		params.addBodyParameter("date", currDate);
		params.addBodyParameter("fileName", uploadRecordFileName);
		params.addBodyParameter("sign",
				getSignValue(currDate, uploadRecordFileName, recordFile.length()
						+ ""));

		HttpUtils utlis = new HttpUtils();
		String url = "http://media.learning.example/video/uploadFileToOssFST.action";
		utlis.send(HttpRequest.HttpMethod.POST, url, params, callBack);

	}

	private static String getSignValue(String currDate, String fileName,
			String length) {
		StringBuffer sbA = new StringBuffer();
		sbA.append("@" + currDate);
		sbA.append("@" + fileName);
		sbA.append("@" + length);
		sbA.append("@UPLOAD_SIGN_SECRET@");

		return MD5.getMessageDigest(sbA.toString().getBytes())
				.toUpperCase();
	}

}
