package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.LearnWordHwModle;
import com.raltadex.accentz2.model.WordHwModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * One page of words of a word homework, vocabulary test, recognition task or fast check; the kind
 * (WordDanciHomeWork jump codes) picks the action. Params: homework and long-term review stuId,
 * examId, bookId, lessonId, page; vocabulary test stuId, testId, page; recognition stuId, taskId,
 * bookId, lessonId, page; fast check stuId, lessonId, unitId, roundCount, page. Each page is
 * appended to the stored LEARNING_WORDS_JSON; the result is handed over once the page's audio is
 * loaded, or after 4 s. A null result means the request failed.
 */
public class GetW2mAssignmentWordsTask extends AsyncTask<String, Integer, WordHwModle>
		implements AudioFileDownLoader.IsFileLoaderFinish {

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	private AudioFileDownLoader fileloader;
	private int kindmy;
	private WordHwModle mData;
	private Vector<String> soundsDatas = new Vector<String>();
	private Handler handle;
	private Runnable runble;
	private boolean delivered = false;
	private long times = 4000;//单词加载声音的极限时间

	public GetW2mAssignmentWordsTask(Activity act, OnTaskFinishListener onTaskFinishListener,
									 AudioFileDownLoader fileloader, int kindmy) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
		this.fileloader = fileloader;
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
		String[] head = new String[]{"42", "102", AccentZSharedPreferences.getMacAddress(act), "23h2", "2fd1", action};
		String[] info = new String[head.length + params.length];
		System.arraycopy(head, 0, info, 0, head.length);
		System.arraycopy(params, 0, info, head.length, params.length);
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("msg", CommonUtil.createWordBookInfo(act, info));
		String serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) + "webinterface/webcall2.action";
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
				@Override
				public void onResponseReceived(String response, int requestID) {
					Utils.Logs(getClass(), "GetW2mAssignmentWordsTask" + response);
					String json = CommonUtil.getRealJson(response);
					if (TextUtils.isEmpty(json) || !json.startsWith("{") || isCancelled()) {
						return;
					}
					mData = paraStudyWordsMess(act, json, kindmy);
					if (!mData.words.isEmpty()) {
						String stored = AccentZSharedPreferences.getLEARNING_WORDS_JSON(act);
						AccentZSharedPreferences.setLEARNING_WORDS_JSON(act,
								TextUtils.isEmpty(stored) ? json : stored + GetLearningWordsTask.JSON_SEPARATOR + json);
					}
				}
			}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mData;
	}

	@Override
	protected void onPostExecute(WordHwModle result) {
		super.onPostExecute(result);
		if (result == null) {
			deliver();
			return;
		}
		fileloader.onIsFileFinishLoader(this);
		soundsDatas.clear();
		for (LearnWordHwModle word : result.words) {
			if (TextUtils.isEmpty(word.wordMP3)) {
				continue;
			}
			String url = word.wordMP3.replaceAll(" ", "%20");
			if (fileloader.getFileDownAl(url) == null && !fileloader.getTaskCollection().contains(url)
					&& !soundsDatas.contains(url)) {
				soundsDatas.add(url);
			}
		}
		if (soundsDatas.isEmpty()) {
			deliver();
			return;
		}
		handle = new Handler();
		runble = new Runnable() {
			@Override
			public void run() {
				Utils.Logs(getClass(), "极限时间已到。。。。");
				deliver();
			}
		};
		handle.postDelayed(runble, times);
		for (String url : new ArrayList<String>(soundsDatas)) {
			fileloader.loadFile(url, soundsDatas);
		}
	}

	/**声音队列的回调接口*/
	@Override
	public void isFileFinish(Boolean isFinish) {
		if (isFinish) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					deliver();
				}
			});
		}
	}

	private void deliver() {
		if (delivered || isCancelled()) {
			return;
		}
		delivered = true;
		if (handle != null) {
			handle.removeCallbacks(runble);
		}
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
