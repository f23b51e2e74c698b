package com.raltadex.accentz2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * The test homework handed in "info": its book and lesson.
 */
public class MyHomeWorkDownloadActivity extends AccentZBaseActivity {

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
	}
}
