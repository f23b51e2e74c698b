package com.raltadex.accentz2.dubbing.cooperation;

import android.content.Intent;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.ycode.ui.WorkshopActivity;

/**
 * The workshop of a cooperative dubbing: the partners chosen in InvitePartnersActivity ("invitedState", "ids")
 * dub with the pupil in the clip picked here. They are kept for the upload ("coDubbingIds", "coInvitedState"), and
 * the clip is dubbed as a cooperative one (dubbing type 3), which the review uploads through upLoadDubbingActionCo.
 */
public class Workshop2Activity extends WorkshopActivity {

	@Override
	public void initBundleData() {
		super.initBundleData();
		AccentZSharedPreferences.setStringValue(this, "coDubbingIds", getIntent().getStringExtra("ids"));
		AccentZSharedPreferences.setStringValue(this, "coInvitedState", getIntent().getStringExtra("invitedState"));
	}

	@Override
	public void startActivity(Intent intent) {
		AccentZSharedPreferences.setIntValue(this, "dubbingType", 3);
		super.startActivity(intent);
	}
}
