package com.raltadex.accentz2.task;

import android.app.Activity;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * The word-book call of the word tasks: the action and its arguments, behind the fixed head, are
 * packed with CommonUtil.createWordBookInfo and posted as "msg" to the school's webcall2.action.
 */
final class WordBookRequest {

	private WordBookRequest() {
	}

	/** Posts the call and hands the answer to listener; a failed connection is only printed. */
	static void post(Activity act, String action, String[] args, CommHttpClientUtil.OnResponseReceivedListener listener) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		String[] head = new String[]{"42", "102", AccentZSharedPreferences.getMacAddress(act), "23h2", "2fd1", action};
		String[] info = new String[head.length + args.length];
		System.arraycopy(head, 0, info, 0, head.length);
		System.arraycopy(args, 0, info, head.length, args.length);
		postdata.put("msg", CommonUtil.createWordBookInfo(act, info));
		String serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) + "webinterface/webcall2.action";
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null, listener, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
