/*
 * Lists the exams of one exam book and opens a downloaded one in the activity its exam type calls
 * for. initData asks the server for the book's list. onNetSuccess fills exams and, for each exam
 * already on the device, its ExamInfo record, both shared with TestDownLoadAdapter. getSeverMd5
 * carries an exam through its checking fields to the server's answer: a matching hash, a non-zero
 * status or a network error opens it, a different hash drops the download. openExam unzips the
 * paper, parses exam.xml and event.xml and starts the exam; a paper that won't parse is dropped
 * too.
 */
package com.raltadex.test;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.adapter.TestDownLoadAdapter;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.test.util.XmlParseUtils;
import com.raltadex.test.util.ZipUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The exams of one exam book, downloaded and opened through TestDownLoadAdapter.
 */
public class TestDownLoadActivity extends BaseActivity {
	private static final String ACTION_EXAM_MD5 = "getExamMD5";

	protected ExamBook examBook;
	protected String examType;
	private int freeKind;
	private ListView listView;
	private TextView emptyView;
	protected final List<Exam> exams = new ArrayList<>();
	/**
	 * Keyed by examId and filled only for exams with a local record, so a missing key means no
	 * record on the device.
	 */
	protected final ArrayMap<String, ExamInfo> examInfos = new ArrayMap<>();
	protected TestDownLoadAdapter adapter;
	/** An online assessment's name (OnlineMockActivity): the microphone check starts it as an assessment. */
	protected String mockTitle;
	/**
	 * Hold the exam of the latest getSeverMd5 call until its answer arrives; a second call before
	 * then replaces them.
	 */
	private ExamInfo checkingExamInfo;
	private Exam checkingExam;
	private String checkingBookName;

	private static class ExamListResult {
		List<Exam> examList;
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_test_download);
	}

	@Override
	public void initBundleData() {
		examBook = (ExamBook) getIntent().getSerializableExtra("exam_book");
		examType = getIntent().getStringExtra("type_exam");
		if (TextUtils.isEmpty(examType)) {
			// An empty type falls back to "1", which openExam sends to PlaybacktestActivity.
			examType = "1";
		}
		freeKind = getIntent().getIntExtra("type_free", 0);
	}

	@Override
	public void initWeight() {
		TextView title = (TextView) findViewById(R.id.title_textView);
		if (examBook != null && examBook.bookName != null) {
			// Stored names carry '@' where the title shows an apostrophe.
			title.setText(examBook.bookName.replace("@", "'"));
		} else {
			title.setText(R.string.screens_title_test_download);
		}
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_test_download);
		emptyView = (TextView) findViewById(R.id.tv_test_download_empty);
		adapter = new TestDownLoadAdapter(this, exams, examType, examBook, examInfos, false, "", freeKind);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		if (examBook == null) {
			showEmpty(R.string.screens_empty_list);
			return;
		}
		// The list request's body, in order: domain, pupil id, exam type and book id.
		LinkedList<String> body = new LinkedList<>();
		body.add(AccentZSharedPreferences.getDomain(this));
		body.add(AccentZSharedPreferences.getStuId(this));
		body.add(examType);
		body.add(examBook.bookId);
		requestGetNetData(ActionConstants.getExamList, body);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		if (ActionConstants.getExamList.equals(action)) {
			ExamListResult result = null;
			try {
				// Malformed JSON is only logged and shows the same empty list as a book with no
				// exams.
				result = gson.fromJson(data, ExamListResult.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result == null || result.examList == null || result.examList.isEmpty()) {
				showEmpty(R.string.screens_empty_list);
				return;
			}
			String stuId = AccentZSharedPreferences.getStuId(this);
			// Both are cleared first, so a repeated answer doesn't list any exam twice.
			exams.clear();
			examInfos.clear();
			for (Exam exam : result.examList) {
				exams.add(exam);
				ExamInfo info = ExamInfoManage.get(this).mDatabaseHelper.getExamInfoForBookid(stuId, examBook.bookId, exam.examId);
				if (info != null) {
					examInfos.put(exam.examId, info);
				}
			}
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else if (ACTION_EXAM_MD5.equals(action)) {
			try {
				JSONObject json = new JSONObject(data);
				// Only status "0" brings a hash to compare; any other status opens the paper as it
				// is.
				if ("0".equals(json.optString("status"))) {
					File zip = new File(checkingExamInfo.examDir + checkingExamInfo.examName);
					// Compared case-insensitively; a missing zip counts as a mismatch whenever the
					// server gives a hash.
					String localMd5 = zip.exists() ? Commutil.getFileMD5String(zip) : "";
					if (json.optString("MD5").equalsIgnoreCase(localMd5)) {
						openExam(checkingExamInfo, checkingExam, checkingBookName);
					} else {
						dropDownload(checkingExamInfo, checkingExam);
					}
				} else {
					openExam(checkingExamInfo, checkingExam, checkingBookName);
				}
			} catch (Exception e) {
				// A reply that isn't JSON is only logged, and nothing opens.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		if (ActionConstants.getExamList.equals(action)) {
			showEmpty(R.string.screens_list_failed);
		} else if (ACTION_EXAM_MD5.equals(action)) {
			// Without the server's answer, the local copy is opened unchecked.
			openExam(checkingExamInfo, checkingExam, checkingBookName);
		}
	}

	public void getSeverMd5(ExamInfo examInfo, Exam exam, String bookName, int position) {
		checkingExamInfo = examInfo;
		checkingExam = exam;
		checkingBookName = bookName;
		LinkedList<String> body = new LinkedList<>();
		body.add(exam.examId);
		requestGetNetData(ACTION_EXAM_MD5, body);
	}

	private void openExam(ExamInfo examInfo, Exam exam, String bookName) {
		// The result goes to the adapter's static flag; parsing below runs either way.
		TestDownLoadAdapter.isUnzipSucess = ZipUtils.unzip(examInfo.examDir + examInfo.examName, examInfo.examDir);
		ExamContent examContent;
		EventContent eventContent;
		try {
			examContent = XmlParseUtils.parseExam(examInfo.examDir + "exam.xml");
			eventContent = XmlParseUtils.parseEvent(examInfo.examDir + "event.xml");
		} catch (Exception e) {
			e.printStackTrace();
			examContent = null;
			eventContent = null;
		}
		// A paper whose XML is missing or unreadable is removed from the device and the list.
		if (examContent == null || examContent.group == null) {
			ToastUtils.show(this, getString(R.string.screens_exam_invalid));
			dropDownload(examInfo, exam);
			return;
		}
		examContent.homeWorkId = TextUtils.isEmpty(exam.homeWorkId) ? "0" : exam.homeWorkId;
		examContent.examDir = examInfo.examDir;
		Intent intent;
		if ("1".equals(examType)) {
			intent = new Intent(this, PlaybacktestActivity.class);
		} else if ("4".equals(examType)) {
			intent = new Intent(this, ReadActivity.class);
		} else {
			intent = new Intent(this, TestRecordActivity.class);
		}
		intent.putExtra("type_exam_content", examContent);
		intent.putExtra("type_event_content", eventContent);
		intent.putExtra("exam_book_content", bookName);
		if (!TextUtils.isEmpty(examInfo.examVideoUrl)) {
			// The video TestDownLoadAdapter.downLoadVideo saved: video/ plus the address's last part.
			String video = examInfo.examVideoUrl;
			// E.g. an address ending in "/clips/a1.mp4" gives examDir + "video/a1.mp4".
			intent.putExtra("videoPath", examInfo.examDir + "video" + video.substring(video.lastIndexOf("/")));
		}
		intent.putExtra("mockTitle", mockTitle);
		startActivity(intent);
	}

	private void dropDownload(ExamInfo examInfo, Exam exam) {
		// Clears the local record, the downloaded file and the list entry, so the exam shows as
		// not downloaded.
		adapter.deleteLocalExamInfo(examInfo, exam);
		adapter.deleteDownloadFile(examInfo);
		examInfos.remove(exam.examId);
		adapter.notifyDataSetChanged();
		ToastUtils.show(this, getString(R.string.screens_exam_damaged));
	}

	private void showEmpty(int textId) {
		emptyView.setText(textId);
		emptyView.setVisibility(View.VISIBLE);
	}
}
