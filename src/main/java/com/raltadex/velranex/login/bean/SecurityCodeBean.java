package com.raltadex.velranex.login.bean;

/**
 * The login captcha: its key for the login request and the image as base64.
 */
public class SecurityCodeBean {
    public String captchaKey;
    public String imageBase;
}
