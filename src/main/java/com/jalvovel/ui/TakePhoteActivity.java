/*
 * Runs a full-screen flow that captures a photo with the camera, or takes an image Uri passed in
 * the intent, then lets the user crop and rotate it, writes the crop to a cache file, uploads it
 * by POST and hands the server's recognition result back to the caller. Two panels are swapped by
 * showTakePhotoLayout and showCropperLayout. A shutter tap goes through CameraPreview.takePicture
 * to the onCameraStopped callback. A confirm tap runs startCropper and then uploadPic. The fields
 * jump_from, isAIE and send are shared by these steps.
 */
package com.jalvovel.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.pps.util.GlideUtils;
import com.jalvovel.CameraPreview;
import com.jalvovel.FocusView;
import com.cropper.CropImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the preview's status listener so a captured frame comes back through
 * onCameraStopped.
 */
public class TakePhoteActivity extends AccentZBaseActivity implements
        CameraPreview.OnCameraStatusListener {
    private static final String TAG = "TakePhoteActivity";
    /**
     * Handle of the current upload request, null until the first upload; kept so
     * showTakePhotoLayout can cancel it.
     */
    HttpHandler<String> send;
    CameraPreview mCameraPreview;
    CropImageView mCropImageView;
    RelativeLayout mCropperLayout, mTakePhotoLayout;
    ImageView iv_shangguang, xuanzhuan, uploading, corp_gou, split_iv,
            crop_ok, crame_pic;
    TextView corp_hint,tvHint;
    /**
     * Set only when jump_from is "scorpImg"; the image is read from this Uri instead of from the
     * camera.
     */
    private Uri imagePath;
    /**
     * Decides whether closing the cropper ends the activity, and whether the camera preview is
     * started when the cropper appears.
     */
    private String jump_from;
    /**
     * Read from the "is_aie" extra; it picks the hint texts, the upload action name and whether
     * the aiCode fields are added to the result.
     */
    private boolean isAIE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_take_phote);

        mCropImageView = ((CropImageView) findViewById(R.id.CropImageView));

        mCameraPreview = ((CameraPreview) findViewById(R.id.cameraPreview));
        FocusView focusView = (FocusView) findViewById(R.id.view_focus);

        mTakePhotoLayout = (RelativeLayout) findViewById(R.id.take_photo_layout);
        mCropperLayout = (RelativeLayout) findViewById(R.id.cropper_layout);

        crame_pic = (ImageView) findViewById(R.id.crame_pic);
        iv_shangguang = (ImageView) findViewById(R.id.iv_shangguang);
        xuanzhuan = (ImageView) findViewById(R.id.xuanzhuan);
        uploading = (ImageView) findViewById(R.id.uploading);
        corp_gou = (ImageView) findViewById(R.id.corp_gou);
        corp_hint = (TextView) findViewById(R.id.corp_hint);
        split_iv = (ImageView) findViewById(R.id.split_iv);
        crop_ok = (ImageView) findViewById(R.id.crop_ok);
        tvHint = (TextView) findViewById(R.id.hint);

        mCameraPreview.setFocusView(focusView);
        // Routes the bytes from takePicture back into onCameraStopped on this activity.
        mCameraPreview.setOnCameraStatusListener(this);
        mCropImageView.setGuidelines(2);


        // Runs after every view is bound, because it writes to tvHint and may switch straight to
        // the cropper panel.
        initView();

    }

    private void initView() {
        isAIE = getIntent().getBooleanExtra("is_aie",false);
        if(isAIE){
            tvHint.setText(getResources().getString(R.string.paizhao_shibie_tip_aie));
        }

        crame_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCameraPreview != null) {
                    mCameraPreview.takePicture();
                }
            }
        });
        iv_shangguang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraPreview.openLight(iv_shangguang);
            }
        });

        crop_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCropper();

            }
        });

        // In "scorpImg" mode the camera is skipped: the Uri's bitmap goes straight into the
        // cropper. If reading it throws IOException, only the stack trace is printed and the photo
        // panel stays visible.
        jump_from = getIntent().getStringExtra("jump_from");
        if ("scorpImg".equals(jump_from)) {
            imagePath = getIntent().getParcelableExtra("imagePath");
            try {
                Bitmap bmp = ImageUtils.getBitmapFromUri(TakePhoteActivity.this, imagePath);
                mCropImageView.setImageBitmap(bmp);

                showCropperLayout();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    public void close(View view) {
        this.finish();
    }

    /**
     * In "scorpImg" mode there is no camera panel to return to, so the activity ends. Otherwise
     * the user goes back to the camera and any upload in progress is cancelled.
     */
    public void closeCropper(View view) {
        if ("scorpImg".equals(jump_from)) {
            this.finish();
        } else {
            showTakePhotoLayout();
        }

    }


    /**
     * Each call turns the image a further 90 degrees, so four taps bring it back to where it
     * started.
     */
    public void xuanzhuan(View view) {
        mCropImageView.rotateImage(90);

    }

    /**
     * Crops, saves to a cache file, previews the saved file, then uploads it if a network is
     * available. Any exception along the way is logged and leaves the panel as it was.
     */
    public void startCropper() {
        try {

            CropperImage cropperImage = mCropImageView.getCroppedImage();
            Log.e(TAG, cropperImage.getX() + "," + cropperImage.getY());
            Log.e(TAG, cropperImage.getWidth() + "," + cropperImage.getHeight());
            // The millisecond timestamp gives each crop its own file name in the cache folder.
            String fileName = System.currentTimeMillis() + ".jpg";
            Bitmap bitmap = cropperImage.getBitmap();
            Log.e(TAG, "上传的最终=" + cropperImage.getWidth() + "," + cropperImage.getHeight());
            String cPath = CommonUtil.getSdpath() + "/raltadex/accentz/pichcache/" + fileName;
            // The folder must exist before the compressed JPEG is written into it.
            File dFile = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichcache/");
            if (!dFile.exists()) {
                dFile.mkdirs();
            }
            Commutil.compressBitmapTo4M(bitmap, cPath);
            File cF = new File(cPath);
            double cSize = Commutil.getFileSizeint(cF);
            MyLog.e("wxt==", "压缩图片大小==" + cPath + "==" + cSize);
            // The bitmap's pixels are freed once the file is written. From here on the preview is
            // loaded from the file.
            cropperImage.getBitmap().recycle();
            cropperImage.setBitmap(null);
            File picfile = new File(cPath);

            // Shows the exact file that will be uploaded and hides the cropper and rotate button,
            // so the crop can't change during the upload.
            GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(this),picfile,split_iv,R.drawable.iv_default,R.drawable.ic_launcher);
            split_iv.setVisibility(View.VISIBLE);
            mCropImageView.setVisibility(View.GONE);
            xuanzhuan.setVisibility(View.GONE);


            double size = Commutil.getFileSizeint(picfile);
            MyLog.e("wxt==", "图片大小==" + size);
            // When offline, nothing is sent and the confirm button stays enabled, so the user can
            // tap again once connected.
            if (NetworkUtils.checkNetworkConnection(this)) {
                // Disabled so a second tap can't start a parallel upload; the success and failure
                // callbacks enable it again.
                crop_ok.setEnabled(false);
                uploadPic(picfile);
                corp_hint.setText("正在上传图片...");
                corp_gou.setVisibility(View.GONE);
                uploading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.roate);
                uploading.startAnimation(animation);

            } else {
                crop_ok.setEnabled(true);
                corp_hint.setText(getResources().getString(R.string.network_not));

            }

        } catch (Exception e) {
            Log.e("WXT", "类名===" + TAG + "===方法名===startCropper: ===" + e.getMessage());

            e.printStackTrace();
        }

    }

    private void uploadPic(File picFilie) {
        // Both the connect timeout and the socket timeout are 60 * 1000 = 60000 ms.
        utils.configTimeout(60 * 1000);
        utils.configSoTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifyingImage", picFilie);

        // Falls back to the built-in endpoint when no school URL is stored.
        String serverUrl = AccentZSharedPreferences.getSchoolUrl(this) == null ?
                "http://estore.speaking-app.example/webinterface/webcall2.action"
                : AccentZSharedPreferences.getSchoolUrl(this);
        String dominId = AccentZSharedPreferences.getDomain(this);
         // Reads the same extra as initView, so the action here always agrees with the hints shown
         // earlier.
         isAIE = getIntent().getBooleanExtra("is_aie",false);
         String action = "upLoadFileForRecognitionFromMobile.action";
        if(isAIE){
            action = "upLoadFileForRecognitionFromMobileV2.action";
        }
        // Built by plain concatenation: base + domain + "/" + action + "?userId=" + id +
        // "&domain=" + domain. For example, with base B, domain d and isAIE false, the result is
        // Bd/upLoadFileForRecognitionFromMobile.action?userId=<id>&domain=d.
        serverUrl += dominId + "/" + action +   "?userId=" + AccentZSharedPreferences.getStuId(this)
                + "&domain=" + AccentZSharedPreferences.getDomain(this);
        send = this.utils.send(HttpRequest.HttpMethod.POST, serverUrl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("WXT", "类名===" + TAG + "===方法名===onSuccess: ===" + responseInfo.result);
                        // The spinner stops and the button is enabled again before parsing, so the
                        // UI recovers even if the JSON turns out to be malformed.
                        uploading.clearAnimation();

                        corp_hint.setText("正在智能识别...");
                        crop_ok.setEnabled(true);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String status = object.optString("status");
                            // Only the string "1" counts as success. optString returns an empty
                            // string for a missing key, so a reply without "status" takes the
                            // failure branch.
                            if ("1".equals(status)) {
                                String content = object.optString("content");
                                String picUrl = object.optString("picUrl");

                                Intent intent = new Intent();
                                intent.putExtra("picContent", content);
                                intent.putExtra("picUrl", picUrl);
                                if(isAIE){
                                    String aieCodeStatus = object.optString("aiCodeStatus");
                                    String aieCode = object.optString("aiCode");
                                    intent.putExtra("aiCodeStatus", aieCodeStatus);
                                    intent.putExtra("aiCode", aieCode);
                                }

                                // The caller must check for result code 10, not RESULT_OK.
                                setResult(10, intent);
                                TakePhoteActivity.this.finish();

                            } else {
                                // Brings back the check icon in place of the spinner so the user
                                // can retry with the same crop.
                                uploading.setVisibility(View.GONE);
                                corp_gou.setVisibility(View.VISIBLE);
                                corp_hint.setText("图片识别失败，请重试");
                            }
                        } catch (JSONException e) {
                            uploading.setVisibility(View.GONE);
                            corp_gou.setVisibility(View.VISIBLE);
                            corp_hint.setText("图片识别失败，请重试");

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        corp_hint.setText("正在上传图片...");
                        crop_ok.setEnabled(false);

                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("WXT", "类名===" + TAG + "===方法名===onFailure: " + e);
                        crop_ok.setEnabled(true);
                        uploading.clearAnimation();
                        uploading.setVisibility(View.GONE);
                        corp_gou.setVisibility(View.VISIBLE);
                        corp_hint.setText(getResources().getString(R.string.network_not_good));

                    }
                });


    }


    @Override
    public void onCameraStopped(byte[] data) {
        Log.i("TAG", "==onCameraStopped==");
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Log.i("TAG", "==onCameraStopped==width" + bitmap.getWidth() + "==height==" + bitmap.getHeight());
        iv_shangguang.setBackgroundResource(R.drawable.shang_guang_c);
        mCropImageView.setImageBitmap(bitmap);
        showCropperLayout();
    }

    /**
     * Cancels any pending upload first, then restores the cropper views to their state before the
     * upload and swaps the panels back.
     */
    private void showTakePhotoLayout() {
        Log.e("WXT", "类名===" + TAG + "===方法名===showTakePhotoLayout: ===点击了关闭按钮");
        if (send != null) {
            send.cancel();
        }
        corp_hint.setText("");
        xuanzhuan.setVisibility(View.VISIBLE);
        corp_gou.setVisibility(View.VISIBLE);
        uploading.clearAnimation();
        uploading.setVisibility(View.GONE);
        mCropImageView.setVisibility(View.VISIBLE);
        split_iv.setVisibility(View.GONE);
        mTakePhotoLayout.setVisibility(View.VISIBLE);
        mCropperLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the crop hint by mode and enables confirm. start() is called on the preview only
     * outside "scorpImg" mode, because that mode never uses the camera.
     */
    private void showCropperLayout() {
        corp_hint.setVisibility(View.VISIBLE);
        if(isAIE){
            corp_hint.setText("选取AIE作文专用纸区域，保证文字从左至右显示，否则影响识别率");
        }else{
            corp_hint.setText("选取文字区域，保证文字从左至右显示");

        }
        crop_ok.setEnabled(true);
        mTakePhotoLayout.setVisibility(View.GONE);
        mCropperLayout.setVisibility(View.VISIBLE);
        if (!"scorpImg".equals(jump_from)) {
            mCameraPreview.start();

        }

    }

    /**
     * MediaStore's content URI for images on shared external storage.
     */
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    // Writes the bitmap as JPEG, or the raw bytes when no bitmap is given; an existing file is left untouched.
    private String saveImage(String path, String name, Bitmap bitmap, byte[] data) {
        OutputStream os = null;
        // The path and the name are joined directly, so path must already end with a separator for
        // this to match the File built below.
        String filePath = path + name;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path, name);
            // createNewFile returns false for an existing file. In that case nothing is written,
            // yet filePath is still returned.
            if (file.createNewFile()) {
                os = new FileOutputStream(file);
                if (bitmap != null) {
                    // JPEG at quality 100, the highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

                } else {
                    os.write(data);
                }
            }


        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return null;
        } finally {
            // The stream is closed on every path, and an error from close is ignored, so the
            // method still returns filePath.
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return filePath;
    }


}
