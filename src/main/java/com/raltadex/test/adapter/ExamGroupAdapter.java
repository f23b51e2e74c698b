package com.raltadex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.SpeakTestActivity;

import java.util.List;
import java.util.Locale;

/**
 * Rows of one exam group: row 0 the group name, row 1 the group description (a text, or a picture
 * that a tap shows full size), from row 2 on the group's items, which subclasses bind.
 */
public abstract class ExamGroupAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private List<T> items;

	protected ExamGroupAdapter(Context context, List<T> items) {
		this.mContext = context;
		this.items = items;
	}

	/** Only the two exam activities can show a full image; with any other context a tap does nothing. */
	protected void displayImage(String uri) {
		if (mContext instanceof SpeakTestActivity) {
			((SpeakTestActivity) mContext).displayImage(uri);
		} else if (mContext instanceof AnswerCardSpeakExamActivity) {
			((AnswerCardSpeakExamActivity) mContext).displayImage(uri);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Whether a name is a picture file (.png, .jpg, .jpeg, any case, spaces around ignored). */
	protected static boolean isImage(String name) {
		String lower = name.trim().toLowerCase(Locale.US);
		return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
	}

	/** The views of the group name and description rows, which every row layout holds. */
	protected static class GroupHolder {
		TextView tvGroupName;
		View vLine;
		View zhanwei;
		TextView tvGroupDesc;
		RelativeLayout rlGroupImage;
		ImageView ivGroupImage;

		void findGroupViews(View row) {
			tvGroupName = (TextView) row.findViewById(R.id.tv_speakExam_groupName);
			vLine = row.findViewById(R.id.v_line);
			zhanwei = row.findViewById(R.id.zhanwei);
			tvGroupDesc = (TextView) row.findViewById(R.id.tv_speakExam_groupDesc);
			rlGroupImage = (RelativeLayout) row.findViewById(R.id.rl_speakExam_groupImage);
			ivGroupImage = (ImageView) row.findViewById(R.id.iv_speakExam_groupImage);
		}

		void hideGroupViews() {
			tvGroupName.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
			zhanwei.setVisibility(View.GONE);
			tvGroupDesc.setVisibility(View.GONE);
			rlGroupImage.setVisibility(View.GONE);
		}
	}

	/** Row 0: the name with a line under it ("###" breaks lines), or a blank space when there is none. */
	protected void bindGroupName(GroupHolder holder, String groupName) {
		String name = groupName == null ? "" : groupName.replaceAll("###", "\n");
		if (TextUtils.isEmpty(name)) {
			holder.zhanwei.setVisibility(View.VISIBLE);
		} else {
			holder.tvGroupName.setVisibility(View.VISIBLE);
			holder.tvGroupName.setText(name);
			holder.vLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Row 1: a description ending in .png or .jpg is a picture in dir, shown with groupDec1 under it;
	 * any other is a text ("###" breaks lines).
	 */
	protected void bindGroupDesc(GroupHolder holder, String dir, String groupDec, String groupDec1) {
		if (TextUtils.isEmpty(groupDec)) {
			return;
		}
		if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")) {
			final String imgUrl = dir + groupDec;
			holder.rlGroupImage.setVisibility(View.VISIBLE);
			Commutil.setImageTag(imgUrl, holder.ivGroupImage);
			Commutil.calculationPic(imgUrl, mContext.getResources().getDimensionPixelOffset(R.dimen.speaktitlewight),
					holder.ivGroupImage, mContext, 1);
			holder.rlGroupImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					displayImage(imgUrl);
				}
			});
			if (!TextUtils.isEmpty(groupDec1)) {
				holder.tvGroupDesc.setVisibility(View.VISIBLE);
				holder.tvGroupDesc.setText(groupDec1);
			}
		} else {
			holder.tvGroupDesc.setVisibility(View.VISIBLE);
			holder.tvGroupDesc.setText(groupDec.replaceAll("###", "\n"));
		}
	}
}
