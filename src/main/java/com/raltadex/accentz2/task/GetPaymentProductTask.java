/*
 * Loads the product types the user can buy while a progress dialog is shown. onPreExecute opens
 * the dialog. doInBackground posts an encoded getProductTypes request built from three caller
 * strings. The response callback maps the JSON to PayCenterInfoTC with Gson. onPostExecute closes
 * the dialog and passes the result, null after a network or parse failure, to
 * onGetPaymentProductTypeListResult.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.PayCenterInfoTC;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import net.sourceforge.simcpux.MyLog;

/**
 * Description : 获取能购买的产品类型[接口名：getProductTypes]
 */
public class GetPaymentProductTask extends AsyncTask<String, Void, PayCenterInfoTC> {
    private Activity activity;

    private OnTaskFinishListener onTaskFinishListener;

    /**
     * Written inside the response callback and returned by doInBackground. It stays null when no
     * response is parsed.
     */
    private PayCenterInfoTC paycenterInfo;


    public GetPaymentProductTask(Activity activity, OnTaskFinishListener onTaskFinishListener) {
        super();
        this.activity = activity;
        this.onTaskFinishListener = onTaskFinishListener;
    }


    @Override
    protected PayCenterInfoTC doInBackground(String... params) {
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();
        HashMap<String, String> postdata = new HashMap<String, String>();
        // params[0] to params[2] are read without a length check, so fewer than three strings
        // throw ArrayIndexOutOfBoundsException.
        String base64Str =
                CommonUtil.createWordBookInfo(activity, new String[]{"42", "102", "02:00:00:00:00:00",
                        "23h2", "2fd1", "getProductTypes", params[0], params[1], params[2]});

        MyLog.e("wxt", "pay product base64" + base64Str);

        postdata.put("msg", base64Str);
        String serverUrl;
        // A null school URL selects the fixed default endpoint. Otherwise the path is appended
        // directly, so the stored URL must already end with a slash.
        if (AccentZSharedPreferences.getSchoolUrl(activity.getApplicationContext()) == null) {
            serverUrl = "http://estore.example/webinterface/webcall2.action";
        } else {
            serverUrl =
                    AccentZSharedPreferences.getSchoolUrl(activity.getApplicationContext())
                            + "webinterface/webcall2.action";
        }
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null,
                    new CommHttpClientUtil.OnResponseReceivedListener() {
                        @Override
                        public void onResponseReceived(String response, int requestID) {


                            // An empty or null response leaves paycenterInfo unchanged.
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    MyLog.e("wxt", "pay products" + response);
                                    Gson gson = new Gson();
                                    paycenterInfo = gson.fromJson(CommonUtil.getRealJson(response), PayCenterInfoTC.class);


                                } catch (Exception e) {
                                    MyLog.e("wxt", "pay products parse error" + e.getMessage());
                                    // Any Gson or extraction failure resets the result to null, so
                                    // the listener never sees a partial object.
                                    paycenterInfo = null;
                                    e.printStackTrace();
                                }


                            }


                        }
                    }, 1);
        } catch (IOException e) {
            Utils.Loge(getClass(), "网络异常" + e.getMessage());
            paycenterInfo = null;
            e.printStackTrace();
        }
        return paycenterInfo;
    }

    @Override
    protected void onPostExecute(PayCenterInfoTC result) {
        super.onPostExecute(result);
        // The dialog is closed before the listener runs, so the dialog opened in onPreExecute is
        // dismissed on both success and failure.
        ShowDialogUtil.closeProgress();

        onTaskFinishListener.onGetPaymentProductTypeListResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ShowDialogUtil.showProress(activity, "支付数据正在加载中");
    }

}
