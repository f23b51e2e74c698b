/*
 * Shows the personal-details form for a new account, putting the "title" extra in the header and
 * the accepted "activationCode" extra in its field; the back image uses backListener_ from
 * AccentZBaseActivity.
 */
package com.raltadex.ekt;

import android.os.Bundle;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * Personal details for an account opened with an accepted activation code ("title", "activationCode").
 */
public class EKTKouyuRegisterActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ekt_register);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_ekt_activation_code)).setText(getIntent().getStringExtra("activationCode"));
	}
}
