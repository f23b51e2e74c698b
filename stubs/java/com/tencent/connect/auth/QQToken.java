// Plain stand-in for the Tencent QQ open SDK (com.tencent), written from the app's calls.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
