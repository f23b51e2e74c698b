/*
 * Shows a frameless loading dialog with a transparent background and an optional message, which
 * newInstance passes in through the arguments Bundle. The static showDialog overloads create and
 * show a new instance and keep it in a shared static field. dismissDialog closes whichever
 * instance was stored last, so showing twice before dismissing leaves the first dialog with no
 * handle here.
 */
package com.raltadex.test.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/**************************************************************************
 *  ProgressDialogCommon.java
 *  描述：   进度条的dialog，用来当作加载中的画面
 ***************************************************************************/

@SuppressWarnings("all")
public class ProgressDialogCommon extends DialogFragment {

    private static final String DIALOG_MESSAGE = "progressDialogCommon_message";
    private String mMessage;
    private TextView mDialogMessage;
    /**
     * Holds only the most recently shown dialog: each showDialog overwrites it, and dismissDialog
     * does not clear it.
     */
    private static ProgressDialogCommon dialogCommon;

    /**
     * 不要使用任何关闭Activity的代码，因为这里没有context对象
     */
    public static ProgressDialogCommon newInstance(String message) {
        Bundle mBundle = new Bundle();
        mBundle.putString(DIALOG_MESSAGE, message);
        ProgressDialogCommon fragment = new ProgressDialogCommon();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the instance came from newInstance; a fragment built with the plain constructor
        // has no arguments, so getArguments() returns null here.
        mMessage = getArguments().getString(DIALOG_MESSAGE);
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_progress_dialog,
                container, false);
        mDialogMessage = (TextView) v.findViewById(R.id.progressDialog_message);
        //显示dialog上的内容
        if (mMessage != null) {
            mDialogMessage.setText(mMessage);
        }
        return v;
    }

    public static void showDialog(FragmentManager fm, String message, boolean canceable) {
        dialogCommon = ProgressDialogCommon.newInstance(message);
        dialogCommon.show(fm, "");
        // Cancelability is applied after show; the two-argument overload skips this and keeps the
        // DialogFragment default of cancelable.
        dialogCommon.setCancelable(canceable);
    }

    public static void showDialog(FragmentManager fm, String message) {
        dialogCommon = ProgressDialogCommon.newInstance(message);
        dialogCommon.show(fm, "");
    }

    public static void showDialog(FragmentManager fm) {
        ProgressDialogCommon.showDialog(fm, null);
    }

    public static void dismissDialog() {
        if (dialogCommon != null) {
            try {
                // Allowing state loss lets the dismissal go ahead after the host has saved its
                // state, and any exception is swallowed, so callers never see a failed dismiss.
                dialogCommon.dismissAllowingStateLoss();
            } catch (Exception e) {
                //防止没法dismiss
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
    }
}
