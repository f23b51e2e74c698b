/*
 * Loads the purchasable products while a progress dialog is shown. onPreExecute opens the dialog.
 * doInBackground posts an encoded paymentProductV1 request built from three caller strings. The
 * response callback maps the JSON to PayCenterInfo with Gson. onPostExecute closes the dialog and
 * hands the result, possibly null, to onGetPaymentProductListResult.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.PayCenterInfo;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

/**
 * Description : 获取能购买的产品[接口名：paymentProductV1]
 */
public class GetPaymentProductTask_new extends AsyncTask<String, Void, PayCenterInfo> {
    private Activity activity;

    private OnTaskFinishListener onTaskFinishListener;

    /**
     * Written by the response callback and returned by doInBackground. It stays null when nothing
     * is parsed.
     */
    private PayCenterInfo paycenterInfo;


    public GetPaymentProductTask_new(Activity activity, OnTaskFinishListener onTaskFinishListener) {
        super();
        this.activity = activity;
        this.onTaskFinishListener = onTaskFinishListener;
    }


    @Override
    protected PayCenterInfo doInBackground(String... params) {
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();
        HashMap<String, String> postdata = new HashMap<String, String>();
        // params[0] to params[2] are read without a length check, so fewer than three strings
        // throw ArrayIndexOutOfBoundsException.
        String base64Str =
                CommonUtil.createWordBookInfo(activity, new String[]{"42", "102", "02:00:00:00:00:00",
                        "23h2", "2fd1", "paymentProductV1", params[0], params[1], params[2]});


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


                            // An empty or null response leaves paycenterInfo as it was, null on a
                            // fresh task.
                            if (!TextUtils.isEmpty(response)) {
                                try {

                                    Gson gson = new Gson();
                                    paycenterInfo = gson.fromJson(CommonUtil.getRealJson(response), PayCenterInfo.class);


                                } catch (Exception e) {
                                    // A parse failure is only logged here, and the field keeps
                                    // whatever value it already had.
                                    Utils.Loge(GetPaymentProductTask_new.class, "数据解析异常" + e.getMessage());
                                    e.printStackTrace();
                                }


                            }


                        }
                    }, 1);
        } catch (IOException e) {
            Utils.Loge(getClass(), "网络异常" + e.getMessage());
            paycenterInfo = null;
            // A network failure forces a null result for the listener.
            e.printStackTrace();
        }
        return paycenterInfo;
    }

    @Override
    protected void onPostExecute(PayCenterInfo result) {
        super.onPostExecute(result);
        // The dialog is closed before the listener runs, so it is dismissed whether or not a
        // result arrived.
        ShowDialogUtil.closeProgress();

        onTaskFinishListener.onGetPaymentProductListResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ShowDialogUtil.showProress(activity, "支付数据正在加载中");
    }

}
