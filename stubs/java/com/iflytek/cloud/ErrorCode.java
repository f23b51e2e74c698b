// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's calls.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech engine is available on this device. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
