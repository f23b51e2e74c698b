package com.raltadex.accentz2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltadex.im.view.CircleImageView;

/** Round picture (e.g. a head portrait): the picture cut to a circle, without a ring. */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
