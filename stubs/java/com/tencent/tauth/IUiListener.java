// Plain stand-in for the Tencent QQ open SDK (com.tencent), written from the app's calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
