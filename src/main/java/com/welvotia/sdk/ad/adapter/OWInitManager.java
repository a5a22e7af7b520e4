package com.welvotia.sdk.ad.adapter;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import mobi.oneway.export.OnewaySdk;

/**
 * Sets the Oneway SDK up for the OW adapters. The SDK is configured once, with the publisher_id of
 * the first initSDK call; every call, first or later, then calls the callback's onFinish.
 */
public class OWInitManager {

    private static OWInitManager instance;
    private boolean configured;

    private OWInitManager() {
    }

    public static synchronized OWInitManager getInstance() {
        if (instance == null) {
            instance = new OWInitManager();
        }
        return instance;
    }

    public interface InitCallback {
        void onFinish();
    }

    public void initSDK(Context context, Map<String, Object> serviceExtras, InitCallback callback) {
        initSDK(context, serviceExtras, false, callback);
    }

    /**
     * isSplash is passed by the splash adapter only; set-up is the same for every ad format.
     */
    public void initSDK(Context context, Map<String, Object> serviceExtras, boolean isSplash, InitCallback callback) {
        synchronized (this) {
            if (!configured) {
                String publisherId = (String) serviceExtras.get("publisher_id");
                OnewaySdk.configure(context, publisherId);
                configured = true;
                Log.i("valnenex", "Oneway SDK configured, publisher_id: " + publisherId);
            }
        }
        callback.onFinish();
    }

    public String getNetworkName() {
        return "Oneway";
    }

    public String getNetworkVersion() {
        return OnewaySdk.getVersion();
    }
}
