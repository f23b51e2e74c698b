/*
 * Shows a grid of image and video Uris and lets the user tick up to a limit of them, keeping the
 * ticked Uris in mSelectedImageList. The item binder convert loads each thumbnail through
 * GlideUtils, marks items that ImageUtils reports as media type 2, and attaches a click handler
 * that checks the cap, then the file size, then toggles selection. Each toggle updates the tick
 * drawable and dimming overlay in place and reports the new count to the listener set by
 * setOnImageDirSelected. That listener must be set before the first toggle, because the handler
 * calls it without a null check.
 */
package com.raltadex.homework.longtime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltadex.accentz2.adapter.CommonAdapter;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.utils.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class PicVideoSelectAdapter extends CommonAdapter<Uri> {
    private String mDirPath;
    /**
     * Ticked Uris in click order. With the full constructor this is the caller's own list rather
     * than a copy, so the caller sees each add and remove.
     */
    public List<Uri> mSelectedImageList;
    private Context mContext;

    private OnCheckedImgChange onCheckedImgChange;
    // 是否展示选择框，默认是true
    private boolean isOpenSelect = true;
    /**
     * Selection cap; the full constructor keeps this default of 9 when it is given zero or a
     * negative value.
     */
    private int maxSize =9;
    public PicVideoSelectAdapter(Context context, List<Uri> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.mSelectedImageList = new LinkedList<Uri>();
    }

    /**
     *
     * @param context
     * @param mDatas 文件路径集合
     * @param itemLayoutId 加载的布局
     * @param dirPath 文件夹路径
     * @param isOpenSelect 是否开启选择框
     * @param maxSize 最大能选择的图片个数
     * @param mSelectedImageList 已选择图片集合
     */
    public PicVideoSelectAdapter(Context context, List<Uri> mDatas, int itemLayoutId, String dirPath,
                                 boolean isOpenSelect, int maxSize, List<Uri> mSelectedImageList) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mContext = context;
        this.isOpenSelect = isOpenSelect;
        if (maxSize > 0) {
            this.maxSize = maxSize;
        }
        // A null preselection becomes a fresh empty list, so the contains, add and remove calls in
        // convert never meet null.
        if (mSelectedImageList != null) {
            this.mSelectedImageList = mSelectedImageList;
        } else {
            this.mSelectedImageList = new LinkedList<Uri>();
        }
    }

    /**
     * Item views are recycled, so every branch below sets both the visible and hidden state rather
     * than relying on the layout's defaults.
     */
    @Override
    public void convert(final ViewHolder helper, final Uri path) {
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        ImageView ivSelectVideo = helper.getView(R.id.ic_select_video);
        mSelect.setVisibility(isOpenSelect ? View.VISIBLE : View.GONE);
        // 媒体类型为2时显示视频标识
        if (ImageUtils.getMediaType(mContext,path)== 2) {
            ivSelectVideo.setVisibility(View.VISIBLE);
            GlideUtils.loadImageNoCache(GlideUtils.getRequestManagerBycxt(mContext), path, mImageView);
        } else {
            ivSelectVideo.setVisibility(View.GONE);
            GlideUtils.loadImageNoCache(GlideUtils.getRequestManagerBycxt(mContext), path, mImageView);
        }

        // 是否展示选择框
        if (isOpenSelect) {
            // Ticked items get a semi-transparent black (alpha 0x77) color filter; unticked ones
            // have the filter cleared so a recycled view doesn't keep an earlier item's dimming.
            if (mSelectedImageList.contains(path)) {// 已经选择过该图片
                mSelect.setBackgroundResource(R.drawable.pictures_selected);
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            } else {// 未选择该图片
                mSelect.setBackgroundResource(R.drawable.picture_unselected);
                mImageView.setColorFilter(null);
            }
            // 设置ImageView的点击事件

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cap only blocks adding: with maxSize 9 and 9 ticked, tapping an unticked
                    // item shows the toast, while tapping a ticked one falls through and removes
                    // it, and the listener receives 8.
                    if (mSelectedImageList.size() >= maxSize && !mSelectedImageList.contains(path)) {
                        Toast.makeText(mContext, "你最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
                    }else if (Commutil.getFileSizeint(ImageUtils.getFileSize(mContext, path)) > 250) {
                        ToastUtils.show(mContext,"请选择小于250MB的视频/音频/图片");
                    } else if (mSelectedImageList.contains(path)) {// 已经选择过该图片
                        mSelectedImageList.remove(path);
                        mSelect.setBackgroundResource(R.drawable.picture_unselected);
                        mImageView.setColorFilter(null);
                        onCheckedImgChange.checkedImgChange(mSelectedImageList.size());
                    } else {// 未选择该图片
                        mSelectedImageList.add(path);
                        mSelect.setBackgroundResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        onCheckedImgChange.checkedImgChange(mSelectedImageList.size());
                    }

                }
            });
        }
    }

    public void setOnImageDirSelected(OnCheckedImgChange onCheckedImgChange) {
        this.onCheckedImgChange = onCheckedImgChange;
    }

    /**
     * 选中变化监听
     */
    public interface OnCheckedImgChange {
        void checkedImgChange(int arg);
    }
}
