/*
 * Drives a list of fill-in-the-blank rows for one question group. Row 0 shows the group name, row
 * 1 shows the group description as text or as a tappable image, and every later row shows a title
 * and an EditText. getView inflates or recycles a row and tags its EditText with the row's current
 * position. The one watcher attached at inflation reads that tag, so typed text is written through
 * cacheData into the matching Blank and into the id-to-answer map returned by getAllDaan. Image
 * viewing and the auto-numbering switch are delegated to whichever of two host activities the
 * context is.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.SpeakTestActivity;
import com.raltadex.test.model.Blank;

import java.util.LinkedHashMap;
import java.util.List;

public class BlankAdapter extends BaseAdapter {
	private Context mContext;
	private List<Blank> blanks;
	/**
	 * Maps Blank id to answer text in insertion order, with empty text stored as "". Entries
	 * appear whenever an answer row's text changes, and that includes setText during binding. So a
	 * blank row that has only been scrolled into view already has an entry.
	 */
	LinkedHashMap<String, String> allKValue;
	private int mSerialNumber;

	/**
	 * Third condition, together with isAutoNumber and an empty title, for showing a generated
	 * serial number instead of the title.
	 */
	private boolean Tinglitaojuan;

	/**
	 * Forwards to the host activity's image viewer; any other kind of context makes this a no-op.
	 */
	private void displayImage(String uri){
		if(mContext instanceof SpeakTestActivity){
			((SpeakTestActivity)mContext).displayImage(uri);
		}else if(mContext instanceof AnswerCardSpeakExamActivity){
			((AnswerCardSpeakExamActivity)mContext).displayImage(uri);
		}
	}

	/**
	 * Defaults to true when the context is neither host activity, so numbering then depends only
	 * on the title and Tinglitaojuan.
	 */
	private boolean isAutoNumber(){
		boolean autoNumber = true;
		if(mContext instanceof SpeakTestActivity){
			autoNumber = ((SpeakTestActivity)mContext).isAutoNumber();
		}else if(mContext instanceof AnswerCardSpeakExamActivity){
			autoNumber = ((AnswerCardSpeakExamActivity)mContext).isAutoNumber();
		}
		return autoNumber;
	}
	public BlankAdapter(Context context, List<Blank> choises, int serialNumber,
			boolean istaojuan) {
		super();
		this.mContext = context;
		this.blanks = choises;
		allKValue = new LinkedHashMap<String, String>();
		mSerialNumber = serialNumber;
		Tinglitaojuan = istaojuan;

	}

	@Override
	public int getCount() {
		return blanks.size();
	}

	@Override
	public Object getItem(int arg0) {
		return blanks.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.blank_item, parent, false);
			holder = new ViewHolder();
			holder.titel = (TextView) convertView.findViewById(R.id.title);
			holder.et_text = (EditText) convertView
					.findViewById(R.id.et_edittext);
			holder.iv_group_dec = (ImageView) convertView
					.findViewById(R.id.iv_group_dec);
			holder.tv_speakExam_groupDesc = (TextView) convertView
					.findViewById(R.id.tv_speakExam_groupDesc);
			holder.tv_speakExam_groupName = (TextView) convertView
					.findViewById(R.id.tv_speakExam_groupName);
			holder.rl_group_dec = (RelativeLayout) convertView
					.findViewById(R.id.rl_group_dec);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.zhanwei = convertView.findViewById(R.id.zhanwei);
			// The position lives in the tag rather than being captured by the watcher, because the
			// view will be reused for other positions.
			holder.et_text.setTag(position);
			holder.et_text.setLines(1);
			holder.et_text.setSingleLine(true);
			holder.et_text.setEms(20);
			holder.et_text.setMaxEms(20);

			// Added only when the row is first inflated, so each EditText has exactly one watcher
			// however often it is recycled.
			holder.et_text.addTextChangedListener(new CustTextWatch(holder) {

				@Override
				public void afterTextChanged(Editable s, ViewHolder vh) {

					// The Integer tag is auto-unboxed; it holds the position set at inflation or
					// updated at reuse.
					int p = (int) vh.et_text.getTag();
					cacheData(vh.et_text.getText().toString(), p);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Must run before setTite: setText there fires the watcher, which would otherwise
			// cache this row's text under the old position.
			holder.et_text.setTag(position);
		}

		setTite(position, holder);
		return convertView;
	}

	public LinkedHashMap<String, String> getAllDaan() {
		return allKValue;
	}

	private abstract class CustTextWatch implements TextWatcher {
		private ViewHolder mViewHolder;

		public CustTextWatch(ViewHolder vh) {
			mViewHolder = vh;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public abstract void afterTextChanged(Editable s,
				BlankAdapter.ViewHolder vh);

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, mViewHolder);
		}

	}

	/**
	 * Scratch reference reused by each cacheData call.
	 */
	Blank blank;

	/**
	 * Positions at or beyond the list size are ignored. Otherwise the text is stored both in the
	 * Blank model and in allKValue under that blank's id, so getAllDaan and the model agree.
	 */
	void cacheData(String text, int position) {

		Log.d(">>>>>>>>>>>>>>>>>>>>>", text + "  " + String.valueOf(position));

		if (position < blanks.size()) {

			blank = blanks.get(position);
			blank.setInfo(text);
			blanks.set(position, blank);

			allKValue
					.put(blanks.get(position).id, TextUtils.isEmpty(text) == true ? ""
							: text);

		}

	}

	private static class ViewHolder {

		TextView titel;
		EditText et_text;
		ImageView iv_group_dec;
		RelativeLayout rl_group_dec;
		private TextView tv_speakExam_groupDesc;
		private TextView tv_speakExam_groupName;
		private View v_line;
		private View zhanwei;
	}

	/**
	 * Chooses the row kind by position alone: 0 is the group name header, 1 is the description
	 * header, and anything else is an answer row. Every view's visibility is reset on each call
	 * because views are recycled between kinds.
	 */
	private void setTite(int postition, ViewHolder viewHolder) {
		if (postition == 0) {
			viewHolder.et_text.setVisibility(View.GONE);
			viewHolder.tv_speakExam_groupName.setVisibility(View.VISIBLE);
			// Writes the newline version back into the model. Later binds find no "###" left, so
			// repeating the replacement changes nothing.
			blanks.get(postition).groupName = blanks.get(postition).groupName
					.replaceAll("###", "\n");
			viewHolder.tv_speakExam_groupName
					.setText(blanks.get(postition).groupName);
			viewHolder.tv_speakExam_groupDesc.setVisibility(View.GONE);
			viewHolder.rl_group_dec.setVisibility(View.GONE);
			viewHolder.v_line.setVisibility(View.VISIBLE);
			viewHolder.zhanwei.setVisibility(View.GONE);
			viewHolder.titel.setVisibility(View.GONE);

			// An empty name hides the divider and name and shows the zhanwei view in their place.
			if (TextUtils.isEmpty(blanks.get(postition).groupName)) {
				viewHolder.v_line.setVisibility(View.GONE);
				viewHolder.zhanwei.setVisibility(View.VISIBLE);
				viewHolder.tv_speakExam_groupName.setVisibility(View.GONE);
			} else {
				viewHolder.v_line.setVisibility(View.VISIBLE);
				viewHolder.tv_speakExam_groupName.setVisibility(View.VISIBLE);
				viewHolder.tv_speakExam_groupName
						.setText(blanks.get(postition).groupName);
			}

		} else if (postition == 1) {
			String groupDec = blanks.get(postition).groupDec;
			String groupDec1 = blanks.get(postition).groupDec1;
			viewHolder.et_text.setVisibility(View.GONE);
			viewHolder.v_line.setVisibility(View.GONE);
			viewHolder.tv_speakExam_groupName.setVisibility(View.GONE);
			viewHolder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
			viewHolder.titel.setVisibility(View.GONE);
			viewHolder.zhanwei.setVisibility(View.GONE);
			if (TextUtils.isEmpty(groupDec)) {
				viewHolder.titel.setVisibility(View.GONE);
				viewHolder.rl_group_dec.setVisibility(View.GONE);
				viewHolder.tv_speakExam_groupDesc.setVisibility(View.GONE);
				viewHolder.rl_group_dec.setVisibility(View.GONE);
			} else if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")) {
				final String imgUrl;
				String fix = TextUtils.substring(groupDec, groupDec.length() - 3,
						groupDec.length());
				if (TextUtils.equals(fix, "png")
						|| TextUtils.equals(fix, "jpg")) {
					viewHolder.titel.setVisibility(View.GONE);
					viewHolder.rl_group_dec.setVisibility(View.VISIBLE);
					// The full image address is the blank's dir prefix plus the file name from
					// groupDec. It is final so the click listener below can open it through
					// displayImage.
					imgUrl = blanks.get(postition).dir + groupDec;
					Commutil.setImageTag(imgUrl, viewHolder.iv_group_dec);
					Commutil.calculationPic(
							imgUrl,
							mContext.getResources().getDimensionPixelOffset(R.dimen.speaktitlewight),
							viewHolder.iv_group_dec, mContext, 1);
					// groupDec1 is an optional caption shown under the image only when non-empty.
					if (TextUtils.isEmpty(groupDec1)) {
						viewHolder.tv_speakExam_groupDesc.setVisibility(View.GONE);
					} else {
						viewHolder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
						viewHolder.tv_speakExam_groupDesc.setText(groupDec1);
					}
					viewHolder.rl_group_dec
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									displayImage(imgUrl);
								}
							});
				} else {
					viewHolder.titel.setVisibility(View.GONE);
					viewHolder.rl_group_dec.setVisibility(View.GONE);
					groupDec = groupDec.replaceAll("###", "\n");
					viewHolder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
					viewHolder.tv_speakExam_groupDesc.setText(groupDec);
				}
			} else {

				viewHolder.iv_group_dec.setVisibility(View.GONE);
				groupDec = groupDec.replaceAll("###", "\n");
				viewHolder.rl_group_dec.setVisibility(View.GONE);
				viewHolder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
				viewHolder.tv_speakExam_groupDesc.setText(groupDec);
			}
		} else {
			viewHolder.tv_speakExam_groupDesc.setVisibility(View.GONE);
			viewHolder.tv_speakExam_groupName.setVisibility(View.GONE);
			viewHolder.rl_group_dec.setVisibility(View.GONE);
			viewHolder.v_line.setVisibility(View.GONE);
			viewHolder.et_text.setVisibility(View.VISIBLE);
			viewHolder.titel.setVisibility(View.VISIBLE);
			viewHolder.rl_group_dec.setVisibility(View.GONE);
			viewHolder.zhanwei.setVisibility(View.GONE);
			String tltiles = blanks.get(postition).title;
			// One trailing "###" is dropped first, so a title consisting only of "###" counts as
			// empty for the numbering test.
			if (tltiles.endsWith("###")) {
				tltiles = tltiles.substring(0, tltiles.length() - 3);
			}
			// 判断是否隐藏题型的自动编号，如果界面输入了标题就不隐藏
			if (isAutoNumber()
					&& TextUtils.isEmpty(tltiles)
					&& Tinglitaojuan) {
				// Subtracting 2 skips the two header rows. For example, mSerialNumber 5 at
				// position 2 gives "6. ", and position 3 gives "7. ".
				viewHolder.titel.setText((mSerialNumber + postition + 1 - 2)
						+ ". ");
			} else {
				viewHolder.titel.setText(tltiles.replaceAll("###", "\n"));
			}

			viewHolder.et_text.setText(blanks.get(postition).info);
		}
		// Applies to every row kind, including the headers whose EditText is hidden.
		viewHolder.et_text.setEnabled(blanks.get(postition).editAble);
	}

}
