/*
 * Fills the screen once in onCreate: the title always, then the three recognised words and the
 * photo only when the extra is present, and the photo only when it has a local path.
 */
package com.raltadex.pps.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.UpSuccItem;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * Shows what the recognition of an uploaded photo ("UpSuccItem") found: the photo (its localPath) and its three words.
 */
public class Pps_Paid_to_Paid_Activity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pps_paid);
		// The back arrow uses the listener AccentZBaseActivity provides.
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		UpSuccItem item = (UpSuccItem) getIntent().getSerializableExtra("UpSuccItem");
		((TextView) findViewById(R.id.title_textView)).setText(R.string.pps_home_title);
		// Words go one per line, e.g. "cat", "dog" and "sun" show as three lines.
		if (item != null) {
			((TextView) findViewById(R.id.tv_teacher_comment_title)).setText(item.first + "\n" + item.second + "\n" + item.third);
			if (item.localPath != null) {
				((ImageView) findViewById(R.id.iv_pps_paid_photo)).setImageBitmap(BitmapFactory.decodeFile(item.localPath));
			}
		}
	}
}
