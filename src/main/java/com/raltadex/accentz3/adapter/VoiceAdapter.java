/*
 * Lists dubbing books with name and cover, inflating a row only when no recycled view is given and
 * loading the cover through GlideUtils with a request manager for the adapter's context.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.accentz3.kazeik.bean.News;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

/**
 * The dubbing books of the workshop: cover and name.
 */
public class VoiceAdapter extends MyBaseAdapter<News> {

	public VoiceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workshop_book_item, parent, false);
		}
		News book = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_workshop_book_name)).setText(book.name);
		// The image is requested on every bind, so a recycled row is loaded with the new book's
		// cover.
		GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context), book.imgUrl,
				(ImageView) convertView.findViewById(R.id.iv_workshop_book));
		return convertView;
	}
}
