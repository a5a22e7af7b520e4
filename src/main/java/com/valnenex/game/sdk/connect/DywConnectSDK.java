package com.valnenex.game.sdk.connect;

import android.content.Context;

import com.valnenex.mobile.DywCallBackListener;

/**
 * Hands results to the game's login listener and keeps the QQ or WeChat profile in the app's
 * SharedPreferences.
 */
public class DywConnectSDK {

    private static DywConnectSDK instance;

    private DywConnectSDK() {
    }

    public static DywConnectSDK getInstance() {
        if (instance == null) {
            instance = new DywConnectSDK();
        }
        return instance;
    }

    /**
     * The listener that the QQ and WeChat logins store in DywCallBackListener.
     */
    public DywCallBackListener.OnLoginProcessListener getCallBackListener() {
        return DywCallBackListener.mOnLoginProcessListener;
    }

    public void setNickName(Context context, String nickName) {
        context.getSharedPreferences("dyw_sdk", Context.MODE_PRIVATE).edit().putString("nickName", nickName).apply();
    }

    public void setHeadUrl(Context context, String headUrl) {
        context.getSharedPreferences("dyw_sdk", Context.MODE_PRIVATE).edit().putString("headUrl", headUrl).apply();
    }
}
