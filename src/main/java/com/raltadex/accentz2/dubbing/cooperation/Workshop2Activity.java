package com.raltadex.accentz2.dubbing.cooperation;

import com.raltadex.ycode.ui.WorkshopActivity;

/**
 * The workshop of a cooperative dubbing: the partners chosen in InvitePartnersActivity ("invitedState", "ids")
 * dub with the pupil in the clip picked here.
 */
public class Workshop2Activity extends WorkshopActivity {
}
