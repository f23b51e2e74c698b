/*
 * Bottom popup that saves the picture shown in an ImageView. Confirm resolves a file under the SD
 * path and replaces any existing one. It then writes the bitmap there, registers it with the photo
 * album and shows a toast with the path. Cancel only dismisses. The view that getContentView
 * inflates supplies both buttons.
 */
package com.raltadex.accentz2.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.io.File;

/**
 * 点击图片保存到本地的popup
 * 
 */
public class SaveImagePopup extends BasePopup {
	/** 保存图片的路径 */
	public static final String PATH_SAVE_PIC = CommonUtil.getSdpath() + "/";
	private ImageView mImageView;
	/**
	 * File name under PATH_SAVE_PIC. If null or empty, it becomes OR_code.jpg on the first save
	 * and keeps that value afterwards.
	 */
	private String mName;

	public SaveImagePopup(Activity context, ImageView imageView) {
		this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, imageView);
	}

	public SaveImagePopup(Activity context, ImageView imageView, String imageName) {
		this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, imageView, imageName);
	}

	public SaveImagePopup(Activity context, int width, int height, ImageView imageView) {
		this(context, width, height, imageView, null);
	}

	public SaveImagePopup(Activity context, int width, int height, ImageView imageView, String imageName) {
		super(context, width, height);
		this.mImageView = imageView;
		this.mName = imageName;
	}

	public void show() {
		// Anchors to the activity's decor view, so the popup sits at the bottom of the whole
		// window.
		showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, null, R.style.PopupAnimation_bottom);
	}

	public void show(View view) {
		// The window is created lazily, and the animation is set only at that moment. A call while
		// the popup is already showing does nothing.
		if (popupWindow == null) {
			createPopupWindow();
			popupWindow.setAnimationStyle(R.style.PopupAnimation_bottom);
		}
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public View getContentView() {
		View alert = context.getLayoutInflater().inflate(R.layout.popup_image_save, null);
		TextView btnOk = (TextView) alert.findViewById(R.id.tv_image_save_ok);
		TextView btnCancel = (TextView) alert.findViewById(R.id.tv_image_save_cancel);

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The path is resolved first, which also deletes any older file. Only the album
				// step is inside the try. The toast uses mName, which getBitmapFile may have just
				// defaulted. The popup is dismissed whether or not saving succeeded.
				File bitmapFile = getBitmapFile();
				Commutil.saveBitmap(mImageView, bitmapFile.getPath());
				try {
					Commutil.SaveThePhotoAlbum(context, bitmapFile);
					ToastUtils.show(context, "图片保存到：" + PATH_SAVE_PIC + mName);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(context, "图片保存失败");
				}
				dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});

		return alert;
	}

	// 得到保存图片的地址
	private File getBitmapFile() {
		if (TextUtils.isEmpty(mName)) {
			mName = "OR_code.jpg";
		}
		File temp = new File(PATH_SAVE_PIC + mName);
		// An existing file with the same name is removed so the new save replaces it.
		if (temp.exists()) {
			temp.delete();
		}

		File file = new File(PATH_SAVE_PIC + mName);
		return file;
	}
}
