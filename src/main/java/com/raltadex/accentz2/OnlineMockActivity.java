/*
 * Shows one assessment passed in the "mock" extra and reuses the test-download base class to fetch
 * and start its paper. initBundleData derives the title, an ExamBook and exam type "2" from the
 * assessment. initWeight fills in the time span and requirement and wires up the start button.
 * initData registers a single Exam plus any ExamInfo already stored on the device. Each onResume
 * requests the pupil's results, and only that action is handled here; every other action goes to
 * the base class.
 */
package com.raltadex.accentz2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.bean.MatchResultsBean;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.TestDownLoadActivity;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;

import java.util.LinkedList;

/**
 * One listening-and-speaking assessment ("mock"): its name, time span, requirement and the pupil's tries, ranked
 * (matchViewResultMockV2). Its paper is the assessment's own (exam id and book: the assessment's id); 开始测评
 * downloads it as the test centre does (the homework's paper, workexamid) and opens the microphone check with
 * the assessment's name, which starts it as an assessment (startExamDefinedNoticeV2).
 */
public class OnlineMockActivity extends TestDownLoadActivity {

	/**
	 * Null when the extra is missing, in which case each step shows only the generic title and
	 * sets up nothing else.
	 */
	private MockBean.MockItemBean mock;
	/**
	 * The only Exam put into the base class's exams list, so it sits at position 0. It is what the
	 * start button downloads.
	 */
	private Exam paper;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_online_mock);
	}

	@Override
	public void initBundleData() {
		mock = (MockBean.MockItemBean) getIntent().getSerializableExtra("mock");
		if (mock != null) {
			// An empty name falls back to the generic assessment title, and that same title is
			// used for the ExamBook and the Exam.
			mockTitle = TextUtils.isEmpty(mock.examDefinedName) ? getString(R.string.hw_detail_title_online_mock) : mock.examDefinedName;
			examBook = new ExamBook(mock.id, mockTitle, "2");
			examType = "2";
		}
	}

	@Override
	public void initWeight() {
		super.initWeight();
		if (mock == null) {
			((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_online_mock);
			return;
		}
		adapter.workexamid = mock.id;
		((TextView) findViewById(R.id.tv_online_mock_time)).setText(getString(R.string.hw_detail_mock_time,
				mock.startTime == null ? "" : mock.startTime, mock.endtime == null ? "" : mock.endtime));
		// The requirement text uses "#####" as its line separator, which is turned into newlines
		// here.
		if (!TextUtils.isEmpty(mock.content)) {
			((TextView) findViewById(R.id.tv_online_mock_content)).setText(mock.content.replace("#####", "\n"));
		}
		View start = findViewById(R.id.btn_online_mock_start);
		start.setVisibility(View.VISIBLE);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// examInfos holds an entry only if initData found a stored paper, so the
				// last-but-one argument is null before the first download.
				adapter.downloadItem(paper, 0, examInfos.get(paper.examId), true);
			}
		});
	}

	@Override
	public void initData() {
		if (mock == null) {
			return;
		}
		paper = new Exam(mock.id, mockTitle, mock.id, 1);
		exams.add(paper);
		// The assessment id serves as both the book id and the exam id, matching how paper is
		// built above.
		ExamInfo info = ExamInfoManage.get(this).mDatabaseHelper.getExamInfoForBookid(AccentZSharedPreferences.getStuId(this), mock.id, mock.id);
		if (info != null) {
			examInfos.put(mock.id, info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the tries and the ranking refresh after returning from a
		// test.
		if (mock != null) {
			LinkedList<String> body = new LinkedList<String>();
			body.add(AccentZSharedPreferences.getDomain(this));
			body.add(AccentZSharedPreferences.getStuId(this));
			body.add(mock.id);
			requestGetNetData(UrlConstants.matchViewResultMock, body, false);
		}
	}

	@Override
	public void onNetSuccess(String action, String data) {
		if (!UrlConstants.matchViewResultMock.equals(action)) {
			super.onNetSuccess(action, data);
			return;
		}
		MatchResultsBean results = null;
		try {
			results = gson.fromJson(data, MatchResultsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure, or a reply without a mongoGame list, is shown as the failed-results
		// text through onNetError.
		if (results == null || results.mongoGame == null) {
			onNetError(action, null, data);
			return;
		}
		// The homework card's assessment carries no number of tries (the list's does).
		((TextView) findViewById(R.id.tv_online_mock_tries)).setText(TextUtils.isEmpty(mock.totalNumber)
				? getString(R.string.hw_detail_mock_tried, results.mongoCount)
				: getString(R.string.hw_detail_mock_tries, results.mongoCount, mock.totalNumber));
		StringBuilder ranking = new StringBuilder();
		// A newline goes before every line but the first. For example, two tries, the first
		// complete and the second not, give rank 1 with its score text, a newline, then rank 2
		// with the scoring text. An empty list leaves ranking empty, so the no-try text shows.
		for (int i = 0; i < results.mongoGame.size(); i++) {
			MatchResultsBean.MongoGameBean game = results.mongoGame.get(i);
			ranking.append(i == 0 ? "" : "\n").append(getString(R.string.hw_detail_mock_rank, i + 1,
					"1".equals(game.complete_state) ? getString(R.string.hw_detail_mock_score, game.score) : getString(R.string.hw_detail_mock_scoring)));
		}
		((TextView) findViewById(R.id.tv_online_mock_rank)).setText(ranking.length() == 0 ? getString(R.string.hw_detail_mock_no_try) : ranking);
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		// Errors from the base class's own requests keep its handling; only the results request
		// changes the ranking view.
		if (!UrlConstants.matchViewResultMock.equals(action)) {
			super.onNetError(action, error, msg);
			return;
		}
		((TextView) findViewById(R.id.tv_online_mock_rank)).setText(R.string.hw_detail_mock_failed);
	}
}
