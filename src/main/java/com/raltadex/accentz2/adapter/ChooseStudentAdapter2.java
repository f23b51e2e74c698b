/*
 * Lists students for InvitePartnersActivity. The whole row is the tap target: a tap flips the
 * item's isChecked, updates that row's checkbox immediately without a redraw, and then calls
 * activity.setOnItemClick() with no arguments. The activity is left to read the items' flags
 * itself.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltadex.accentz2.dubbing.cooperation.InvitePartnersActivity;
import com.raltadex.accentz2.model.ShareStudent;
import com.raltadex.kouyu.suzhou.R;

public class ChooseStudentAdapter2 extends MyBaseAdapter<ShareStudent> {
	InvitePartnersActivity activity;

	public ChooseStudentAdapter2(InvitePartnersActivity cont) {
		super(cont);
		activity = cont;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShareStudent modle = getItem(position);
		SubView subView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_choose_item2, parent, false);
			subView = new SubView();
			subView.tv_item_name = (TextView) convertView.findViewById(R.id.tv_choose_name);
			subView.iv_choose = (CheckBox) convertView.findViewById(R.id.iv_choice);
			// The checkbox is made non-clickable once, at inflation, so it never toggles on its
			// own and only the row listener changes it.
			subView.iv_choose.setClickable(false);
			convertView.setTag(subView);
		} else {
			subView = (SubView) convertView.getTag();
		}
		subView.tv_item_name.setText(modle.name);

		subView.iv_choose.setChecked(modle.isChecked);
		// A final copy is needed so the anonymous listener can reach this row's checkbox.
		final SubView view = subView;
		// The row listener is replaced on each bind, so a recycled row toggles the item it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modle.isChecked = !modle.isChecked;
				view.iv_choose.setChecked(modle.isChecked);
				activity.setOnItemClick();
			}
		});

		return convertView;
	}

	private static class SubView {
		TextView tv_item_name;
		CheckBox iv_choose;
	}
}
