/*
 * Holds one request to the server: fixed protocol values, the client version code and stored MAC
 * address, the method name, its string parameters and an optional domain. The two-argument-list
 * constructor fills cid and salt2 from preferences. The long constructor takes every field as
 * given. The setters change only code, version and salt2 after construction.
 */
package com.raltadex.ycode.bean;

import android.content.Context;

import com.raltadex.accentz2.util.AccentZSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Body of one action request; serialised by Gson into the msg parameter (see MyHttpUtils.getBase64StringByParams). */
public class MyRequestParams {

    /**
     * Default protocol values. The context constructors keep them, and only the full constructor
     * or the setters replace them.
     */
    private String code = "42";
    private String cid;
    private String version = "102";
    private String salt2;
    private String versionid = "23h2";
    private String productid = "2fd1";
    private String method;
    private List<String> params;
    private String domain;

    public MyRequestParams(Context context, String method, List<String> params) {
        this(context, method, params, null);
    }

    public MyRequestParams(Context context, String method, List<String> params, String domain) {
        // Both values come from preferences at construction time, so later changes to preferences
        // do not reach this request.
        this.cid = String.valueOf(AccentZSharedPreferences.getVersioncode(context));
        this.salt2 = AccentZSharedPreferences.getMacAddress(context);
        this.method = method;
        // params is copied, so later changes to the caller's list do not alter the request. A null
        // list becomes an empty list rather than a null field.
        this.params = params == null ? new ArrayList<String>() : new ArrayList<String>(params);
        // domain stays null when the shorter constructor is used.
        this.domain = domain;
    }

    public MyRequestParams(String code, String cid, String version, String salt2, String versionid,
                           String productid, String method, List<String> params, String domain) {
        this.code = code;
        this.cid = cid;
        this.version = version;
        this.salt2 = salt2;
        this.versionid = versionid;
        this.productid = productid;
        this.method = method;
        this.params = params == null ? new ArrayList<String>() : new ArrayList<String>(params);
        this.domain = domain;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSalt2(String salt2) {
        this.salt2 = salt2;
    }
}
