/*
 * Builds an AlertDialog from the dialog_topimg layout: an image on top, a message, one or two
 * buttons and an optional close icon in the corner. Every convenience overload ends in the
 * twelve-argument show, which passes -1 for any drawable or colour it does not set.
 * ShowOneBtnDialog builds its own single-button dialog that cannot be cancelled. Both builders
 * make the dialog 265/320 of the screen width and set the top image's height from the image's
 * aspect ratio, using getViewHeightByImg.
 */
package com.raltadex.accentz2.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.im.view.swipemenulistview.RoundCornerImageView;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.DensityUtil;

/**
 * 自定义带顶部图片的dialog
 * 
 */
public class TopImagDialog {

	/**
	 * The button layout depends on listenerRight alone. When it is null, only btn_one is shown,
	 * with left_str and listenerLeft. Otherwise the left and right buttons are shown. Drawable and
	 * colour arguments of 0 or less keep the layout's own styling.
	 */
	public static AlertDialog show(Activity activity, int imgId, String message, String left_str, int left_drawId, int left_color, View.OnClickListener listenerLeft, String right_str, int right_drawId,
			int right_color, View.OnClickListener listenerRight, View.OnClickListener delete_listen) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_topimg, null);
		RoundCornerImageView iv_top = (RoundCornerImageView) view.findViewById(R.id.iv_dialog_topimg_top);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_dialog_topimg_delete);
		Button btn_light = (Button) view.findViewById(R.id.btn_dialog_topimg_left);
		Button btn_right= (Button) view.findViewById(R.id.btn_dialog_topimg_right);

		Button btn_one = (Button) view.findViewById(R.id.btn_dialog_topimg_one);// 只有一个按钮显示
		TextView tv_message = (TextView) view.findViewById(R.id.tv_dialog_topimg_message);

		// Resource ids are positive, so the -1 that the overloads pass skips these overrides.
		if (left_drawId > 0) {
			btn_light.setBackgroundResource(left_drawId);
		}
		if (left_color > 0) {
			// left_color is a colour resource id resolved through getResources, not an ARGB value.
			btn_light.setTextColor(activity.getResources().getColor(left_color));
		}

		if (right_drawId > 0) {
			btn_right.setBackgroundResource(right_drawId);
		}
		if (right_color > 0) {
			btn_right.setTextColor(activity.getResources().getColor(right_color));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog alertDialog = builder.create();
		// When the activity is finishing, the dialog is still built and returned but never shown.
		// The content view is set after show because AlertDialog installs its own layout when it
		// is first shown.
		if (!activity.isFinishing()) {
			alertDialog.show();
		}

		iv_top.setImageResource(imgId);

		// Multiplying before dividing keeps precision: on a 1080px screen, 1080*265/320 = 894.
		// Dividing first would give 265/320 = 0.
		int width = DensityUtil.getScreenWidth(activity) * 265 / 320;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top.getLayoutParams();
		// The height follows the image's aspect ratio at this width, so the picture is not
		// clipped.
		int viewHeightByImg = getViewHeightByImg(activity, imgId, width);
		layoutParams.height = viewHeightByImg;
		iv_top.setLayoutParams(layoutParams);

		// Uses the same width that sized the image, so the image spans the dialog.
		alertDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
		// This variant can be closed by the back key or by a tap outside, unlike ShowOneBtnDialog.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);

		// Null texts fall back to 取消 for the left or single button and 确定 for the right one.
		if (left_str == null) {
			left_str = "取消";
		}
		if (right_str == null) {
			right_str = "确定";
		}
		// Example: showOneBtn passes a null listenerRight, so only btn_one appears, labelled with
		// left_str.
		if (listenerRight == null) {
			btn_light.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
			btn_one.setVisibility(View.VISIBLE);
			btn_one.setText(left_str);
			btn_one.setOnClickListener(listenerLeft);
		} else {
			btn_right.setText(right_str);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(listenerRight);
			btn_light.setText(left_str);
			btn_light.setVisibility(View.VISIBLE);
			btn_light.setOnClickListener(listenerLeft);
			btn_one.setVisibility(View.GONE);
		}

		// The close icon appears only when a listener for it is given.
		if (delete_listen == null)
			iv_delete.setVisibility(View.GONE);
		else {
			iv_delete.setVisibility(View.VISIBLE);
			iv_delete.setOnClickListener(delete_listen);
		}

		tv_message.setText(message);

		return alertDialog;
	}

	public static AlertDialog show(Activity activity, int imgId, String message, String left_str, View.OnClickListener listenerLeft, String right_str, View.OnClickListener listenerRight,
			View.OnClickListener delete_listen) {

		// The -1 values fail the > 0 checks, so both buttons keep the layout's background and text
		// colour.
		return show(activity, imgId, message, left_str, -1, -1, listenerLeft, right_str, -1, -1, listenerRight, delete_listen);

	}

	/**
	 * 两个按钮的dialog，按钮文字、颜色默认
	 */
	public static AlertDialog showTwoBtn(Activity activity, int imgId, String message, View.OnClickListener listenerLeft, View.OnClickListener listenerRight) {

		// Both texts are null, so show substitutes the defaults. If listenerRight is null, this
		// still becomes the single-button layout, labelled 取消.
		return show(activity, imgId, message, null, listenerLeft, null, listenerRight, null);
	}

	/**
	 * 两个按钮的dialog ，可自设按钮文字
	 */
	public static AlertDialog showTwoBtn(Activity activity, int imgId, String message, String left_str, View.OnClickListener listenerLeft, String right_str, View.OnClickListener listenerRight) {

		return show(activity, imgId, message, left_str, listenerLeft, right_str, listenerRight, null);
	}

	/**
	 * 两个按钮的dialog ，可自设按钮文字、按钮背景和字体颜色
	 */
	public static AlertDialog showTwoBtnSetBtnTheme(Activity activity, int imgId, String message, String left_str, int left_drawId, int left_color, View.OnClickListener listenerLeft, String right_str,
			int right_drawId, int right_color, View.OnClickListener listenerRight) {

		return show(activity, imgId, message, left_str, left_drawId, left_color, listenerLeft, right_str, right_drawId, right_color, listenerRight, null);
	}

	/**
	 * 一个button的dialog，默认button上的文字为"确定"
	 */
	public static AlertDialog showOneBtn(Activity activity, int imgId, String message, View.OnClickListener listener) {

		// The null right listener selects the single-button layout.
		return show(activity, imgId, message, "确定", listener, null, null, null);
	}

	/**
	 * 一个button的dialog，button文字可由用户自定义
	 */
	public static AlertDialog showOneBtn(Activity activity, int imgId, String message, String left_str, View.OnClickListener listener) {

		return show(activity, imgId, message, left_str, listener, null, null, null);
	}

	/**
	 * 一个button带右上角删除点击事件，默认button上的文字为"确定"
	 */
	public static AlertDialog showOneBtnWhithDelete(Activity activity, int imgId, String message, View.OnClickListener listener, View.OnClickListener delete_listen) {

		// Same as showOneBtn, but a non-null delete_listen also shows the close icon.
		return show(activity, imgId, message, "确定", listener, null, null, delete_listen);
	}

	/**
	 * 一个button带右上角删除点击事件，button文字可由用户自定义
	 */
	public static AlertDialog showOneBtnWhithDelete(Activity activity, int imgId, String message, String left_str, View.OnClickListener listener, View.OnClickListener delete_listen) {

		return show(activity, imgId, message, left_str, listener, null, null, delete_listen);
	}

	/**
	 * 根据图片得到合适的view高度(xml中ImageView的高度)以不致于图片显示不全
	 */
	public static int getViewHeightByImg(Context context, int imgResId, int viewWidth) {
		// The whole bitmap is decoded here only to read its size. The ratio viewWidth*h/w
		// truncates: width 894 with a 600x400 image gives 894*400/600 = 596.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgResId);
		int bitMapWidth = bitmap.getWidth();
		int bitMapHeight = bitmap.getHeight();
		int viewHeight = viewWidth * bitMapHeight / bitMapWidth;

		return viewHeight;
	}

	/**
	 * 可以设置左下角是否需要提示及提示内容，展示图片、消息，底部只显示一个按钮
	 * @param activity
	 * @param topImgId     展示图片上面资源id
	 * @param titleTextId   主标题提示文字资源id
	 * @param btnTextId  底部按钮文字资源id
	 * @param btnDrawId  按钮区域背景资源id
	 * @param btnTextColor  按钮文字颜色id
	 * @param listener    按钮单击监听
	 * @param delete_listen   右上角关闭按钮单击监听
	 * @param visbilit   左下角提示的可见性
	 * @param thishiTxt    辅助的提示内容
	 */
	public static AlertDialog ShowOneBtnDialog(Activity activity, int topImgId, int titleTextId, int btnTextId, int btnDrawId, int btnTextColor, View.OnClickListener listener,
			View.OnClickListener delete_listen, int visbilit, String thishiTxt) {

		// Always shows a single button. Its text and the message come from string resource ids.
		// The dialog cannot be cancelled by back or an outside tap, so it closes only if a
		// listener dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog alertDialog = builder.create();
		if (!activity.isFinishing()) {
			alertDialog.show();
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_topimg, null);
		RoundCornerImageView iv_top = (RoundCornerImageView) view.findViewById(R.id.iv_dialog_topimg_top);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_dialog_topimg_delete);
		Button btn_light = (Button) view.findViewById(R.id.btn_dialog_topimg_left);
		Button btn_right= (Button) view.findViewById(R.id.btn_dialog_topimg_right);
		TextView tv_message = (TextView) view.findViewById(R.id.tv_dialog_topimg_message);
		TextView tishi_dialog = (TextView) view.findViewById(R.id.tishi_dialog);
		Button btn_one = (Button) view.findViewById(R.id.btn_dialog_topimg_one);// 只有一个按钮显示

		int width = DensityUtil.getScreenWidth(activity) * 265 / 320;

		iv_top.setImageResource(topImgId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top.getLayoutParams();
		int viewHeightByImg = getViewHeightByImg(activity, topImgId, width);
		layoutParams.height = viewHeightByImg;
		iv_top.setLayoutParams(layoutParams);

		// visbilit goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
		// The hint text is set only for VISIBLE.
		tishi_dialog.setVisibility(visbilit);
		btn_one.setVisibility(View.VISIBLE);
		btn_light.setVisibility(View.GONE);
		btn_right.setVisibility(View.GONE);
		if (visbilit == View.VISIBLE)//如果要显示左下角提示信息，设置
			tishi_dialog.setText(thishiTxt);
		if (delete_listen == null)
			iv_delete.setVisibility(View.GONE);
		else {
			iv_delete.setVisibility(View.VISIBLE);
			iv_delete.setOnClickListener(delete_listen);
		}

		// setText(int) looks these ids up as string resources.
		tv_message.setText(titleTextId);
		btn_one.setText(btnTextId);

		alertDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);

		if (btnDrawId > 0)
			btn_one.setBackgroundResource(btnDrawId);
		if (btnTextColor > 0)
			btn_one.setTextColor(activity.getResources().getColor(btnTextColor));

		// With a null listener, no click handler is attached to the button here.
		if (listener != null)
			btn_one.setOnClickListener(listener);

		return alertDialog;
	}

}
