/*
 * Lists picture, video and document homework and starts choosing a file to upload for the tapped
 * row. A tap checks the network and asks before replacing a finished work. It then records the row
 * in onclickPostion and onclickBean, builds a fresh MicroVideoPictureTextUtil for that bean, and
 * launches the picker that matches workType with startActivityForResult. The results reach the
 * host activity's onActivityResult, and the getters expose the row, bean and helper of the last
 * tap. startCamera is public and works from the stored bean alone, so it can also be called after
 * the camera permission request.
 */
package com.raltadex.accentz2.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.accentz2.ChooseFileListActivity;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MicroVideoPictureTextUtil;
import com.raltadex.accentz2.util.RequestCodeConstants;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.longtime.ui.PicVideoSelectActivity;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.PicWork;
import com.raltadex.test.model.PicWorkList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picture / video / document homework rows; upload picks the file for the host to upload. */
public class PicWorkApter extends BaseAdapter {

    private final RaltadexBaseActivity activity;
    private final LayoutInflater inflater;
    private final List<PicWork> works;
    private MicroVideoPictureTextUtil microUtil;
    /**
     * This is -1 until a row is tapped. setClickPosition keeps it and onclickBean in step, with
     * onclickBean null for any position outside the list.
     */
    private int onclickPostion = -1;
    private PicWork onclickBean;

    public PicWorkApter(RaltadexBaseActivity activity, PicWorkList picWorkList, SQLiteDatabase database) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // A null list or a null workList gives an empty adapter rather than a failure in getCount.
        this.works = picWorkList != null && picWorkList.workList != null
                ? picWorkList.workList : new ArrayList<PicWork>();
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public PicWork getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hw_item, parent, false);
        }
        final PicWork work = works.get(position);
        TextView type = (TextView) convertView.findViewById(R.id.hw_type);
        // Types "0" and "2" get their own labels; every other value, null included, is labelled as
        // a picture work.
        if ("0".equals(work.workType)) {
            type.setText(R.string.pic_work_type_video);
        } else if ("2".equals(work.workType)) {
            type.setText(R.string.pic_work_type_doc);
        } else {
            type.setText(R.string.pic_work_type_pic);
        }
        ((TextView) convertView.findViewById(R.id.hw_titleName))
                .setText(activity.getString(R.string.pic_work_name, work.workName));
        ((TextView) convertView.findViewById(R.id.hw_startTime))
                .setText(activity.getString(R.string.pic_work_start, work.startTime));
        ((TextView) convertView.findViewById(R.id.hw_endTime))
                .setText(activity.getString(R.string.pic_work_end, work.endTime));
        convertView.findViewById(R.id.hw_num).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.hw_content))
                .setText(activity.getString(R.string.pic_work_req, work.workReq));
        ((TextView) convertView.findViewById(R.id.hw_finish)).setText("1".equals(work.workComplete)
                ? R.string.pic_work_finished : R.string.pic_work_unfinished);
        // The listener is set anew on each bind so a recycled row uploads for its current
        // position. Completion shows only for workComplete "1"; anything else reads as unfinished.
        TextView access = (TextView) convertView.findViewById(R.id.hw_access);
        access.setText(R.string.pic_work_upload);
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadClick(position);
            }
        });
        return convertView;
    }

    public MicroVideoPictureTextUtil getMicroUtil() {
        return microUtil;
    }

    public void setMicroUtil(MicroVideoPictureTextUtil microUtil) {
        this.microUtil = microUtil;
    }

    /**
     * Example: with three works, setClickPosition(5) stores 5 but leaves onclickBean null, and
     * startCamera then does nothing.
     */
    public void setClickPosition(int position) {
        onclickPostion = position;
        onclickBean = position >= 0 && position < works.size() ? works.get(position) : null;
    }

    public int getOnclickPostion() {
        return onclickPostion;
    }

    public PicWork getOnclickBean() {
        return onclickBean;
    }

    public void startCamera() {
        if (onclickBean == null) {
            return;
        }
        // The target path depends only on workId, so every capture for one work aims at the same
        // file. For workId 42 it ends in /raltadex/accentz/pichworkupload/42.jpg under the SD
        // path.
        String path = CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/" + onclickBean.workId + ".jpg";
        File dir = new File(path).getParentFile();
        // The camera app writes into this folder, so it is created first; mkdirs builds every
        // missing level.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(activity, path));
        // The camera answers the host's onActivityResult under RequestCodeConstants.CAMERA.
        activity.startActivityForResult(intent, RequestCodeConstants.CAMERA);
    }

    private void onUploadClick(final int position) {
        // With no network the pupil gets a toast and nothing is picked, so the stored row and
        // helper stay as they were.
        if (!NetworkUtils.checkNetworkConnection(activity)) {
            ToastUtils.show(activity, activity.getString(R.string.pic_work_no_network));
            return;
        }
        // A finished work asks first. The dialog's positive button is labelled cancel and does
        // nothing; only the negative button goes on to pick the file.
        if ("1".equals(works.get(position).workComplete)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.dialogMessage_reupload)
                    .setPositiveButton(R.string.dialog_cancle, null)
                    .setNegativeButton(R.string.pic_work_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chooseFile(position);
                        }
                    })
                    .show();
        } else {
            chooseFile(position);
        }
    }

    private void chooseFile(int position) {
        // The row must be stored before the helper is built, since the helper is made from
        // onclickBean. Each pick replaces any earlier helper.
        setClickPosition(position);
        microUtil = new MicroVideoPictureTextUtil(activity, null, onclickBean);
        // Type "0" opens ChooseFileListActivity with type 2 and the row position, after resetting
        // its static viewdioUri so the field carries nothing from an earlier pick. Type "1" shows
        // the album/camera chooser, and "2" opens the system document picker. Any other type picks
        // nothing, though the row and helper are already stored.
        if ("0".equals(onclickBean.workType)) {
            ChooseFileListActivity.viewdioUri = null;
            Intent intent = new Intent(activity, ChooseFileListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 170);
        } else if ("1".equals(onclickBean.workType)) {
            showPictureChooser();
        } else if ("2".equals(onclickBean.workType)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain", "application/msword",
                    "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/pdf"});
            activity.startActivityForResult(intent, 178);
        }
    }

    private void showPictureChooser() {
        // The chooser closes on back or an outside tap, and each of its buttons dismisses it
        // before acting.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow_upload);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView album = (TextView) dialog.findViewById(R.id.tv_xiangce);
        TextView camera = (TextView) dialog.findViewById(R.id.tv_paizhao);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_quxiao);
        album.setText(R.string.pic_work_album);
        camera.setText(R.string.pic_work_camera);
        cancel.setText(R.string.dialog_cancle);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, PicVideoSelectActivity.class);
                // The album picker allows at most five images and answers with request code 101.
                intent.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 5);
                activity.startActivityForResult(intent, 101);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With the permission granted, the camera opens at once. Otherwise only the
                // permission request with code 256 is made here and no capture starts. onclickBean
                // stays set, so a later startCamera call uses this row.
                if (activity.checkPermission(activity, Manifest.permission.CAMERA)) {
                    startCamera();
                } else {
                    activity.requestPermission(activity, Manifest.permission.CAMERA, 256);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
