/*
 * Fetches the user's homework data from the school server on a background thread and stores the
 * cleaned reply in shared preferences. onPreExecute prepares the homeWorks list and shows a
 * progress dialog. doInBackground builds the encoded message, picks the server URL and posts the
 * request. onPostExecute closes the dialog and hands the homeWorks field to the listener.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.HomeWork;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetPcHomeWorkTask extends AsyncTask<String, Void, List<HomeWork>> {
	 private Activity activity;
	 /**
	  * Allocated on the first onPreExecute and cleared otherwise; doInBackground returns this same
	  * list and onPostExecute passes it on.
	  */
	 private List<HomeWork> homeWorks;
	 private OnTaskFinishListener onTaskFinishListener;
	 private String serverUrl;


	public GetPcHomeWorkTask(Activity activity, OnTaskFinishListener onTaskFinishListener) {
		this.activity = activity;
		this.onTaskFinishListener = onTaskFinishListener;
	}


	@Override
	protected List<HomeWork> doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		 HashMap<String, String> postdata = new HashMap<String, String>();
		    // 添加postdata
			 String base64Str = CommonUtil.createSendInfo(activity,
					new String[] { "42", AccentZSharedPreferences.getVersioncode(activity) + "", "102", AccentZSharedPreferences.getMacAddress(activity), "23h2", "2fd1","getOtherHomeWorks4",
						         						 AccentZSharedPreferences.getSchoolId(activity),AccentZSharedPreferences.getUserName(activity), AccentZSharedPreferences
									.getUserPwd(activity),"10"});
		    // createSendInfo takes its fields by position, so the array order above is part of the
		    // message. The result travels as the single "msg" form value.
		    postdata.put("msg", base64Str);
			if(AccentZSharedPreferences.getSchoolUrl(activity)==null){
				serverUrl="http://api.example/webinterface/webcall2.action";
			}else{
				serverUrl=AccentZSharedPreferences.getSchoolUrl(activity)+"webinterface/webcall2.action";
			}

		    try {
				httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(String response, int requestID) {
						// The reply is only persisted here; nothing is added to homeWorks, which
						// stays as onPreExecute left it.
						response =CommonUtil.getRealJson(response);
						AccentZSharedPreferences.setPcHomework(activity, CommonUtil.getRealJson(response));
					}
				}, 1);
			} catch (IOException e) {
				// An I/O failure is only logged, so the task still finishes and onPostExecute
				// still runs.
				e.printStackTrace();
			}
		return homeWorks;
	}
	

	@Override
	protected void onPostExecute(List<HomeWork> result) {
		super.onPostExecute(result);
		// The dialog from onPreExecute is closed before the listener runs, whether or not the
		// request succeeded.
		ShowDialogUtil.closeProgress();
		if(onTaskFinishListener!=null){
			onTaskFinishListener.onGetHomeWorkFinish(homeWorks);
		}
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (homeWorks == null) {
			homeWorks = new ArrayList<HomeWork>();
		} else {
			homeWorks.clear();
		}
		ShowDialogUtil.showProress(activity,"数据刷新中,请稍后....");
	}
	
	
}
