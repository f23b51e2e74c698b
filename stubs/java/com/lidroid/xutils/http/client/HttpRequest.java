// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.http.client;

/** Holds the request methods the app uses. */
public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
