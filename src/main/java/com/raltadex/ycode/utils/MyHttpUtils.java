/*
 * Sends the app's HTTP requests through xUtils HttpUtils and builds the encoded GET URLs they use.
 * To build a GET URL, MyRequestParams is serialized to JSON with Gson and double quotes become
 * single quotes. The text is then Base64-encoded, passed through the EncryptBase64 character
 * substitution and appended as the msg parameter to a server URL. requestNetData is the single
 * sending path: it can show the shared progress dialog, and it installs a default callback that
 * filters empty results and forwards to myRequestCallBack. It keeps the handler so
 * cancelHttpRequest can stop the request. The static requestGetNetData and requestPostNetData
 * overloads each create a fresh instance and fill in defaults.
 */
package com.raltadex.ycode.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Base64;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.ycode.bean.MyRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class MyHttpUtils {
    public static final String TAG = "MyHttpUtils";
    /**
     * 默认重复发送次数
     */
    public static final int DEFAULT_REQUEST_RETRYCOUNT = 0;
    /**
     * 默认连接超时时间1分钟
     */
    public static final int DEFAULT_CON_TIME = 60 * 1000;
    /**
     * 默认S0超时时间20秒
     */
    public static final int DEFAULT_SO_TIME = 20 * 1000;
    /**
     * Handler of this instance's latest send; each send replaces it, so cancelHttpRequest only
     * reaches the most recent request. It is null before any send and after a cancel.
     */
    protected HttpHandler<?> requestHandler = null;
    /**
     * Called by the default callback in both outcomes, so it must be set through
     * setMyRequestCallBack before a request is sent without its own callback.
     */
    public MyRequestCallBack myRequestCallBack;

    /**
     * 获取 base64 编码串
     */
    public static String getBase64StringByParams(MyRequestParams requestParams) {
        // Any failure while serializing, encoding or substituting is printed and yields an empty
        // string, leaving the URL ending in "msg=" with no payload.
        String reStr = "";
        Gson gson = null;
        try {
            gson = new Gson();
            String JsonString = gson.toJson(requestParams);// 将请求内容封装到json中
            // Every double quote becomes a single quote before encoding, so the payload carries
            // single-quoted JSON.
            reStr = JsonString.toString().replaceAll("\"", "\'");
            reStr = new String(Base64.encode(reStr.getBytes()));
            reStr = EncryptBase64(reStr);
            return reStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取请求URL
     *
     * @param context         context
     * @param requestMetedodo 请求方法
     * @param body            请求参数
     */
    public static String getGetRequestURL(Context context, String serverURL, String requestMetedodo, List<String> body, String domian) {
        // A blank serverURL falls back to getRequestURL, which already ends in "?". Otherwise "?"
        // is appended only when missing, so a base X becomes X?msg=<payload>. This overload hands
        // domian to the MyRequestParams constructor; requestGetNetData passes null for it.
        MyRequestParams requestParams = new MyRequestParams(context,
                requestMetedodo, body,domian);
        String base64Str = getBase64StringByParams(requestParams);
        if (TextUtils.isEmpty(serverURL)) {
            serverURL = getRequestURL(context, requestMetedodo);

        } else {
            if (!serverURL.endsWith("?")) {
                serverURL = serverURL + "?";
            }
        }
        return serverURL + "msg=" + base64Str;
    }

    /**
     * Same URL shape as the overload above, but built with the three-argument MyRequestParams
     * constructor; the full URL is logged.
     */
    public static String getGetRequestURL(Context context, String serverURL, String requestMetedodo, List<String> body) {
        MyRequestParams requestParams = new MyRequestParams(context,
                requestMetedodo, body);
        String base64Str = getBase64StringByParams(requestParams);
        if (TextUtils.isEmpty(serverURL)) {
            serverURL = getRequestURL(context, requestMetedodo);
        } else {
            if (!serverURL.endsWith("?")) {
                serverURL = serverURL + "?";
            }
        }
        MyLog.e("WXT", requestMetedodo + "==" + serverURL + "msg=" + base64Str);
        return serverURL + "msg=" + base64Str;
    }

    /**
     * Same as the overload above except that the params version is set to "103" before
     * serialization.
     */
    public static String getGetRequestURL103(Context context, String severURL, String requestMetedodo, List<String> body) {
        MyRequestParams requestParams = new MyRequestParams(context,
                requestMetedodo, body);
        requestParams.setVersion("103");
        String base64Str = getBase64StringByParams(requestParams);
        if (TextUtils.isEmpty(severURL)) {
            severURL = getRequestURL(context, requestMetedodo);
        } else {
            if (!severURL.endsWith("?")) {
                severURL = severURL + "?";
            }
        }
        MyLog.e("WXT", requestMetedodo + "==" + severURL + "msg=" + base64Str);
        return severURL + "msg=" + base64Str;
    }

    /**
     * No server URL is given, so the endpoint always comes from getRequestURL.
     */
    public static String getGetRequestURL(Context context, String requestMetedodo, List<String> body) {
        return getGetRequestURL(context, null, requestMetedodo, body);
    }

    public static String getGetRequestURL103(Context context, String requestMetedodo, List<String> body) {
        return getGetRequestURL103(context, null, requestMetedodo, body);
    }

    /**
     * Only reorders the arguments; a null or empty severUrl still falls back to getRequestURL.
     */
    public static String getGetRequestURL103(Context context, String requestMetedodo, List<String> body, String severUrl) {

        return getGetRequestURL103(context, severUrl, requestMetedodo, body);
    }

    /**
     * Returns the webcall2 endpoint ending in "?". The path is appended directly to the stored
     * school URL, or a fixed default host is used when none is stored. The method name does not
     * affect the result.
     */
    public static String getRequestURL(Context context, String requestMetedodo) {
        String serverUrl = AccentZSharedPreferences.getSchoolUrl(context);
        if (serverUrl == null) {
            serverUrl = "http://estore.example/webinterface/webcall2.action?";
        } else {
            serverUrl = serverUrl + "webinterface/webcall2.action?";
        }
        return serverUrl;
    }

    /**
     * Substitution map for EncryptBase64, built on the first call and reused afterwards.
     */
    private static HashMap<String, String> wordTable;

    public static String EncryptBase64(String str) {
        if (wordTable == null) {
            wordTable = new HashMap<String, String>();
            wordTable.put("T", "A");
            wordTable.put("i", "B");
            wordTable.put("g", "C");
            wordTable.put("C", "D");
            wordTable.put("M", "E");
            wordTable.put("a", "F");
            wordTable.put("B", "G");
            wordTable.put("F", "H");
            wordTable.put("H", "I");
            wordTable.put("p", "J");
            wordTable.put("w", "K");
            wordTable.put("e", "L");
            wordTable.put("5", "M");
            wordTable.put("Q", "N");
            wordTable.put("2", "O");
            wordTable.put("f", "P");
            wordTable.put("v", "Q");
            wordTable.put("K", "R");
            wordTable.put("N", "S");
            wordTable.put("O", "T");
            wordTable.put("G", "U");
            wordTable.put("R", "V");
            wordTable.put("4", "W");
            wordTable.put("q", "X");
            wordTable.put("U", "Y");
            wordTable.put("D", "Z");
            wordTable.put("z", "a");
            wordTable.put("t", "b");
            wordTable.put("3", "c");
            wordTable.put("l", "d");
            wordTable.put("u", "e");
            wordTable.put("8", "f");
            wordTable.put("d", "g");
            wordTable.put("V", "h");
            wordTable.put("y", "i");
            wordTable.put("b", "j");
            wordTable.put("0", "k");
            wordTable.put("A", "l");
            wordTable.put("Z", "m");
            wordTable.put("k", "n");
            wordTable.put("P", "o");
            wordTable.put("E", "p");
            wordTable.put("j", "q");
            wordTable.put("X", "r");
            wordTable.put("m", "s");
            wordTable.put("J", "t");
            wordTable.put("n", "u");
            wordTable.put("o", "v");
            wordTable.put("S", "w");
            wordTable.put("I", "x");
            wordTable.put("W", "y");
            wordTable.put("s", "z");
            wordTable.put("c", "0");
            wordTable.put("r", "1");
            wordTable.put("1", "2");
            wordTable.put("7", "3");
            wordTable.put("h", "4");
            wordTable.put("x", "5");
            wordTable.put("9", "6");
            wordTable.put("6", "7");
            wordTable.put("Y", "8");
            wordTable.put("L", "9");
        }
        // Each character is swapped one for one, so the output has the input's length. Characters
        // with no entry, such as the Base64 symbols '+', '/' and '=', are copied unchanged.
        StringBuffer builder = new StringBuffer();
        char[] chars = str.toCharArray();


        for (char aChar : chars) {
            String word = String.valueOf(aChar);
            String s = wordTable.get(word);
            if (s != null) {
                builder.append(s);
            } else {
                builder.append(word);
            }
        }
        return builder.toString();
    }


    /**
     * Sends one request and returns at once; results arrive through callBack. tag is handed back
     * to myRequestCallBack so one listener can tell requests apart, and the static helpers pass
     * the method name as the tag. con_time is in seconds.
     */
    public <T> void requestNetData(final Context context,
                                   HttpRequest.HttpMethod httpMethod, String requestURL, final String tag,
                                   RequestParams params, RequestCallBack<String> callBack,
                                   boolean isShowLoadingDialog, String alertMsg, boolean cancelable,
                                   int con_time) {
        // An empty URL only shows a toast: no dialog, no request and no callback follow.
        if (TextUtils.isEmpty(requestURL)) {
            ToastUtils.show(context, "请求 URL 不能为空！");
        } else {
            MyLog.i(TAG, "requestURL=" + requestURL);
            // The dialog is ShowDialogUtil's shared one; cancelling it dismisses it and cancels
            // this instance's pending request.
            if (isShowLoadingDialog) {
                ShowDialogUtil.showProressNotCancel(context, alertMsg, cancelable);
                ShowDialogUtil.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            dialog.dismiss();
                            cancelHttpRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The default applies only when no callback is given. A caller-supplied callback
            // replaces it entirely, including the dialog closing and the result filtering.
            if (callBack == null) {
                callBack = new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ShowDialogUtil.closeProgress();
                        myRequestCallBack.onNetError(tag, error, msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShowDialogUtil.closeProgress();
                        // Success needs the JSON from CommonUtil.getRealJson to be non-empty and
                        // neither "null" nor "[]". An empty list therefore goes to onNetError with
                        // a null exception and the extracted text.
                        if (responseInfo != null
                                && !TextUtils.isEmpty(CommonUtil.getRealJson(responseInfo.result))
                                && !CommonUtil.getRealJson(responseInfo.result).equals("null")
                                && !CommonUtil.getRealJson(responseInfo.result).equals("[]")) {
                            Utils.Loge(getClass(), tag + " | " + responseInfo.result);
                            myRequestCallBack.onNetSuccess(tag, CommonUtil.getRealJson(responseInfo.result));
                        } else {
                            myRequestCallBack.onNetError(tag, null, CommonUtil.getRealJson(responseInfo.result));
                        }
                    }

                };
            }

            // A new HttpUtils with this request's timeouts is built per send. Without params,
            // which is the case for every GET helper here, the three-argument send is used.
            HttpUtils utils = getXUtils(con_time);
            if (params == null) {
                requestHandler = utils.send(httpMethod, requestURL, callBack);
            } else {
                requestHandler = utils.send(httpMethod, requestURL, params,
                        callBack);
            }
        }
    }

    /**
     * 获取处理好参数的请求
     *
     * @param time 超时时间（秒）
     */
    public static HttpUtils getXUtils(int time) {
        // time is in seconds; zero or negative selects the default, so the -1 passed by the
        // helpers becomes 60, which is 60000 ms for both socket and connection timeouts. With a
        // retry count of DEFAULT_REQUEST_RETRYCOUNT, which is 0, a failed request is not resent.
        if (time <= 0) {
            time = DEFAULT_CON_TIME / 1000;
        }
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.configCurrentHttpCacheExpiry(100);
        mHttpUtils.configSoTimeout(time * 1000);
        //链接超时
        mHttpUtils.configTimeout(time * 1000);
        mHttpUtils.configRequestRetryCount(DEFAULT_REQUEST_RETRYCOUNT);//重连次数
        return mHttpUtils;
    }

    /**
     * onNetSuccess gets the extracted JSON. onNetError gets the transport exception on failure, or
     * a null exception with the extracted text when the body was empty, "null" or "[]".
     */
    public interface MyRequestCallBack {
        void onNetSuccess(String tag, String result);

        void onNetError(String tag, HttpException error, String result);
    }

    /**
     * Clearing the handler after cancel makes a second call a no-op.
     */
    public void cancelHttpRequest() {
        if (requestHandler != null) {
            requestHandler.cancel();
            requestHandler = null;
        }
    }


    /**
     * 发送 HTTP Get 请求
     *
     * @param context         context
     * @param serverURL       服务器URL 可以为null ,使用连接地址
     * @param requestMetedodo 方法
     * @param paramsList      请求参数
     * @param callBack        请求结果回调
     * @param isShowDialog    是否显示 Dialog
     * @param alertMsg        I 请求提示语
     * @param cancelable      DIALOG能否 取消
     * @param con_time        连接 超时时间
     */
    public static <T> void requestGetNetData(Context context, String serverURL, String requestMetedodo, List<String> paramsList,
                                             RequestCallBack<String> callBack, boolean isShowDialog, String alertMsg, boolean cancelable, int con_time) {

        // Encodes with a null domain and sends as GET on a new instance, with the method name as
        // the tag.
        String requestURL = getGetRequestURL(context, serverURL, requestMetedodo, paramsList, null);
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowDialog, alertMsg, cancelable, con_time);
    }


    /**
     * 发送 HTTP Get 请求
     *
     * @param context         context
     * @param serverURL       服务器URL 可以为null ,使用连接地址
     * @param requestMetedodo 方法
     * @param paramsList      请求参数
     * @param callBack        请求结果回调
     * @param isShowDialog    是否显示 Dialog
     * @param alertMsg        I 请求提示语
     * @param cancelable      DIALOG能否 取消
     * @param con_time        连接 超时时间
     */
    public static <T> void requestGetNetDataForShuttle(Context context, String serverURL, String requestMetedodo, List<String> paramsList,
                                                       RequestCallBack<String> callBack, boolean isShowDialog, String alertMsg,
                                                       boolean cancelable, int con_time, String domian) {

        // Same as requestGetNetData but hands domian into the request parameters that are encoded
        // into the payload.
        String requestURL = getGetRequestURL(context, serverURL, requestMetedodo, paramsList, domian);
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowDialog, alertMsg, cancelable, con_time);
    }


    /**
     * @param serverURL       服务器URL 可以为null
     */

    public static <T> void requestGetNetDataForShutle(Context context, String serverURL, String requestMetedodo, List<String> paramsList,
                                                      RequestCallBack<String> callBack, String domain) {
        // Shows a non-cancelable dialog with no message and uses the 60-second default timeout.
        requestGetNetDataForShuttle(context, serverURL, requestMetedodo, paramsList, callBack, true, null, false, -1, domain);
    }

    /**
     * @param serverURL       服务器URL 可以为null
     */

    public static <T> void requestGetNetData(Context context, String serverURL, String requestMetedodo, List<String> paramsList,
                                             RequestCallBack<String> callBack) {
        // Same defaults as requestGetNetDataForShutle: dialog shown, not cancelable, 60-second
        // timeout.
        requestGetNetData(context, serverURL, requestMetedodo, paramsList, callBack, true, null, false, -1);
    }

    /**
     * Uses the getRequestURL endpoint through the overload that logs the full URL, and lets the
     * caller choose whether the dialog appears.
     */
    public static <T> void requestGetNetData(Context context, String requestMetedodo, List<String> paramsList,
                                             RequestCallBack<String> callBack, boolean isShowLoadingDialog) {
        final String requestURL = getGetRequestURL(context, requestMetedodo, paramsList);
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowLoadingDialog, null, false, -1);
    }

    /**
     * Version "103" counterpart of the overload above.
     */
    public static <T> void requestGetNetData103(Context context, String requestMetedodo, List<String> paramsList,
                                                RequestCallBack<String> callBack, boolean isShowLoadingDialog) {
        final String requestURL = getGetRequestURL103(context, requestMetedodo, paramsList);
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowLoadingDialog, null, false, -1);
    }

    /**
     * Explicit server URL; a null or empty one still falls back to getRequestURL.
     */
    public static <T> void requestGetNetData103(Context context, String requestMetedodo, List<String> paramsList,
                                                RequestCallBack<String> callBack, boolean isShowLoadingDialog, String serverUrl) {
        final String requestURL = getGetRequestURL103(context, requestMetedodo, paramsList, serverUrl);
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowLoadingDialog, null, false, -1);
    }

    /**
     * Always shows the loading dialog.
     */
    public static <T> void requestGetNetData(Context context, String requestMetedodo, List<String> paramsList,
                                             RequestCallBack<String> callBack) {
        requestGetNetData(context, requestMetedodo, paramsList, callBack, true);
    }

    public static <T> void requestGetNetData103(Context context, String requestMetedodo, List<String> paramsList,
                                                RequestCallBack<String> callBack) {
        requestGetNetData103(context, requestMetedodo, paramsList, callBack, true);
    }

    public static <T> void requestGetNetData103(Context context, String requestMetedodo, List<String> paramsList,
                                                RequestCallBack<String> callBack, String severUrl) {
        requestGetNetData103(context, requestMetedodo, paramsList, callBack, true, severUrl);
    }

    /**
     * Sends requestURL as given with no encoding step; requestMetedodo serves only as the tag.
     */
    public static <T> void requestGetNetData(Context context, String requestMetedodo, String requestURL,
                                             RequestCallBack<String> callBack, boolean isShowLoadingDialog) {
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.GET, requestURL,
                requestMetedodo, null, callBack, isShowLoadingDialog, null, false, -1);
    }

    /**
     * 发送 HTTP Post 请求
     *
     * @param context      context
     * @param requestURL   请求 URL
     * @param methodName   请求 方法
     * @param params       请求参数
     * @param callBack     回调
     * @param isShowDialog 是否显示 Dialog
     * @param alertMsg     提示语
     * @param cancelable   Dialog 是否能取消
     * @param con_time     超时时间
     */
    public static <T> void requestPostNetData(Context context, String requestURL,
                                              String methodName, RequestParams params, RequestCallBack<String> callBack,
                                              boolean isShowDialog, String alertMsg, boolean cancelable, int con_time) {

        // POST path: non-null params go through the body-carrying send, and every other option is
        // passed through unchanged.
        MyHttpUtils httpUtils = new MyHttpUtils();
        httpUtils.requestNetData(context, HttpRequest.HttpMethod.POST, requestURL, methodName, params, callBack, isShowDialog, alertMsg, cancelable, con_time);
    }

    public static <T> void requestPostNetData(Context context, String requestURL,
                                              String methodName, RequestParams params, RequestCallBack<String> callBack, boolean isShowDialog) {
        // Uses an empty alert message, a non-cancelable dialog and the 60-second default timeout.
        requestPostNetData(context, requestURL, methodName, params, callBack, isShowDialog, "", false, -1);
    }

    public MyRequestCallBack getMyRequestCallBack() {
        return myRequestCallBack;
    }

    public void setMyRequestCallBack(MyRequestCallBack myRequestCallBack) {
        this.myRequestCallBack = myRequestCallBack;
    }
}
