package com.raltadex.accentz2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list row that slides to show its delete button; a notepad word keeps the row that shows it.
 */
public class SlidingDeleteView extends LinearLayout {

    public SlidingDeleteView(Context context) {
        super(context);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
