/*
 * Builds a full-screen popup from a layout: a title with the picture count, a grid of thumbnails
 * loaded from local file paths, and upload and close buttons that forward to the caller's
 * listeners. The caller shows it with show and then drives it during an upload. setProgress locks
 * both buttons while reporting a percentage, and setMessage hides the bar and unlocks them, so one
 * must follow the other before the popup is usable again.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

import java.io.File;
import java.util.List;

/** Full-screen popup previewing the pictures to upload, with upload and close buttons. */
public class UploadImagesPopupWindow extends PopupWindow {

    private final Activity activity;
    private final ProgressBar progress;
    private final TextView message;
    private final Button upload;
    private final Button close;

    public UploadImagesPopupWindow(Activity activity, final List<String> imagePaths,
                                   final View.OnClickListener uploadListener,
                                   final View.OnClickListener closeListener) {
        // The last constructor argument makes the popup not focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_upload_images, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        this.activity = activity;
        setOutsideTouchable(false);
        View content = getContentView();
        ((TextView) content.findViewById(R.id.upload_images_title))
                .setText(activity.getString(R.string.upload_images_title, imagePaths.size()));
        ((GridView) content.findViewById(R.id.upload_images_grid)).setAdapter(new ThumbAdapter(imagePaths));
        progress = (ProgressBar) content.findViewById(R.id.upload_images_progress);
        message = (TextView) content.findViewById(R.id.upload_images_message);
        upload = (Button) content.findViewById(R.id.upload_images_upload);
        close = (Button) content.findViewById(R.id.upload_images_close);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the button without effect.
                if (uploadListener != null) {
                    uploadListener.onClick(v);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the caller's listener runs, so the listener sees
                // it closed.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // The popup is centred over the activity's decor view, which serves as its anchor.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setProgress(int percent) {
        progress.setVisibility(View.VISIBLE);
        progress.setProgress(percent);
        message.setVisibility(View.VISIBLE);
        message.setText(activity.getString(R.string.upload_images_uploading, percent));
        // Disabling both buttons blocks a second upload and blocks closing mid-upload; only
        // setMessage enables them again. The percentage is not clamped.
        upload.setEnabled(false);
        close.setEnabled(false);
    }

    public void setMessage(String text) {
        progress.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        message.setText(text);
        upload.setEnabled(true);
        close.setEnabled(true);
    }

    private final class ThumbAdapter extends BaseAdapter {
        private final List<String> paths;

        ThumbAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is cast directly because this adapter only ever returns ImageViews.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(activity);
                // Each thumbnail is 80 dp tall, so at density 2.0 it is 160 pixels high, and the
                // grid column fills its width.
                int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The picture is loaded on every call, recycled views included, from the file at this
            // position.
            GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(activity), new File(paths.get(position)),
                    image, R.drawable.pictures_no, R.drawable.pictures_no);
            return image;
        }
    }
}
