/*
 * Shows selectable files. Each row displays the item's path passed through StringUtils.replaceStr,
 * plus an icon that reflects item.isChoose. Items come from the inherited getListData. Nothing
 * here changes isChoose, so a new choice only shows after the rows are redrawn.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.model.FileItemBean;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.StringUtils;

public class ChooseFileAdapter extends MyBaseAdapter<FileItemBean> {

	public ChooseFileAdapter(Context cont) {
		super(cont);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_imgtext, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileItemBean item = getListData().get(position);
		holder.tv_body.setText(StringUtils.replaceStr(item.path));
		holder.tv_body.setTextColor(Color.BLACK);
		// The icon is set in both branches so a recycled row never keeps the previous item's icon.
		if (item.isChoose)
			holder.iv_choose.setImageResource(R.drawable.ic_choose_selected);
		else
			holder.iv_choose.setImageResource(R.drawable.ic_choose_unselected);

		return convertView;
	}

	/**
	 * The two fields are filled by ButterKnife in the constructor and bound to the iv_img and
	 * tv_body ids.
	 */
	static class ViewHolder {

		@InjectView(R.id.iv_img)
		ImageView iv_choose;
		@InjectView(R.id.tv_body)
		TextView tv_body;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
