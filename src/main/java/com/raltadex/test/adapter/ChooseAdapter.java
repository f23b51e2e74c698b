package com.raltadex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.raltadex.test.model.Choose;

import java.util.List;
import java.util.Locale;

/** Choice group rows: group name, description, then each question with options; a tapped option is the answer. */
public class ChooseAdapter extends BaseAdapter {
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};

	private Context mContext;
	private List<Choose> chooses;
	private String mDir;
	private int mSerialNumber;

	public ChooseAdapter(Context context, List<Choose> chooses, String dir, int serialNumber) {
		this.mContext = context;
		this.chooses = chooses;
		this.mDir = dir == null ? "" : dir;
		this.mSerialNumber = serialNumber;
	}

	private void displayImage(String uri) {
		if (mContext instanceof SpeakTestActivity) {
			((SpeakTestActivity) mContext).displayImage(uri);
		} else if (mContext instanceof AnswerCardSpeakExamActivity) {
			((AnswerCardSpeakExamActivity) mContext).displayImage(uri);
		}
	}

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
	public int getCount() {
		return chooses.size();
	}

	@Override
	public Object getItem(int position) {
		return chooses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_choose, parent, false);
			holder = new ViewHolder();
			holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_speakExam_groupName);
			holder.vLine = convertView.findViewById(R.id.v_line);
			holder.zhanwei = convertView.findViewById(R.id.zhanwei);
			holder.tvGroupDesc = (TextView) convertView.findViewById(R.id.tv_speakExam_groupDesc);
			holder.rlGroupImage = (RelativeLayout) convertView.findViewById(R.id.rl_speakExam_groupImage);
			holder.ivGroupImage = (ImageView) convertView.findViewById(R.id.iv_speakExam_groupImage);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_choose_title);
			holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_choose_title);
			holder.llOptions = (LinearLayout) convertView.findViewById(R.id.ll_choose_options);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Choose choose = chooses.get(position);
		holder.tvGroupName.setVisibility(View.GONE);
		holder.vLine.setVisibility(View.GONE);
		holder.zhanwei.setVisibility(View.GONE);
		holder.tvGroupDesc.setVisibility(View.GONE);
		holder.rlGroupImage.setVisibility(View.GONE);
		holder.tvTitle.setVisibility(View.GONE);
		holder.ivTitle.setVisibility(View.GONE);
		holder.llOptions.removeAllViews();
		holder.llOptions.setVisibility(View.GONE);
		if (position == 0) {
			bindGroupName(holder, choose);
		} else if (position == 1) {
			bindGroupDesc(holder, choose);
		} else {
			bindQuestion(holder, choose, position);
		}
		return convertView;
	}

	private void bindGroupName(ViewHolder holder, Choose choose) {
		String name = choose.groupName == null ? "" : choose.groupName.replaceAll("###", "\n");
		if (TextUtils.isEmpty(name)) {
			holder.zhanwei.setVisibility(View.VISIBLE);
		} else {
			holder.tvGroupName.setVisibility(View.VISIBLE);
			holder.tvGroupName.setText(name);
			holder.vLine.setVisibility(View.VISIBLE);
		}
	}

	private void bindGroupDesc(ViewHolder holder, Choose choose) {
		String groupDec = choose.groupDec;
		if (TextUtils.isEmpty(groupDec)) {
			return;
		}
		if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")) {
			final String imgUrl = choose.dir + groupDec;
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
			if (!TextUtils.isEmpty(choose.groupDec1)) {
				holder.tvGroupDesc.setVisibility(View.VISIBLE);
				holder.tvGroupDesc.setText(choose.groupDec1);
			}
		} else {
			holder.tvGroupDesc.setVisibility(View.VISIBLE);
			holder.tvGroupDesc.setText(groupDec.replaceAll("###", "\n"));
		}
	}

	private void bindQuestion(ViewHolder holder, final Choose choose, int position) {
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
		int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);

		ImageView mark = new ImageView(mContext);
		mark.setImageResource(letter.equals(choose.check) ? R.drawable.ic_choose_selected : R.drawable.ic_choose_unselected);
		row.addView(mark);

		TextView label = new TextView(mContext);
		label.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));
		label.setTextSize(16);
		label.setPadding(padding, 0, padding, 0);
		row.addView(label);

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
				choose.check = letter;
				choose.isComplete = true;
				notifyDataSetChanged();
			}
		});
		return row;
	}

	private boolean isImage(String name) {
		String lower = name.trim().toLowerCase(Locale.US);
		return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
	}

	private static class ViewHolder {
		TextView tvGroupName;
		View vLine;
		View zhanwei;
		TextView tvGroupDesc;
		RelativeLayout rlGroupImage;
		ImageView ivGroupImage;
		TextView tvTitle;
		ImageView ivTitle;
		LinearLayout llOptions;
	}
}
