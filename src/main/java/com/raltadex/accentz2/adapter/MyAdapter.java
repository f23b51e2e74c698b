/*
 * Lets SelectAlbumImageActivity pick a single image from a grid, storing the tapped URI in the
 * static mSelectedImage. Then ispps or a false isHomeWork finishes the activity at once with a
 * RESULT_OK intent naming PaitSaidPicUpActivity or HomeShowHeadImage. Otherwise a dialog offers
 * preview, upload or cancel. Upload publishes postion to the static onclickPostion and finishes
 * with an intent naming PicViedoWorkActivity. Preview opens the image in an ACTION_VIEW activity.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.HomeShowHeadImage;
import com.raltadex.accentz2.PicViedoWorkActivity;
import com.raltadex.accentz2.SelectAlbumImageActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PaitSaidPicUpActivity;
import com.raltadex.ycode.utils.ViewHolder;

import java.util.List;

public class MyAdapter extends CommonAdapter<Uri> {

    /**
     * Static, so the chosen image outlives this adapter and can be read after the activity
     * finishes; each tap overwrites it.
     */
    public static Uri mSelectedImage;

    private String mDirPath;

    private SelectAlbumImageActivity Acontext;

    private int postion;

    /**
     * Static copy of postion, set only when the upload option is chosen.
     */
    public static int onclickPostion;

    private boolean isHomeWork;
    private boolean ispps;

    public MyAdapter(Context context, List<Uri> mDatas, int itemLayoutId,
                     String dirPath, boolean isHomeWork, int onclickPostion, boolean ispps) {
        super(context, mDatas, itemLayoutId);

        mDirPath = dirPath;

        // This constructor needs a SelectAlbumImageActivity; any other context type throws
        // ClassCastException. The three-argument constructor leaves Acontext null and both flags
        // false.
        this.Acontext = (SelectAlbumImageActivity) context;
        this.isHomeWork = isHomeWork;
        this.postion = onclickPostion;
        this.ispps = ispps;

    }

    public MyAdapter(Context context, List<Uri> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder helper, final Uri item) {
        // 设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置no_selected
        helper.setImageResource(R.id.id_item_select,
                R.drawable.picture_unselected);
        // 设置图片
        helper.setImageByUrl(R.id.id_item_image, item);

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedImage = item;

                // 直接上传图片
                if (ispps) {
                    Intent it = new Intent();
                    it.setClass(Acontext, PaitSaidPicUpActivity.class);
                    // The result intent only names a target class; the image itself travels
                    // through mSelectedImage.
                    Acontext.setResult(Activity.RESULT_OK, it);
                    Acontext.finish();
                } else if (!isHomeWork) {
                    Intent it = new Intent();
                    it.setClass(Acontext, HomeShowHeadImage.class);
                    Acontext.setResult(Activity.RESULT_OK, it);
                    Acontext.finish();

                } else {
                    // 预览上传
                    showChooseDialog();
                }

            }
        });

    }

    protected void showChooseDialog() {
        final Dialog dialog = new Dialog(Acontext, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow_upload);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_xiangce = (TextView) dialog.findViewById(R.id.tv_xiangce);
        TextView tv_paizhao = (TextView) dialog.findViewById(R.id.tv_paizhao);
        // The two views are relabelled "预览" (preview) and "上传" (upload) for this dialog.
        tv_paizhao.setText("预览");
        tv_xiangce.setText("上传");
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // onclickPostion is set before finishing so the receiver can read which position
                // the upload was for.
                onclickPostion = postion;
                Intent it = new Intent();
                it.setClass(Acontext, PicViedoWorkActivity.class);
                Acontext.setResult(Activity.RESULT_OK, it);
                Acontext.finish();
            }
        });
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview leaves the dialog open, so the user can still upload or cancel after
                // viewing.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(mSelectedImage, "image/*");
                Acontext.startActivity(intent);
            }

        });
        dialog.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

}
