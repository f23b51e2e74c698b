/*
 * Sends a GET for one server action through MyHttpUtils, optionally with a progress dialog, and
 * reports the outcome to a listener tagged with that action. The dialog is closed on every success
 * and failure before the listener is checked. A success whose body, after CommonUtil.getRealJson,
 * is empty, "null" or "[]" is reported as an error rather than a success.
 */
package com.raltadex.accentz2.http;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.util.ArrayList;

/** GET requests to the school server's action endpoint for screens that are not a BaseActivity. */
public class MyHttpUtil {

    /**
     * Both callbacks receive the action string as their tag, so one listener can serve several
     * requests.
     */
    public interface RequestNetDataListener {
        void onNetSuccess(String tag, String result);

        void onNetError(String tag, HttpException error, String msg);
    }

    private final Context context;

    public MyHttpUtil(Context context) {
        this.context = context;
    }

    public void requestGetNetData(final String action, ArrayList<String> params, boolean isShowDialog,
                                  final RequestNetDataListener listener) {
        MyHttpUtils.requestGetNetData(context, action, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShowDialogUtil.closeProgress();
                // A null response becomes "", which the emptiness check below routes to
                // onNetError.
                String json = responseInfo == null ? "" : CommonUtil.getRealJson(responseInfo.result);
                // With no listener the reply is dropped, but the dialog has already been closed.
                if (listener == null) {
                    return;
                }
                if (!TextUtils.isEmpty(json) && !"null".equals(json) && !"[]".equals(json)) {
                    listener.onNetSuccess(action, json);
                } else {
                    // The exception is null here and the message is the body itself; for example,
                    // a reply of "[]" gives onNetError(action, null, "[]").
                    listener.onNetError(action, null, json);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowDialogUtil.closeProgress();
                if (listener != null) {
                    listener.onNetError(action, error, msg);
                }
            }
        }, isShowDialog);
    }
}
