/*
 * Sends friend deletion and friend search requests off the UI thread by handing the caller's
 * parameters to a NetworkTask under a fixed action name, with no progress dialog.
 */
package com.raltadex.im.service;

import android.content.Context;

public class FriendService {
    public void del(Context context, Callback callback, String... params) {
        NetworkTask task = new NetworkTask(context, "delFriendV1", callback, false);
        task.execute(params);
    }
    public void search(Context context,Callback callback, String... params){
        NetworkTask task=new NetworkTask(context,"findPersonByKeyV3",callback,false);
        task.execute(params);
    }
}
