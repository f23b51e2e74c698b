package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.LearnWordHwModle;
import com.raltadex.accentz2.model.WordHwModle;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of words of a word homework, vocabulary test, recognition task or fast check; the kind
 * (WordDanciHomeWork jump codes) picks the action. Params: homework and long-term review stuId,
 * examId, bookId, lessonId, page; vocabulary test stuId, testId, page; recognition stuId, taskId,
 * bookId, lessonId, page; fast check stuId, lessonId, unitId, roundCount, page. Each page is
 * appended to the stored LEARNING_WORDS_JSON; the result is handed over once the page's audio is
 * loaded, or after 4 s. A null result means the request failed.
 */
public class GetW2mAssignmentWordsTask extends WordPageTask<WordHwModle> {

	private int kindmy;
	private WordHwModle mData;

	public GetW2mAssignmentWordsTask(Activity act, OnTaskFinishListener onTaskFinishListener,
									 AudioFileDownLoader fileloader, int kindmy) {
		super(act, onTaskFinishListener, fileloader);
		this.kindmy = kindmy;
	}

	@Override
	protected WordHwModle doInBackground(String... params) {
		String action;
		switch (kindmy) {
			case WordDanciHomeWork.jump_from_cihui_cs:
				action = "getW2mAssessmentWords";
				break;
			case WordDanciHomeWork.jump_from_recognition_cs:
				action = "getW2mAssignmentWordsForTaskId";
				break;
			case WordDanciHomeWork.jump_from_recognition_cs_review:
				action = "getW2mReviewWordsForTaskId";
				break;
			case WordDanciHomeWork.Jump_from_detect_word:
				action = "getW2mDetectWords";
				break;
			case WordDanciHomeWork.JUMP_FROM_LONGTIME_WORD:
				action = "getLongW2mAssignmentWords";
				break;
			default:
				action = "getW2mAssignmentWords";
				break;
		}
		WordBookRequest.post(act, action, params, new CommHttpClientUtil.OnResponseReceivedListener() {
			@Override
			public void onResponseReceived(String response, int requestID) {
				Utils.Logs(getClass(), "GetW2mAssignmentWordsTask" + response);
				String json = CommonUtil.getRealJson(response);
				if (TextUtils.isEmpty(json) || !json.startsWith("{") || isCancelled()) {
					return;
				}
				mData = paraStudyWordsMess(act, json, kindmy);
				if (!mData.words.isEmpty()) {
					storePage(json);
				}
			}
		});
		return mData;
	}

	@Override
	protected List<String> soundsOf(WordHwModle result) {
		List<String> sounds = new ArrayList<String>();
		for (LearnWordHwModle word : result.words) {
			sounds.add(word.wordMP3);
		}
		return sounds;
	}

	@Override
	protected void handOver() {
		onTaskFinishListener.onGetStudyHwMessTaskResult(mData);
	}

	/**
	 * Parses one page: {status, wordNum, practiceWord, noPracticeWord, nativestatus, lessonId,
	 * words:[{type, cnText, wordPic, word, wordId, wordMP3, matchWords}]}. Never null.
	 */
	public static WordHwModle paraStudyWordsMess(Context context, String response, int kind) {
		WordHwModle modle = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				modle = new Gson().fromJson(response, WordHwModle.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (modle == null) {
			modle = new WordHwModle();
		}
		if (modle.words == null) {
			modle.words = new ArrayList<LearnWordHwModle>();
		}
		for (LearnWordHwModle word : modle.words) {
			if (word.matchWords == null) {
				word.matchWords = new ArrayList<String>();
			}
			word.imgPath = Constants.PATH.PATH_WORD_2MIN + "/" + word.wordId + ".jpg";
		}
		return modle;
	}
}
