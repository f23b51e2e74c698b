/*
 * Reports a user's exit status to the school server in the background and passes the unwrapped
 * reply to an optional listener. doInBackground encodes statu and userId with the
 * "updateMessageSendTypeByExitStatus" operation and posts them. The response listener stores the
 * reply in result, and onPostExecute forwards it.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import net.sourceforge.simcpux.MyLog;

public class ExitPushMessageTask extends AsyncTask<Void, Void, Void> {

   private Context context;
   private String userId;
   private String statu;
   /**
    * Remains null unless the response listener runs, and that null is then what the listener
    * receives.
    */
   private String result;
   private ExitPushMessageListener listener; //监听接口

   public ExitPushMessageTask(Context context, String statu, String userId,ExitPushMessageListener listener) {
      this.context = context;
      this.statu = statu;
      this.userId = userId;
      this.listener = listener;
   }

   @Override
   protected Void doInBackground(Void[] params) {
      CommHttpClientUtil httpUtil = new CommHttpClientUtil();
      HashMap<String, String> postdata = new HashMap<String, String>();
      String base64Str = CommonUtil
              .createSendInfo(
                      context,
                      new String[]{"42", "122", "102",
                              "40:89:06:07:6e", "23h2", "2fd1",
                              "updateMessageSendTypeByExitStatus", statu, userId});
      postdata.put("msg", base64Str);
      String serverUrl;
      // With no stored school URL the default endpoint is used; otherwise the path is appended
      // directly, so the stored URL needs a trailing slash.
      if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
         serverUrl = "http://estore.learning.example/webinterface/webcall2.action";
      } else {
         serverUrl = AccentZSharedPreferences.getSchoolUrl(context)
                 + "webinterface/webcall2.action";
      }
      try {
         httpUtil.makeHTTPRequest(serverUrl,postdata, null,
                 new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                       MyLog.e("exitpushmessage",response);
                       result = CommonUtil.getRealJson(response);
                    }
                 }, 1);
      } catch (IOException e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // A null listener is allowed; the task then only performs the request.
      if(listener != null){
         listener.OnExitPushMessage(result);
      }

   }

   public interface ExitPushMessageListener{
      public void OnExitPushMessage(String result);
   }
}
