/*
 * Sends an updateDubbingRecords request built from two params and reports the server's reply to a
 * listener. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground builds
 * the signed message and posts it, and its callback stores the cleaned reply JSON in the result
 * field. onPostExecute dismisses the dialog, forwards that string (possibly null) and logs it.
 */
package com.raltadex.accentz2.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import net.sourceforge.simcpux.MyLog;

public class updateDubbingRecordsTask extends AsyncTask<String, Void, String> {

	private Context ctx;
	private String serverUrl;
	private ProgressDialog dialog;
	/**
	 * Written by the response callback and returned by doInBackground. It is null when the request
	 * throws or when no reply has been stored by the time makeHTTPRequest returns.
	 */
	private String result;
	private OnTaskFinishListener onTaskFinishListener;

	public updateDubbingRecordsTask(Context act,OnTaskFinishListener onTaskFinishListener) {
		super();
		this.ctx = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(ctx);
		dialog.setCancelable(false);
		dialog.setMessage("数据加载中");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Dismissing only a dialog that is still showing, then clearing the field, keeps a repeat
		// call from touching a dismissed dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		onTaskFinishListener.onupdateDubbingRecordsTask(result);
		MyLog.e("GAX", "=============判断配音时间限制=============="+": "+result);
	}

	@Override
	protected String doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		// Unlike the assignment upload, this message also carries the stored version code and MAC
		// address. Exactly params[0] and params[1] are read, so a call with fewer params throws.
		String base64Str = CommonUtil.createSendInfo(ctx, new String[] {
				"42",
				String.valueOf(AccentZSharedPreferences
						.getVersioncode(ctx)),
				"102",
				AccentZSharedPreferences
						.getMacAddress(ctx),
				"YOUR_APP_ID",
				"YOUR_APP_KEY",
				ActionConstants.DUBBING.GET_COOPERATION_ACCEPT_UPDATESTATE,
				params[0],
				params[1]
				});
		if(AccentZSharedPreferences.getSchoolUrl(ctx)==null)
			serverUrl = "http://estore.appserver.example/webinterface/webcall2.action";
		else
			serverUrl = AccentZSharedPreferences.getSchoolUrl(ctx)+"webinterface/webcall2.action";
			
		
		postdata.put("msg", base64Str);
		try {
			httpUtil.makeHTTPRequest( serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response,
								int requestID) {
							// A reply that arrives after cancel() is not stored. A cancelled
							// AsyncTask runs onCancelled instead of onPostExecute, so the listener
							// is not called in that case.
							if (!isCancelled()) {
								
								result = CommonUtil.getRealJson(response);
							}
						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
