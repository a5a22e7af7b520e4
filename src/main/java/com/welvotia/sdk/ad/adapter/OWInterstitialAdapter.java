/*
 * Adapts a third-party network's interstitial ad to the mediation framework's custom interstitial
 * adapter. A load checks the server extras and records the slot id. It then asks the shared
 * OWInitManager singleton to initialize, and only its finish callback builds and loads the network
 * ad. The listener field turns network events into framework calls: readiness and errors go to
 * mLoadListener, while show, click, close and finish go to mImpressListener. Until startLoad has
 * run, isAdReady returns false and show does nothing.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Starts empty, so getNetworkPlacementId returns "" rather than null before any load has
     * stored a slot id.
     */
    String slotId = "";
    private OWInterstitialAd owInterstitialAd;


    @Override
    public boolean isAdReady() {
        // False both before the init callback has created the ad and while the network still
        // reports it as not ready.
        return owInterstitialAd != null && owInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        // A call made before loading, or with a null activity, is silently ignored.
        if (owInterstitialAd != null && activity != null) {
            owInterstitialAd.show(activity);
        }
    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only the presence of both keys is checked, not their values; a missing key fails the
        // load with an empty error code and skips init entirely.
        if (!serviceExtras.containsKey("publisher_id") || !serviceExtras.containsKey("slot_id")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "publisher_id or slot_id is empty!");
            }
            return;
        }

        // The stored value must be a String or this cast throws.
        slotId = (String) serviceExtras.get("slot_id");
        OWInitManager.getInstance().initSDK(context, serviceExtras, new OWInitManager.InitCallback() {
            @Override
            public void onFinish() {
                startLoad(context);
            }
        });
    }

    @Override
    public void destory() {
        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
        }
        // Once cleared, an ad built by a later startLoad would be handed null as its listener.
        owInterstitialAdListener = null;

    }

    private void startLoad(Context context) {
        // The load context must be an Activity for this cast; the ad is wired to the shared
        // listener field below.
        owInterstitialAd = new OWInterstitialAd((Activity) context, slotId, owInterstitialAdListener);
        owInterstitialAd.loadAd();
    }

    OWInterstitialAdListener owInterstitialAdListener = new OWInterstitialAdListener() {
        @Override
        public void onAdReady() {
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }
        @Override
        public void onAdShow(String slotId) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClick(String slotId) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdClose(String slotId, OnewayAdCloseType type) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        // Mapped to video end whatever the close type is.
        @Override
        public void onAdFinish(String slotId, OnewayAdCloseType type, String itemData) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            if (mLoadListener != null) {
                // The error's string form, with a trailing colon, becomes the error code, and the
                // network message becomes the description.
                mLoadListener.onAdLoadError(error.toString() + ":", message);
            }
        }
    };

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OWInitManager.getInstance().getNetworkVersion();
    }


}
