/*
 * Builds and shows the app's modal prompts: system AlertDialogs for simple notices, and
 * custom-layout Dialogs for tips, payment offers and agreement screens. Most show methods create,
 * fill and show a dialog in one call, and print and swallow any exception, so a failure shows
 * nothing instead of crashing. The get*Dialog factories only build and return a dialog, except the
 * title/button overload of getOneBtnDialog, which also shows it; for the others the caller wires
 * any missing listeners and calls show(). Four static fields remember the latest dialog of some
 * flows so that matching close methods can dismiss it later from elsewhere, and each show call
 * that writes a field replaces the reference held there.
 */
package com.raltadex.im.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

public class MyDialogUtils {

	/**
	 * Shared by the four-argument showTipDialog, showPicDialog and closeTipDialog; whichever of
	 * the two show methods ran last owns it, and the earlier dialog is dismissed first if it is
	 * still showing.
	 */
	static Dialog dialog;
	/**
	 * Holds the dialog from showOnButonDialog so that closeOneBtnDialog can dismiss it from
	 * another place.
	 */
	static Dialog dialogs;
	/**
	 * Set by the five-argument showTipDialog and by showTipOneDialog; closeMyTipDialog dismisses
	 * it but does not clear it.
	 */
	private static Dialog tipDialog;

	/**
	 * The positive slot carries the cancel text and cancelClickLis, and the negative slot carries
	 * the confirm text and confimClickLis, so each listener fires for the button whose label
	 * matches its role.
	 */
	public static void showMoblileNetworkDialg(Context mContext, DialogInterface.OnClickListener cancelClickLis, DialogInterface.OnClickListener confimClickLis) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("您正在使用移动网络，是否确认继续下载？");
			builder.setTitle("提示");
			builder.setPositiveButton("取消", cancelClickLis);
			builder.setNegativeButton("确认", confimClickLis);
			AlertDialog dialog = builder.create();
			dialog.show();
			// The helper receives the dialog only after show(), because an AlertDialog creates its
			// button views only when it is first shown.
			Commutil.setDialogButtonCenter(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * When isneed is true, neither the back key nor a tap outside closes the notice, so the only
	 * way out is the button; its listener runs and then the AlertDialog dismisses itself.
	 */
	public static void showOneBtnDialog(Context mContext, String text, DialogInterface.OnClickListener cancelClickLis, boolean isneed) {
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(text).setNegativeButton("我知道了", cancelClickLis).create();
			if (isneed) {
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
			}
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the overload above, but the caller supplies the button label instead of the fixed
	 * one.
	 */
	public static void showOneBtnDialog(Context mContext, String text, String btnText, DialogInterface.OnClickListener cancelClickLis, boolean isneed) {
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(text).setNegativeButton(btnText, cancelClickLis).create();
			if (isneed) {
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
			}
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setCancelable(false) on the builder means only the two buttons close this notice, and each
	 * one calls its listener first.
	 */
	public static void showChangePwd(Activity act, DialogInterface.OnClickListener cancelClicklis, DialogInterface.OnClickListener confimClickLis) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(R.string.notice);
			builder.setMessage("你的账号仍未修改密码！暂不能使用，为保障账号安全，请及时修改！");
			builder.setCancelable(false);
			builder.setPositiveButton("立即修改", confimClickLis);
			builder.setNegativeButton("取消", cancelClicklis);
			AlertDialog dialog = builder.create();
			dialog.show();
			Commutil.setDialogButtonCenter(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type selects the message: 1 is a recording failure, with a separate string when
	 * Build.MANUFACTURER matches one vendor name (case ignored); 2 is a playback failure; 3 and 4
	 * are two further resources. Any other value leaves the body empty. Whatever the message, OK
	 * finishes the given activity.
	 */
	public static void showFailDialog(int type, final Activity activity) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			if (type == 1) {// 录音失败

				if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
					builder.setMessage(R.string.record_filexiaomi);
				}else{
					builder.setMessage(R.string.record_file);
				}
			} else if (type == 2) {
				builder.setMessage(R.string.player_shibai);
			} else if (type == 3) {
				builder.setMessage(R.string.egine_prom);
			} else if (type == 4) {
				builder.setMessage(R.string.content_prom);
			}
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					activity.finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			Commutil.setDialogButtonCenter(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * btnTextColor 0 keeps the layout's colours, and any other value is applied to both buttons as
	 * a colour int, so 0xFFFF0000 turns both red. The confirm view runs only the caller's
	 * listener, so the caller has to close the dialog itself, for example with closeTipDialog.
	 */
	public static void showTipDialog(final Activity activity, String message,int btnTextColor, View.OnClickListener confirm) {
		try {
			if (dialog != null && dialog.isShowing()) {// 每次都置为空，防止代码异常中断，无法手动清空。
				dialog.dismiss();
				dialog = null;
			}
			dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(R.layout.layout_read_tip_dialog);
			TextView tvTip = (TextView) dialog.findViewById(R.id.tv_read_tip);
			tvTip.setText(message);
			TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
			tvConfirm.setOnClickListener(confirm);
			TextView  tvCancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
			if (btnTextColor!=0){
				tvConfirm.setTextColor(btnTextColor);
				tvCancel.setTextColor(btnTextColor);
			}
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the static field at click time, so it dismisses whatever the field
					// holds at that moment; if showPicDialog has replaced the field meanwhile, the
					// newer dialog is the one closed. The field is not nulled here.
					MyDialogUtils.dialog.dismiss();

				}
			});
			// The back key cannot close it; only the two buttons or closeTipDialog can.
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates with colour 0, which keeps the layout's button colours.
	 */
	public static void showTipDialog(final Activity activity, String message, View.OnClickListener confirm) {
		showTipDialog(activity,message,0,confirm);
	}

	/**
	 * The field is cleared only when a showing dialog is dismissed, or when dismissing throws. A
	 * dialog already closed by its cancel button stays referenced until the next show call
	 * replaces it.
	 */
	public static void closeTipDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {// 每次都置为空，防止代码异常中断，无法手动清空。
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog = null;
		}
	}

	/**
	 * Keeps the dialog in a local variable, so neither the shared field nor closeTipDialog ever
	 * sees it. Confirm dismisses the dialog and then finishes the activity, while cancel only
	 * dismisses.
	 */
	public static void showTipDialog(final Activity activity, String message) {
		try {
			final Dialog dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(R.layout.layout_read_tip_dialog);
			TextView tvTip = (TextView) dialog.findViewById(R.id.tv_read_tip);
			tvTip.setText(message);
			TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					activity.finish();
				}
			});
			TextView  tvCancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button tip with caller labels. btn1 goes on the cancel view and runs the caller's
	 * listener, and btn2 goes on the confirm view and only dismisses, so the roles are swapped
	 * compared with the four-argument overload.
	 */
	public static void showTipDialog(final Activity activity, String message,View.OnClickListener confirm,String btn1,String btn2) {
		try {
			tipDialog = new Dialog(activity, R.style.dialog);
			tipDialog.setContentView(R.layout.layout_read_tip_dialog);
			TextView tvTip = (TextView) tipDialog.findViewById(R.id.tv_read_tip);
			tvTip.setText(message);
			TextView tvConfirm = (TextView) tipDialog.findViewById(R.id.tv_read_confirm);
			tvConfirm.setText(btn2);
			// Captured so that the click dismisses this instance even after a later call reassigns
			// tipDialog.
			final Dialog current = tipDialog;
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					current.dismiss();
				}
			});
			TextView tvCancel = (TextView) tipDialog.findViewById(R.id.tv_read_cancel);
			tvCancel.setText(btn1);
			tvCancel.setOnClickListener(confirm);
			tipDialog.setCancelable(false);
			tipDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * One-button form of the same layout: the confirm view and the line1 separator are hidden,
	 * leaving the cancel view labelled btn1 with the caller's listener. That listener must close
	 * the dialog, for example through closeMyTipDialog.
	 */
	public static void showTipOneDialog(final Activity activity, String message,View.OnClickListener confirm,String btn1) {
		try {
			tipDialog = new Dialog(activity, R.style.dialog);
			tipDialog.setContentView(R.layout.layout_read_tip_dialog);
			TextView tvTip = (TextView) tipDialog.findViewById(R.id.tv_read_tip);
			tvTip.setText(message);

			TextView tvConfirm = (TextView) tipDialog.findViewById(R.id.tv_read_confirm);
			TextView line1 = (TextView) tipDialog.findViewById(android.support.design.R.id.line1);
			tvConfirm.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);

			TextView tvCancel = (TextView) tipDialog.findViewById(R.id.tv_read_cancel);
			tvCancel.setText(btn1);
			tvCancel.setOnClickListener(confirm);
			tipDialog.setCancelable(false);
			tipDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses tipDialog if it is showing; the field keeps its reference, and because
	 * closeAllDialog checks isShowing first, a second call does nothing.
	 */
	public static void closeMyTipDialog() {
		closeAllDialog(tipDialog);
	}

	/**
	 * Forwards unchanged to showNeedPayDialog2.
	 */
	public static void showNeedPayDialog(Activity activity, String message, View.OnClickListener confirm) {
		showNeedPayDialog2(activity, message, confirm);
	}

	/**
	 * Public and static; it holds the last dialog from showNeedPayDialog2 or showNeedPayDialog3,
	 * and closePayDialog clears it.
	 */
	public static Dialog payDialog;

	/**
	 * The right button's label depends on the user's pay kind, which Commutil looks up from the
	 * stored student id and getVipTxt maps to text. The left button always reads as cancel and
	 * only dismisses.
	 */
	public static void showNeedPayDialog2(final Activity activity, String message, View.OnClickListener confirm) {
		try {
			payDialog = new Dialog(activity, R.style.dialog_vip);
			payDialog.setContentView(R.layout.follow_pracitce_dialog_vip);
			Button ldms_btn = (Button) payDialog.findViewById(R.id.ldms_btn);
			Button vip_btn = (Button) payDialog.findViewById(R.id.vip_btn);
			ldms_btn.setText("取消");
			// getVipTxt switches on this string, so the pay kind must be non-null; a null ends in
			// the catch below and no dialog is shown.
			vip_btn.setText(getVipTxt(Commutil.getPayKind(activity, AccentZSharedPreferences.getStuId(activity))));
			TextView tv_content = (TextView) payDialog.findViewById(R.id.tv_content);
			tv_content.setText(message);
			payDialog.setCancelable(false);
			// The caller's listener does not dismiss the dialog; closePayDialog is the matching
			// close call.
			vip_btn.setOnClickListener(confirm);
			final Dialog current = payDialog;
			ldms_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					current.dismiss();
				}
			});
			payDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as showNeedPayDialog2, but the caller passes the pay kind instead of it being looked
	 * up; for example "1" labels the button "进入支付中心".
	 */
	public static void showNeedPayDialog3(final Activity activity, String message, View.OnClickListener confirm, String payKind) {
		try {
			payDialog = new Dialog(activity, R.style.dialog_vip);
			payDialog.setContentView(R.layout.follow_pracitce_dialog_vip);
			Button ldms_btn = (Button) payDialog.findViewById(R.id.ldms_btn);
			Button vip_btn = (Button) payDialog.findViewById(R.id.vip_btn);
			ldms_btn.setText("取消");
			vip_btn.setText(getVipTxt(payKind));
			TextView tv_content = (TextView) payDialog.findViewById(R.id.tv_content);
			tv_content.setText(message);
			payDialog.setCancelable(false);
			vip_btn.setOnClickListener(confirm);
			final Dialog current = payDialog;
			ldms_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					current.dismiss();
				}
			});
			payDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards unchanged to showToPayAcitivityDialog2.
	 */
	public static void showToPayAcitivityDialog(final Activity activity, String btn1Text, String btn2Text, String message) {
		showToPayAcitivityDialog2(activity, btn1Text, btn2Text, message);
	}

	/**
	 * The dialog lives only in a local variable, so no close method can reach it. btn1Text labels
	 * the left cancel button, and btn2Text labels the right button that opens the pay screen.
	 */
	public static void showToPayAcitivityDialog2(final Activity activity, String btn1Text, String btn2Text, String message) {
		try {
			final Dialog dialog = new Dialog(activity, R.style.dialog_vip);
			dialog.setContentView(R.layout.follow_pracitce_dialog_vip);
			Button cancelBtn = (Button) dialog.findViewById(R.id.ldms_btn);
			final Button okBtn = (Button) dialog.findViewById(R.id.vip_btn);
			TextView  tv_content = (TextView) dialog.findViewById(R.id.tv_content);
			cancelBtn.setText(btn1Text);
			okBtn.setText(btn2Text);
			tv_content.setText(message);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("static-access")
				@Override
				public void onClick(View view) {
					// Dismissing is skipped while the activity is finishing, to avoid touching a
					// window that is being torn down; the pay screen is opened either way.
					if (!activity.isFinishing()) {
						dialog.dismiss();
					}
					// The application context is cast to AccentZApplication, so this works only
					// when that class is the app's Application; the pay info it holds is handed to
					// the pay activity.
					Commutil.gotoPayActivity(activity, ((AccentZApplication) activity.getApplicationContext()).getpayInfoModle());
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a pay-kind code to a button label: "1" gives the pay-centre text, "2" gives "家长通", "5"
	 * gives the share-with-parents text, and "3" or any other code falls back to the return-home
	 * text, so "4" yields "返回首页". A null kind throws NullPointerException from the string switch.
	 */
	public static String getVipTxt(String kind) {
		String txt = "返回首页";
		switch (kind) {
		case "3":
			txt = "返回首页";
			break;
		case "2":
			txt = "家长通";
			break;
		case "1":
			txt = "进入支付中心";
			break;
		case "5":
			txt = "分享给家长";
			break;
		default:
			break;
		}
		return txt;
	}

	// 我知道了
	public static String getVipLeftTxt(Activity act, String kind) {
		// Defaults to the i_know string, and only the code "5" replaces it with tobevip_jzt. As in
		// getVipTxt, kind must not be null.
		String txt = act.getResources().getString(R.string.i_know);
		switch (kind) {
		case "5":
			txt = act.getResources().getString(R.string.tobevip_jzt);
			break;
		default:
			break;
		}
		return txt;
	}

	/**
	 * Null-safe dismiss for any dialog; it never clears the caller's reference.
	 */
	public static void closeAllDialog(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as closeTipDialog: payDialog is nulled only when a showing dialog is dismissed,
	 * or when dismissing throws.
	 */
	public static void closePayDialog() {
		try {
			if (payDialog != null && payDialog.isShowing()) {// 每次都置为空，防止代码异常中断，无法手动清空。
				payDialog.dismiss();
				payDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			payDialog = null;
		}
	}

	/**
	 * The two-button group is hidden and the single follow_sure button is shown with btn1Text and
	 * the caller's listener. Since the dialog is not cancelable, that listener or
	 * closeOneBtnDialog is the only way to close it.
	 */
	public static void showOnButonDialog(Activity activity, String btn1Text, String message, View.OnClickListener onfirm) {
		try {
			dialogs = new Dialog(activity, R.style.dialog);
			dialogs.setContentView(R.layout.follow_pracitce_dialog);
			RelativeLayout follow_dialog_first = (RelativeLayout) dialogs.findViewById(R.id.follow_dialog_first);
			Button follow_sure = (Button) dialogs.findViewById(R.id.follow_sure);
			TextView  tv_content = (TextView) dialogs.findViewById(R.id.tv_content);
			tv_content.setText(message);
			follow_dialog_first.setVisibility(View.GONE);
			follow_sure.setVisibility(View.VISIBLE);
			follow_sure.setText(btn1Text);
			follow_sure.setOnClickListener(onfirm);
			dialogs.setCancelable(false);
			dialogs.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the dialog from showOnButonDialog; as with the other close methods, a dialog that
	 * is no longer showing stays referenced.
	 */
	public static void closeOneBtnDialog() {
		try {
			if (dialogs != null && dialogs.isShowing()) {// 每次都置为空，防止代码异常中断，无法手动清空。
				dialogs.dismiss();
				dialogs = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogs = null;
		}
	}

	/**
	 * 包含两个按钮的dialog，默认标题为“提示”
	 */
	public static Dialog getTwoBtnDialog(Context context, String message) {
		// null comes back only if the constructor itself throws; a failure after that still
		// returns the partly filled dialog. Neither button is wired here, so the caller sets both
		// listeners and calls show().
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_two_button);
			TextView tvTip = (TextView) dialog.findViewById(R.id.content_tView);
			tvTip.setText(message);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static void showTimeErrorDialog(final Activity activity) {
		try {
			// If getTwoBtnDialog returns null, the next findViewById throws and the empty outer
			// catch drops it, so nothing is shown.
			final Dialog dialog = getTwoBtnDialog(activity, activity.getResources().getString(R.string.time_no_correct));
			TextView titleView = (TextView) dialog.findViewById(R.id.title_tView);
			titleView.setText(activity.getResources().getString(R.string.notice));
			Button leftBtn = (Button) dialog.findViewById(R.id.left_btn);
			Button rightBtn = (Button) dialog.findViewById(R.id.right_btn);
			leftBtn.setText(activity.getResources().getString(R.string.cancel));
			rightBtn.setText(activity.getResources().getString(R.string.toSetting));
			leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						// Opens the date and time settings screen; if no activity handles that
						// action, startActivity throws and the general settings screen is tried
						// instead. A failure of either is only printed.
						Intent intent = new Intent("android.settings.DATE_SETTINGS");
						activity.startActivity(intent);
					} catch (Exception e) {
						try {
							Intent intent = new Intent("android.settings.SETTINGS");
							activity.startActivity(intent);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 包含一个按钮的dialog，默认按钮是我知道了
	 */
	public static Dialog getOneBtnDialog(Context context, String message) {
		// The dialog is not shown and its ok button gets no listener here; the caller wires the
		// button and calls show().
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout2);
			TextView tvTip = (TextView) dialog.findViewById(R.id.content_tView);
			tvTip.setText(message);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 包含一个按钮的dialog，默认按钮是我知道了（可自定义标题、提示内容、确定按钮内容）
	 */
	public static Dialog getOneBtnDialog(Context context, String title,
			String message, String btn) {
		// Unlike the other factories, this one shows the dialog itself and returns null on any
		// failure, even one after construction. An empty title or btn keeps the layout's default
		// text, and the ok button only dismisses.
		Dialog dialog =null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout2);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.title_tView);
			if (!TextUtils.isEmpty(title)) {
				tvTitle.setText(title);
			}
			TextView tvTip = (TextView) dialog.findViewById(R.id.content_tView);
			tvTip.setText(message);
			TextView tvOK = (TextView) dialog.findViewById(R.id.ok_button);
			if (!TextUtils.isEmpty(btn)) {
				tvOK.setText(btn);
			}
			final Dialog current = dialog;
			tvOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					current.dismiss();
				}
			});
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
            dialog = null;
		}
        return dialog;
	}

	/**
	 * 包含一个按钮的dialog，默认按钮是我知道了
	 */
	public static Dialog getOneBtnDialog(Context context, String message,
			boolean containsClick, SpannableString textSpan) {
		// When containsClick is true, message is ignored and textSpan is shown instead; otherwise
		// the plain message is used. The dialog is returned unshown with no button listener set.
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout2);
			TextView tvTip = (TextView) dialog.findViewById(R.id.content_tView);
			if (containsClick) {
				tvTip.setText(textSpan);
				// LinkMovementMethod is what lets ClickableSpans inside the text respond to taps.
				tvTip.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				tvTip.setText(message);
			}
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 包含一个按钮的dialog，可自定义按钮文字和点击事件
	 */
	public static Dialog getOneBtnDialog(Context context, String message,String btnmessage,
			View.OnClickListener onclick) {
		// The caller's listener replaces any dismiss behaviour, so it must close the dialog
		// itself; the dialog is returned unshown.
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout2);
			TextView tvTip = (TextView) dialog.findViewById(R.id.content_tView);
			TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);
			tvTip.setText(message);
			ok_button.setText(btnmessage);
			ok_button.setOnClickListener(onclick);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}



	/**
	 * 带有隐私协议的两个按钮的dialog
	 *
	 * @param dialogTitle 标题
	 * @param info 消息
	 * @param bottomButtonText 下面的按钮名称
	 * @param bottomClick 下面的按钮监听
	 */
	public static Dialog getAgreementDialog(Context context, String dialogTitle, String info, String topButtonText, String bottomButtonText, View.OnClickListener topClick, View.OnClickListener bottomClick) {
		// Both buttons take caller listeners and neither dismisses. The dialog is returned unshown
		// and not cancelable, so one of the listeners has to close it.
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout_updown);
			TextView title_tv = (TextView) dialog.findViewById(R.id.title_tView);
			TextView  context_tv = (TextView) dialog.findViewById(R.id.content_tView);
			Button up_bt =(Button) dialog.findViewById(R.id.btn_top);
			Button down_bt =(Button) dialog.findViewById(R.id.btn_down);
			title_tv.setText(dialogTitle);
			context_tv.setText(info);
			up_bt.setText(topButtonText);
			up_bt.setOnClickListener(topClick);
			down_bt.setText(bottomButtonText);
			down_bt.setOnClickListener(bottomClick);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 带有隐私协议的两个按钮的dialog，协议内容可点击
	 *
	 * @param dialogTitle 标题
	 * @param info 消息
	 * @param bottomButtonText 下面的按钮名称
	 * @param bottomClick 下面的按钮监听
	 */
	public static Dialog getAgreementDialog(Context context, String dialogTitle, SpannableString info, String topButtonText, String bottomButtonText, View.OnClickListener topClick, View.OnClickListener bottomClick) {
		Dialog dialog = null;
		try {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_layout_updown);
			TextView title_tv = (TextView) dialog.findViewById(R.id.title_tView);
			TextView  context_tv = (TextView) dialog.findViewById(R.id.content_tView);
			Button up_bt =(Button) dialog.findViewById(R.id.btn_top);
			Button down_bt =(Button) dialog.findViewById(R.id.btn_down);
			title_tv.setText(dialogTitle);
			context_tv.setText(info);
			// Without this movement method the ClickableSpans in info would display but ignore
			// taps.
			context_tv.setMovementMethod(LinkMovementMethod.getInstance());
			// A transparent highlight keeps a tapped link from showing a coloured selection
			// background.
			context_tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
			up_bt.setText(topButtonText);
			up_bt.setOnClickListener(topClick);
			down_bt.setText(bottomButtonText);
			down_bt.setOnClickListener(bottomClick);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Shares the static dialog field with the four-argument showTipDialog, so a showing tip is
	 * dismissed and replaced. The close label reads that field at click time, just like the tip's
	 * cancel button.
	 */
	public static void showPicDialog(final Activity activity) {
		try {
			if (dialog != null && dialog.isShowing()) {// 每次都置为空，防止代码异常中断，无法手动清空。
				dialog.dismiss();
				dialog = null;
			}
			dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(R.layout.layout_pic_dialog);
			TextView tvCancel = (TextView) dialog.findViewById(R.id.close_tv_dialog);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MyDialogUtils.dialog.dismiss();

				}
			});
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
