package com.valnenex.game.sdk;

import android.app.Activity;

import com.valnenex.game.sdk.plugin.ValneNexAddictionCheck;
import com.valnenex.game.sdk.plugin.ValneNexCrash;
import com.valnenex.game.sdk.plugin.ValneNexMSAID;
import com.valnenex.game.sdk.plugin.ValneNexPay;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.plugin.ValneNexUser;
import com.valnenex.statistics.util.Util;

/**
 * The SDK's start. The game calls init(activity) once; results reach the game through the
 * listener it sets.
 */
public class DywSDK {

    public interface DywSDKListener {
        void onResult(int code, String msg);
    }

    private static DywSDK instance;
    private Activity activity;
    private String serverUrl;
    private DywSDKListener listener;

    private DywSDK() {
    }

    public static DywSDK getInstance() {
        if (instance == null) {
            instance = new DywSDK();
        }
        return instance;
    }

    /**
     * Keeps the activity for the plugins, reads the server address from the meta-data
     * DYW_SERVER_URL and loads the plugins.
     */
    public void init(Activity activity) {
        this.activity = activity;
        serverUrl = Util.getStringFromMateData(activity, "DYW_SERVER_URL");
        ValneNexUser.getInstance().init();
        ValneNexPay.getInstance().init();
        ValneNexQQ.getInstance().init();
        ValneNexMSAID.getInstance().init();
        ValneNexAddictionCheck.getInstance().init();
        ValneNexCrash.getInstance().init();
    }

    public void setSDKListener(DywSDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
