/*
 * Uploads one answer file as a multipart POST with query parameters and shows a progress dialog
 * until the reply comes. It reports the outcome through one static listener, and a separate method
 * stores the score record in SQLite. The listener and the current request handler are static, so
 * every caller shares them.
 */
package com.raltadex.test.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/** Uploads a reading test's answer zip and keeps its score record, like SendPostMessage does for speaking tests. */
public class SendPostMessageRead {
	/**
	 * With zero retries, a failed upload goes straight to onFailure.
	 */
	public static final int RETRY_COUNT = 0;
	private static OnUpLoadSuccess mOnUpLoadListener;
	public static int sWavId = -1;
	public static String sSaveTime = "";
	/**
	 * The path stored in the score row; when it is empty, saveDataToDatabase uses the lesson name
	 * instead.
	 */
	public static String filePath = "";
	private static HttpHandler<String> uploadHandler;

	public static void upload(final Context context, String wholeurl, String file, String domain,
							  String filename, String filesize, int code, String scoreId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(file));
		// Values are concatenated without URL encoding, so they must not contain characters such
		// as & or spaces.
		String hm = "?domain=" + domain + "&token=" + "1"
				+ "&filename=" + filename + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + scoreId;
		HttpUtils http = new HttpUtils();
		http.configRequestRetryCount(RETRY_COUNT);
		http.configCurrentHttpCacheExpiry(10 * 1000);
		// Cancelling the previous request keeps only the latest upload running.
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		ShowDialogUtil.showProressNotCancel(context, "上传中...", false);
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ShowDialogUtil.closeProgress();
						if (mOnUpLoadListener != null) {
							// The listener receives the reply body after CommonUtil.getRealJson;
							// on failure it gets false and an empty string, after a toast.
							mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ShowDialogUtil.closeProgress();
						ToastUtils.show(context, "网络异常，请检查网络后重新上传");
						if (mOnUpLoadListener != null) {
							mOnUpLoadListener.isUpLoadSuccess(false, "");
						}
					}
				});
	}

	public static void saveDataToDatabase(SQLiteDatabase database, Context context,
										  boolean isUpdate, long mBookId, long mLessionId, String mBookName,
										  String mLessonName,
										  String scoreupdate, String resultType, String scoreId,
										  String score, String sTime, String scid) {
		// A resultType of "none" writes nothing; isUpdate true calls saveStudentScore with the
		// student id and domain joined by "/", and false calls updateScoreFaile with only the
		// score fields.
		if (!"none".equals(resultType)) {
			if (isUpdate) {
				DatabaseUtil.saveStudentScore(database, context, mBookId, mLessionId, mBookName, mLessonName,
						"".equals(filePath) ? mLessonName : filePath,
						-1, scoreupdate, sTime, resultType, scoreId, score,
						AccentZSharedPreferences.getStuId(context) + "/" + AccentZSharedPreferences.getDomain(context), scid);
			} else {
				DatabaseUtil.updateScoreFaile(database, context, scoreupdate, sTime, scoreId, score);
			}
		}
	}

	/**
	 * The listener stays set until it is replaced; null turns the callbacks into no-ops.
	 */
	public static void setOnUpLoadSuccessListener(OnUpLoadSuccess upLoadListener) {
		mOnUpLoadListener = upLoadListener;
	}

	public interface OnUpLoadSuccess {
		public void isUpLoadSuccess(boolean isSuccess, String result);
	}
}
