/*
 * Uploads a student's answer to a picture, video or text homework. For a single file, confirm only
 * shows a dialog and reports the choice to UploadClickListener. The caller must then call
 * uploadVedio(Uri) or uploadImgOrText, which wrap the file in a one-item list. Several images go
 * through initUploadImagesPopupWindw and then uploadVedio(). Both paths post the files one at a
 * time in uploadNext, then finishHomework sends the collected URLs to the homework server; any
 * failure ends in failed.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.test.model.PicWork;
import com.raltadex.ycode.bean.PicVideoFileUploadBean;
import com.raltadex.ycode.utils.DateTimeUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the answer of one picture/video/text homework: the files go to the media server, then
 * the school server is told the homework is done (action finishVideoHomework).
 */
public class MicroVideoPictureTextUtil {

    /**
     * okClick and closeClick come from the confirm dialog or the image popup, and uploadSuccess
     * comes once the homework server accepts. okClick starts nothing by itself.
     */
    public interface UploadClickListener {
        void closeClick();

        void okClick();

        void uploadSuccess();
    }

    private final Activity activity;
    private final PicWork work;
    private UploadClickListener uploadClickListener;
    /**
     * Path from the last confirm call, kept even when that file was missing; read by
     * uploadVedio(Uri) and uploadImgOrText.
     */
    private String singleFilePath;
    /**
     * Kept between tries, so the uploaded flags let a retry skip images already sent.
     */
    private List<PicVideoFileUploadBean> imageBeans;
    /**
     * Non-null while the multi-image popup is up. Progress and error messages then go to it
     * instead of the progress dialog or toasts.
     */
    private UploadImagesPopupWindow imagesPopupWindow;

    public MicroVideoPictureTextUtil(Activity activity, View anchor, PicWork work) {
        this.activity = activity;
        this.work = work;
    }

    public void setUploadClickListener(UploadClickListener listener) {
        this.uploadClickListener = listener;
    }

    /**
     * Null input gives null and empty paths are skipped. Each fileName is the last path segment,
     * e.g. "/sd/a/b.jpg" gives "b.jpg".
     */
    public static List<PicVideoFileUploadBean> imgPathList2Beans(List<String> paths) {
        if (paths == null) {
            return null;
        }
        List<PicVideoFileUploadBean> beans = new ArrayList<PicVideoFileUploadBean>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            PicVideoFileUploadBean bean = new PicVideoFileUploadBean();
            bean.filePath = path;
            bean.fileName = new File(path).getName();
            beans.add(bean);
        }
        return beans;
    }

    public void uploadVideoFile(String path) {
        confirm(path, "视频");
    }

    public void uploadImageFile(String path) {
        confirm(path, "图片");
    }

    public void uploadTextFile(String path) {
        confirm(path, "文档");
    }

    private void confirm(String path, String kind) {
        singleFilePath = path;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Toast.makeText(activity, "没有找到要上传的" + kind, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(work == null ? "上传作业" : work.workName)
                .setMessage("确定上传这个" + kind + "吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadClickListener != null) {
                            uploadClickListener.closeClick();
                        }
                    }
                })
                .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadClickListener != null) {
                            uploadClickListener.okClick();
                        }
                    }
                })
                .show();
    }

    /**
     * The path stored by confirm wins; the Uri is turned into a path only when none was stored.
     */
    public void uploadVedio(Uri videoUri) {
        String path = singleFilePath;
        if (TextUtils.isEmpty(path) && videoUri != null) {
            path = Commutil.getImageAbsolutePath(activity, videoUri);
        }
        uploadSingle(path, UrlConstants.MICRO_VIDEO_UPLOAD_URL);
    }

    public void uploadImgOrText() {
        uploadSingle(singleFilePath, UrlConstants.MICRO_TEXT_IMAGE_UPLOAD_URL);
    }

    /**
     * Builds a fresh one-bean list each call, so a retry resends the file. The non-cancelable
     * progress dialog stays until finishHomework or failed closes it.
     */
    private void uploadSingle(String path, String url) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Toast.makeText(activity, "没有找到要上传的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        PicVideoFileUploadBean bean = new PicVideoFileUploadBean();
        bean.filePath = path;
        bean.fileName = new File(path).getName();
        final List<PicVideoFileUploadBean> beans = new ArrayList<PicVideoFileUploadBean>();
        beans.add(bean);
        ShowDialogUtil.showProressNotCancel(activity, "正在上传，请稍候...", false);
        uploadNext(beans, 0, url);
    }

    /**
     * beans must be non-null. The popup's two buttons map to okClick and closeClick, and the
     * upload itself waits for uploadVedio().
     */
    public void initUploadImagesPopupWindw(List<PicVideoFileUploadBean> beans) {
        imageBeans = beans;
        List<String> paths = new ArrayList<String>();
        for (PicVideoFileUploadBean bean : beans) {
            paths.add(bean.filePath);
        }
        imagesPopupWindow = new UploadImagesPopupWindow(activity, paths, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadClickListener != null) {
                    uploadClickListener.okClick();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadClickListener != null) {
                    uploadClickListener.closeClick();
                }
            }
        });
        imagesPopupWindow.show();
    }

    /**
     * Returns at once with no beans. When the popup exists, its progress is reset to 0 instead of
     * opening a progress dialog.
     */
    public void uploadVedio() {
        if (imageBeans == null || imageBeans.isEmpty()) {
            return;
        }
        if (imagesPopupWindow != null) {
            imagesPopupWindow.setProgress(0);
        } else {
            ShowDialogUtil.showProressNotCancel(activity, "正在上传，请稍候...", false);
        }
        uploadNext(imageBeans, 0, UrlConstants.MICRO_TEXT_IMAGE_UPLOAD_URL);
    }

    /**
     * Each success callback starts the next index, so at most one request is in flight. When the
     * index reaches the size, finishHomework takes over. Beans already marked uploaded are skipped
     * without a request.
     */
    private void uploadNext(final List<PicVideoFileUploadBean> beans, final int index, final String url) {
        if (index >= beans.size()) {
            finishHomework(beans);
            return;
        }
        final PicVideoFileUploadBean bean = beans.get(index);
        if (bean.uploaded) {
            uploadNext(beans, index + 1, url);
            return;
        }
        File file = new File(bean.filePath);
        RequestParams params = new RequestParams();
        params.addBodyParameter("ossFile", file);
        params.addBodyParameter("fileName", uploadName(bean.fileName));
        params.addBodyParameter("length", String.valueOf(file.length()));
        params.addBodyParameter("date", DateTimeUtils.getCurrentTime("yyyyMMdd"));
        // The connection timeout is 60 000 ms. The body carries the file, the generated name, its
        // byte length and the current time formatted as yyyyMMdd.
        new HttpUtils(60 * 1000).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String fileUrl = readFileUrl(responseInfo == null ? null : responseInfo.result);
                // A reply without a URL counts as failed and stops the chain at this bean; earlier
                // beans keep their uploaded flag.
                if (TextUtils.isEmpty(fileUrl)) {
                    failed("文件上传失败，请重试");
                    return;
                }
                bean.fileUrl = fileUrl;
                bean.uploaded = true;
                // Only the popup's own batch reports progress. With 3 images, after the second
                // succeeds index is 1, and progress is (1 + 1) * 100 / 3 = 66 by integer division.
                if (imagesPopupWindow != null && beans == imageBeans) {
                    imagesPopupWindow.setProgress((index + 1) * 100 / beans.size());
                }
                uploadNext(beans, index + 1, url);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                failed("上传失败，请检查网络");
            }
        });
    }

    /**
     * Joins domain, student id, work id (empty when work is null), current milliseconds and the
     * file name with underscores, e.g. "d_s_w_<millis>_a.jpg".
     */
    private String uploadName(String fileName) {
        return AccentZSharedPreferences.getDomain(activity) + "_" + AccentZSharedPreferences.getStuId(activity) + "_"
                + (work == null ? "" : work.workId) + "_" + System.currentTimeMillis() + "_" + fileName;
    }

    /**
     * Takes "url" from the JSON that CommonUtil.getRealJson extracts, falling back to "fileUrl".
     * An empty body, unparseable JSON or no URL gives null.
     */
    private static String readFileUrl(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(CommonUtil.getRealJson(body));
            String url = obj.optString("url");
            if (TextUtils.isEmpty(url)) {
                url = obj.optString("fileUrl");
            }
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the file URLs joined by commas in upload order, e.g. "u1,u2". The four parameters go
     * in the order domain, student id, work id, URLs.
     */
    private void finishHomework(List<PicVideoFileUploadBean> beans) {
        StringBuilder urls = new StringBuilder();
        for (PicVideoFileUploadBean bean : beans) {
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(bean.fileUrl);
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(activity));
        params.add(AccentZSharedPreferences.getStuId(activity));
        params.add(work == null ? "" : work.workId);
        params.add(urls.toString());
        new MyHttpUtil(activity).requestGetNetData(ActionConstants.MICRO_VIDEO_IMAGE.NOTIFICATION_UPLOAD_SUCCESS_URL,
                params, false, new MyHttpUtil.RequestNetDataListener() {
                    @Override
                    public void onNetSuccess(String tag, String result) {
                        ShowDialogUtil.closeProgress();
                        // On acceptance the popup is dismissed and dropped, so later messages fall
                        // back to toasts.
                        if (isAccepted(result)) {
                            if (imagesPopupWindow != null) {
                                imagesPopupWindow.dismiss();
                                imagesPopupWindow = null;
                            }
                            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                            if (uploadClickListener != null) {
                                uploadClickListener.uploadSuccess();
                            }
                        } else {
                            failed("作业提交失败，请重试");
                        }
                    }

                    @Override
                    public void onNetError(String tag, HttpException error, String msg) {
                        failed("作业提交失败，请检查网络");
                    }
                });
    }

    /**
     * Accepted when "status" is "0" or "result" is "1"; a reply that is not a JSON object counts
     * as rejected.
     */
    private static boolean isAccepted(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            return "0".equals(obj.optString("status")) || "1".equals(obj.optString("result"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Closes the progress dialog. With the popup open the message goes into it; otherwise a toast
     * shows it.
     */
    private void failed(String msg) {
        ShowDialogUtil.closeProgress();
        if (imagesPopupWindow != null) {
            imagesPopupWindow.setMessage(msg);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
