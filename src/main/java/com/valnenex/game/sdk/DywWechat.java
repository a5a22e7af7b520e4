package com.valnenex.game.sdk;

import android.app.Activity;

import com.valnenex.mobile.DywCallBackListener;

/**
 * WeChat plugin: WeChat login and binding a WeChat account to the SDK account.
 */
public interface DywWechat {
    boolean isSupportMethod(String method);

    boolean register(Activity activity);

    void bind(Activity activity, DywBindListener listener, boolean isShowWXDialog);

    void login(Activity activity, DywCallBackListener.OnLoginProcessListener listener, boolean isShowWXDialog);
}
