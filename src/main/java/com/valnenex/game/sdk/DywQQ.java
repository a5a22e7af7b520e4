package com.valnenex.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.valnenex.mobile.DywCallBackListener;

/**
 * QQ plugin: QQ login and binding a QQ account to the SDK account.
 */
public interface DywQQ {
    boolean isSupportMethod(String method);

    boolean register(Activity activity);

    void login(Activity activity, DywCallBackListener.OnLoginProcessListener listener);

    void bind(Activity activity, DywBindListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
