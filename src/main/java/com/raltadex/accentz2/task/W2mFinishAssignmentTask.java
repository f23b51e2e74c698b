/*
 * Uploads a word-assignment result in the background and hands the parsed reply to a listener.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground signs the String
 * params into one message for one of three server actions, chosen by kindMy, posts it, and parses
 * the reply in the response callback. onPostExecute closes the dialog and passes the HwWordFinish,
 * which may be null, to the listener.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import net.sourceforge.simcpux.MyLog;

public class W2mFinishAssignmentTask extends AsyncTask<String, Integer, HwWordFinish> {

	/**
	 * Set only inside the response callback. It stays null if the request throws, if parsing
	 * fails, or if the callback has not run by the time makeHTTPRequest returns.
	 */
	private HwWordFinish hwWordFin;
	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	private int kindMy;

	public W2mFinishAssignmentTask(Activity act,
								   OnTaskFinishListener onfinish, int kindMy) {
		this.act = act;
		this.onTaskFinishListener = onfinish;
		this.kindMy = kindMy;
	}
	@Override
	protected HwWordFinish doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str = "";
		// kindMy decides the action and how many params are read: 667 reads seven, 767 reads
		// eleven and any other value reads eight. A shorter varargs array throws
		// ArrayIndexOutOfBoundsException.
		if (kindMy == 667) {
			base64Str = CommonUtil.createWordBookInfoSign(act, new String[] {
					"42",
					"102",
					"02:00:00:00:00:00", "YOUR_APP_ID",
					"YOUR_APP_KEY",
					ActionConstants.w2mFinishAssessment, params[0],
					params[1], params[2], params[3], params[4],
					params[5], params[6] });
		} else if (kindMy == 767) {
			base64Str = CommonUtil.createWordBookInfoSign(act, new String[] {
					"42",
					"102",
					"02:00:00:00:00:00", "YOUR_APP_ID",
					"YOUR_APP_KEY",
					"w2mFinishAssignmentForTaskIdV2", params[0],
					params[1], params[2], params[3], params[4],
					params[5], params[6], params[7], params[8],
					params[9], params[10] });
		} else {
			base64Str = CommonUtil.createWordBookInfoSign(act, new String[] {
					"42",
					"102",
					"02:00:00:00:00:00", "YOUR_APP_ID",
					"YOUR_APP_KEY",
					"w2mFinishAssignment", params[0],
					params[1], params[2], params[3], params[4],
					params[5], params[6], params[7] });
		}
		postdata.put("msg", base64Str);
		
		String serverUrl;
		// The stored school URL is joined to the path with no separator, so it must end with '/'
		// to give a valid URL.
		if(AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())==null)
			serverUrl = "http://estore.appserver.example/webinterface/webcall2.action";
		else
			serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())+"webinterface/webcall2.action";	
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null,
					new CommHttpClientUtil.OnResponseReceivedListener() {

						@Override
						public void onResponseReceived(String response,
								int requestID) {
							// Any exception while logging, storing or parsing is swallowed, which
							// leaves hwWordFin unchanged.
							try {
								MyLog.i(getClass().getName(), "w2mFinishAssignment response\r\n"+response);
								// Only kinds other than 667 and 767 keep the cleaned reply JSON in
								// shared preferences.
								if (kindMy != 667) {
									if (kindMy != 767) {									
										AccentZSharedPreferences
										.setWordHwResultResponse(act, CommonUtil.getRealJson(response));
									}
								}
								Gson gson = new Gson();
								hwWordFin = gson.fromJson(CommonUtil.getRealJson(response), HwWordFinish.class);
								// For 767, allExercises and completeTimes arrive nested in
								// CouserTaskMode and are copied up to the top-level fields. If
								// that object is absent, those fields keep whatever Gson set.
								if (kindMy == 767) {
									if (hwWordFin != null) {
										if (hwWordFin.CouserTaskMode != null) {
											hwWordFin.allExercises = hwWordFin.CouserTaskMode.allExercises;
											hwWordFin.completeTimes = hwWordFin.CouserTaskMode.completeTimes;
										}										
									}
								}
							} catch (Exception e) {
							}

						}
					}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hwWordFin;
	}
	@Override
	protected void onPostExecute(HwWordFinish result) {
		ShowDialogUtil.closeProgress();
		// Runs on the UI thread. A failed or unparsed upload arrives here as null.
		onTaskFinishListener.onGetFinishHwResultTaskResult(result);
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		ShowDialogUtil.showProressNotCancel(act, "成绩上传中", false);
		super.onPreExecute();
	}
}
