/*
 * Each callback has an empty body, so a subclass overrides only the ones its task calls, and the
 * rest do nothing. Each task passes its result to one of these callbacks. For example,
 * GetAddNotepadResultTask calls onGetStringTaskResult, GetGameWordsMessTask calls
 * onGetGameMessTaskResult, and GetLearningWordsTask calls onGetStudyMessTaskResult from handOver.
 */
package com.raltadex.accentz2.task;

import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.ErrorWordsMess;
import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.model.HomeWork;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.model.LearnWordsMessModle;
import com.raltadex.accentz2.model.NotepadWords;
import com.raltadex.accentz2.model.OtherPeopleScore;
import com.raltadex.accentz2.model.PayCenterInfo;
import com.raltadex.accentz2.model.PayCenterInfoTC;
import com.raltadex.accentz2.model.PersonWordMess;
import com.raltadex.accentz2.model.PracticeMess;
import com.raltadex.accentz2.model.RecommendApp;
import com.raltadex.accentz2.model.WordHwModle;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of the tasks in this package; a caller overrides the ones its task delivers.
 */
public abstract class OnTaskFinishListener {

	/**
	 * Public, unlike the other callbacks, so code outside the package can call it without
	 * subclassing.
	 */
	public void onTaskFinish() {
	}

	protected void onProgressChanged(int progress) {
	}

	protected void clearLessonPackages() {
	}

	protected void onLoadBooksFinish(List<Book> books) {
	}

	protected void onPackBooksFinish(List<Book> books) {
	}

	protected void onGetHomeWorkFinish(List<HomeWork> homeWorks) {
	}

	protected void onCheckUpdateFinish(String url, String versionCode, String title, String content) {
	}

	/**
	 * GetAddNotepadResultTask passes "" here when the add failed or the answer was unreadable.
	 */
	protected void onGetStringTaskResult(String result) {
	}

	protected void onGetJudgeDubbingTask(String result) {
	}

	protected void onupdateDubbingRecordsTask(String result) {
	}

	protected void onSaveTipMsgTaskResult(List<String> result) {
	}

	protected void onPersonWordMessResult(PersonWordMess personWordMess) {
	}

	protected void onGetWordRankingMessTaskResult(List<OtherPeopleScore> scores) {
	}

	protected void onGetPractiseMessTaskResult(PracticeMess practiceMess) {
	}

	/**
	 * Gets null when the request failed or the answer could not be parsed.
	 */
	protected void onGetErrorWordsMessTaskResult(List<ErrorWordsMess> errorWords) {
	}

	/**
	 * Gets null on failure, and a single item with states -1 when the server had no words.
	 */
	protected void onGetGameMessTaskResult(List<GameBean> words) {
	}

	protected void onGetFindSpellingBettleWordsTask(List<GameBean> words) {
	}

	/**
	 * From GetFinishGameResultTask; the map always holds "msid", set to "fuwuqi_chucuo" when no
	 * answer could be read.
	 */
	protected void onGetFinishGameResultTaskResult(HashMap<String, String> resultMap) {
	}

	/**
	 * Follows the same rule: null on failure, or one states -1 item for an empty page.
	 */
	protected void onGetStudyMessTaskResult(List<LearnWordsMessModle> words) {
	}

	/**
	 * From GetW2mAssignmentWordsTask; null on failure, otherwise its words list is never null.
	 */
	protected void onGetStudyHwMessTaskResult(WordHwModle wordHwModle) {
	}

	protected void onGetFinishHwResultTaskResult(HwWordFinish hwWordFinish) {
	}

	protected void onGetPaymentProductTypeListResult(PayCenterInfoTC result) {
	}

	protected void onGetPaymentProductListResult(PayCenterInfo result) {
	}

	protected void onGetRecommendAppsFinish(List<RecommendApp> apps) {
	}

	protected void onGetNotepadWordMessTaskResult(List<NotepadWords> result) {
	}
}
