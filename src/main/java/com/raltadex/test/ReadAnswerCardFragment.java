/*
 * Shows the reading test's answer card as a grid with one numbered cell per question, filled when
 * the question is marked answered. Answered flags live in a boolean array sized to
 * ReadActivity.itemNum and are updated through refreshAdapter. Tapping a cell asks the activity to
 * scroll to that question. Submit counts the unanswered cells and offers upload or save, both
 * handled by the activity's setReadAnswer.
 */
package com.raltadex.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/** The reading test's answer card: one cell per question (answered ones marked), jump to a question, submit. */
public class ReadAnswerCardFragment extends Fragment {
	private boolean[] completes;
	private CardAdapter adapter;

	private boolean[] getCompletes() {
		// The array is created lazily and re-created whenever itemNum changes size. That
		// re-creation clears every answered mark.
		if (completes == null || completes.length != ReadActivity.itemNum) {
			completes = new boolean[ReadActivity.itemNum];
		}
		return completes;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_read_answer_card, container, false);
		GridView gvCard = (GridView) view.findViewById(R.id.gv_read_card);
		adapter = new CardAdapter();
		gvCard.setAdapter(adapter);
		gvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((ReadActivity) getActivity()).scrollToItem(position);
			}
		});
		view.findViewById(R.id.btn_read_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSubmitDialog();
			}
		});
		return view;
	}

	private void showSubmitDialog() {
		int unanswered = 0;
		// Each false entry counts as unanswered. The count picks between the "N unanswered"
		// message and the plain confirm.
		for (boolean complete : getCompletes()) {
			if (!complete) {
				unanswered++;
			}
		}
		String message = unanswered > 0 ? getString(R.string.test_part_read_unanswered, unanswered)
				: getString(R.string.test_part_read_submit_confirm);
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(R.string.test_part_read_upload, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ReadActivity) getActivity()).setReadAnswer(0);
					}
				})
				.setNeutralButton(R.string.test_part_read_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ReadActivity) getActivity()).setReadAnswer(1);
					}
				})
				.setNegativeButton(R.string.test_part_cancel, null)
				.show();
	}

	public void refreshAdapter(int position, boolean isComplete) {
		boolean[] states = getCompletes();
		// Out-of-range positions leave the flags unchanged, but the grid is still refreshed.
		if (position >= 0 && position < states.length) {
			states[position] = isComplete;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getCompletes().length;
		}

		@Override
		public Object getItem(int position) {
			return getCompletes()[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			float density = getResources().getDisplayMetrics().density;
			if (cell == null) {
				cell = new TextView(getActivity());
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(16);
				// The minimum height is 44 dp. For example, at density 2 this is 88 px.
				cell.setMinHeight((int) (44 * density));
			}
			boolean complete = getCompletes()[position];
			GradientDrawable background = new GradientDrawable();
			// A corner radius of half the 44 dp minimum height rounds the cell's short sides
			// fully. The drawable is rebuilt on each bind so that a recycled cell takes this
			// position's state.
			background.setCornerRadius(22 * density);
			background.setStroke((int) density, getResources().getColor(R.color.blue4));
			// An answered cell is filled blue4 with white text. An unanswered cell is white with
			// blue4 text, and both have a 1 dp blue4 border.
			background.setColor(getResources().getColor(complete ? R.color.blue4 : R.color.white));
			cell.setBackground(background);
			cell.setTextColor(getResources().getColor(complete ? R.color.white : R.color.blue4));
			cell.setText(String.valueOf(position + 1));
			return cell;
		}
	}
}
