/*
 * Checks the user's payment status with the server and stores it locally when the reply's
 * signature matches. doInBackground sends domain, user name and password as a userPaymentStatusV3
 * request. The response callback hashes the returned fields with MD5 and compares the digest with
 * the returned key. Only a matching reply with status "0" updates the trial state and the
 * result-switch preference. There is no listener and no result, so callers observe the outcome
 * only through those preferences.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import net.sourceforge.simcpux.MD5;

import org.json.JSONObject;

/**
 * 支付核实
 */
public class GetPayuserTask extends AsyncTask<Void, Void, Void> {

    private Context cxt;

    public GetPayuserTask(Context cxt) {
        this.cxt = cxt;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The order of this list is the order the values are sent in: domain, then user name, then
        // password.
        LinkedList<String> lis = new LinkedList<String>();
        lis.add(AccentZSharedPreferences.getDomain(cxt));
        lis.add(AccentZSharedPreferences.getUserName(cxt));
        lis.add(AccentZSharedPreferences.getUserPwd(cxt));
        MyRequestParams myRequestParams = new MyRequestParams(cxt, "userPaymentStatusV3", lis);
        String base64Str = MyHttpUtils.getBase64StringByParams(myRequestParams);

        HashMap<String, String> postdata = new HashMap<String, String>();
        postdata.put("msg", base64Str);
        String serverUrl;
        // A null school URL selects the fixed default endpoint. Otherwise the path is appended
        // directly, so the stored URL must already end with a slash.
        if (AccentZSharedPreferences.getSchoolUrl(cxt) == null) {
            serverUrl = "http://estore.example/webinterface/webcall2.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(cxt) + "webinterface/webcall2.action";
        }
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                @Override
                public void onResponseReceived(String response, int requestID) {
                    try {

                        // A null or malformed response makes the JSONObject constructor throw. The
                        // catch below swallows it, and no preference is changed.
                        String result = CommonUtil.getRealJson(response);
                        JSONObject jsonObject = new JSONObject(result);
                        String  status = jsonObject.optString("status");
                        String paymentStatus = jsonObject.optString("paymentStatus");
                        String keyStore = jsonObject.optString("keyStore");
                        String key = jsonObject.optString("key");
                        // optInt yields 0 when showResultSwitch is absent, so a verified reply
                        // without it stores 0.
                        int showResultSwitch=jsonObject.optInt("showResultSwitch");

                        //status 0 成功
                        if ( "0".equals(status) ) {
                            // 校验返回数据的签名
                            String messageDigestForString = MD5.getMessageDigestForString("paymentStatus" + keyStore + paymentStatus
                                    + "YOUR_PAYMENT_SIGN_SALT");

                            // The digest covers the literal "paymentStatus", keyStore,
                            // paymentStatus and a fixed suffix, and it is compared with key
                            // ignoring case. A mismatch or an empty key stores nothing.
                            if (!TextUtils.isEmpty(messageDigestForString) && !TextUtils.isEmpty(key)
                                    && messageDigestForString.equalsIgnoreCase(key)) {
                                // An empty paymentStatus keeps the previously stored trial state,
                                // but showResultSwitch is still written below.
                                if (!"".equals(paymentStatus)) {
                                    AccentZSharedPreferences.setClassTrialState(cxt, paymentStatus);
                                }

                                AccentZSharedPreferences.setshowResultSwitch(cxt,showResultSwitch);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
