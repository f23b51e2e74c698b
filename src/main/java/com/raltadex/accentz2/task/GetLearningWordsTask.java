package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.LearnWordsMessModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of words of the two-minute practice. Params: stuId, page, bookId, bookName, bookType,
 * lessonId, lessonName. Each page is appended to the stored LEARNING_WORDS_JSON for a replay; the
 * result is handed over once the page's audio is loaded, or after 4 s.
 */
public class GetLearningWordsTask extends AsyncTask<String, Integer, List<LearnWordsMessModle>>
		implements AudioFileDownLoader.IsFileLoaderFinish {

	/** Separator of the pages in the stored word JSON. */
	public static final String JSON_SEPARATOR = "88888888888888888888888888888";

	private Activity act;
	private OnTaskFinishListener onTaskFinishListener;
	private AudioFileDownLoader fileloader;
	private List<LearnWordsMessModle> mDatas;
	private Vector<String> soundsDatas = new Vector<String>();
	private Handler handle;
	private Runnable runble;
	private boolean delivered = false;
	private long times = 4000;//单词加载声音的极限时间

	public GetLearningWordsTask(Activity act, OnTaskFinishListener onTaskFinishListener, AudioFileDownLoader fileloader) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
		this.fileloader = fileloader;
	}

	@Override
	protected List<LearnWordsMessModle> doInBackground(String... params) {
		CommHttpClientUtil httpUtil = new CommHttpClientUtil();
		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "102",
				AccentZSharedPreferences.getMacAddress(act), "23h2", "2fd1", "getLearningWords",
				params[0], params[1], params[2], params[3], params[4], params[5], params[6]});
		postdata.put("msg", base64Str);
		String serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) + "webinterface/webcall2.action";
		try {
			httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
				@Override
				public void onResponseReceived(String response, int requestID) {
					Utils.Logs(getClass(), "GetLearningWordsTask" + response);
					String json = CommonUtil.getRealJson(response);
					if (TextUtils.isEmpty(json) || isCancelled()) {
						return;
					}
					mDatas = paraStudyWordsMess(act, json);
					if (!mDatas.isEmpty() && mDatas.get(0).states != -1) {
						String stored = AccentZSharedPreferences.getLEARNING_WORDS_JSON(act);
						AccentZSharedPreferences.setLEARNING_WORDS_JSON(act,
								TextUtils.isEmpty(stored) ? json : stored + JSON_SEPARATOR + json);
					}
				}
			}, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mDatas;
	}

	@Override
	protected void onPostExecute(List<LearnWordsMessModle> result) {
		super.onPostExecute(result);
		if (result == null) {
			deliver();
			return;
		}
		fileloader.onIsFileFinishLoader(this);
		soundsDatas.clear();
		for (LearnWordsMessModle word : result) {
			if (TextUtils.isEmpty(word.mp3)) {
				continue;
			}
			String url = word.mp3.replaceAll(" ", "%20");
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
		onTaskFinishListener.onGetStudyMessTaskResult(mDatas);
	}

	/**
	 * Parses a JSON array of words (type, wordID, wordEN, wordCN, img, mp3, options); an empty array
	 * gives one item with states -1.
	 */
	public static List<LearnWordsMessModle> paraStudyWordsMess(Context context, String response) {
		List<LearnWordsMessModle> datas = new ArrayList<LearnWordsMessModle>();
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
