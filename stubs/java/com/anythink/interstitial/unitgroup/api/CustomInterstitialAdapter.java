/**
 * Stand-in for the ad mediation SDK's base of custom interstitial adapters (not served). The
 * mediation hands its impression listener on through internalShow, which then shows the ad.
 */
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {

    protected CustomInterstitialEventListener mImpressListener;

    public void internalShow(Activity activity, CustomInterstitialEventListener listener) {
        mImpressListener = listener;
        show(activity);
    }

    public abstract void show(Activity activity);
}
