/*
 * An ad splash ad with logging added. Each constructor wraps the caller's listener in a forwarding
 * listener. On a load failure it first uploads an error log through DywAPI, and on each impression
 * it first uploads a show log. Both logs are tagged with the slot id and the format "Splash".
 * Loaded, click and dismiss events are only forwarded. Three constructors pass a timeout of 0 to
 * the parent; only the last passes the caller's timeout. The caller's listener must not be null,
 * because every callback calls it.
 */
package com.welvotia.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.Map;

public class DywATSplashAd extends ATSplashAd {
    /**
     * Uses the activity as the context, passes the caller's request info, and uses a timeout of 0.
     */
    @Deprecated
    public DywATSplashAd(Activity activity, ViewGroup viewContainer, final String slotId, Map<String, Object> localParams, ATMediationRequestInfo requestInfo, final ATSplashAdListener listener) {
        super(activity, slotId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onNoAdError(AdError adError) {


                // The error record holds the slot id, the format, the SDK's full error info and
                // the event name "onNoAdError".
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNoAdError");
                // The upload runs before forwarding, so the caller hears of the failure only after
                // this call returns.
                DywAPI.getInstance().dywUploadADErrorLog(activity, slot);


                listener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(final ATAdInfo adInfo) {


                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setShowID(adInfo.getShowId());
                // eCPM is turned into text by concatenating it with "".
                slot.setEcpm("" + adInfo.getEcpm());
                // The whole ad info's toString text goes into the extension field.
                slot.setExtension(adInfo.toString());
                DywAPI.getInstance().dywUploadADLog(activity, slot);

                listener.onAdShow(adInfo);
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {


                // Clicks are forwarded without a log.
                listener.onAdClick(adInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                // Dismissals are forwarded without a log, along with any eye-ad object the SDK
                // passes.
                listener.onAdDismiss(adInfo, iatSplashEyeAd);

            }
        }, 0);
    }

    public DywATSplashAd(Context context, final String slotId, final ATSplashAdListener listener) {
        // Passes null request info and a timeout of 0.
        super(context, slotId, null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onNoAdError(AdError adError) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNoAdError");
                // The error log uses the constructor's context, not an activity.
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);


                listener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setShowID(adInfo.getShowId());
                slot.setEcpm("" + adInfo.getEcpm());
                slot.setExtension(adInfo.toString());
                // The show log carries the show id, the eCPM text and the ad info text, like the
                // other constructors.
                DywAPI.getInstance().dywUploadADLog(context, slot);

                listener.onAdShow(adInfo);
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                listener.onAdClick(adInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                listener.onAdDismiss(adInfo, iatSplashEyeAd);
            }
        }, 0);
    }

    public DywATSplashAd(Context context, final String slotId, ATMediationRequestInfo requestInfo, final ATSplashAdListener listener) {
        // Like the constructor above, but it passes the caller's request info through.
        super(context, slotId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onNoAdError(AdError adError) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNoAdError");
                // Same error record as the other constructors, uploaded before the caller is told.
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);


                listener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setShowID(adInfo.getShowId());
                slot.setEcpm("" + adInfo.getEcpm());
                slot.setExtension(adInfo.toString());
                // Show log first, then the caller's onAdShow.
                DywAPI.getInstance().dywUploadADLog(context, slot);

                listener.onAdShow(adInfo);
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                listener.onAdClick(adInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                listener.onAdDismiss(adInfo, iatSplashEyeAd);
            }
        }, 0);
    }

    /**
     * The only constructor with a caller-chosen timeout, passed straight to the parent as its last
     * argument.
     */
    public DywATSplashAd(Activity activity, final String slotId, ATMediationRequestInfo requestInfo, final ATSplashAdListener listener, int timeOut) {
        super(activity, slotId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onNoAdError(AdError adError) {


                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNoAdError");
                // The activity serves as the context for the error upload.
                DywAPI.getInstance().dywUploadADErrorLog(activity, slot);


                listener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {


                DywADSlot slot = new DywADSlot();
                slot.setSlotID(slotId);
                slot.setAdFormat("Splash");
                slot.setShowID(adInfo.getShowId());
                slot.setEcpm("" + adInfo.getEcpm());
                slot.setExtension(adInfo.toString());
                // The activity serves as the context for the show upload.
                DywAPI.getInstance().dywUploadADLog(activity, slot);

                listener.onAdShow(adInfo);
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {


                listener.onAdClick(adInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                // Dismissals are forwarded as they arrive and are not logged.
                listener.onAdDismiss(adInfo, iatSplashEyeAd);
            }
        }, timeOut);
    }
}
