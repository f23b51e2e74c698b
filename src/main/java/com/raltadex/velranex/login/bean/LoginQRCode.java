/*
 * Five private strings with getters only; nothing in the class assigns them, so an instance made
 * with new stays all null until something outside fills it.
 */
package com.raltadex.velranex.login.bean;

/**
 * The account a scanned login QR code stands for.
 */
public class LoginQRCode {
    private String domainId;
    private String alias;
    private String password;
    private String sign;
    private String serverUrl;

    public String getDomainId() {
        return domainId;
    }

    public String getAlias() {
        return alias;
    }

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
