/*
 * Shows and hides one progress dialog held in the static field pd, plus one-off alert dialogs.
 * Each showProress variant reuses pd if it exists, dismisses it if visible, then resets its
 * message and cancel flag and shows it again. closeProgress dismisses pd and clears it, so only
 * the next show after that builds a dialog for the caller's Context. Because pd is shared, a
 * listener set by one variant stays attached when another variant reuses it. Exceptions while
 * showing or closing are caught and ignored or printed.
 */
package com.raltadex.accentz2.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.view.CustomProgressDialog;

public class ShowDialogUtil {
    /**
     * Shared by every show method; it keeps the Context it was created with until closeProgress
     * sets it to null, even when a later call passes a different Context.
     */
    public static CustomProgressDialog pd;
    /**
     * Overwritten by each showDialog call, so only the most recent builder is kept.
     */
    public static AlertDialog.Builder mDialog;



    /**
     * Always cancelable; a null context does nothing, and any exception while creating or showing
     * is swallowed without a trace.
     */
    public static void showProress(Context context,String msg) {
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);

                }

                // Dismiss before changing the message, then show again; an error from dismiss is
                // ignored so the dialog is still reshown.
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                    }
                }
                pd.setMessage(msg);
                pd.setCancelable(true);
                pd.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示progressdialog //初始化pd。一个活动共用一个
     */
    public static void showProressNotCancel(Context context,String msg,boolean isCancel) {
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);
                }

                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pd.setMessage(msg);
                // isCancel decides whether the back key can cancel the dialog; unlike
                // showProress(Context,String), errors here are printed.
                pd.setCancelable(isCancel);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * 关闭progress
     */
    public static void closeProgress() {
        try {
            if (pd != null) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing pd is what makes the next show create a fresh dialog for the new
                // caller's Context; it is cleared even if dismiss threw.
                pd = null;

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a notice dialog with the launcher icon and a single OK button whose null listener
     * only dismisses it; any failure, such as an unusable Context, is swallowed.
     */
    public static void showDialog(Context context,String msg) {
        AlertDialog d = null;
        try {
            mDialog = new AlertDialog.Builder(context);
            mDialog.setIcon(R.drawable.ic_launcher);
            mDialog.setTitle(R.string.notice);
            mDialog.setMessage(msg);
            mDialog.setPositiveButton(R.string.ok, null);
            d = mDialog.create();
            d.show();
            Commutil.setDialogButtonCenter(d);

        } catch (Exception e) {
        }
    }


    /**
     * Defaults isCancel to false, so back does not close the dialog and one of its buttons has to
     * be pressed.
     */
    public static void showAlertDialog(Context context,String title, String msg, String sure, DialogInterface.OnClickListener listener1, String canle, DialogInterface.OnClickListener listener2) {
        showAlertDialog(context,title, msg, sure, listener1, canle, listener2,false);
    }

    public static void showAlertDialog(Context context,String title, String msg, String sure, DialogInterface.OnClickListener listener1, String canle, DialogInterface.OnClickListener listener2,boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title or message becomes null, so that part is left out rather than shown
        // blank; a button is added only when its label is non-empty, so passing no labels gives a
        // dialog without buttons.
        builder.setTitle(TextUtils.isEmpty(title) ? null : title);
        builder.setMessage(!TextUtils.isEmpty(msg) ? msg : null);
        if (!TextUtils.isEmpty(sure)) {
            builder.setPositiveButton(sure, listener1);
        }
        if (!TextUtils.isEmpty(canle)) {
            builder.setNegativeButton(canle, listener2);
        }
        // This first create() result is not used; setCancelable below still takes effect because
        // it comes before the create() whose dialog is shown.
        builder.create();
        builder.setCancelable(isCancel);
        AlertDialog d = builder.create();
        d.show();
        // Called only after show(), since AlertDialog creates its button views when it is shown.
        Commutil.setDialogButtonCenter(d);
    }

    /**
     * Both buttons get null listeners, so either one only dismisses the dialog.
     */
    public static void showAlertDialog(Context context,String title, String msg, String sure, String canle) {
        showAlertDialog(context,title, msg, sure, null, canle, null);
    }

    public static void showAlertDialog(Context context,String title, String msg, String sure) {
        showAlertDialog(context,title, msg, sure, null, null, null);
    }

    public static void showAlertDialog(Context context,String title, String msg, String sure, DialogInterface.OnClickListener listener1) {
        showAlertDialog(context,title, msg, sure, listener1, null, null);
    }




    /**
     * 显示progressdialog //初始化pd。一个活动共用一个
     */
    public static void showProress2(final BaseActivity context, String msg, boolean cancle) {
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);

                }

                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                    }
                }
                pd.setMessage(msg);
                pd.setCancelable(cancle);
                // 按返回键时关闭对话框并返回上一页

                pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        // Only the first back event (repeat count 0) acts, so holding the key does
                        // not call goBack repeatedly; this happens whatever cancle is set to.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {

                            try {
                                pd.dismiss();
                            } catch (Exception e) {
                            }
                            context.goBack();

                        }

                        // Returning false leaves the key unconsumed, so the dialog's normal back
                        // handling still follows.
                        return false;
                    }
                });
                pd.show();
            } catch (Exception e) {
            }
        }

    }

    /**
     * 显示progressdialog //初始化pd。一个活动共用一个
     */
    public static void showProress(final BaseActivity context, String msg, boolean cancle) {
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);

                }

                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                    }
                }
                pd.setMessage(msg);
                pd.setCancelable(cancle);

                // Cancelling, possible only when cancle is true, finishes the whole activity; this
                // listener stays on pd for later reuses until closeProgress clears it.
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        context.finish();
                    }
                });
                pd.show();
            } catch (Exception e) {
            }
        }

    }

    /**
     * 显示progressdialog //初始化pd。一个活动共用一个
     */
    public static void showProress(Context context,String msg, boolean cancle) {
        // Same as showProress(Context,String) but with the cancel flag chosen by the caller.
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);

                }

                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                    }
                }
                pd.setMessage(msg);
                pd.setCancelable(cancle);
                pd.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * showProress2 for the older screens (accentz3 BaseActivity): the same dialog, back closes it and calls goBack.
     */
    public static void showProress2(final com.raltadex.accentz3.kazeik.BaseActivity context, String msg, boolean cancle) {
        // A showProress overload creates and shows pd, then its key listener is replaced; the null
        // check covers a failure swallowed inside showProress that left pd null.
        showProress(context, msg, cancle);
        if (pd != null) {
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        try {
                            pd.dismiss();
                        } catch (Exception e) {
                        }
                        context.goBack();
                    }
                    return false;
                }
            });
        }
    }
}
