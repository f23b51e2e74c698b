package com.raltadex.accentz2.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** Vertical LinearLayoutManager that lets a wrap_content RecyclerView take its full height. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}
