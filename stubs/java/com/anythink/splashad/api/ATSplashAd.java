/**
 * Stand-in for the ad mediation SDK's splash ad (not served): no ad network exists here, so loadAd()
 * reports no fill. The listener and the request info are kept in public fields for whoever plays the
 * network.
 */
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    public final ATSplashAdListener listener;
    public final ATMediationRequestInfo requestInfo;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener, int fetchAdTimeout) {
        this.listener = listener;
        this.requestInfo = requestInfo;
    }

    public void loadAd() {
        listener.onNoAdError(new AdError("no_fill", "no ad network is available"));
    }
}
