package com.raltadex.accentz2.data.result;

/**
 * A login name offered in the login screen's name list.
 */
public class LoginInfoBean {
    public String loginUser;
}
