// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Starts HTTP requests and downloads on background threads; see HttpHandler for how they run.
 * Text results are read as the response's charset (UTF-8 when none is named).
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
    private static final int DEFAULT_RETRY_COUNT = 3;

    /** Starting cache expiry of new instances; GET results are cached for 60 s unless configured. */
    private static volatile long defaultCacheExpiry = 60 * 1000;

    private int connectTimeout = DEFAULT_TIMEOUT_MS;
    private int readTimeout = DEFAULT_TIMEOUT_MS;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private long cacheExpiry = defaultCacheExpiry;

    public HttpUtils() {
    }

    /** Uses connTimeout (ms) both to connect and between reads. */
    public HttpUtils(int connTimeout) {
        this.connectTimeout = connTimeout;
        this.readTimeout = connTimeout;
    }

    /** How long (ms) this instance's GET text requests may reuse an earlier response; 0 disables. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
        return this;
    }

    /** Sets the cache expiry for this instance and for HttpUtils created afterwards. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        defaultCacheExpiry = expiry;
        this.cacheExpiry = expiry;
        return this;
    }

    /** Connect timeout in ms. */
    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /** Read timeout in ms. */
    public HttpUtils configSoTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    /** How many times a GET is repeated after a connection error. */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /** For GET the params go in the query string; for POST in the body. */
    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return new HttpHandler<T>(method, url, params, null, false, false,
                connectTimeout, readTimeout, retryCount, cacheExpiry, callBack);
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, null, false, false, callback);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callback) {
        return download(url, target, null, autoResume, autoRename, callback);
    }

    /**
     * GETs url into the file target (params go in the query string). autoResume continues an
     * existing partial file with a Range request; autoRename renames the file to the name in the
     * Content-Disposition header. callback may be null.
     */
    public HttpHandler<File> download(String url, String target, RequestParams params,
                                      boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return new HttpHandler<File>(HttpMethod.GET, url, params, new File(target), autoResume,
                autoRename, connectTimeout, readTimeout, retryCount, 0, callback);
    }
}
