/**
 * Stand-in for the ad mediation SDK's splash ad (not served): no ad network exists here, so loadAd()
 * reports no fill. The listener is kept in the public field listener for whoever plays the network.
 */
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    public final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onNoAdError(new AdError("no_fill", "no ad network is available"));
    }
}
