/*
 * Reads three string extras and shows the book and publisher names on the training-camp purchase
 * layout, under the title set by the constructor.
 */
package com.raltadex.accentz2;

import android.widget.TextView;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Purchase page of a book's training camp.
 */
public class PayTrainingCampActivity extends TitleBarActivity {
	private String bookId;
	private String bookName;
	private String publishName;

	public PayTrainingCampActivity() {
		super(R.layout.activity_pay_training_camp, R.string.screens_title_pay_training_camp);
	}

	@Override
	public void initBundleData() {
		bookId = getIntent().getStringExtra("intent_bookid");
		bookName = getIntent().getStringExtra("intent_bookname");
		publishName = getIntent().getStringExtra("intent_publishname");
	}

	@Override
	public void initWeight() {
		// The base initWeight runs first, before the two name views are filled.
		super.initWeight();
		((TextView) findViewById(R.id.tv_training_camp_book)).setText(bookName);
		((TextView) findViewById(R.id.tv_training_camp_publish)).setText(publishName);
	}
}
