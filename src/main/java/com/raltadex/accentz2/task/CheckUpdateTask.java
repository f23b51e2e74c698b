/*
 * Asks the server whether a newer app build exists and hands the update details to the caller.
 * doInBackground posts an encoded request carrying the stored domain. The response listener fills
 * the versionCode, url, content, title and md5 fields and stores the md5 and an allowed-version
 * value in preferences. onPostExecute compares versionCode with the installed package's
 * versionCode: a higher server value triggers onCheckUpdateFinish. Otherwise a "latest version"
 * toast appears only when the check was started with isShowDialog.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<Void, Void, Void> {
    private final static String TAG = "CheckUpdateTask";
    private Activity activity;
    private OnTaskFinishListener onTaskFinishListener;
    /**
     * True for a check the user started; it controls both the progress dialog and the "latest
     * version" toasts.
     */
    private boolean isShowDialog = false;
    /**
     * Stays zero unless a parsed reply sets it, and optInt also gives zero when "lastVersion" is
     * absent; onPostExecute treats zero as "no update info".
     */
    int versionCode = 0;
    String url = "";
    String content = "";
    String title = "";
    String md5 = "";
    /**
     * Set only when the request throws IOException, so a manual check that failed shows no "latest
     * version" toast.
     */
    private boolean requestFailed = false;

    public CheckUpdateTask(Activity activity, OnTaskFinishListener onTaskFinishListener) {
        this(activity, onTaskFinishListener, false);
    }

    public CheckUpdateTask(Activity activity, OnTaskFinishListener onTaskFinishListener, Boolean isShowDialog) {
        this.activity = activity;
        this.onTaskFinishListener = onTaskFinishListener;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        LinkedList<String> lis = new LinkedList<String>();
        lis.add(AccentZSharedPreferences.getDomain(activity));
        MyRequestParams myRequestParams = new MyRequestParams(activity, "getAppClientVersionInfo", lis);
        myRequestParams.setCode("91");
        String base64Str2 = MyHttpUtils.getBase64StringByParams(myRequestParams);

        MyLog.i(TAG, "base64Str2=\r\n" + base64Str2);

        HashMap<String, String> postdata = new HashMap<>();
        postdata.put("msg", base64Str2);
        try {
            CommHttpClientUtil httpUtil = new CommHttpClientUtil();
            httpUtil.makeHTTPRequest("http://estore.learning.example/estore/webinterface/webcall2.action",
                    postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                        @Override
                        public void onResponseReceived(String response, int requestID) {
                            if (!TextUtils.isEmpty(CommonUtil.getRealJson(response))) {
                                MyLog.i(TAG, "response=\r\n" + response);
                                String realJson = CommonUtil.getRealJson(response);
                                JSONObject jo = null;
                                try {
                                    jo = new JSONObject(realJson);
                                    versionCode = jo.optInt("lastVersion");
                                    url = jo.optString("url");
                                    content = jo.optString("content");
                                    title = jo.optString("title");
                                    md5 = jo.optString("md5Code");

                                    AccentZSharedPreferences.setApkMd5(activity, md5);

                                    // "allowss" is stored as a string when present; otherwise the
                                    // integer "allow" is stored as text, which is "0" when that
                                    // key is missing too.
                                    if (jo.has("allowss")) {
                                        AccentZSharedPreferences.setBorderVersionCode(activity, jo.optString("allowss"));
                                    } else {
                                        AccentZSharedPreferences.setBorderVersionCode(activity, jo.optInt("allow") + "");
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 1);
        } catch (IOException e) {
            requestFailed = true;
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        ShowDialogUtil.closeProgress();
        // Example: the server reports 15 and the installed build is 14, so onCheckUpdateFinish
        // receives url, "15", title and content; with 15 or higher installed, only a manual check
        // shows the toast.
        if (versionCode == 0) {
            if (isShowDialog && !requestFailed) {
                ToastUtils.show(activity, activity.getString(R.string.AppIsLatestVersion));
            }
        } else {
            PackageInfo packageInfo = null;
            try {
                packageInfo = activity.getPackageManager().
                        getPackageInfo(activity.getPackageName(), 0);
                int currentCode = packageInfo.versionCode;
                if (currentCode < versionCode) {

                    onTaskFinishListener.onCheckUpdateFinish(url, versionCode + "", title, content);

                } else if (isShowDialog) {
                    ToastUtils.show(activity, activity.getString(R.string.AppIsLatestVersion));
                }
                // Runs after every comparison that found the package, whether or not an update was
                // offered.
                AccentZSharedPreferences.setWeekOfYear(activity, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowDialog) {
            ShowDialogUtil.showProressNotCancel(activity, activity.getString(R.string.checkAppVersion), false);
        }
    }
}
