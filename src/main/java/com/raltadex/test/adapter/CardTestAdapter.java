/*
 * Shows the answer-card grid, with one row per exam group. Each row has a numbered badge colored
 * by whether the group is complete, and a title made from a Chinese numeral plus the group type.
 * The last row's title uses a fixed string resource instead of the group type. Tapping a badge
 * asks the host AnswerCardSpeakExamActivity to jump to that group and then to close the card.
 */
package com.raltadex.test.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.model.Group;

import java.util.List;

public class CardTestAdapter extends BaseAdapter {

	/**
	 * Starts true and turns false when an incomplete group is bound. getIsAllComplet recomputes it
	 * from every group, so it does not depend on which rows were drawn.
	 */
	private boolean isAllComplet = true;
	// 汉字的数字
	String[] chnNumChar = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	private AnswerCardSpeakExamActivity context;
	private List<Group> groupList;
	private LayoutInflater inflater;

	public CardTestAdapter(AnswerCardSpeakExamActivity context,
			List<Group> groupList) {
		this.context = context;
		this.groupList = groupList;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Scans from the first group and stops at the first incomplete one. An empty list yields true.
	 */
	public boolean getIsAllComplet() {
		isAllComplet = true;
		for (Group g : groupList) {
			if (!g.isComplete()) {
				isAllComplet = false;
				break;
			}
		}
		return isAllComplet;
	}

	private class ViewHolder {

		TextView title_tv;
		TextView index_tv;

		ViewHolder(View view) {
			title_tv = (TextView) view.findViewById(R.id.card_item_title_tv);
			index_tv = (TextView) view.findViewById(R.id.card_item_index_tv);
		}

	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are resolved by position directly in groupList; this adapter hands out no item
		// objects.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refreshData() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.speak_exam_card_item,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Group group = groupList.get(position);
		if (group.isComplete()) {
			holder.index_tv.setTextColor(context.getResources().getColor(R.color.white1));
			holder.index_tv.setBackgroundResource(R.drawable.round_bg_card_finish);
		} else {
			isAllComplet = false;
			holder.index_tv.setTextColor(context.getResources().getColor(R.color.blue4));
			holder.index_tv.setBackgroundResource(R.drawable.round_bg_card_unfinish);
		}
		holder.index_tv.setText(String.valueOf(position + 1));
		// Only the first nine positions have a numeral. Position 9 (the tenth row) and beyond fall
		// back to "一".
		String indexss = chnNumChar[0];
		if (position <= chnNumChar.length - 1) {
			indexss = chnNumChar[position];
		}
		// The last row always gets the answer_card_3 label, whatever its group type.
		if (position == getCount() - 1) {
			holder.title_tv.setText(indexss + "、"+context.getString(R.string.answer_card_3));
		} else {
			holder.title_tv.setText(indexss + "、" + group.getGroupTypeString());
		}

		// A new listener is set on each bind with the final position, so a recycled badge opens
		// the group it currently shows.
		holder.index_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.getGroup(position);
				context.dismssAnserCard();
			}
		});

		return convertView;
	}

}
