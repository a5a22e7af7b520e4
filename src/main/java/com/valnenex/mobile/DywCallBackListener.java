package com.valnenex.mobile;

import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.sdk.net.model.RegInfo;

/**
 * The game's listeners. The game sets both fields; the QQ and WeChat logins also store the login
 * listener they are given.
 */
public class DywCallBackListener {

    public static OnLoginProcessListener mOnLoginProcessListener;
    public static OnRegisterListener mRegisterListener;

    public interface OnLoginProcessListener {
        void onLoginResult(DywToken token);

        void onLoginCancel();

        void onPayResult(int code);
    }

    /**
     * Receives the name and password of an account that the server made for a new QQ or WeChat
     * user.
     */
    public interface OnRegisterListener {
        void callback(int code, RegInfo regInfo);
    }
}
