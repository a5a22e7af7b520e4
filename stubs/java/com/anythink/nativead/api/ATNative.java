/**
 * Stand-in for the ad mediation SDK's native ad loader (not served): no ad network exists here, so
 * makeAdRequest() reports no fill. Whoever plays the network calls the public field listener and
 * leaves a filled ad in the public field nativeAd, which getNativeAd() returns (null when none).
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

public class ATNative {

    public final ATNativeNetworkListener listener;
    public NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        listener.onNativeAdLoadFail(new AdError("no_fill", "no ad network is available"));
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
