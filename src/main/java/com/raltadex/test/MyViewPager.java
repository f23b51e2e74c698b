package com.raltadex.test;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The reading test's pager: the text page and the answer card page. */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
