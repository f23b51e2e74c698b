/*
 * Lists the student's picture, video and text homework and lets a chosen item be answered with a
 * video, a document, a camera photo or several gallery images. The list comes from the
 * "getVideoHomeworkV3" request and is shown through PicWorkApter, which also holds the clicked
 * item and the MicroVideoPictureTextUtil used for uploads. Pickers and the camera report back
 * through onActivityResult, which hands the chosen file to that util and registers a listener
 * whose uploadSuccess reloads the list. The list, the clicked item and its position are saved in
 * the instance state, so a recreated activity can rebuild the adapter without a new request.
 */
package com.raltadex.accentz2;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltadex.accentz2.adapter.PicWorkApter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.task.ReadPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MicroVideoPictureTextUtil;
import com.raltadex.accentz2.util.RequestCodeConstants;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.UploadImagesPopupWindow;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.emchat.util.AsyncTask;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.test.model.PicWork;
import com.raltadex.test.model.PicWorkList;
import com.raltadex.ycode.bean.PicVideoFileUploadBean;
import com.raltadex.ycode.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class PicViedoWorkActivity extends BaseActivity {

    @InjectView(R.id.ls_view)
    ListView lsListView;
    @InjectView(R.id.title_textView)
    TextView tv_title;
    @InjectView(R.id.vs_alert)
    RelativeLayout vsAlert;
    @InjectView(R.id.back_imgView)
    ImageView home_sm;
    @InjectView(R.id.right_view)
    ImageView right_imgView;
    TextView tv_uploading;
    ProgressBar my_progress;
    TextView work_content;
    String paizhaoGh;
    ImageView iv_show;

    ImageView iv_close;
    /**
     * The application-wide database, fetched in initBundleData and handed to each PicWorkApter.
     */
    private SQLiteDatabase database;
    private HttpUtils httpUtils;
    private Gson gson;
    private PicWorkApter picWorkApter;
    /**
     * Refreshed from picWorkApter at the start of every accepted onActivityResult, then used by
     * the upload listeners and by dealPicTask.
     */
    private MicroVideoPictureTextUtil microUtil;
    Dialog dialog;
    String videwPath = "";
    File file;
    private String isHavePicUrl = "";
    private String isHaveVieUrl = "";
    /**
     * The saved-state bundle captured in onCreate before super.onCreate; initData reads it.
     */
    private Bundle savedBundle;
    public static final int video = 1;//视频
    public static final int photo = 2;//图片
    public static final int txt = 3;//文本
    private boolean isNeedRefresh = false;
    String picPath = "";

    /**
     * The last parsed or restored list, kept so onSaveInstanceState can put it in the bundle.
     */
    PicWorkList picWorklist = null;
    UploadImagesPopupWindow uploadImagesPopupWindow;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mock_list);
        // The xUtils HttpUtils client is built with a 60000 ms timeout.
        httpUtils = new HttpUtils(60000);
    }

    @Override
    public void initWeight() {
        tv_title.setText(getResources().getString(R.string.picviewdiohomework));
        home_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vsAlert.setVisibility(View.GONE);
    }

    @Override
    public void initBundleData() {
        database = ((AccentZApplication) getApplication()).getDatabase();
    }

    @Override
    public void initData() {
        // When a saved list exists, the adapter is rebuilt from the bundle with the clicked item
        // and position and no request is sent; otherwise the list is fetched.
        if (savedBundle != null) {
            picWorklist = (PicWorkList) savedBundle.getSerializable("picWorklist");
            if (picWorklist != null) {
                PicWork clickBean = (PicWork) savedBundle.getSerializable("clickBean");
                int clickPosition = savedBundle.getInt("clickPosition");
                picWorkApter = new PicWorkApter(this, picWorklist, database);
                // This local shadows the microUtil field and only seeds the adapter; the field is
                // filled later from the adapter in onActivityResult.
                MicroVideoPictureTextUtil microUtil = new MicroVideoPictureTextUtil(this, null, clickBean);
                picWorkApter.setMicroUtil(microUtil);
                picWorkApter.setClickPosition(clickPosition);
                lsListView.setAdapter(picWorkApter);

            } else {
                getPicWorkList();
            }
        } else {
            getPicWorkList();
        }
        // The right-hand icon reloads the list when tapped.
        right_imgView.setVisibility(View.VISIBLE);
        right_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicWorkList();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gson and savedBundle are set before super.onCreate, so they are ready for anything the
        // base class triggers during creation.
        gson = new Gson();
        savedBundle = savedInstanceState;
        super.onCreate(savedInstanceState);

        //将老师批改图文视频作业的推送消息标记为已读
        new ReadPushMessageTask(this, AccentZSharedPreferences.getStuId(this), "msg_teacherCheckVideoImageWorkNum", new ReadPushMessageTask.ReadPushMessageListener() {
            // The callback is empty, so the outcome of marking the message read is not used here.
            @Override
            public void OnReadPushMessage(String id) {

            }
        }).execute();
    }

    @Override
    public void onNetSuccess(String requestid, String result) {
        // Only the list request is handled; the "finishVideoHomework" branch does nothing.
        if ("getVideoHomeworkV3".equals(requestid)) {
            try {
                Type  type = new TypeToken<PicWorkList>() {
                }.getType();
                picWorklist = gson.fromJson(result, type);
                if (picWorklist != null && picWorklist.workList != null) {
                    // Runs only when the reply has a non-null workList, just before the new
                    // adapter is built over the fresh list.
                    DbManage.getInstance(this).resetTuwenHomeWork();
                    picWorkApter = new PicWorkApter(this, picWorklist, database);
                    lsListView.setAdapter(picWorkApter);
                    // An empty workList still installs the new adapter, so the old rows are
                    // cleared and the toast explains the blank list.
                    if (picWorklist.workList.size() == 0) {
                        ToastUtils.show(this, getResources().getString(R.string.text_work_none));

                    }
                } else {
                    // A null list or a missing workList leaves the previous adapter in place and
                    // only shows the failure toast.
                    ToastUtils.show(this, "服务器连接失败");
                }
            } catch (Exception e) {
                // On a parse error the list is cleared, so the next saved state holds no stale
                // list.
                picWorklist = null;
                ToastUtils.show(this, "服务器连接失败");
            }
        } else if ("finishVideoHomework".equals(requestid)) {
        }
    }

    @Override
    public void onNetError(String requestid, HttpException e, String result) {
        // Only the list request reports an error, and it does so by toast; the displayed list is
        // left as it was.
        if ("getVideoHomeworkV3".equals(requestid)) {
            ToastUtils.show(this, getString(R.string.error_network_tishi1));

        } else if ("finishVideoHomework".equals(requestid)) {
        }
    }

    /**
     * 获取作业列表
     */
    private void getPicWorkList() {
        // Positional parameters: the domain, the student id, then the fixed value "1".
        LinkedList<String> params = new LinkedList<>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        params.add("1");
        requestGetNetData("getVideoHomeworkV3",params);

    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode) {
            // Request code 256 is the camera path: when permission is granted, the adapter's
            // camera is started.
            case 256:
                picWorkApter.startCamera();
                break;
        }
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        switch (requestPermissionCode) {
            // The same code 256 on denial opens a dialog that uses the camera-permission failure
            // text.
            case 256:
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a missing adapter skips everything, including
        // super.onActivityResult, which otherwise runs after the switch.
        if (resultCode != RESULT_CANCELED && picWorkApter != null) {
            // Taken from the adapter each time, so the listeners below use the util the adapter
            // currently holds.
            microUtil = picWorkApter.getMicroUtil();
            switch (requestCode) {
                // The video path is resolved from the static ChooseFileListActivity.viewdioUri,
                // not from data.
                case 170:
                    //选择视频
                    videwPath = Commutil.getImageAbsolutePath(this, ChooseFileListActivity.viewdioUri);
                    if(microUtil!=null){
                        microUtil.uploadVideoFile(videwPath);
                        // The listener is set after uploadVideoFile; okClick uploads from the same
                        // static URI and uploadSuccess reloads the list.
                        microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                            @Override
                            public void closeClick() {

                            }

                            @Override
                            public void okClick() {
                                microUtil.uploadVedio(ChooseFileListActivity.viewdioUri);
                            }

                            @Override
                            public void uploadSuccess() {
                                getPicWorkList();

                            }
                        });
                    }
                    break;
                case 178:
                    // 178 copies the chosen document into uploadDoc.txt. The file is recreated
                    // empty first, so a previous document's content is never reused. If data is
                    // null, the empty file is what gets passed on; if the copy throws, nothing is.
                    File file = new File(CommonUtil.getSdpath() + "/uploadDoc.txt");
                    File fp = file.getParentFile();
                    if (fp != null && !fp.exists())
                        fp.mkdirs();

                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        //将选中的文档复制到本地文件
                        InputStream in = null;
                        try {
                            Uri mUri = data.getData();
                            in = getContentResolver().openInputStream(mUri);
                            file = FileUtils.convertInputStreamToFile(in, file);
                            in.close();

                        } catch (Exception e) {
                            MyLog.e("wxt", "选择文档异常==" + e.toString());
                            e.printStackTrace();
                            break;
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                    String txtPath = file.getAbsolutePath();
                    //上传文档
                    if(microUtil!=null){
                        //设置点击事件
                        microUtil.uploadTextFile(txtPath);
                        // okClick sends the document through uploadImgOrText, the same call the
                        // camera case uses.
                        microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                            @Override
                            public void closeClick() {

                            }

                            @Override
                            public void okClick() {
                                microUtil.uploadImgOrText();
                            }

                            @Override
                            public void uploadSuccess() {
                                //刷新数据
                                getPicWorkList();
                            }
                        });
                    }
                    break;
                case RequestCodeConstants.CAMERA:
                    //拍照
                    paizhaoGh = picWorkApter.getOnclickBean().workId + ".jpg";
                    // The photo name is the clicked work's id plus ".jpg"; for workId 42 the path
                    // becomes the sd path followed by /raltadex/accentz/pichworkupload/42.jpg, and
                    // that path goes to uploadImageFile.
                    picPath = CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/" + paizhaoGh;
                    if(microUtil!=null){
                        microUtil.uploadImageFile(picPath);

                        microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                            @Override
                            public void closeClick() {

                            }

                            @Override
                            public void okClick() {
                                microUtil.uploadImgOrText();
                            }

                            @Override
                            public void uploadSuccess() {
                                //刷新数据
                                getPicWorkList();
                            }
                        });
                    }
                    break;
                case 101:
                    //多图选择
                    MyLog.e("wxt1===",System.currentTimeMillis()+"");
                    // The picker returns the chosen image URIs as a serializable list under
                    // "intent_checked_img_list"; copying them runs in dealPicTask away from the UI
                    // thread.
                    List<Uri> mSelectedImageListUri = (List<Uri>) data.getSerializableExtra("intent_checked_img_list");
                    new dealPicTask().execute(mSelectedImageListUri);
                    break;
            }
            // Runs for every accepted result, after the case-specific work.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the picked images into a staging folder in the background, then opens the multi-image
     * upload popup through microUtil.
     */
    private class dealPicTask extends AsyncTask<List<Uri>, String, List<String>> {

        @Override
        protected void onPreExecute() {
            // The non-cancellable progress dialog stays open until onPostExecute closes it.
            ShowDialogUtil.showProressNotCancel(PicViedoWorkActivity.this, getResources().getString(R.string.pic_deal_str), false);
        }

        @Override
        protected List<String> doInBackground(List<Uri>... lists) {
            // The staging folder is wiped first so images from an earlier pick are not uploaded
            // again, and then it is recreated.
            File folder = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/uploadPicForPicHw");
            FileUtils.deleteDirectory(folder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            //将选中图片列表保存至上传作业文件夹
            ArrayList<String> mSelectedImageList = ImageUtils.saveImageListToDir(PicViedoWorkActivity.this, lists[0], folder.getAbsolutePath());
            // Only lists[0] is used; the returned list holds the paths passed on to
            // imgPathList2Beans.
            return mSelectedImageList;
        }

        @Override
        protected void onPostExecute(List<String> mSelectedImageList) {
            ShowDialogUtil.closeProgress();
            // A null or empty result closes the dialog and shows nothing else.
            if (mSelectedImageList != null && mSelectedImageList.size() > 0) {
                List<PicVideoFileUploadBean> beans = MicroVideoPictureTextUtil.imgPathList2Beans(mSelectedImageList);
                if (beans != null) {
                    if(microUtil!=null){
                        microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                            @Override
                            public void closeClick() {

                            }

                            @Override
                            public void okClick() {
                                // For several images, okClick calls the no-argument uploadVedio,
                                // and uploadSuccess reloads the list.
                                microUtil.uploadVedio();
                            }

                            @Override
                            public void uploadSuccess() {
                                getPicWorkList();

                            }
                        });
                    }
                    microUtil.initUploadImagesPopupWindw(beans);
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request before the staging folder is removed.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        //退出，删除选中图片
        File folder = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/uploadPicForPicHw");
        // Deletes the copied images so they do not remain after the screen closes.
        FileUtils.deleteDirectory(folder);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photo file name is saved even without an adapter; the other three keys match what
        // initData reads back.
        outState.putString("filePath", paizhaoGh);
        if (picWorkApter != null) {
            outState.putInt("clickPosition", picWorkApter.getOnclickPostion());
            outState.putSerializable("clickBean", picWorkApter.getOnclickBean());
            outState.putSerializable("picWorklist", picWorklist);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved name is used only while the field is still empty, so a value already set after
        // recreation is not overwritten.
        if (TextUtils.isEmpty(paizhaoGh)) {
            paizhaoGh = savedInstanceState.getString("filePath");
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //多图上传弹窗显示时，点击外部不消失
        if (uploadImagesPopupWindow != null && uploadImagesPopupWindow.isShowing()) {
            // Returning false while the popup is showing stops touches from being dispatched to
            // the activity's views.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the multi-image popup is showing.
        if (uploadImagesPopupWindow != null && uploadImagesPopupWindow.isShowing()) {
            return;
        }
        super.onBackPressed();
    }
}
