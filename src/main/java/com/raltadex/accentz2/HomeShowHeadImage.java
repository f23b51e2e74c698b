/*
 * Lets the user replace the head image. It shows the current picture in a round bordered view,
 * gets a new one from the camera or an album screen, runs it through the system crop activity and
 * uploads the result after a once-a-month confirmation. Permissions go through the base activity,
 * whose success callback starts the camera (256), opens the album (289) or creates the crop folder
 * (290). onActivityResult chains a capture or pick into a crop, and the crop into
 * setImageToHeadView, whose saveCropPic sets the shared file field that uploadImg posts. A
 * successful upload saves myimg.png, posts an "updateImg" event and finishes.
 */
package com.raltadex.accentz2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.im.view.CircleImageView;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShowHeadImage extends RaltadexBaseActivity implements View.OnClickListener{
    @InjectView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @InjectView(R.id.tv_select_head_image)
    Button iv_select_image_method;//选择头像方式
    @InjectView(R.id.iv_show_image)
    CircleImageView iv_show_head_image;//展现圆形头像
    @InjectView(R.id.tv_srue)
    RelativeLayout tv_srue;

    /**
     * Per-student folder for temp.png, myimg.png and goCrop.jpg, built once in onCreate from the
     * stored student id.
     */
    String personimg;
    /**
     * Request code for SelectAlbumImageActivity. Its result is handled by reading the picked image
     * from MyAdapter.mSelectedImage rather than from the returned intent.
     */
    public static final int RESULT_CODE = 101; //从相册选择图片返回的对应标识
    private int resultKind;
    String cropTempName;
    private HttpUtils httpUtils;
    private HttpHandler<String> send;
    /**
     * Image the upload sends. Only saveCropPic sets it: to temp.png after a crop, and to myimg.png
     * after a successful upload. uploadImg therefore has nothing to send until a crop has been
     * saved.
     */
    File file;
    /**
     * Rebuilt on each upload from the stored school URL (or a fixed default) plus the domain, so
     * repeated uploads do not stack suffixes.
     */
    private String serverUrl;
    /**
     * 0xa1 is 161, the literal request code mPhotograph launches the camera with, so the capture
     * result is matched against this constant.
     */
    public static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Shared by both crop launches. Its result is shown and saved by setImageToHeadView.
     */
    public static final int CODE_RESULT_REQUEST = 0xa2;
    private String cropDir;
    public static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private AlertDialog mgDialog;
    private AlertDialog monthDialog;
    public static int CAMERA_KIND = 1;
    public static int select_album = 2;
    /**
     * Crop output name inside the app's external Pictures folder. cropImage, cropPhoto and
     * setImageToHeadView must agree on it, since the crop writes there and the display reads it
     * back.
     */
    public static String extra_out_name="crop_temp.jpg";
    /**
     * Path of the current head image passed by the caller. initView decodes it to show the picture
     * before any change.
     */
    private String isUpdateImg;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first so that saveCropPic and the album branch have their folder. It depends on
        // the student id already being stored.
        personimg = CommonUtil.getSdpath() + "/velranex/"
                + AccentZSharedPreferences.getStuId(HomeShowHeadImage.this) + "/";
        setContentView(R.layout.activity_home_show_image);
        // Runs before the views are bound. On API 30 and above it only sets cropDir and asks for
        // write permission, leaving the folder and cropTempName to the code 290 callback.
        initDir();
        ButterKnife.inject(this);
        Bundle bundle = new Bundle();
        // getExtras() is used directly, so this screen expects to be started with extras holding
        // isUpdateImg and sex.
        bundle = this.getIntent().getExtras();
        isUpdateImg = bundle.getString("isUpdateImg");//传过来的头像图片路径
        sex = bundle.getString("sex");
        initView();
        // Upload client with a 10000 ms connection timeout. It exists before the save button can
        // trigger uploadImg.
        httpUtils = new HttpUtils(10000);
    }

    /**
     * 初始化裁减后的目录
     */
    private void initDir() {
        //如果手机系统大于targetVersion 30的时候，就需要动态申请权限
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the folder under the SD path is created at once, and cropTempName is
            // its full path to temp_head_image.jpg.
            cropDir = CommonUtil.getSdpath() + "/velranex/headimg/";
            File file = new File(cropDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            cropTempName = cropDir + IMAGE_FILE_NAME;
        } else {
            // API 30 and above: the folder sits under the public Pictures directory and is created
            // only after permission request 290 succeeds.
            cropDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/velranex/headimg/";
            requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 290);
        }
    }

    private void initView() {
        iv_show_head_image.setOnClickListener(this);
        ivLeftBack.setOnClickListener(back_left);
        iv_select_image_method.setOnClickListener(select_image_method);//选择头像，修改头像
        //判断是否传过来的图片不是空
        if (BitmapFactory.decodeFile(isUpdateImg)!=null){
            iv_show_head_image.setImageBitmap(BitmapFactory.decodeFile(isUpdateImg));
        }else {
            iv_show_head_image.setBackgroundResource(R.drawable.my_friend_photo);
        }
        iv_show_head_image.setBorderWidth(4);// 设置圆形头像的边框宽度
        // Border colour: the boy colour when sex is missing or "1", the girl colour for any other
        // value.
        if (sex == null) {
            iv_show_head_image.setBorderColor(getResources().getColor(R.color.boy_border_color));
        } else {
            if (TextUtils.equals(sex, "1")) {
                iv_show_head_image.setBorderColor(getResources().getColor(R.color.boy_border_color));
            } else {
                iv_show_head_image.setBorderColor(getResources().getColor(R.color.girl_border_color));
            }
        }
        // Save button, made visible only once a crop result arrives. It asks for confirmation
        // because the server allows one head image change per month.
        tv_srue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused, and the isShowing check keeps repeated taps
                // from stacking it.
                if (monthDialog == null) {
                    monthDialog = new AlertDialog.Builder(HomeShowHeadImage.this)
                            .setMessage("一个月只能修改一次头像，是否保存头像？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ShowDialogUtil.showProress(HomeShowHeadImage.this, "头像正在上传中");
                                    // Progress shown here is closed in every branch of uploadImg:
                                    // the missing-file path, onFailure and onSuccess.
                                    uploadImg();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                if (!monthDialog.isShowing()) {
                    monthDialog.show();
                    //把dialog的按钮下移到中间，并且更改宽度
                    Commutil.setDialogButtonCenter(monthDialog);
                }
            }
        });
    }

    /**
     * Posts the image as multipart fields headImage, userId and domain to base + domain +
     * "/showAppHead.action?". The base is the stored school URL, or a fixed default when none is
     * stored. It sends only when saveCropPic has left an existing file; otherwise it closes the
     * progress and shows the failure toast. The handle is kept in send so onDestroy can cancel it.
     */
    protected void uploadImg() {

        if (AccentZSharedPreferences.getSchoolUrl(HomeShowHeadImage.this) == null) {
            serverUrl = "http://estore.example/";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(HomeShowHeadImage.this);
        }
        if (file != null && file.exists()) {
            String dominId = AccentZSharedPreferences.getDomain(HomeShowHeadImage.this);
            serverUrl = serverUrl + dominId + "/showAppHead.action?"; // url
            RequestParams params = new RequestParams();
            params.addBodyParameter("headImage", file);
            params.addBodyParameter("userId", AccentZSharedPreferences.getStuId(HomeShowHeadImage.this));
            params.addBodyParameter("domain", AccentZSharedPreferences.getDomain(HomeShowHeadImage.this));
            send = httpUtils.send(HttpRequest.HttpMethod.POST, serverUrl, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String msg) {
                    ShowDialogUtil.closeProgress();
                    Toast.makeText(HomeShowHeadImage.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    MyLog.i("HomeShowHeadImage", e.getExceptionCode() + "=====" + msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    MyLog.i("HomeShowHeadImage", "====upload_error=====" + responseInfo.result);
                    // Progress closes before parsing, so every outcome below, including a JSON
                    // error, leaves it dismissed.
                    ShowDialogUtil.closeProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                        int result = jsonObject.getInt("result");
                        String passState = jsonObject.optString("passState");
                        // result 1 means accepted: the shown bitmap is re-saved as myimg.png
                        // (pointing file there too), "updateImg" listeners are notified, and the
                        // screen closes.
                        if (result == 1) {
                            if (mPhoto != null)
                                saveCropPic(mPhoto, false);
                            EventBus.getDefault().post(new EventBusMode("updateImg"));
                            ToastUtils.show(getApplicationContext(), "保存成功");
                            finish();
                        } else if (result == 3 && "1".equals(passState)) {//头像在一个月能修改多次
                            ToastUtils.show(getApplicationContext(), "一个月只能修改一次头像哦~");
                            finish();
                        }
                        else if ("1".equals(passState)) {
                            Toast.makeText(HomeShowHeadImage.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        } else {//图片不合规
                            // Any other passState means the image was rejected as sensitive. One
                            // lazily built dialog asks for a different picture and is not stacked
                            // on repeated responses.
                            if (mgDialog == null) {
                                mgDialog = new AlertDialog.Builder(HomeShowHeadImage.this)
                                        .setMessage("阿里云认为这个图片有点敏感，请换一张图片上传")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                            }
                            if (!mgDialog.isShowing()) {
                                mgDialog.show();
                                //把dialog的按钮下移到中间，并且更改宽度
                                Commutil.setDialogButtonCenter(mgDialog);
                            }
                        }


                    } catch (JSONException e) {
                        // A malformed response is treated like a failed save.
                        Toast.makeText(HomeShowHeadImage.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            });
        } else {
            ShowDialogUtil.closeProgress();
            Toast.makeText(this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 返回上一页
     */
    View.OnClickListener back_left = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 修改头像
     */
    View.OnClickListener select_image_method = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mShowImage();

        }
    };
    private Dialog menuDialog;

    private void mShowImage() {
        // A new menu dialog is built on every tap. Both rows route to this activity's onClick,
        // which dismisses it and starts the matching permission request.
        menuDialog = new Dialog(this, R.style.dialog);
        menuDialog.setContentView(R.layout.activity_dialog_upload_photo);
        menuDialog.findViewById(R.id.re_photograph).setOnClickListener(this);
        menuDialog.findViewById(R.id.re_album).setOnClickListener(this);

        // 设置窗体大小基于布局文件
        WindowManager.LayoutParams layoutParams = menuDialog.getWindow().getAttributes();
        // Anchored at the top-right corner and pushed down by the dp_50 dimension, sized to its
        // layout. onWindowAttributesChanged applies the edited attributes.
        layoutParams.y = getResources().getDimensionPixelSize(R.dimen.dp_50);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        menuDialog.onWindowAttributesChanged(layoutParams);
        // 设置窗体可被返回键关闭
        menuDialog.setCancelable(true);
        // 设置窗体外可被点击，如果是false点击窗外是无效的
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();

    }


    /**
     * Shared handler for the round head view and the two menu rows. Any open menu is dismissed
     * first, whatever was tapped, and dismiss exceptions are swallowed. The head view's id falls
     * to default, so tapping it only closes the menu.
     */
    @Override
    public void onClick(View v) {
        if (menuDialog != null) {
            try {
                menuDialog.dismiss();
            } catch (Exception e) {

            }
        }
        switch (v.getId()) {

            case R.id.re_photograph: // 拍照
                try {
                    menuDialog.dismiss();
                } catch (Exception e) {
                }
                // The camera starts only from onRequestPermissionSuccess with code 256, never
                // directly here.
                requestPermission(this, Manifest.permission.CAMERA, 256);
                break;
            case R.id.re_album: // 从相册选择
                try {
                    menuDialog.dismiss();
                } catch (Exception e) {
                }
                // Album picking asks for write storage under code 289. On success
                // SelectAlbumImageActivity opens.
                requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 289);
                break;
            default:
                break;
        }

    }

    /**
     * Launches the camera with request code 161, equal to CODE_CAMERA_REQUEST. When external
     * storage is available, the photo goes to temp_head_image.jpg at the SD root, the same path
     * onActivityResult hands to the crop. Any exception while launching, such as no camera app
     * being found, leads to the camera-permission settings dialog.
     */
    private void mPhotograph() {
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (Utils.isExitsSdcard()) {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Commutil.getUriFromFile(HomeShowHeadImage.this,new File(CommonUtil.getSdpath(),
                        "temp_head_image.jpg"+"").getAbsolutePath()));
            }
            startActivityForResult(intentFromCapture, 161);
        } catch (Exception e) {
            e.printStackTrace();
            toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
        }
    }

    /**
     * Continues the action that asked for permission, matched by code: 256 starts the camera, 289
     * opens the album screen, and 290 creates the API 30+ crop folder and sets cropTempName.
     */
    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode) {
            case 256:
                mPhotograph();
                break;
            case 289:
                Intent it = new Intent();
                it.setClass(this, SelectAlbumImageActivity.class);
                startActivityForResult(it, RESULT_CODE);
                break;
            case 290:
                File file = new File(cropDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                cropTempName = cropDir+IMAGE_FILE_NAME;
                break;
            default:

                break;
        }
    }

    /**
     * Codes 289 and 290 share the storage message, while 256 gets the camera message. Each case
     * offers the settings dialog.
     */
    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        switch (requestPermissionCode) {
            case 256:
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
                break;
            case 289:
            case 290:
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_read_external_storage));
                break;
            default:

                break;
        }
    }

    /**
     * Cancelling any permission prompt closes this screen.
     */
    @Override
    public void onRequestPermissionCancel() {
        super.onRequestPermissionCancel();
        finish();
    }

    /**
     * Cancels an unfinished upload, so its callback does not show toasts or dialogs or call finish
     * on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (send != null) {
            send.cancel();
        }
        super.onDestroy();
    }


    /**
     * Chains the steps. A camera result (161) crops the captured file. An album result (101)
     * copies the pick to goCrop.jpg, then crops it. A crop result (162) shows the image, saves
     * temp.png and reveals the save button. A result code of 0 resets resultKind and skips all of
     * this, including the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            resultKind = 0;
        } else {
            if (CODE_CAMERA_REQUEST == requestCode) { // 拍照
                resultKind = select_album;

                // 判断存储卡是否可以用，可用进行存储
                if (Utils.isExitsSdcard()) {
                    MyLog.e("wxt", "拍照存储===" + new File(CommonUtil.getSdpath(),
                            "temp_head_image.jpg" + "").getAbsolutePath());

                    // The same file mPhotograph wrote to, wrapped as a URI by
                    // Commutil.getUriFromFile for the crop intent.
                    Uri cropUri =Commutil.getUriFromFile(this,  new File(CommonUtil.getSdpath(),
                            "temp_head_image.jpg" + "").getAbsolutePath());

                    cropImage(cropUri, 480, 480, CODE_RESULT_REQUEST);
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }

            } else if (CODE_RESULT_REQUEST == requestCode) { // 裁剪
                // The crop writes to its output file, so data only has to be non-null here.
                // setImageToHeadView falls back to its "data" extra when no file was written.
                if (data != null) {
                    tv_srue.setVisibility(View.VISIBLE);
                    setImageToHeadView(data);
                }
            } else if (RESULT_CODE == requestCode) { // 从相册选择裁剪
                resultKind = CAMERA_KIND;
                // The album screen passes the chosen image through this static field rather than
                // through the result intent.
                Uri s = MyAdapter.mSelectedImage;
                try {
                    File file = new File(personimg);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String tempPerson = personimg
                            + "goCrop.jpg";
                    // The picked image is decoded and rewritten to goCrop.jpg in the student
                    // folder, and that copy is what gets cropped. Any failure here shows the
                    // re-pick toast.
                    Bitmap bmp = ImageUtils.getBitmapFromUri(this,s);


                    ImageUtils.saveBitmapToInternalStorage(bmp, tempPerson);

                    Uri uri = Commutil.getUriFromFile(this,tempPerson);

                    cropPhoto(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), "图片读取失败，请重新选择");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 裁剪图片方法实现
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Launches the system crop action on uri with a 1:1 box, 800x800 JPEG output and face
        // detection off. With return-data false, the result goes to crop_temp.jpg in the app's
        // external Pictures folder, exposed through the app's ".provider" FileProvider authority.
        // grantPermissionFix then lets the resolved crop app write there and pins the intent to
        // it.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框的比例1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        intent.putExtra("return-data", false);//true:不返回uri，false：返回uri

        File cropFile = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File cropTempFIle = new File(cropFile, extra_out_name);
        // 通过FileProvider生成裁剪输出的URI
        Uri CropTempUri = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",cropTempFIle);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, CropTempUri);
        MyLog.e("WXT","uriForFile==="+cropTempFIle.getAbsolutePath());

        grantPermissionFix(intent,CropTempUri);
        startActivityForResult(intent, requestCode);
    }



    // 裁剪图片方法实现
    private void cropPhoto(Uri uri) {
        // 调用系统中自带的图片剪裁 ACTION_CROP
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Same crop setup as cropImage without the format and face-detection extras. It always
        // answers with CODE_RESULT_REQUEST and is used for album pictures.
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);

        File cropFile = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File cropTempFIle = new File(cropFile, extra_out_name);
        // 通过FileProvider生成裁剪输出的URI
        Uri CropTempUri = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",cropTempFIle);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, CropTempUri);
        MyLog.e("WXT","uriForFile==="+cropTempFIle.getAbsolutePath());

        grantPermissionFix(intent,CropTempUri);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 给第一个能处理该意图的应用授予URI读写权限，并指定由它来处理
     * */
    private void grantPermissionFix(Intent intent,Uri uri){
        // Flags are set on the intent and, below, also granted explicitly to the chosen package,
        // since the output URI travels as an extra rather than as the intent's data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resolveInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
        // Only the first matching activity is used. With no match, the intent stays implicit and
        // no grant is made.
        if (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            String packageName = resolveInfo.activityInfo.packageName;
            this.grantUriPermission(packageName,uri,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Clearing the action and setting the component sends the launch to exactly the
            // package that received the grant.
            intent.setAction(null);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name));

        }
    }
    /**
     * Last cropped bitmap. It is shown in the head view and re-saved as myimg.png after a
     * successful upload.
     */
    private Bitmap mPhoto;

    /**
     * 将裁剪后的图片显示到画面上
     *
     * @param intent
     */
    private void setImageToHeadView(Intent intent) {// 将裁剪后的图片显示

        // Reads crop_temp.jpg, the crop's output, downsampled to about 800px. If that file is
        // missing, it takes the "data" bitmap extra. A non-null result is shown and saved as
        // temp.png, which becomes the upload file.
        File   file = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES
        );
        File tmpPicture = new File(file, extra_out_name);
        MyLog.e("wxt",  "getSmallBitmap: "
                +""+tmpPicture.exists()+"==="+tmpPicture.getAbsolutePath());
        if (!tmpPicture.exists()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mPhoto = extras.getParcelable("data");
            }
        } else {
            mPhoto = getSmallBitmap(tmpPicture.getAbsolutePath(),
                    HomeShowHeadImage.this);
        }
        if (mPhoto != null) {
            iv_show_head_image.setImageBitmap(mPhoto);
            saveCropPic(mPhoto, true);
        }
    }


    /**
     * Decodes only the bounds first, then sets inSampleSize to the larger of width/800 and
     * height/800, truncated and at least 1. Example: 3000x2000 gives 3 and 2, so 3. An 800x800
     * crop gives 1. The decoder may round the sample size down to a power of two.
     */
    public Bitmap getSmallBitmap(String filePath,
                                 Context context) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
// Calculate inSampleSize
        float imageHeight = options.outHeight;
        float imageWidth = options.outWidth;
        int inSampleSizeW = Math.max(1,(int) (imageWidth / 800));
        int inSampleSizeH = Math.max(1,(int) (imageHeight / 800));
        options.inSampleSize = Math.max(inSampleSizeW, inSampleSizeH);
// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        return bm;
    }

    // 把bitmap转换成图片存储在sd卡中
    private void saveCropPic(Bitmap bmp, boolean isTemp) {
        // Encodes bmp as PNG into the student folder, as temp.png when isTemp and myimg.png
        // otherwise, and leaves file pointing at it for uploadImg. Quality 100 has no effect for
        // PNG. Write errors are printed and not rethrown.
        File dir = new File(personimg);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (isTemp) {
            file = new File(dir, "temp.png");
        } else {
            file = new File(dir, "myimg.png");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fis = null;
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            fis = new FileOutputStream(file);
            fis.write(baos.toByteArray());
            fis.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
