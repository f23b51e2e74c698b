package com.raltadex.accentz2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.constant.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The homework the application holds as the current one (setOneHomework, a training task's item): its book and
 * lesson, and its practice. A follow-read or dictation item's lesson is downloaded with the base activity's
 * homework-lesson download, which opens the practice host (跟读; 听写 through refreshHworks); a word item opens the
 * word homework on its list, whose words come from the server.
 */
public class WorkDownLoadActivity extends AccentZBaseActivity implements AccentZBaseActivity.HomeWorkRefreshIPC {

	private HomeworkInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_down_load);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_homework_download);
		info = AccentZApplication.getInstance().getOneHomework();
		TextView book = (TextView) findViewById(R.id.tv_work_down_load_book);
		if (info == null) {
			book.setText(R.string.hw_detail_homework_empty);
			return;
		}
		book.setText(getString(R.string.hw_detail_homework_book, info.bookName == null ? "" : info.bookName));
		((TextView) findViewById(R.id.tv_work_down_load_lesson)).setText(getString(R.string.hw_detail_homework_lesson,
				info.lessonName == null ? "" : info.lessonName));
		View start = findViewById(R.id.btn_work_down_load_start);
		start.setVisibility(View.VISIBLE);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				practise();
			}
		});
		setRefreshLessonListener(this);
		practise();
	}

	/** The item's lesson as the homework lists hold it (download id: the lesson's). */
	private HWLessonDownLoad lesson() {
		HWLessonDownLoad lesson = new HWLessonDownLoad();
		lesson.id = info.homeworkId;
		lesson.userId = Integer.parseInt(AccentZSharedPreferences.getStuId(this));
		lesson.examId = info.examId;
		lesson.bookId = info.bookId;
		lesson.bookName = info.bookName == null ? "" : info.bookName;
		lesson.lessonId = info.lessonId;
		lesson.lessonName = info.lessonName == null ? "" : info.lessonName;
		lesson.download = info.lessonId;
		lesson.lessonIndexInBook = "-1";
		lesson.greyMarker = "1".equals(info.greyMarker) ? "1" : "0";
		return lesson;
	}

	private void practise() {
		HWLessonDownLoad lesson = lesson();
		if (Constant.WORD_WORK_syn.equals(info.homeworkType)) {
			List<HWLessonDownLoad> list = new ArrayList<HWLessonDownLoad>();
			list.add(lesson);
			Intent intent = new Intent(this, WordDanciHomeWork.class);
			intent.putExtra("mCountWords", "-1");
			intent.putExtra("isOpenSpeak", true);
			intent.putExtra("allNuFinishWordlist", (Serializable) list);
			intent.putExtra("SYNHOMEWORKLIST", 1);
			startActivity(intent);
		} else if (Constant.tingxie_syn.equals(info.homeworkType)) {
			// The dictation reads its lesson from the homework list the download marks downloaded.
			List<HWLessonDownLoad> works = new ArrayList<HWLessonDownLoad>();
			works.add(lesson);
			((AccentZApplication) getApplicationContext()).setHomeWorks(works);
			showHwDownDialog(null, false, lesson, true, "itemOnclick");
		} else {
			showHwDownDialog(null, false, lesson, false, "itemOnclick");
		}
	}

	@Override
	public void refreshAdapter() {
	}

	/** 去练习 after a dictation item's download: the practice host on its 听写 tab. */
	@Override
	public void refreshHworks() {
		Intent in1 = new Intent(this, AllActivity.class);
		in1.putExtra("backicon", true);
		in1.putExtra("moren", "tingxie");
		in1.putExtra("adutions", false);
		AccentZSharedPreferences.setisTingxie(this, true);
		startActivity(in1);
	}

	@Override
	public void refreshHworks(int j) {
	}
}
