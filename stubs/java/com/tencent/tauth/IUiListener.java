package com.tencent.tauth;

/**
 * Stand-in for QQ's SDK (not served): the listener of a QQ login.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
