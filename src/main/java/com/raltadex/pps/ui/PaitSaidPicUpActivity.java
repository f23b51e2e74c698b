/*
 * Lets the user take or pick one photo, previews it, and uploads it for text recognition before
 * passing the result to the next screen. A click on any of the three camera views first checks the
 * stored phone and password. It then either offers a route to BindPhoneActivity or shows a popup
 * offering camera or album. Each choice asks for a permission and then starts an activity for a
 * result. onActivityResult writes the chosen image to tempFile, tries to make a compressed copy,
 * shows the preview and enables upload. upLoadPic posts the image on a worker thread and reports
 * through handler message codes, which drive the progress dialog, the error prompts and the move
 * to the next screen.
 */
package com.raltadex.pps.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.BindPhoneActivity;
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
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.pps.http.PPSConstants;
import com.raltadex.pps.model.UpSuccItem;
import com.raltadex.pps.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

/**
 * requestPermission is given codes 256 and 289, and the permission callbacks below switch on those
 * same codes.
 */
public class PaitSaidPicUpActivity extends BaseActivity {
    // 返回键
    @InjectView(R.id.back_imgView)
    ImageView homeSm;
    // 拍摄按钮
    @InjectView(R.id.right_view)
    TextView tvRight;
    // 界面标题
    @InjectView(R.id.title_textView)
    TextView tvTitleText;
    // 界面下面的线
    @InjectView(R.id.title_line)
    TextView titleLine;
    // 需要上传的图片
    @InjectView(R.id.need_up_pic)
    ImageView needUpPic;
    @InjectView(android.support.design.R.id.top)
    RelativeLayout top;
    @InjectView(R.id.need_photo)
    ImageView needPhoto;
    // 拍摄
    @InjectView(R.id.ll_pps_pai_takephoto)
    LinearLayout llTakePhoto;
    // 拍摄提示图片
    @InjectView(R.id.btn_photo)
    ImageView btnPhoto;
    // 上传按钮
    @InjectView(R.id.tv_upload_pps)
    TextView tvUploadPps;
    // 上传中frameLayout
    @InjectView(R.id.fl_uploading)
    FrameLayout flUploading;
    // 内容提示textView
    @InjectView(R.id.tv_tishi_pps)
    TextView tv_tishi_pps;

    /**
     * dialog, pro and work_content are only created by showUploadingDialog, which runs when
     * handler message 0 is handled. Message 10 writes to pro and work_content.
     */
    Dialog dialog;
    ProgressBar pro;
    TextView work_content;
    /**
     * Used only in initWeight, to create the picture directory.
     */
    File picFile;
    /**
     * serverUrl is rebuilt for each upload and s holds the raw response. paizhaotime is a
     * millisecond timestamp that names the photo "<time>.jpg" and its compressed copy
     * "<time>cpr.jpg".
     */
    String serverUrl, s, paizhaotime;
    /**
     * tempFile is the image that is previewed and recorded as localPath. tempFileCompress is the
     * compressed copy, which is deleted after a successful upload or in onDestroy.
     */
    File tempFile, tempFileCompress;
    UpSuccItem upitem = null;
    /**
     * Fixed file name under the SD path for album images that are already JPEG, so each such pick
     * overwrites the last one.
     */
    public static String ppsUpImgName = "ppsUpimg.jpg";
    /**
     * Set to true when a compressed copy was written. upLoadPic then sends tempFileCompress
     * instead of tempFile.
     */
    boolean isCropress = false;

    /**
     * Built the first time message 11 arrives and reused afterwards.
     */
    private AlertDialog mgDialog;

    @Override
    public void initWeight() {
        // Upload stays disabled until onActivityResult has a usable picture. The directory is
        // created here so that the camera and the JPEG conversion can write into it.
        findViewById(R.id.title_line).setBackgroundColor(getResources().getColor(R.color.listview_line));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.attach_take_pic));
        tvTitleText.setText(getString(R.string.pic_upload));
        tvUploadPps.setEnabled(false);
        picFile = new File(PPSConstants.PATH_PPS_PIC);
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        Commutil.setSomeTextColor(tv_tishi_pps, "*", Color.parseColor("#FF6E6D"));
    }

    @Override
    public void initBundleData() {
        // Plays the voice prompt once, when the bundle data is handled.
        MediaUtils.playVoiceNotice(PaitSaidPicUpActivity.this, R.raw.pait_said_notice);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_pps_pai_new);
    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {

    }

    @OnClick({R.id.back_imgView, R.id.right_view, R.id.tv_upload_pps,R.id.need_photo,R.id.btn_photo})
    public void onClick(View view) {
        // The three camera views lead to the same check. Back finishes the activity. Upload asks
        // the application to close other activities and then starts the upload.
        switch (view.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.right_view://拍摄
            case R.id.need_photo:
            case R.id.btn_photo:
                final String phone = AccentZSharedPreferences.getparentsTelephone(getApplicationContext());
                final String pwd = AccentZSharedPreferences.getUserPwdR(getApplicationContext());

                MyLog.e("wxt", "phone:" + phone);

                // The flags come only from comparing the stored values with these two literals. If
                // either flag matches, the popup is never shown.
                final boolean isPhoneError = "0".equals(phone);
                final boolean isPwdError = "123456".equals(pwd);

                // The dialog cannot be dismissed by Back or by a touch outside it, so the user has
                // to pick one of the two buttons.
                if (isPhoneError || isPwdError) {
                    AlertDialog pDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("由于您账号安全级别太低，限制拍拍说功能使用").setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Routing by flags: if both are set, the type is
                            // "bind_changePassword". If only the password flag is set, the type is
                            // "changePassword" and the current phone is sent along. If only the
                            // phone flag is set, the type is "bind". For example, phone "0" with
                            // any other password goes to "bind".
                            if (isPwdError) {
                                if (isPhoneError) {
                                    Intent parentTelephoneIntent = new Intent(PaitSaidPicUpActivity.this, BindPhoneActivity.class);
                                    parentTelephoneIntent.putExtra("parentPhone_type", "bind_changePassword");
					/*绑定或者修改手机号*/
                                    parentTelephoneIntent.putExtra("from", "pps");
                                    startActivity(parentTelephoneIntent);
                                } else {
                                    Intent cIntent = new Intent(PaitSaidPicUpActivity.this, BindPhoneActivity.class);
                                    cIntent.putExtra("parentPhone_type", "changePassword");
                                    cIntent.putExtra("parentPhone", phone);
                                    cIntent.putExtra("from", "pps");
                                    startActivity(cIntent);
                                }
                            } else {
                                Intent parentTelephoneIntent = new Intent(PaitSaidPicUpActivity.this, BindPhoneActivity.class);
                                parentTelephoneIntent.putExtra("parentPhone_type", "bind");
                                startActivity(parentTelephoneIntent);
                            }
                        }
                    }).create();
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setCancelable(false);
                    pDialog.show();

                } else {
                    showPopWindow(view);
                }
                break;
            case R.id.tv_upload_pps:
                ((AccentZApplication) getApplication()).closeActivityForpps();//关闭无用Activity
                upLoadPic();
                break;
        }
    }

    private void upLoadPic() {
        // With no picture file on disk, a failure toast is shown and any open progress is closed.
        if (tempFile != null && tempFile.exists()) {

            // The query carries the domain and the student id from shared preferences.
            serverUrl = "http://img2txt.example/Img2TxtService?domain=" + AccentZSharedPreferences.getDomain(this) + "&userId=" + AccentZSharedPreferences.getStuId(this);
            // Disabling the button here, and again in message 0, stops a second tap from starting
            // another upload thread while this one runs.
            tvUploadPps.setEnabled(false);
            new Thread() {
                public void run() {
                    // This message is only sent on the full-success path, with what 1. Every other
                    // outcome uses sendEmptyMessage.
                    Message message = Message.obtain();
                    // Message 0 is queued before testUpload receives the handler. The handler
                    // processes messages in order, so the progress dialog is built before any
                    // message that testUpload posts to it.
                    handler.sendEmptyMessage(0);

                    if (isCropress) {
                        s = Commutil.testUpload(serverUrl, tempFileCompress, handler);
                    } else {
                        s = Commutil.testUpload(serverUrl, tempFile, handler);
                    }

                    MyLog.e("WXT", "result" + s);
                    // If s cannot be parsed into an UpSuccItem, the result is null and the code
                    // falls through to message 2.
                    upitem = Commutil.useJsonReader(s, UpSuccItem.class);
                    if (upitem != null) {
                        if ("success".equals(upitem.result)) {
                            MyLog.e("xBaseActivity", "上传结果：" + upitem.toString());
                            // The compressed copy is removed and the flag cleared only on
                            // "success". On any other result the copy stays for a retry.
                            if (isCropress && tempFileCompress.exists()) {
                                tempFileCompress.delete();
                                isCropress = false;
                            }
                            // All three words must be non-empty. Each then has its first character
                            // uppercased, for example "apple" becomes "Apple". If any word is
                            // missing, message 3 reports a recognition failure.
                            if (!TextUtils.isEmpty(upitem.first) && !TextUtils.isEmpty(upitem.second) && !TextUtils.isEmpty(upitem.third)) {
                                upitem.first = upitem.first.substring(0, 1).toUpperCase() + upitem.first.substring(1, upitem.first.length());
                                upitem.second = upitem.second.substring(0, 1).toUpperCase() + upitem.second.substring(1, upitem.second.length());
                                upitem.third = upitem.third.substring(0, 1).toUpperCase() + upitem.third.substring(1, upitem.third.length());
                                upitem.localPath = tempFile.getAbsolutePath();
                                message.what = 1;
                                message.obj = upitem;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            // A non-success result with passState "0" shows the rejected-image
                            // dialog through message 11. Every other non-success result shows the
                            // network error through message 2.
                            if("0".equals(upitem.passState)){
                                handler.sendEmptyMessage(11);
                            }else{
                                handler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }.start();
        } else {
            ShowDialogUtil.closeProgress();
            Toast.makeText(PaitSaidPicUpActivity.this, "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 弹出菜单
     */
    private void showPopWindow(View v) {
        // The popup is built on the first call and reused afterwards, so its three entries are
        // fixed at that time.
        if (popupWindow == null) {
            final List<String> strings = new ArrayList<>();
            strings.add(getString(R.string.attach_take_pic));
            strings.add(getString(R.string.pic_album));
            strings.add(getString(R.string.button_cancel));
            ListPopupWindowsAdapter listAdapter = new ListPopupWindowsAdapter(this, strings);
            View myView = getLayoutInflater().inflate(R.layout.list_popupwindow, null, false);
            ListView listView = (ListView) myView.findViewById(R.id.popupWindows_listView);
            listView.setAdapter(listAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped entry is matched by its title text. Cancel matches neither title,
                    // so it only hides the popup. Camera uses request code 256 with a rationale
                    // text, and album uses 289.
                    String title = strings.get(position);
                    if (getString(R.string.attach_take_pic).equals(title)) {
                        requestPermission(PaitSaidPicUpActivity.this, Manifest.permission.CAMERA, 256, "为了使用拍照功能，我们需要申请相机权限来拍摄照片。是否允许？");
                    } else if (getString(R.string.pic_album).equals(title)) {
                        requestPermission(PaitSaidPicUpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 289);
                    }
                    hidePopupWindow();
                }
            });
            // The popup fills the screen. A tap anywhere on myView outside the list dismisses it.
            popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 空白背景
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            myView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void mPhotograph() {
        try {
            // Each shot gets a new timestamp, and therefore its own file name. EXTRA_OUTPUT is
            // added only when external storage is reported present.
            paizhaotime = System.currentTimeMillis() + "";
            Intent intentFromCapture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (Utils.isExitsSdcard()) {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(this, PPSConstants.PATH_PPS_PIC + paizhaotime + ".jpg"));

            }
            // Code 161 is matched in onActivityResult, which rebuilds the same path from
            // paizhaotime.
            startActivityForResult(intentFromCapture, 161);
        } catch (Exception e) {
            // Any failure to start the camera is reported with the same dialog as a denied camera
            // permission.
            toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
        }
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode) {
            case 256:
                 /*拍照*/
                mPhotograph();
                break;
            case 289:
              /*相册*/
                paizhaotime = System.currentTimeMillis() + "";
                Intent it = new Intent();
                it.setClass(PaitSaidPicUpActivity.this, SelectAlbumImageActivity.class);
                it.putExtra("pps", true);
                // The "pps" extra is passed to SelectAlbumImageActivity, and the result returns
                // under code 101.
                startActivityForResult(it, 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        // Each denied permission leads to a dialog pointing to settings, with a message specific
        // to camera or storage.
        switch (requestPermissionCode) {
            case 256:
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
                break;
            case 289:
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_read_external_storage));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is RESULT_CANCELED. Cancelling keeps the previous picture, the preview and
        // the upload state unchanged.
        if (resultCode == 0) {
            return;
        }
        if (161 == requestCode) {
            // Glide's memory cache is cleared before the new photo is decoded and shown.
            Glide.get(this).clearMemory();
            if (Utils.isExitsSdcard()) {
                tempFile = new File(PPSConstants.PATH_PPS_PIC, paizhaotime + ".jpg");
                tempFileCompress = new File(PPSConstants.PATH_PPS_PIC, paizhaotime + "cpr.jpg");
                try {
                    // The compression result sets isCropress. A failure in either call only prints
                    // a stack trace, and the preview code below still runs.
                    isCropress = Commutil.compressBitmapT(getBitmapFromPath(tempFile), tempFileCompress);
                    Commutil.SaveThePhotoAlbum(PaitSaidPicUpActivity.this, tempFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (101 == requestCode) {
            // The album choice is read from the static MyAdapter.mSelectedImage, not from the data
            // intent.
            Uri imgUri = MyAdapter.mSelectedImage;
            Bitmap bitmapFromPath = null;
            try {
                bitmapFromPath = ImageUtils.getBitmapFromUri(this, imgUri);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (bitmapFromPath == null) {
                ToastUtils.showBigToast(this, "图片损坏，请重新选择~");
                return;
            }
            String type = ImageUtils.getImageMimeTypeFromUri(this, imgUri);
            // Images that are not JPEG are re-encoded to "<time>.jpg" and the decoded bitmap is
            // recycled. For example, a PNG becomes "<time>.jpg". JPEG images are written to the
            // fixed ppsUpImgName path instead.
            if (!ImageUtils.getImageFormatFromMimeType(type).contains("jpg") && !ImageUtils.getImageFormatFromMimeType(type).contains("jpeg")) {
                Commutil.saveJPG_After(bitmapFromPath, PPSConstants.PATH_PPS_PIC + paizhaotime + ".jpg");
                tempFile = new File(PPSConstants.PATH_PPS_PIC + paizhaotime + ".jpg");
                bitmapFromPath.recycle();
                System.gc();
            } else {
                ImageUtils.saveBitmapToInternalStorage(bitmapFromPath, CommonUtil.getSdpath() + "/" + ppsUpImgName);
                tempFile = new File(CommonUtil.getSdpath() + "/" + ppsUpImgName);
            }
            tempFileCompress = new File(PPSConstants.PATH_PPS_PIC, paizhaotime + "cpr.jpg");

            // The file is decoded again at a size scaled to the screen in order to make the
            // compressed copy. If decoding returns null, a toast is shown and upload stays as it
            // was.
            Bitmap bitmap = getBitmapFromPath(tempFile);
            if (bitmap == null) {
                Toast.makeText(getApplication(), "选择的图片无法使用,请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            isCropress = Commutil.compressBitmapToFile(bitmap, tempFileCompress);

            bitmap.recycle();
            System.gc();

        } else {
            // Reached for any request code other than 161 or 101.
            Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            return;
        }
        // The prompts are hidden and the preview is shown in their place.
        needPhoto.setVisibility(View.GONE);
        llTakePhoto.setVisibility(View.GONE);
        tv_tishi_pps.setVisibility(View.GONE);
        needUpPic.setVisibility(View.VISIBLE);

        GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(PaitSaidPicUpActivity.this), tempFile, needUpPic, R.drawable.iv_default, R.drawable.iv_default);

        // Upload is enabled only when a picture has reached this point.
        tvUploadPps.setEnabled(true);
    }



    /**
     * 根据图片的路径，获得该图片的Bitmap格式
     */
    public Bitmap getBitmapFromPath(File file) {

        //获得图片的宽和高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the width and height into opts
        // and allocates no pixels.
        opts.inJustDecodeBounds = true;//只解析边界数据返回宽高等信息
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int w = opts.outWidth;
        int h = opts.outHeight;

        //读取保存的缩放的图片
        //获得要显示图片的宽高，并将图片与目标相匹配
        int[] screenSize = Commutil.getScreenSize(this);
        // Integer division. A 4000x3000 image on a 1080x1920 screen gives scaleX 3 and scaleY 1,
        // so the first test sets scale to 3. An 800x600 image gives 0 and 0, so scale stays 1.
        int scaleX = w / screenSize[0];
        int scaleY = h / screenSize[1];
        int scale = 1;
        // The tests use a plain & rather than &&, so both sides are always evaluated. Neither side
        // has side effects, so the result is the same.
        if (scaleX >= scaleY & scaleY >= 1) {
            scale = scaleX;
        }
        if (scaleX < scaleY & scaleX >= 1) {
            scale = scaleY;
        }
        opts.inJustDecodeBounds = false;//设为 false 解析 bitmap 对象加入到内存中
        opts.inSampleSize = scale;//按比例解析图片数据
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    /**
     * The Handler is created during construction on the main thread, so every message is handled
     * there. The codes are: 0 opens progress, 10 updates it, 1 is success, 2 is an upload or
     * network failure, 3 is a recognition failure, and 11 is a rejected image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    tvUploadPps.setEnabled(false);
                    showUploadingDialog();
                }
                break;
                case 1: {
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    // The item goes to Pps_Paid_to_Paid_Activity under the extra "UpSuccItem".
                    // Finishing here means Back does not return to this screen.
                    upitem = (UpSuccItem) msg.obj;
                    Intent intt = new Intent(PaitSaidPicUpActivity.this, Pps_Paid_to_Paid_Activity.class);
                    intt.putExtra("UpSuccItem", upitem);
                    startActivity(intt);

                    finish();
                }
                break;
                // 上传失败或网络问题
                case 2:
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    tvUploadPps.setEnabled(true);
                    Toast.makeText(PaitSaidPicUpActivity.this, "上传失败，请检查网络", Toast.LENGTH_LONG).show();
                    break;
                // 转换失败
                case 3:
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    tvUploadPps.setEnabled(true);
                    Toast.makeText(PaitSaidPicUpActivity.this, "识别内容失败，请重新上传！", Toast.LENGTH_LONG).show();
                    break;
                case 10: {
                    // obj carries the percent as an Integer. At 100, the upload dialog gives way
                    // to a progress dialog that cannot be cancelled, and messages 1, 2, 3 and 11
                    // close it through closeProgress.
                    Integer progress = (Integer) msg.obj;
                    pro.setProgress(progress);// 处理结果
                    work_content.setText("上传" + progress + "%");
                    if (100 == progress) {
                        closeDialog();
                        ShowDialogUtil.showProressNotCancel(PaitSaidPicUpActivity.this, "智能识别中，请稍等...", false);
                    }
                }

                break;
                case 11://敏感图片提示返调
                    ShowDialogUtil.closeProgress();
                    closeDialog();
                    tvUploadPps.setEnabled(true);
                    if (mgDialog == null) {
                        mgDialog = new AlertDialog.Builder(PaitSaidPicUpActivity.this).setMessage("阿里云认为这个图片有点敏感，请换一张图片上传").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }

                        }).create();
                    }

                    // The showing check keeps repeated messages from stacking the dialog. The
                    // buttons are centred after show, once they exist.
                    if (!mgDialog.isShowing()) {
                        mgDialog.show();
                        Commutil.setDialogButtonCenter(mgDialog);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示上传进度对话框
     */
    //显示上传进度对话框
    public void showUploadingDialog() {
        try {
            // A new dialog is built on each upload. Because it cannot be cancelled, Back cannot
            // close it in the middle of an upload.
            dialog = new Dialog(PaitSaidPicUpActivity.this, R.style.dialog);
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

    //关掉进度
    public void closeDialog() {
        // Acts only when the dialog is showing, and resets the bar to 0 so that the next upload
        // starts from empty.
        if (dialog != null && dialog.isShowing()) {
            pro.setProgress(0);
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing a pending message 1 stops a late success from starting the next activity after
        // destroy. The compressed copy is deleted, and the upload connection is closed before
        // super runs.
        handler.removeMessages(1);
        if (tempFileCompress != null && tempFileCompress.exists()) {
            tempFileCompress.delete();
        }
        Commutil.colseConnic();//关闭上传连接
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//保存变量
        super.onSaveInstanceState(outState);
        // The timestamp is saved so that a result coming back from the camera after the activity
        // is recreated can rebuild the same file names.
        outState.putString("filePath", paizhaotime);
        Log.d("TAG", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {//拿变量
        super.onRestoreInstanceState(savedInstanceState);

        // The saved value is used only when no timestamp has been set since recreation.
        if (TextUtils.isEmpty(paizhaotime)) {

            paizhaotime = savedInstanceState.getString("filePath");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onContentChanged() {
        MyLog.e("WXT", "类名===PaitSaidPicUpActivity===方法名===onConfigurationChanged: onContentChanged");
        super.onContentChanged();
    }

    interface Add {
        int add(int left, int right);
    }

}
