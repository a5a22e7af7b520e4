/*
 * Adapts a third-party network's splash ad to the mediation framework's custom splash adapter.
 * Loading validates the server extras, stores the slot id, and initializes through the shared
 * OWInitManager. The finish callback then posts ad creation to the main thread. There the ad is
 * built with an inline listener and the framework's fetch timeout and asked to load. Readiness and
 * errors go to mLoadListener, while show, click and finish go to mImpressionListener.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAdapter extends CustomSplashAdapter {

    String slotId = "";
    OWSplashAd owSplashAd;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only key presence is checked; a missing key reports an error with an empty code and
        // returns before init.
        if (!serviceExtras.containsKey("publisher_id") || !serviceExtras.containsKey("slot_id")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "publisher_id or slot_id is empty!");
            }
            return;
        }

        slotId = (String) serviceExtras.get("slot_id");
        // Unlike the interstitial and rewarded adapters, this passes true as an extra argument to
        // initSDK; loading still waits for onFinish.
        OWInitManager.getInstance().initSDK(context, serviceExtras, true, new OWInitManager.InitCallback() {
            @Override
            public void onFinish() {
                startLoad(context);
            }
        });
    }

    private void startLoad(final Context context) {

        // Creation and loading are moved onto the main thread, whatever thread invokes the init
        // callback.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The load context must be an Activity for this cast, and the framework's
                // mFetchAdTimeout is handed to the network ad.
                owSplashAd = new OWSplashAd((Activity) context, slotId, new OWSplashAdListener() {
                    @Override
                    public void onAdReady() {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdError(OnewaySdkError error, String message) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(error.toString() + ":", message);
                        }
                    }

                    // The end of the splash is reported to the framework as a dismiss.
                    @Override
                    public void onAdFinish() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }
                }, mFetchAdTimeout);

                owSplashAd.loadSplashAd();
            }

        });

    }

    @Override
    public boolean isAdReady() {
        // True as soon as the ad object exists, which may be before onAdReady has fired or after
        // onAdError.
        return owSplashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (owSplashAd != null) {
            // The ad is placed into the given container; the activity argument is not used.
            owSplashAd.showSplashAd(viewGroup);
        }
    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        if (owSplashAd != null){
            owSplashAd.destory();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OWInitManager.getInstance().getNetworkVersion();
    }
}
