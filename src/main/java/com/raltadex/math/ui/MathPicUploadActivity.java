/*
 * Lets a user take or pick one photo and upload it as a multipart POST to a per-school server
 * endpoint. A tap on either camera entry opens a chooser popup, the chosen entry requests a
 * permission, and the grant callback launches the camera (code 161) or the album picker (code
 * 101). onActivityResult writes the image to tempFile, tries to make a compressed copy in
 * tempFileCompress, previews it and enables the upload button. upLoadPic sends the compressed copy
 * when isCropress is true, and its network callbacks post what-codes to the handler, which drives
 * the dialogs and resets the page after success.
 */
package com.raltadex.math.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.SelectAlbumImageActivity;
import com.raltadex.accentz2.adapter.ListPopupWindowsAdapter;
import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MediaUtils;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.http.PPSConstants;
import com.raltadex.pps.model.UpSuccItem;
import com.raltadex.pps.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

public class MathPicUploadActivity extends BaseActivity {

    /**
     * Handle of the running upload, kept so onDestroy can cancel it.
     */
    HttpHandler<String> send;

    @InjectView(R.id.back_imgView)
    ImageView homeSm;//返回
    @InjectView(R.id.right_view)
    TextView tvRight;//拍照
    @InjectView(R.id.title_textView)
    TextView tvTitleText;//标题
    @InjectView(R.id.title_line)
    TextView titleLine;//底部线条
    @InjectView(android.support.design.R.id.top)
    RelativeLayout top;

    @InjectView(R.id.need_up_pic)
    ImageView needUpPic;
    @InjectView(R.id.anry_math)
    ImageView anry_math;
    @InjectView(R.id.need_photo)
    //提示拍照图片
            ImageView needPhoto;
    @InjectView(R.id.tv_upload_math)
    TextView tvUploadPps;//上传
    @InjectView(R.id.tv_tip_math)
    TextView tvTip;

    ProgressBar pro;
    TextView work_content;

    UpSuccItem upitem = null;
    String s;
    File picFile;
    File tempFile;
    File tempFileCompress;// 发送之前压缩的图
    /**
     * Timestamp string that names both the image file and its compressed copy; onSaveInstanceState
     * stores it so onActivityResult can rebuild the camera path if the activity is recreated while
     * the camera is open.
     */
    String paizhaotime;
    /**
     * Selects which file upLoadPic sends; cleared back to false by resetPage.
     */
    boolean isCropress = false;//是否进行了压缩
    /**
     * File name used under the storage root for album picks that are already JPEG.
     */
    public static String ppsUpImgName = "ppsUpimg.jpg";

    /**
     * Reassigned before appending on each upload, so the domain and action suffix are never added
     * twice.
     */
    String serverUrl;

    @Override
    public void onNetSuccess(String tag, String result) {
    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.photo_upload_act_math);
    }

    @Override
    public void initBundleData() {
        MediaUtils.playVoiceNotice(this, R.raw.pait_said_notice);

    }

    @Override
    public void initData() {


    }

    /**
     * The upload button starts disabled and only onActivityResult enables it once an image exists;
     * the directory is created here because both the camera and album branches write into it.
     */
    @Override
    public void initWeight() {

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.attach_take_pic));
        tvTitleText.setText(getString(R.string.pic_upload));
        tvUploadPps.setEnabled(false);

        picFile = new File(PPSConstants.PATH_MATH_PIC);
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        top.setBackgroundColor(getResources().getColor(R.color.gray3));
        tvRight.setTypeface(Typeface.DEFAULT_BOLD);
        titleLine.setVisibility(View.GONE);

    }


    @OnClick({R.id.back_imgView, R.id.right_view, R.id.tv_upload_math, R.id.need_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.need_photo:
            // need_photo and right_view both open the same source chooser.
            case R.id.right_view:
                showPopWindow(v);
                break;
            case R.id.tv_upload_math:
                upLoadPic();
                break;
        }

    }

    /**
     * 上传图片
     */
    private void upLoadPic() {
        // Uploads only when a picked or captured file is on disk; message 0 disables the button
        // and opens the progress dialog before the request is queued.
        if (null != tempFile && tempFile.exists()) {
            handler.sendEmptyMessage(0);
            File picFile = null;
            // Prefer the compressed copy; tempFile is sent when compression failed or did not run.
            if (isCropress) {
                picFile = tempFileCompress;

            } else {
                picFile = tempFile;
            }
            // A missing school URL falls back to a fixed default host; in both cases the domain
            // and action path are appended next.
            if (AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) == null) {
                serverUrl = "http://server.example/";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(getApplicationContext());
            }
            String dominId = AccentZSharedPreferences.getDomain(this);
            serverUrl += dominId + "/saveMathImg.action?";

            RequestParams params = new RequestParams();
            // Body fields are the image file, the student id and the domain; the File parameter
            // makes the xUtils client send multipart form data.
            params.addBodyParameter("file", picFile);
            params.addBodyParameter("userId", AccentZSharedPreferences.getStuId(getApplicationContext()));
            params.addBodyParameter("domain", AccentZSharedPreferences.getDomain(getApplicationContext()));
            MyLog.e("wxt", "uppic url:" + serverUrl);
            send = utils.send(HttpRequest.HttpMethod.POST, serverUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    MyLog.e("wxt", "uppic success:" + responseInfo.result);
                    try {
                        if (responseInfo.result != null) {

                            // The body goes through getRealJson before parsing. result 1 maps to
                            // message 1, 3 to message 11, and any other value, a null body or a
                            // parse error to message 2.
                            JSONObject josobj = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                            int res = josobj.getInt("result");
                            if (res == 1) {//成功
                                Message msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } else if (res == 3) {
                                //image checked error
                                handler.sendEmptyMessage(11);

                            } else {//上传失败
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(2);

                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(2);
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    MyLog.e("wxt", "uppic fail:");
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    Message msg = Message.obtain();
                    msg.what = 10;
                    // Percent uploaded, for example current 250000 of total 1000000 gives 0.25 *
                    // 100 = 25, delivered as message 10 to update the dialog.
                    msg.obj = (int) (current * 1.0 / total * 100.0);
                    handler.sendMessage(msg);

                }
            });
        } else {
            // No usable file: close any progress indicator and show a toast; nothing is sent.
            ShowDialogUtil.closeProgress();
            Toast.makeText(this, "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }


    private void showPopWindow(View v) {
        // Builds the chooser once and reuses it on later calls; entries are matched by their
        // displayed text, not by position.
        if (popupWindow == null) {
            // 浮动下拉框布局

            final List<String> strings = new ArrayList<>();

            strings.add(getString(R.string.attach_take_pic));
            strings.add(getString(R.string.pic_album));
            strings.add(getString(R.string.button_cancel));

            ListPopupWindowsAdapter listAdapter = new ListPopupWindowsAdapter(this, strings);

            View myView = this.getLayoutInflater().inflate(R.layout.list_popupwindow, null,
                    false);
            ListView listView = (ListView) myView
                    .findViewById(R.id.popupWindows_listView);
            listView.setAdapter(listAdapter);
            listView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            String title = strings.get(position);

                            // Request code 256 routes a granted camera permission to mPhotograph
                            // in onRequestPermissionSuccess.
                            if (getString(R.string.attach_take_pic).equals(title)) {//拍照

                                //判断是否获取相机权限
                                requestPermission(MathPicUploadActivity.this, Manifest.permission.CAMERA,
                                        256, "为了使用拍照功能，我们需要申请相机权限来拍摄照片。是否允许？");


                            } else if (getString(R.string.pic_album).equals(title)) {//从相册选择
                                //判断是否获取读写权限
                                requestPermission(MathPicUploadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        289);
                            }
                            // Every choice, cancel included, closes the popup after any permission
                            // request is started.
                            hidePopupWindow();
                        }

                    });
            popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            // 其他（非PopupWindow内容区）透明
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Outside touches and the back key dismiss the popup, and the full-screen root view
            // dismisses it on click.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            myView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // Centered in the clicked view's window, whichever of the two buttons opened it.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    /**
     * A fresh timestamp names the output file, and onActivityResult rebuilds the same path from
     * paizhaotime. EXTRA_OUTPUT is set only when external storage is available. Any exception from
     * building the intent or launching the camera shows the camera-permission settings dialog.
     */
    private void mPhotograph() {
        try {
            paizhaotime = System.currentTimeMillis() + "";
            Intent imageCaptureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Utils.isExitsSdcard()) {
                imageCaptureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Commutil.getUriFromFile(this, PPSConstants.PATH_MATH_PIC + paizhaotime + ".jpg"));
            }
            startActivityForResult(imageCaptureIntent, 161);
        } catch (Exception e) {
            this.toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
        }
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode) {
            case 256:
                //拍照
                mPhotograph();
                break;
            case 289:
                paizhaotime = System.currentTimeMillis() + "";
                Intent it = new Intent();
                it.setClass(MathPicUploadActivity.this, SelectAlbumImageActivity.class);
                it.putExtra("pps", true);
                startActivityForResult(it, 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        switch (requestPermissionCode) {
            case 256:
                this.toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
                break;
            case 289:
                this.toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_read_external_storage));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is RESULT_CANCELED, so a cancelled camera or album returns without changing
        // any state.
        if (resultCode != 0) {
            if (161 == requestCode) {// 拍照
                // Clears Glide's in-memory cache before the new photo is decoded and previewed.
                Glide.get(this).clearMemory();
                if (Utils.isExitsSdcard()) {
                    tempFile = new File(
                            PPSConstants.PATH_MATH_PIC, paizhaotime + ".jpg");
                    tempFileCompress = new File(
                            PPSConstants.PATH_MATH_PIC, paizhaotime + "cpr.jpg");
                    try {
                        // The return of compressBitmapT becomes isCropress, so a failed
                        // compression makes upLoadPic send the original. An exception here keeps
                        // the previous isCropress value.
                        isCropress = Commutil.compressBitmapT(getBitmapFromPath(tempFile), tempFileCompress);
                        Commutil.SaveThePhotoAlbum(this, tempFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (101 == requestCode) {// 相册

                // 获取到用户所选图片的File
                Uri imgUri = MyAdapter.mSelectedImage;
                // The selected image is read from the static MyAdapter.mSelectedImage, not from
                // data; a null bitmap from an unreadable image or a decode error stops here with a
                // toast.
                Bitmap rotatedBitmap = null;
                try {
                    rotatedBitmap = ImageUtils.getBitmapFromUri(this, imgUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (rotatedBitmap == null) {
                    ToastUtils.showBigToast(this, "图片损坏，请重新选择~");
                    return;
                }

                String format = ImageUtils.getImageMimeTypeFromUri(this, imgUri);
                // Non-JPEG picks are re-encoded as JPEG into the math picture directory under
                // paizhaotime. JPEG picks are written to the fixed ppsUpImgName under the storage
                // root, so each JPEG pick replaces the previous one.
                if (!ImageUtils.getImageFormatFromMimeType(format).contains("jpg") && !ImageUtils.getImageFormatFromMimeType(format).contains("jpeg")) {
                    Commutil.saveJPG_After(rotatedBitmap, PPSConstants.PATH_MATH_PIC
                            + paizhaotime + ".jpg");
                    tempFile = new File(PPSConstants.PATH_MATH_PIC
                            + paizhaotime + ".jpg");
                    // The decoded bitmap is recycled once it has been written as JPEG.
                    rotatedBitmap.recycle();
                    System.gc();
                } else {
                    ImageUtils.saveBitmapToInternalStorage(rotatedBitmap, CommonUtil.getSdpath() + "/" + ppsUpImgName);
                    tempFile = new File(CommonUtil.getSdpath() + "/" + ppsUpImgName);
                }

                tempFileCompress = new File(
                        PPSConstants.PATH_MATH_PIC, paizhaotime + "cpr.jpg");

                // Reloads from disk at reduced size before compressing; a null result aborts with
                // a toast and leaves the button as it was.
                Bitmap btt = getBitmapFromPath(tempFile);
                if (btt == null) {
                    Toast.makeText(getApplication(), "选择的图片无法使用,请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The return of compressBitmapToFile sets isCropress, and btt is recycled right
                // after.
                isCropress = Commutil.compressBitmapToFile(btt,
                        tempFileCompress);
                btt.recycle();
                System.gc();
            } else {
                // Reached for any request code other than 161 and 101; returns before the preview
                // is touched.
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                        .show();// 通过弹出消息框提示
                return;
            }
            // Swaps the placeholders for the preview and enables upload; resetPage reverses
            // exactly these changes.
            needPhoto.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            needUpPic.setVisibility(View.VISIBLE);
            anry_math.setVisibility(View.GONE);

            // Previews tempFile, the uncompressed image, with iv_default as both placeholder and
            // error image.
            GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(this), tempFile, needUpPic,
                    R.drawable.iv_default, R.drawable.iv_default);

            tvUploadPps.setEnabled(true);
            tvUploadPps.setBackgroundColor(Color.parseColor("#538fff"));
        }
    }

    /**
     * Two-pass decode: the bounds pass reads only the size, then inSampleSize is taken from the
     * axis that overshoots the screen more. For example, a 4320x3240 image on a 1080x1920 screen
     * gives rezX 4 and rezY 1, so rew is 4. When both ratios are equal, or the smaller one is 0,
     * rew stays 1.
     */
    public Bitmap getBitmapFromPath(File f) {// 返回一定像素大小的bitmap
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), opts);

        int imgwidth = opts.outWidth;
        int imgheigth = opts.outHeight;
        int[] screen = Commutil.getScreenSize(this);

        int rezX = imgwidth / screen[0];
        int rezY = imgheigth / screen[1];

        int rew = 1;
        if (rezX > rezY && rezY >= 1) {
            rew = rezX;
        }
        if (rezX < rezY && rezX >= 1) {
            rew = rezY;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = rew;
        return BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
    }


    @Override
    protected void onDestroy() {
        // Drops pending success messages, cancels a running upload and deletes the compressed
        // copy; tempFile itself is kept.
        handler.removeMessages(1);
        if (send != null) {
            send.cancel();
        }
        if (null != tempFileCompress && tempFileCompress.exists()) {
            tempFileCompress.delete();
        }
        Commutil.colseConnic();
        super.onDestroy();
    }

    /**
     * Created on the main thread, so handleMessage runs there. Codes: 0 starts an upload, 1 is
     * success, 2 failure, 10 progress and 11 a rejected image.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ShowDialogUtil.closeProgress();
                    closeDialog();

                    ToastUtils.show(getApplicationContext(), "上传成功，请到数学助教功能进行学习");
                    resetPage();
                    break;
                case 2:
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    // The button is re-enabled so the same image can be sent again; tempFile is
                    // left untouched.
                    tvUploadPps.setEnabled(true);

                    Toast.makeText(MathPicUploadActivity.this, "上传失败，请检查网络", Toast.LENGTH_LONG).show();
                    break;
                case 10://上传进度
                    // pro and work_content are set only after showUploadingDialog has run for
                    // message 0.
                    int ww = (Integer) msg.obj;
                    pro.setProgress(ww);
                    work_content.setText("上传" + ww + "%");
                    break;
                case 11:
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    tvUploadPps.setEnabled(true);
                    // The rejection dialog is built once and reused, and shown only when it is not
                    // already visible.
                    if (mgDialog == null) {
                        mgDialog = new AlertDialog.Builder(MathPicUploadActivity.this)
                                .setMessage("阿里云认为这个图片有点敏感，请换一张图片上传")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                    }
                    if (!mgDialog.isShowing()) {
                        mgDialog.show();
                        Commutil.setDialogButtonCenter(mgDialog);
                    }
                    break;
                case 0:
                    tvUploadPps.setEnabled(false);
                    showUploadingDialog();
                    break;
            }
        }
    };
    private AlertDialog mgDialog;
    /**
     * Recreated on every upload by showUploadingDialog, unlike mgDialog.
     */
    Dialog dialog;

    /**
     * Creates a new non-cancelable dialog on each call and captures its bar and label into pro and
     * work_content for message 10; any exception is only printed.
     */
    public void showUploadingDialog() {
        try {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.progress_dialog);
            pro = (ProgressBar) dialog.findViewById(R.id.my_progress);
            work_content = (TextView) dialog.findViewById(R.id.work_content);
            pro.setProgress(0);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Resets the bar to 0 before dismissing; does nothing when no dialog exists or it is already
     * hidden.
     */
    public void closeDialog() {
        if (dialog != null)
            if (dialog.isShowing()) {
                pro.setProgress(0);
                dialog.dismiss();
            }
    }

    /**
     * 上传图片成功后需初始化页面
     */
    private void resetPage() {
        // Clears every queued message and callback, so late progress messages from the finished
        // upload are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Restores the start state: button disabled and grey, both file references and isCropress
        // cleared, placeholders shown again.
        tvUploadPps.setEnabled(false);
        tvUploadPps.setBackgroundColor(Color.parseColor("#BBBBBB"));
        isCropress = false;
        tempFile = null;
        tempFileCompress = null;
        needPhoto.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        needUpPic.setVisibility(View.GONE);
        anry_math.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only paizhaotime is saved; tempFile and tempFileCompress stay null in a recreated
        // instance until a new result arrives.
        outState.putString("filePath", paizhaotime);
        Log.d("TAG", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the saved value only when this instance has not set one yet.
        if (TextUtils.isEmpty(paizhaotime)) {
            paizhaotime = savedInstanceState.getString("filePath");
        }

    }

    // 当前窗口的状态，如屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onContentChanged() {
        MyLog.e("WXT", "类名===PaitSaidPicUpActivity===方法名===onConfigurationChanged: onContentChanged");
        super.onContentChanged();

    }
}
