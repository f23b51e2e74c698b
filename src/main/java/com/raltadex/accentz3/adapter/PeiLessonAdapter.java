/*
 * Lists a book's dubbing clips, reusing row views, showing each clip's name and a recorded mark
 * when the application's record map has an entry for that clip.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.accentz3.kazeik.bean.PeiLessons;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;

/**
 * The clips of a dubbing book; a clip with a dubbing kept on this device is marked.
 */
public class PeiLessonAdapter extends MyBaseAdapter<PeiLessons> {

	public PeiLessonAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workshop_clip_item, parent, false);
		}
		PeiLessons clip = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_workshop_clip_name)).setText(clip.cname);
		// The key joins book id and clip id with an underscore: bookId 12 and id 5 give "12_5".
		boolean recorded = AccentZApplication.getInstance().getRecordMap().get(clip.bookId + "_" + clip.id) != null;
		// Set both ways so a recycled row does not keep the previous clip's mark.
		convertView.findViewById(R.id.tv_workshop_clip_recorded).setVisibility(recorded ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
