package com.raltadex.accentz2;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The homework the application holds as the current one (setOneHomework): its book and lesson.
 */
public class WorkDownLoadActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_down_load);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_homework_download);
		HomeworkInfo info = AccentZApplication.getInstance().getOneHomework();
		TextView book = (TextView) findViewById(R.id.tv_work_down_load_book);
		if (info == null) {
			book.setText(R.string.hw_detail_homework_empty);
			return;
		}
		book.setText(getString(R.string.hw_detail_homework_book, info.bookName == null ? "" : info.bookName));
		((TextView) findViewById(R.id.tv_work_down_load_lesson)).setText(getString(R.string.hw_detail_homework_lesson,
				info.lessonName == null ? "" : info.lessonName));
	}
}
