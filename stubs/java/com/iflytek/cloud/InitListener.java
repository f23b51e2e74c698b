// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's calls.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
