/*
 * Shows a grid of image URIs where taps toggle each image in or out of mSelectedImageList.
 * Selected cells get the pictures_selected marker and a semi-transparent black tint. Adding is
 * refused past maxSize, for files of 10 MB or more, and for images whose size reads as zero or
 * less. After each change, onCheckedImgChange receives the new count. Only the full constructor
 * sets the context and selection list that convert uses when selection is on.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class MultiSelectAlbumImageAdapter extends CommonAdapter<Uri> {
	private String mDirPath;
	private Context mContext;

	public List<Uri> mSelectedImageList;

	private OnCheckedImgChange onCheckedImgChange;

	/**
	 * When false, convert shows the marker but sets no tap listener or selection look.
	 */
	private boolean isOpenSelect = true;

	/**
	 * Defaults to 9; the constructor overrides it only with a positive value.
	 */
	private int maxSize = 9;

	public MultiSelectAlbumImageAdapter(Context context, List<Uri> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	public MultiSelectAlbumImageAdapter(Context context, List<Uri> mDatas,
			int itemLayoutId, String dirPath, boolean isOpenSelect,
			int maxSize, List<Uri> mSelectedImageList) {
		super(context, mDatas, itemLayoutId);
		mDirPath = dirPath;
		mContext = context;
		this.isOpenSelect = isOpenSelect;
		if (maxSize > 0)
			this.maxSize = maxSize;

		// A supplied list is kept by reference, so the caller sees selection changes; null starts
		// an empty list.
		if (mSelectedImageList != null) {
			this.mSelectedImageList = mSelectedImageList;
		} else {
			this.mSelectedImageList = new LinkedList<Uri>();
		}
	}

	@Override
	public void convert(final ViewHolder helper, final Uri item) {

		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		mSelect.setVisibility(View.VISIBLE);

		final Uri imagePath = item;

		// 设置图片
		helper.setImageByUrl(R.id.id_item_image, imagePath);

		if (isOpenSelect) {

			/**
			 * 已经选择过的图片，显示出选择过的效果
			 */
			if (mSelectedImageList.contains(imagePath)) {
				mSelect.setBackgroundResource(R.drawable.pictures_selected);
				mImageView.setColorFilter(Color.parseColor("#77000000"));
			} else
			// 未选择的图片
			{
				mSelect.setBackgroundResource(R.drawable.picture_unselected);
				mImageView.setColorFilter(null);
			}

			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The cap blocks only adding: an image already selected gets through, so it
					// can be deselected even when the list is full.
					if (mSelectedImageList.size() >= maxSize
							&& !mSelectedImageList.contains(imagePath)) {
						Toast.makeText(mContext,
								"你最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						long fileSize = ImageUtils.getImageSizeFromUri(mContext, imagePath);
						// Size is truncated to whole megabytes, so 9.9 MB gives 9 and passes while
						// 10.2 MB gives 10 and is refused; this check runs before deselecting too.
						int fileSizeM = (int) (fileSize / (1024 * 1024.0));
						if (fileSizeM > 9) {
							ToastUtils.show(mContext, mContext.getResources()
									.getString(R.string.selectImageFile_overshoot));
							return;
						}

						if (mSelectedImageList.contains(imagePath)) {
							mSelectedImageList.remove(imagePath);
							mSelect.setBackgroundResource(R.drawable.picture_unselected);
							mImageView.setColorFilter(null);

							// The listener is called without a null check, so
							// setOnImageDirSelected must run before any tap.
							onCheckedImgChange
									.checkedImgChange(mSelectedImageList.size());
						} else // 未选择该图片
						{
							long size = ImageUtils.getImageSizeFromUri(mContext, imagePath);
							// A size of zero or less counts as a damaged image, and a toast asks
							// for another choice.
							if (size <= 0) {
								mSelectedImageList.remove(imagePath);
								Toast.makeText(mContext, "图片已经损坏，请重新选择！",
										Toast.LENGTH_SHORT).show();
							} else {
								mSelectedImageList.add(imagePath);
								mSelect.setBackgroundResource(R.drawable.pictures_selected);
								mImageView.setColorFilter(Color
										.parseColor("#77000000"));

								onCheckedImgChange
										.checkedImgChange(mSelectedImageList.size());
							}
						}

					}

				}
			});
		}
	}

	public void setOnImageDirSelected(OnCheckedImgChange onCheckedImgChange) {
		this.onCheckedImgChange = onCheckedImgChange;
	}

	public interface OnCheckedImgChange {
		void checkedImgChange(int size);
	}
}
