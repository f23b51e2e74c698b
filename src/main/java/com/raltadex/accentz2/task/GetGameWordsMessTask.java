/*
 * doInBackground posts "getGameWordsMess" with all params and parses the answer with
 * paraStudyWordsMess. It then downloads the images of up to the first five words, each to its
 * imgPath. onPostExecute passes the list to onGetGameMessTaskResult; unlike the notepad task, no
 * progress dialog is shown. The static parser also creates the image folder that these downloads
 * write into.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of words of the word game. Params of a word-list game: stuId, page, bookId, bookName,
 * bookType, lessonId, lessonName, "request"; of a challenge: stuId, lessonName, page, demandId,
 * "TZMS". A null result means the request failed; "[]" gives one item with states -1.
 */
public class GetGameWordsMessTask extends AsyncTask<String, Integer, List<GameBean>> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	/**
	 * Null until a non-empty answer is parsed.
	 */
	private List<GameBean> mDatas;

	public GetGameWordsMessTask(Activity act, OnTaskFinishListener onTaskFinishListener) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected List<GameBean> doInBackground(String... params) {
		// params are passed whole, so both the eight-param word-list form and the five-param
		// challenge form go through unchanged.
		WordBookRequest.post(act, "getGameWordsMess", params, new CommHttpClientUtil.OnResponseReceivedListener() {
			@Override
			public void onResponseReceived(String response, int requestID) {
				Utils.Logs(getClass(), "GetGameWordsMessTask" + response);
				String json = CommonUtil.getRealJson(response);
				if (!TextUtils.isEmpty(json)) {
					mDatas = paraStudyWordsMess(json);
				}
			}
		});
		// Skipped when null, so a failed request returns null instead of an empty list.
		if (mDatas != null) {
			// 只预先下载前5个单词的图片
			for (int i = 0; i < mDatas.size() && i < 5; i++) {
				GameBean bean = mDatas.get(i);
				// Words without an img are skipped, and isCancelled is checked before each
				// download so a cancel stops the remaining ones.
				if (!TextUtils.isEmpty(bean.img) && !isCancelled()) {
					// Spaces become %20 and "@@@" becomes an apostrophe; for example "a b@@@s.jpg"
					// is fetched as "a%20b's.jpg".
					CommonUtil.downloadImg(bean.img.replaceAll(" ", "%20").replace("@@@", "'"), bean.imgPath, false);
				}
			}
		}
		return mDatas;
	}

	@Override
	protected void onPostExecute(List<GameBean> result) {
		super.onPostExecute(result);
		onTaskFinishListener.onGetGameMessTaskResult(result);
	}

	/**
	 * Parses a JSON array of words (wordID, wordEN, wordCN, mp3, img, options); an empty array gives
	 * one item with states -1.
	 */
	public static List<GameBean> paraStudyWordsMess(String response) {
		List<GameBean> datas = new ArrayList<GameBean>();
		// Empty input gives an empty list, unlike "[]", which gives one placeholder.
		if (TextUtils.isEmpty(response)) {
			return datas;
		}
		try {
			JSONArray jsonArray = new JSONArray(response);
			// Creates the folder that imgPath points into before any download writes there.
			File dir = new File(Constants.PATH.PATH_WORD_2MIN);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				GameBean bean = new GameBean();
				bean.wordID = jsonObject.optString("wordID");
				bean.wordEN = Commutil.replaceContent(jsonObject.optString("wordEN"));
				bean.wordCN = jsonObject.optString("wordCN");
				bean.mp3 = jsonObject.optString("mp3");
				bean.img = Commutil.replaceContent(jsonObject.optString("img"));
				// For example wordID "42" gives PATH_WORD_2MIN + "/42.jpg"; words with the same id
				// share one file.
				bean.imgPath = Constants.PATH.PATH_WORD_2MIN + "/" + bean.wordID + ".jpg";
				JSONArray options = jsonObject.optJSONArray("options");
				if (options != null) {
					for (int j = 0; j < options.length(); j++) {
						bean.options.add(Commutil.replaceContent(options.optString(j)));
					}
				}
				datas.add(bean);
			}
			// The states -1 placeholder tells callers the server had no words, which a null result
			// (failure) cannot express.
			if (jsonArray.length() == 0) {
				GameBean bean = new GameBean();
				bean.states = -1;
				datas.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
}
