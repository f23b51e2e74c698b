/*
 * Renders a choice-question group as list rows. The base class draws the name in row 0 and the
 * description in row 1, and every later row is one question: an optional running number, a text or
 * picture title, and a stack of lettered option rows built in code for each non-empty item.
 * Tapping an option stores its letter in the shared Choose object, flags it complete and refreshes
 * the whole list, so the next binding draws the selected mark from that model state.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.SpeakTestActivity;
import com.raltadex.test.model.Choose;

import java.util.List;

/** Choice group rows: group name, description, then each question with options; a tapped option is the answer. */
public class ChooseAdapter extends ExamGroupAdapter<Choose> {
	/**
	 * Indexed in step with item1..item7 in bindQuestion, so each option keeps its own letter
	 * whatever items around it are empty.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};

	private String mDir;
	private int mSerialNumber;

	public ChooseAdapter(Context context, List<Choose> chooses, String dir, int serialNumber) {
		super(context, chooses);
		// A null dir becomes empty so that picture paths built by concatenation do not start with
		// the text null.
		this.mDir = dir == null ? "" : dir;
		this.mSerialNumber = serialNumber;
	}

	/**
	 * Asks the host activity whether questions get numbers; with any other context they are
	 * numbered.
	 */
	private boolean isAutoNumber() {
		boolean autoNumber = true;
		if (mContext instanceof SpeakTestActivity) {
			autoNumber = ((SpeakTestActivity) mContext).isAutoNumber();
		} else if (mContext instanceof AnswerCardSpeakExamActivity) {
			autoNumber = ((AnswerCardSpeakExamActivity) mContext).isAutoNumber();
		}
		return autoNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_choose, parent, false);
			holder = new ViewHolder();
			holder.findGroupViews(convertView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_choose_title);
			holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_choose_title);
			holder.llOptions = (LinearLayout) convertView.findViewById(R.id.ll_choose_options);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Choose choose = getItem(position);
		// Rows are recycled, so every view an earlier binding may have shown is hidden first, and
		// only the branch below turns its own views back on.
		holder.hideGroupViews();
		holder.tvTitle.setVisibility(View.GONE);
		holder.ivTitle.setVisibility(View.GONE);
		// Clears option rows left from a recycled question; without this, options from several
		// questions would pile up in one row.
		holder.llOptions.removeAllViews();
		holder.llOptions.setVisibility(View.GONE);
		if (position == 0) {
			bindGroupName(holder, choose.groupName);
		} else if (position == 1) {
			bindGroupDesc(holder, choose.dir, choose.groupDec, choose.groupDec1);
		} else {
			bindQuestion(holder, choose, position);
		}
		return convertView;
	}

	private void bindQuestion(ViewHolder holder, final Choose choose, int position) {
		// Rows 0 and 1 are headers, so row 2 is the first question: with serial number 5 it reads
		// "6. ", and with 0 it reads "1. ".
		String number = isAutoNumber() ? (mSerialNumber + position - 1) + ". " : "";
		String title = choose.title == null ? "" : choose.title;
		if (isImage(title)) {
			final String imgUrl = mDir + title;
			holder.tvTitle.setVisibility(View.VISIBLE);
			holder.tvTitle.setText(number);
			holder.ivTitle.setVisibility(View.VISIBLE);
			Commutil.setImageTag(imgUrl, holder.ivTitle);
			Commutil.calculationPic(imgUrl, mContext.getResources().getDimensionPixelOffset(R.dimen.speakcontentwight),
					holder.ivTitle, mContext, 2);
			holder.ivTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					displayImage(imgUrl);
				}
			});
		} else {
			holder.tvTitle.setVisibility(View.VISIBLE);
			holder.tvTitle.setText(number + title.replaceAll("###", "\n"));
		}
		holder.llOptions.setVisibility(View.VISIBLE);
		// Empty items are skipped rather than compacted: if only item2 is empty, item3 still shows
		// as C.
		String[] items = {choose.item1, choose.item2, choose.item3, choose.item4, choose.item5, choose.item6, choose.item7};
		for (int i = 0; i < items.length; i++) {
			if (TextUtils.isEmpty(items[i])) {
				continue;
			}
			holder.llOptions.addView(createOption(choose, LETTERS[i], items[i]));
		}
	}

	private View createOption(final Choose choose, final String letter, String item) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Six density-independent pixels; at density 2.0 this is 12 px above and below the row,
		// and it is reused as the label's side padding.
		int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);

		ImageView mark = new ImageView(mContext);
		// The mark comes from comparing this letter with the stored answer, so a selection
		// survives recycling and redraws.
		mark.setImageResource(letter.equals(choose.check) ? R.drawable.ic_choose_selected : R.drawable.ic_choose_unselected);
		row.addView(mark);

		TextView label = new TextView(mContext);
		label.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));
		label.setTextSize(16);
		label.setPadding(padding, 0, padding, 0);
		row.addView(label);

		// Either the whole question is flagged as picture options or this item's name looks like a
		// picture; then the label shows only the letter and the picture follows it in the row.
		if (choose.isImage || isImage(item)) {
			label.setText(letter + ".");
			ImageView picture = new ImageView(mContext);
			picture.setAdjustViewBounds(true);
			String imgUrl = mDir + item;
			Commutil.setImageTag(imgUrl, picture);
			row.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Commutil.calculationPic(imgUrl, mContext.getResources().getDimensionPixelOffset(R.dimen.speakcontentwight),
					picture, mContext, 2);
		} else {
			label.setText(letter + ". " + item.replaceAll("###", "\n"));
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes straight into the model; notifyDataSetChanged rebinds every row, so the
				// previous choice loses its mark.
				choose.check = letter;
				choose.isComplete = true;
				notifyDataSetChanged();
			}
		});
		return row;
	}

	private static class ViewHolder extends GroupHolder {
		TextView tvTitle;
		ImageView ivTitle;
		LinearLayout llOptions;
	}
}
