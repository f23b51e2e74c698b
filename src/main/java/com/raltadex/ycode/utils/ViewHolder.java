/*
 * Holds one inflated row layout for a list adapter. get reuses the holder stored in a recycled
 * view's tag, or inflates a new row and tags it, and sets the row position either way. Child views
 * are looked up once by id and cached in a SparseArray, and the setters return the holder so that
 * calls can be chained.
 */
package com.raltadex.ycode.utils;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Row holder of a CommonAdapter: inflates the row once and caches its child views by id. */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final Context mContext;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        // attachToRoot is false so the parent's layout params apply while the adapter adds the row
        // itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A null convert view, or one whose tag is no holder, gets a fresh row; the layout id is
        // not compared, so callers recycle only rows of the same layout.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Later calls for the same id skip findViewById.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, Uri uri) {
        ImageView view = getView(viewId);
        // Glide loads the image asynchronously and crops it to fill the view.
        Glide.with(mContext).load(uri).centerCrop().into(view);
        return this;
    }
}
