// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives a request's events on the Android main thread: onStart first, then any number of
 * onLoading, then exactly one of onSuccess, onFailure or onCancelled.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** Progress in bytes; isUploading is true while a request body is being sent. total may be -1. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is error.getMessage(). */
    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
