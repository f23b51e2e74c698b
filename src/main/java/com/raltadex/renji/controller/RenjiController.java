/*
 * downLoadDialog asks first, and only its positive button calls download, which requests the
 * package with the downloadEncryptedById action and the lesson id and writes it to a zip under the
 * app's renji folder while a progress dialog that cannot be cancelled is shown. On success the
 * lesson's id and title are stored in AccentZSharedPreferences and a toast confirms; on failure
 * the dialog closes and a toast asks to retry.
 */
package com.raltadex.renji.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.renji.model.RenjiLesson;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Asks to download the package of a man-machine dialogue homework and downloads it to the phone. */
public class RenjiController {

    private final Activity activity;
    /**
     * One HttpUtils serves every download this controller starts.
     */
    private final HttpUtils httpUtils = new HttpUtils();

    public RenjiController(Activity activity) {
        this.activity = activity;
    }

    public void downLoadDialog(final RenjiLesson lesson, String bookName, final long homeworkId) {
        new AlertDialog.Builder(activity)
                .setTitle("人机对话")
                .setMessage("《" + lesson.getDialogTitle() + "》\n" + (bookName == null ? "" : bookName) + "\n是否下载？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(lesson, homeworkId);
                    }
                })
                .show();
    }

    private void download(final RenjiLesson lesson, long homeworkId) {
        List<String> params = new ArrayList<String>();
        params.add(String.valueOf(lesson.getId()));
        String url = MyHttpUtils.getGetRequestURL(activity, "downloadEncryptedById", params);
        File dir = new File(CommonUtil.getSdpath() + CommonUtil.BASE_PATH_raltadex + "/accentz/renji");
        dir.mkdirs();
        // The file name joins homework and lesson ids, e.g. homework 7 and lesson 42 give
        // "7_42.zip", so one lesson downloaded for two homeworks is kept twice.
        String target = new File(dir, homeworkId + "_" + lesson.getId() + ".zip").getAbsolutePath();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载...");
        // Not cancellable, so the dialog stays until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        httpUtils.download(url, target, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                progressDialog.dismiss();
                // The lesson is recorded only after the file has arrived.
                AccentZSharedPreferences.setRenjiLesson(activity, String.valueOf(lesson.getId()));
                AccentZSharedPreferences.setRenjiTitle(activity, lesson.getDialogTitle());
                ToastUtils.show(activity, "下载完成");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                ToastUtils.show(activity, "下载失败，请检查网络后重试");
            }
        });
    }
}
