/*
 * Runs one remote action in the background and passes the text reply to a Callback. onPreExecute
 * can show a progress dialog. doInBackground puts fixed leading values, the action name and the
 * caller's parameters into one encoded message and posts it. onPostExecute closes the dialog and
 * calls back with whatever reply the response listener stored in the result field.
 */
package com.raltadex.im.service;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class NetworkTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private Callback callback;
    private String action;
    private boolean hasDialog;
    /**
     * Set by the response listener inside doInBackground; it stays null when the reply is missing,
     * reads as the text null, or the request throws.
     */
    private String result;

    public NetworkTask(Context context, String action, Callback callback, boolean hasDialog) {
        this.context = context;
        this.callback = callback;
        this.action = action;
        this.hasDialog = hasDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        CommHttpClientUtil commHttpClientUtil = new CommHttpClientUtil();
        HashMap<String, String> postdata = new HashMap<String, String>();
        // Order matters: five fixed values, then the action name, then the caller's params
        // appended in the order given.
        List<String> args = new ArrayList<String>(Arrays.asList("42","102","70:f3:95:c4:21:2d","23h2","2fd1",action));;
        args.addAll(Arrays.asList(params));
        String base64Str=CommonUtil.createWordBookInfo(context,args.toArray(new String[]{}));
        postdata.put("msg",base64Str);
        MyLog.e("WXT","类名===NetworkTask===方法名===doInBackground: "+base64Str);
        // Without a stored school URL the built-in host is used; a stored base is joined directly
        // to the path, so it must end with its own slash.
        String address = AccentZSharedPreferences.getSchoolUrl(context.getApplicationContext()) == null ?
                "http://estore.lingua-host.example/webinterface/webcall2.action":
                AccentZSharedPreferences.getSchoolUrl(context.getApplicationContext())+"webinterface/webcall2.action";
        try {
            commHttpClientUtil.makeHTTPRequest(address, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                @Override
                public void onResponseReceived(String response, int requestID) {
                    Utils.Logs(this.getClass(), "response:" + response + " requestID:" + requestID);
                    // A reply whose unwrapped JSON equals null, in any letter case, counts as no
                    // data and leaves result untouched.
                    if (response != null
                            && !CommonUtil.getRealJson(response).equalsIgnoreCase(
                            "null")) {
                        result = CommonUtil.getRealJson(response);
                    } else {
                        Utils.Logs(this.getClass(), "无数据");
                    }
                }
            }, 1);
        } catch (IOException e) {
            Utils.Logs(this.getClass(), "网络异常。。。");
            e.printStackTrace();
        } finally {
            postdata.clear();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (hasDialog) {
            ShowDialogUtil.closeProgress();
        }
        // Runs on the UI thread and may pass null, so every callback has to handle an empty
        // result.
        callback.handle(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (hasDialog) {
            ShowDialogUtil.showProress(context, "数据正在加载");
        }
    }
}
