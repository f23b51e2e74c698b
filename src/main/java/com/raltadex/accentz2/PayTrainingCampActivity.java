package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * Purchase page of a book's training camp.
 */
public class PayTrainingCampActivity extends BaseActivity {
	private String bookId;
	private String bookName;
	private String publishName;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_pay_training_camp);
	}

	@Override
	public void initBundleData() {
		bookId = getIntent().getStringExtra("intent_bookid");
		bookName = getIntent().getStringExtra("intent_bookname");
		publishName = getIntent().getStringExtra("intent_publishname");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_pay_training_camp);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_training_camp_book)).setText(bookName);
		((TextView) findViewById(R.id.tv_training_camp_publish)).setText(publishName);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onNetSuccess(String action, String data) {
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
	}
}
