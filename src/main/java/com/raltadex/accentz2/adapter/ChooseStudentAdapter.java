/*
 * Lists students, each with a name and a checkbox. A checkbox tap flips that item's isChecked and
 * reports the new value and the row position to ChooseStudentActivity.setOnItemClick. The checkbox
 * is re-set from isChecked on every bind.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltadex.accentz2.model.ShareStudent;
import com.raltadex.accentz2.plaza.ChooseStudentActivity;
import com.raltadex.kouyu.suzhou.R;

public class ChooseStudentAdapter extends MyBaseAdapter<ShareStudent> {
	ChooseStudentActivity activity;

	public ChooseStudentAdapter(ChooseStudentActivity cont) {
		super(cont);
		activity = cont;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShareStudent modle = getItem(position);
		SubView subView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_choose_item, parent, false);
			subView = new SubView();
			subView.tv_item_name = (TextView) convertView.findViewById(R.id.tv_choose_name);
			subView.iv_choose = (CheckBox) convertView.findViewById(R.id.iv_choice);
			convertView.setTag(subView);
		} else {
			subView = (SubView) convertView.getTag();
		}
		subView.tv_item_name.setText(modle.name);

		// The listener is replaced on each bind, so a recycled checkbox always acts on the item
		// and position it currently shows.
		subView.iv_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modle.isChecked = !modle.isChecked;
				activity.setOnItemClick(modle.isChecked, position);
			}
		});
		// This is a click listener, not a change listener, so calling setChecked during binding
		// does not report a toggle to the activity.
		subView.iv_choose.setChecked(modle.isChecked);
		return convertView;
	}

	private static class SubView {
		TextView tv_item_name;
		CheckBox iv_choose;
	}
}
