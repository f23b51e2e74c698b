/*
 * MediaController with an extra text button in its top end corner, whose label switches between
 * full-screen and exit. setFullScreenListener only stores the click listener and
 * initFullScreenListener attaches it, so both must be called in that order. show does nothing
 * until a player has been set.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/** Media controller with a full-screen switch in its top right corner. */
public class CustomMediaController extends MediaController {

    private final TextView fullScreenButton;
    private View.OnClickListener fullScreenListener;
    private MediaPlayerControl player;

    public CustomMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        fullScreenButton = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        fullScreenButton.setPadding(pad, pad, pad, pad);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setText(R.string.media_controller_full_screen);
    }

    public void setFullScreenListener(View.OnClickListener listener) {
        this.fullScreenListener = listener;
    }

    public void initFullScreenListener() {
        // Attaches whatever listener is stored now, so calling this first attaches null.
        fullScreenButton.setOnClickListener(fullScreenListener);
    }

    public void switchFullScreenIcon(boolean full) {
        // Only the label changes; the listener stays the same in both states.
        fullScreenButton.setText(full ? R.string.media_controller_exit_full_screen
                : R.string.media_controller_full_screen);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        super.setMediaPlayer(player);
    }

    /** The VideoView hands over its player only once a video is opened; until then there is nothing to control. */
    @Override
    public void show(int timeout) {
        if (player != null) {
            super.show(timeout);
        }
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // MediaController.setAnchorView clears its children and adds its own layout, so the button
        // is added afterwards whenever it has no parent.
        if (fullScreenButton.getParent() == null) {
            addView(fullScreenButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
