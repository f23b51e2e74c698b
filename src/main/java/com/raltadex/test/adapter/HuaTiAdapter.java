package com.raltadex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.SpeakTestActivity;
import com.raltadex.test.model.HuaTi;
import com.raltadex.ycode.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/** Picture-talk group rows: group name, description, then each topic with its recording marks. */
public class HuaTiAdapter extends BaseAdapter {
	private Context mContext;
	private List<HuaTi> huaTis;

	public HuaTiAdapter(Context context, List<HuaTi> huaTis) {
		this.mContext = context;
		this.huaTis = huaTis;
	}

	private void displayImage(String uri) {
		if (mContext instanceof SpeakTestActivity) {
			((SpeakTestActivity) mContext).displayImage(uri);
		} else if (mContext instanceof AnswerCardSpeakExamActivity) {
			((AnswerCardSpeakExamActivity) mContext).displayImage(uri);
		}
	}

	@Override
	public int getCount() {
		return huaTis.size();
	}

	@Override
	public Object getItem(int position) {
		return huaTis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_huati, parent, false);
			holder = new ViewHolder();
			holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_speakExam_groupName);
			holder.vLine = convertView.findViewById(R.id.v_line);
			holder.zhanwei = convertView.findViewById(R.id.zhanwei);
			holder.tvGroupDesc = (TextView) convertView.findViewById(R.id.tv_speakExam_groupDesc);
			holder.rlGroupImage = (RelativeLayout) convertView.findViewById(R.id.rl_speakExam_groupImage);
			holder.ivGroupImage = (ImageView) convertView.findViewById(R.id.iv_speakExam_groupImage);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_huati_content);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_huati_title);
			holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_huati_title);
			holder.ivRecoding = (ImageView) convertView.findViewById(R.id.iv_huati_recoding);
			holder.tvComplete = (TextView) convertView.findViewById(R.id.tv_huati_complete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HuaTi huaTi = huaTis.get(position);
		holder.tvGroupName.setVisibility(View.GONE);
		holder.vLine.setVisibility(View.GONE);
		holder.zhanwei.setVisibility(View.GONE);
		holder.tvGroupDesc.setVisibility(View.GONE);
		holder.rlGroupImage.setVisibility(View.GONE);
		holder.llContent.setVisibility(View.GONE);
		if (position == 0) {
			String name = huaTi.groupName == null ? "" : huaTi.groupName.replaceAll("###", "\n");
			if (TextUtils.isEmpty(name)) {
				holder.zhanwei.setVisibility(View.VISIBLE);
			} else {
				holder.tvGroupName.setVisibility(View.VISIBLE);
				holder.tvGroupName.setText(name);
				holder.vLine.setVisibility(View.VISIBLE);
			}
		} else if (position == 1) {
			bindGroupDesc(holder, huaTi);
		} else {
			bindTopic(holder, huaTi);
		}
		return convertView;
	}

	private void bindGroupDesc(ViewHolder holder, HuaTi huaTi) {
		String groupDec = huaTi.groupDec;
		if (TextUtils.isEmpty(groupDec)) {
			return;
		}
		if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")) {
			final String imgUrl = huaTi.dir + groupDec;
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
			if (!TextUtils.isEmpty(huaTi.groupDec1)) {
				holder.tvGroupDesc.setVisibility(View.VISIBLE);
				holder.tvGroupDesc.setText(huaTi.groupDec1);
			}
		} else {
			holder.tvGroupDesc.setVisibility(View.VISIBLE);
			holder.tvGroupDesc.setText(groupDec.replaceAll("###", "\n"));
		}
	}

	private void bindTopic(ViewHolder holder, HuaTi huaTi) {
		holder.llContent.setVisibility(View.VISIBLE);
		String title = huaTi.title == null ? "" : huaTi.title;
		String lower = title.trim().toLowerCase(Locale.US);
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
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
			holder.tvTitle.setText(StringUtils.formatExamTitle(title));
			holder.tvTitle.setTextColor(mContext.getResources().getColor(
					huaTi.isSelected ? R.color.blue4 : R.color.colorTextHome2));
		}
		holder.ivRecoding.setVisibility(huaTi.isSelected || huaTi.isComplete ? View.VISIBLE : View.GONE);
		holder.tvComplete.setVisibility(huaTi.isComplete ? View.VISIBLE : View.GONE);
	}

	private static class ViewHolder {
		TextView tvGroupName;
		View vLine;
		View zhanwei;
		TextView tvGroupDesc;
		RelativeLayout rlGroupImage;
		ImageView ivGroupImage;
		LinearLayout llContent;
		TextView tvTitle;
		ImageView ivTitle;
		ImageView ivRecoding;
		TextView tvComplete;
	}
}
