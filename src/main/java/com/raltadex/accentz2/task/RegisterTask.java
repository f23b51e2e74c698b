/*
 * Registers the device with the estore web service in the background, sending the Android release,
 * brand and model, and the installed versionCode. Success is recorded only as a flag in shared
 * preferences, and nothing is reported back to the caller.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

public class RegisterTask extends AsyncTask<Void, Void, Void>{
    private Activity activity;
    public RegisterTask(Activity activity){
        this.activity = activity;
    }
    @Override
    protected Void doInBackground(Void... arg0) {
        PackageInfo packageInfo;
        try {
            // Looks up the app's own package info; a NameNotFoundException is caught below and
            // skips the request.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // For example, release 9 on brand X, model Y sends "Android9" and "X,Y".
            String system="Android"+ Build.VERSION.RELEASE;
            String model= Build.BRAND+","+Build.MODEL;
            String cVersion= String.valueOf(packageInfo.versionCode);
            CommHttpClientUtil httpUtil=new CommHttpClientUtil();
            HashMap<String,String> postdata=new HashMap<String,String>();
            String base64Str = CommonUtil.createSendInfo(activity,  new String[] {
                    "42",AccentZSharedPreferences.getVersioncode(activity)+"",
                    "102",AccentZSharedPreferences.getMacAddress(activity),
                    "23h2",
                    "2fd1",
                    "register",
                    system,
                    model,
                    cVersion
            });
            postdata.put("msg", base64Str);
            // The URL is fixed; the stored school URL is not consulted here.
            httpUtil.makeHTTPRequest("http://server.example/estore/webinterface/webcall2.action", postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {

                @Override
                public void onResponseReceived(String response, int requestID) {
                    // The flag is set only when the unwrapped reply equals "0", ignoring case; any
                    // other reply, or null, leaves it as it was.
                    if(response!=null) {
                        if (CommonUtil.getRealJson(response).equalsIgnoreCase("0")) {
                            AccentZSharedPreferences.setIsRegistered(activity, true);
                        }
                    }
                }
            }, 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
