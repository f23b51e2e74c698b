/*
 * Subclass of WordPageTask that supplies the request, the sound list and the final callback.
 * doInBackground posts "getLearningWords" with the first seven params and parses the page with
 * paraStudyWordsMess. A page with real words is passed to storePage. soundsOf gives WordPageTask
 * each word's mp3, and handOver passes mDatas to onGetStudyMessTaskResult. act and
 * onTaskFinishListener come from WordPageTask.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.LearnWordsMessModle;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of words of the two-minute practice. Params: stuId, page, bookId, bookName, bookType,
 * lessonId, lessonName. Each page is appended to the stored LEARNING_WORDS_JSON for a replay; the
 * result is handed over once the page's audio is loaded, or after 4 s.
 */
public class GetLearningWordsTask extends WordPageTask<List<LearnWordsMessModle>> {

	/**
	 * Null until a non-empty answer arrives while the task is not cancelled; handOver reads this
	 * field rather than a result argument.
	 */
	private List<LearnWordsMessModle> mDatas;

	public GetLearningWordsTask(Activity act, OnTaskFinishListener onTaskFinishListener, AudioFileDownLoader fileloader) {
		super(act, onTaskFinishListener, fileloader);
	}

	@Override
	protected List<LearnWordsMessModle> doInBackground(String... params) {
		// Only the first seven params are sent; passing fewer than seven throws.
		WordBookRequest.post(act, "getLearningWords",
				new String[]{params[0], params[1], params[2], params[3], params[4], params[5], params[6]},
				new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(String response, int requestID) {
						Utils.Logs(getClass(), "GetLearningWordsTask" + response);
						String json = CommonUtil.getRealJson(response);
						// A cancelled task drops the answer, leaving mDatas unset.
						if (TextUtils.isEmpty(json) || isCancelled()) {
							return;
						}
						mDatas = paraStudyWordsMess(act, json);
						// The states -1 placeholder of an empty page is not stored, so stored
						// pages hold only real words.
						if (!mDatas.isEmpty() && mDatas.get(0).states != -1) {
							storePage(json);
						}
					}
				});
		return mDatas;
	}

	@Override
	protected List<String> soundsOf(List<LearnWordsMessModle> result) {
		List<String> sounds = new ArrayList<String>();
		// Keeps page order; a word without "mp3" contributes "", because optString gives "" for a
		// missing key.
		for (LearnWordsMessModle word : result) {
			sounds.add(word.mp3);
		}
		return sounds;
	}

	@Override
	protected void handOver() {
		onTaskFinishListener.onGetStudyMessTaskResult(mDatas);
	}

	/**
	 * Parses a JSON array of words (type, wordID, wordEN, wordCN, img, mp3, options); an empty array
	 * gives one item with states -1.
	 */
	public static List<LearnWordsMessModle> paraStudyWordsMess(Context context, String response) {
		List<LearnWordsMessModle> datas = new ArrayList<LearnWordsMessModle>();
		// Empty input gives an empty list, unlike "[]", which gives one placeholder.
		if (TextUtils.isEmpty(response)) {
			return datas;
		}
		try {
			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LearnWordsMessModle word = new LearnWordsMessModle();
				word.type = jsonObject.optString("type");
				word.wordID = jsonObject.optString("wordID");
				word.wordEN = Commutil.replaceContent(jsonObject.optString("wordEN"));
				word.wordCN = jsonObject.optString("wordCN");
				word.mp3 = jsonObject.optString("mp3");
				// Unlike wordEN and the options, img is kept as received, without replaceContent.
				word.img = jsonObject.optString("img");
				word.imgPath = Constants.PATH.PATH_WORD_2MIN + "/" + word.wordID + ".jpg";
				JSONArray options = jsonObject.optJSONArray("options");
				if (options != null) {
					for (int j = 0; j < options.length(); j++) {
						word.options.add(Commutil.replaceContent(options.optString(j)));
					}
				}
				datas.add(word);
			}
			// A states -1 placeholder marks a page with no words.
			if (jsonArray.length() == 0) {
				LearnWordsMessModle word = new LearnWordsMessModle();
				word.states = -1;
				datas.add(word);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
}
