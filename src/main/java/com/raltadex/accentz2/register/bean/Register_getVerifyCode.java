/*
 * Holds the server's answer to a registration code request, read only through getters; nothing in
 * this class sets the fields, so they stay null until filled from outside.
 */
package com.raltadex.accentz2.register.bean;

/**
 * The answer to a registration SMS code request.
 */
public class Register_getVerifyCode {
    private String status;
    private String code;
    private String errorCode;
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
