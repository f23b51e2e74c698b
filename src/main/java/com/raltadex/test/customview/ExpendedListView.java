package com.raltadex.test.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that is as tall as all its rows, for a list inside another list's row or a scrolled page. */
public class ExpendedListView extends ListView {

	public ExpendedListView(Context context) {
		super(context);
	}

	public ExpendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
