package com.raltadex.accentz2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The notepad word list; isItemOpened tells whether a row's slide menu is open.
 */
public class NopadeListView extends ListView {
    public boolean isItemOpened = false;

    public NopadeListView(Context context) {
        super(context);
    }

    public NopadeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
