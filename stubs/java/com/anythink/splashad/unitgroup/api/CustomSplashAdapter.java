/**
 * Stand-in for the ad mediation SDK's base of custom splash adapters (not served). The mediation
 * hands its impression listener on through internalShow, which then shows the ad.
 */
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {

    protected CustomSplashEventListener mImpressionListener;
    protected int mFetchAdTimeout;

    public void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }

    public abstract void show(Activity activity, ViewGroup container);
}
