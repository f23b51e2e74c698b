package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Fetches one page of words to practise. The page is handed over once the sounds of its words that
 * are neither loaded nor loading are loaded, or after 4 s, at most once and not after a cancel; a
 * null page is handed over at once.
 */
public abstract class WordPageTask<Result> extends AsyncTask<String, Integer, Result>
		implements AudioFileDownLoader.IsFileLoaderFinish {

	/** Separator of the pages in the stored word JSON. */
	public static final String JSON_SEPARATOR = "88888888888888888888888888888";

	protected Activity act;
	protected OnTaskFinishListener onTaskFinishListener;
	private AudioFileDownLoader fileloader;
	private Vector<String> soundsDatas = new Vector<String>();
	private Handler handle;
	private Runnable runble;
	private boolean delivered = false;
	private long times = 4000;//单词加载声音的极限时间

	WordPageTask(Activity act, OnTaskFinishListener onTaskFinishListener, AudioFileDownLoader fileloader) {
		this.act = act;
		this.onTaskFinishListener = onTaskFinishListener;
		this.fileloader = fileloader;
	}

	/** The sound addresses of the page's words, in order; empty ones are skipped. */
	protected abstract List<String> soundsOf(Result result);

	/** Hands the page to the listener. */
	protected abstract void handOver();

	/** Appends one page's JSON to the stored LEARNING_WORDS_JSON, for a replay. */
	protected void storePage(String json) {
		String stored = AccentZSharedPreferences.getLEARNING_WORDS_JSON(act);
		AccentZSharedPreferences.setLEARNING_WORDS_JSON(act,
				TextUtils.isEmpty(stored) ? json : stored + JSON_SEPARATOR + json);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (result == null) {
			deliver();
			return;
		}
		fileloader.onIsFileFinishLoader(this);
		soundsDatas.clear();
		for (String mp3 : soundsOf(result)) {
			if (TextUtils.isEmpty(mp3)) {
				continue;
			}
			String url = mp3.replaceAll(" ", "%20");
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
		handOver();
	}
}
