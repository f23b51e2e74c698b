/*
 * Renders a picture-talk group as list rows: base-class helpers draw the name and description in
 * rows 0 and 1, and every later row shows one topic. A topic's title appears as a tappable picture
 * or as formatted text, and its selected and complete flags decide the text colour, the recording
 * mark and the complete label.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.HuaTi;
import com.raltadex.ycode.utils.StringUtils;

import java.util.List;

/** Picture-talk group rows: group name, description, then each topic with its recording marks. */
public class HuaTiAdapter extends ExamGroupAdapter<HuaTi> {

	public HuaTiAdapter(Context context, List<HuaTi> huaTis) {
		super(context, huaTis);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_huati, parent, false);
			holder = new ViewHolder();
			holder.findGroupViews(convertView);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_huati_content);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_huati_title);
			holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_huati_title);
			holder.ivRecoding = (ImageView) convertView.findViewById(R.id.iv_huati_recoding);
			holder.tvComplete = (TextView) convertView.findViewById(R.id.tv_huati_complete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HuaTi huaTi = getItem(position);
		holder.hideGroupViews();
		// Recycled rows may still show a topic, so the topic block is hidden before header rows
		// are bound.
		holder.llContent.setVisibility(View.GONE);
		if (position == 0) {
			bindGroupName(holder, huaTi.groupName);
		} else if (position == 1) {
			bindGroupDesc(holder, huaTi.dir, huaTi.groupDec, huaTi.groupDec1);
		} else {
			bindTopic(holder, huaTi);
		}
		return convertView;
	}

	private void bindTopic(ViewHolder holder, HuaTi huaTi) {
		holder.llContent.setVisibility(View.VISIBLE);
		String title = huaTi.title == null ? "" : huaTi.title;
		if (isImage(title)) {
			// The picture path uses the topic's own dir rather than an adapter-wide folder.
			final String imgUrl = huaTi.dir + title;
			holder.tvTitle.setVisibility(View.GONE);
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
			holder.ivTitle.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.VISIBLE);
			// Selected topics are drawn in blue4, others in the normal text colour.
			holder.tvTitle.setText(StringUtils.formatExamTitle(title));
			holder.tvTitle.setTextColor(mContext.getResources().getColor(
					huaTi.isSelected ? R.color.blue4 : R.color.colorTextHome2));
		}
		// The recording mark stays visible once a topic is complete even if it is no longer
		// selected; the complete label depends on isComplete alone.
		holder.ivRecoding.setVisibility(huaTi.isSelected || huaTi.isComplete ? View.VISIBLE : View.GONE);
		holder.tvComplete.setVisibility(huaTi.isComplete ? View.VISIBLE : View.GONE);
	}

	/**
	 * Extends the group views with the topic block, so one inflated layout serves both header and
	 * topic rows.
	 */
	private static class ViewHolder extends GroupHolder {
		LinearLayout llContent;
		TextView tvTitle;
		ImageView ivTitle;
		ImageView ivRecoding;
		TextView tvComplete;
	}
}
