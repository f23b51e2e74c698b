/*
 * Sends a judgeDubbingRecoed request to the web service in the background while a non-cancelable
 * progress dialog is shown, then passes the unwrapped reply to onGetJudgeDubbingTask. After its
 * fixed fields, the request carries the stored version code, the stored MAC address and the first
 * two execute arguments.
 */
package com.raltadex.accentz2.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

public class JudgeDubbingMyTask  extends AsyncTask<String, Void, String>{

    private ProgressDialog dialog;
    private OnTaskFinishListener onTaskFinishListener;
    private Context ctx;
    private String result;
    private String serverUrl;
    public JudgeDubbingMyTask(Context act,OnTaskFinishListener onTaskFinishListener){
        this.ctx=act;
        this.onTaskFinishListener = onTaskFinishListener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(ctx);
        // The user cannot dismiss the dialog; it closes only in onPostExecute.
        dialog.setCancelable(false);
        dialog.setMessage("数据加载中");
        dialog.show();
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed only while still showing, and the field is cleared afterwards.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }
        onTaskFinishListener.onGetJudgeDubbingTask(result);
    }
    @Override
    protected String doInBackground(String... params) {
        CommHttpClientUtil httpUtil=new CommHttpClientUtil();
        HashMap<String,String> postdata=new HashMap<String,String>();
        // execute must receive at least two strings, since params[0] and params[1] are read with
        // no length check.
        String base64Str = CommonUtil.createSendInfo(ctx,  new String[] {
                "42",AccentZSharedPreferences.getVersioncode(ctx)+"",
                "102",AccentZSharedPreferences.getMacAddress(ctx),
                "23h2",
                "2fd1",
                "judgeDubbingRecoed",
                params[0],
                params[1]
        });
        // A stored school URL is used as a prefix with nothing inserted, so "x/" becomes
        // "x/webinterface/webcall2.action" and the stored value must end in a slash.
        if (AccentZSharedPreferences.getSchoolUrl(ctx)==null) {
            serverUrl = "http://server.example/webinterface/webcall2.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(ctx) + "webinterface/webcall2.action";
        }
        postdata.put("msg", base64Str);
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {

                @Override
                public void onResponseReceived(String response, int requestID) {
                    // Nothing is stored once the task is cancelled; if the listener has not set
                    // result by the time makeHTTPRequest returns, null is returned.
                    if(!isCancelled())
                        result=CommonUtil.getRealJson(response);
                }
            }, 1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
