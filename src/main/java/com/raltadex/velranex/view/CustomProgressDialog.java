/*
 * A dialog with the dialog style and the progress layout, whose message text can be changed after
 * it is built. A touch outside it does not close it.
 */
package com.raltadex.velranex.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/**
 * The app's progress dialog: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.custom_progress_dialog);
        setCanceledOnTouchOutside(false);
        // Looked up once here, so setMessage works whether or not the dialog is showing.
        messageView = (TextView) findViewById(R.id.custom_progress_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
