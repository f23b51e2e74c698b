/*
 * Loads a list of recommended apps from a fixed store endpoint and hands it to the listener.
 * onPreExecute shows a progress dialog and prepares the apps list. doInBackground posts the
 * encoded request, and the callback maps each element of the JSON array into a RecommendApp
 * appended to that list. onPostExecute closes the dialog and passes the list on.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.RecommendApp;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.velranex.AccentZApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONException;

public class GetRecommendAppTask extends AsyncTask<Void, Void, List<RecommendApp>> {
    private Activity activity;
    /**
     * Allocated on the first onPreExecute and cleared otherwise; the callback appends to it and
     * onPostExecute passes it on.
     */
    private List<RecommendApp> apps;
    private OnTaskFinishListener onTaskFinishListener;

    public GetRecommendAppTask(Activity activity, OnTaskFinishListener onTaskFinishListener) {
        this.activity = activity;
        this.onTaskFinishListener = onTaskFinishListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        ShowDialogUtil.showProress(activity, "正在加载，请稍候...");
        if (apps == null) {
            apps = new ArrayList<RecommendApp>();
        } else {
            apps.clear();
        }
    }

    @Override
    protected List<RecommendApp> doInBackground(Void... params) {
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();
        HashMap<String, String> postdata = new HashMap<String, String>();
        String base64Str = CommonUtil.createSendInfo(activity,
                new String[]{"42", AccentZSharedPreferences.getVersioncode(activity) + "", "102", AccentZSharedPreferences.getMacAddress(activity), "23h2", "2fd1", "getRecommend", "A"});
        // createSendInfo takes its fields by position, so their order above is part of the encoded
        // message.
        postdata.put("msg", base64Str);
        try {
            // This request ignores any stored school URL and always uses the store endpoint.
            httpUtil.makeHTTPRequest("http://api.example/estore/webinterface/webcall2.action", postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                @Override
                public void onResponseReceived(String response, int requestID) {

                    MyLog.e("recommen apps", response);
                    try {
                        JSONArray jsonArray = new JSONArray(CommonUtil.getRealJson(response));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into text and mapped by the
                            // application's Gson instance, which requires the Activity's
                            // Application to be an AccentZApplication.
                            RecommendApp rap = ((AccentZApplication) activity.getApplication()).getGson().fromJson(jsonArray.get(i).toString(), RecommendApp.class);
                            apps.add(rap);
                        }
                    } catch (JSONException e) {
                        // A parse failure stops the loop, and apps added before it stay in the
                        // list.
                        e.printStackTrace();
                    }
                }
            }, 1);
        } catch (IOException e) {
            // An I/O failure is only logged; the listener still receives the list, which may be
            // empty.
            e.printStackTrace();
        }


        return apps;
    }

    @Override
    protected void onPostExecute(List<RecommendApp> result) {
        super.onPostExecute(result);
        ShowDialogUtil.closeProgress();
        // Passes the field rather than result; both refer to the same list.
        onTaskFinishListener.onGetRecommendAppsFinish(apps);
    }
}
