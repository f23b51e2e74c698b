package com.raltadex.accentz2.view;

import android.content.Context;
import android.util.AttributeSet;

/** The countdown button of the registration screen. */
public class TimeButton2 extends TimeButton {

    public TimeButton2(Context context) {
        super(context);
    }

    public TimeButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
