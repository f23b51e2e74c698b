/*
 * Fetches word-game questions from the school server and returns them as GameBean objects.
 * doInBackground chooses between two request operations based on params[4] and posts the encoded
 * request. The response listener parses the reply through paraStudyWordsMess into the shared
 * mDatas list. onPostExecute passes that list to onGetFindSpellingBettleWordsTask. Parsing also
 * prefetches images for the first words.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindSpellingBettleWordsTask extends
		AsyncTask<String, Integer, List<GameBean>> {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	/**
	 * One list instance is reused: each parse clears and refills it, and the same instance is the
	 * task's return value.
	 */
	private List<GameBean> mDatas;

	public FindSpellingBettleWordsTask(Activity act, OnTaskFinishListener onfinish) {
		super();
		this.act = act;
		this.onTaskFinishListener = onfinish;
	}

	@Override
	protected List<GameBean> doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str = "";
		// params needs five values; when params[4] equals From_WORD_KING_MATHTH_GAME, the
		// almighty-word operation is sent with Constants.kind_king_tingxue inserted before
		// params[3].
		if(!TextUtils.isEmpty(params[4])&&params[4].equals(String.valueOf(Constants.From_WORD_KING_MATHTH_GAME))){
			base64Str = CommonUtil.createWordBookInfo(act,
					new String[] { "42", "102", AccentZSharedPreferences.getMacAddress(act), "23h2", "2fd1", "findAlmightyWordOptWordsV2", params[0], params[1],params[2],Constants.kind_king_tingxue,params[3]});
		}else {
			base64Str = CommonUtil.createWordBookInfo(act,
					new String[] { "42", "102", AccentZSharedPreferences.getMacAddress(act), "23h2", "2fd1", "findSpellingBettleWordsV2", params[0], params[1],params[2],params[3]});
		}
		postdata.put("msg", base64Str);
		String serverUrl;

		if (AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) == null) {
			serverUrl = "http://estore.learning.example/webinterface/webcall2.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext())
					+ "webinterface/webcall2.action";
		}
		try {
			httpUtil.makeHTTPRequest(serverUrl,
					postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(String response, int requestID) {
							Utils.Logs(getClass(),"FindSpellingBettleWordsTask"+response);
							mDatas = paraStudyWordsMess(CommonUtil.getRealJson(response));
						}
					}, 1);
		} catch (IOException e) {
			// After an IOException the task returns an emptied list if one existed, or null if
			// nothing was parsed.
			if (mDatas!=null) mDatas.clear();
			e.printStackTrace();
		}

		return mDatas;
	}

	@Override
	protected void onPostExecute(List<GameBean> result) {
		onTaskFinishListener.onGetFindSpellingBettleWordsTask(result);
		super.onPostExecute(result);
	}

	/**
	 * A JSONException stops the loop, but beans added before it stay in the returned list.
	 */
	public List<GameBean> paraStudyWordsMess(String response) {
		if (mDatas==null){
			mDatas=new ArrayList<>();
		} else {
			mDatas.clear();
		}
		
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(response);
			jsonObject.optInt("status");
			int wordLetterNum = jsonObject.optInt("wordLetterNum");
			String msId = jsonObject.optString("msId");
			int wordCount=jsonObject.optInt("wordCount");
			jsonArray = jsonObject.optJSONArray("words");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				jsonObject = jsonArray.optJSONObject(i);
				GameBean bean = new GameBean();
				bean.wordID=jsonObject.optString("wordID");
				// optString yields "" for a missing key, so an empty "wordID" falls back to the
				// "wordId" key.
				if (bean.wordID.equals("")) {
					bean.wordID=jsonObject.optString("wordId");
				}
				bean.wordLetterNum = wordLetterNum;
				bean.wordCount = wordCount;
				bean.msId = msId;
				bean.wordEN = Commutil.replaceContent(jsonObject.optString("wordEN"));
				bean.wordCN = jsonObject.optString("wordCN");
				bean.mp3 = jsonObject.optString("mp3");
				bean.img = Commutil.replaceContent(jsonObject.optString("img"));
				// Each word's image path is the word id plus ".jpg" under PATH_WORD_2MIN, and that
				// directory is created if it does not exist.
				bean.imgPath = Constants.PATH.PATH_WORD_2MIN +"/"+bean.wordID+".jpg";
				File f = new File(Constants.PATH.PATH_WORD_2MIN);
				if (f != null && !f.exists()) {
					f.mkdirs();
				}
				// 只预先下载前5个单词的图片
				if(i < 5) {
					// Spaces become %20 and "@@@" becomes an apostrophe before the image URL is
					// downloaded to imgPath.
					CommonUtil.downloadImg(bean.img.replaceAll(" ","%20").replace("@@@","'"), bean.imgPath,true);
				}
				JSONArray jsonArray2 = jsonObject.optJSONArray("options");
				if (jsonArray2!=null){
					for (int j = 0; j < jsonArray2.length(); j++) {
						String option=Commutil.replaceContent(jsonArray2.optString(j));
						bean.options.add(option);
					}
				}
				mDatas.add(bean);
				
		    }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// "[]".endsWith(trimmed) holds for "", "]" and "[]"; none of these parse as a JSONObject,
		// so this single GameBean with states -1 marks an empty result.
		if("[]".endsWith(response.trim())){
			GameBean gameBean = new GameBean();
			gameBean.states = -1;
			mDatas.add(gameBean);
		}
		
		return mDatas;
	}

}
