package com.raltadex.accentz2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.pigai.bean.AnswerAssistantDati;
import com.raltadex.homework.pigai.model.AssistantExamContent;
import com.raltadex.homework.pigai.ui.AnswerAssistantActivity;
import com.raltadex.homework.pigai.util.AnswerAssistantUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Blank;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.test.model.Group;
import com.raltadex.test.util.XmlParseUtils;
import com.raltadex.test.util.ZipUtils;
import com.raltadex.ycode.constant.Constant;

/**
 * The test homework handed in "info" (a homework card, the detail's test item, an answer-card homework):
 * its book and lesson, and the score manager's flow for its paper: ask for it, download it, check its
 * MD5, unzip it and open the test with the homework's id. An answer-card paper opens the answer
 * assistant with the paper's questions. This screen lists no homework.
 */
public class MyHomeWorkDownloadActivity extends ScoreManagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_home_work_download);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_homework_download);
		HomeworkInfo info = (HomeworkInfo) getIntent().getSerializableExtra("info");
		TextView book = (TextView) findViewById(R.id.tv_my_home_work_book);
		if (info == null) {
			book.setText(R.string.hw_detail_homework_empty);
			return;
		}
		book.setText(getString(R.string.hw_detail_homework_book, info.bookName == null ? "" : info.bookName));
		String lesson = !TextUtils.isEmpty(info.paperName) ? info.paperName : info.lessonName;
		((TextView) findViewById(R.id.tv_my_home_work_lesson)).setText(getString(R.string.hw_detail_homework_lesson,
				lesson == null ? "" : lesson));

		PcHomeWork pc = new PcHomeWork();
		pc.id = info.homeworkId;
		pc.worktype = workType(info.homeworkType);
		pc.bookId = info.bookId;
		pc.bookname = info.bookName;
		pc.examId = info.examId;
		pc.title = lesson;
		pc.isFree = "1".equals(info.isFree) ? 1 : 0;
		Exam exam = new Exam(pc.examId, pc.title, pc.id, pc.isFree);
		String stuId = AccentZSharedPreferences.getStuId(this);
		if (ExamInfoManage.get(this).mDatabaseHelper.hasExamInfo(stuId, pc.bookId, pc.examId)) {
			getSverMd5(ExamInfoManage.get(this).mDatabaseHelper.getExamInfoForBookid(stuId, pc.bookId, pc.examId), exam, pc);
		} else {
			goToDownTestHw(exam, pc);
		}
	}

	/**
	 * The score manager's work type of a homework type (a card's, or the detail's sync type, which has the
	 * same numbers and 311 for speaking too): 1 listening, 2 speaking, 4 reading, 11 answer card.
	 */
	private static String workType(String homeworkType) {
		if (Constant.LISTEN_TEST.equals(homeworkType)) {
			return "1";
		} else if (Constant.SPEAK_TEST.equals(homeworkType) || Constant.SPEAK_TEST_syn_1.equals(homeworkType)) {
			return "2";
		} else if (Constant.ANSWER_ASSISTANT.equals(homeworkType)) {
			return Exam.AnserAssisetHelperType;
		}
		return "4";
	}

	@Override
	protected void getPhoneHomeWork() {
	}

	/** An answer-card paper opens the answer assistant with its groups' questions; other papers their test. */
	@Override
	protected void showDialogTestHw(ExamInfo examInfo, Exam exam, PcHomeWork pc) {
		if (!Exam.AnserAssisetHelperType.equals(pc.worktype)) {
			super.showDialogTestHw(examInfo, exam, pc);
			return;
		}
		AssistantExamContent content = new AssistantExamContent();
		content.examId = pc.examId;
		content.homeworkId = pc.id;
		content.bookId = pc.bookId;
		String dir = AnswerAssistantUtil.getExamPath(this, content);
		ZipUtils.unzip(examInfo.examDir + examInfo.examName, dir);
		try {
			for (Group group : XmlParseUtils.parseExam(dir + "exam.xml").group) {
				AnswerAssistantDati dati = new AnswerAssistantDati();
				dati.groupName = group.groupName;
				for (Choose choose : group.chooses) {
					dati.xiaotiList.add(choose.id);
				}
				for (Blank blank : group.blanks) {
					dati.xiaotiList.add(blank.id);
				}
				content.groups.add(dati);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(this, "试卷无效，请重新下载");
			return;
		}
		startActivity(new Intent(this, AnswerAssistantActivity.class).putExtra("assistant_exam", content));
		finish();
	}
}
