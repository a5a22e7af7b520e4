/**
 * Stand-in for the ad mediation SDK's base of custom network adapters (not served). The mediation
 * hands its load listener on through internalLoad, which then starts the adapter's load.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class ATBaseAdAdapter {

    protected ATCustomLoadListener mLoadListener;

    public void internalLoad(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATCustomLoadListener loadListener) {
        mLoadListener = loadListener;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract boolean isAdReady();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract void destory();

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras);
}
