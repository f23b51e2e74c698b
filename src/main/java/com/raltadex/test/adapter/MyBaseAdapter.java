/*
 * Thin ArrayAdapter base that adds a picture-name test for its subclasses.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.Locale;

/** List adapter over an exam group's items; subclasses build the rows. */
public class MyBaseAdapter<T> extends ArrayAdapter<T> {

	public MyBaseAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	/**
	 * Null gives false; otherwise the trimmed, lower-cased name must end in .png, .jpg, .jpeg,
	 * .gif or .bmp.
	 */
	public boolean isImgResourse(String name) {
		if (name == null) {
			return false;
		}
		String lower = name.trim().toLowerCase(Locale.US);
		return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				|| lower.endsWith(".gif") || lower.endsWith(".bmp");
	}
}
