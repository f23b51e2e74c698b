// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.http;

/** A successful response: the body text for send(), or the written File for download(). */
public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
