/*
 * Adapts a third-party network's rewarded video to the mediation framework's custom reward-video
 * adapter. It uses the same load path as the interstitial adapter: check the server extras, store
 * the slot id, and initialize through the shared OWInitManager. It then creates and loads the ad
 * in the finish callback. Network events reach the framework through the owRewardedAdListener
 * field, with readiness and errors on mLoadListener and playback events on mImpressionListener.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Empty until a load stores the slot id, which getNetworkPlacementId then returns.
     */
    String slotId = "";

    private OWRewardedAd owRewardVideoAd;

    @Override
    public boolean isAdReady() {
        // Stays false until init has finished and startLoad has created the ad; after that it
        // follows the network's own readiness.
        return owRewardVideoAd != null && owRewardVideoAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        if (activity != null && owRewardVideoAd != null) {
            owRewardVideoAd.show(activity);
        }
    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Key presence alone passes this check; an absent key ends the load with an empty error
        // code before init is ever called.
        if (!serverExtras.containsKey("publisher_id") || !serverExtras.containsKey("slot_id")) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "publisher_id or slot_id is empty!");
            }
            return;
        }

        slotId = (String) serverExtras.get("slot_id");

        // Loading waits on the shared initialization, because startLoad runs only from onFinish.
        OWInitManager.getInstance().initSDK(context, serverExtras, new OWInitManager.InitCallback() {
            @Override
            public void onFinish() {
                startLoad(context);
            }
        });

    }

    @Override
    public void destory() {
        if (owRewardVideoAd != null) {
            owRewardVideoAd.destory();
        }
        // Dropping the listener means an ad built by a later startLoad would receive null instead.
        owRewardedAdListener = null;

    }

    private void startLoad(Context context) {
        // The load context must be an Activity for this cast to succeed.
        owRewardVideoAd = new OWRewardedAd((Activity) context, slotId, owRewardedAdListener);
        owRewardVideoAd.loadAd();
    }

    OWRewardedAdListener owRewardedAdListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdShow(String slotId) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdClick(String slotId) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdClose(String slotId, OnewayAdCloseType type) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        // Every onAdFinish reports play end; only a completed video also grants the reward.
        @Override
        public void onAdFinish(String slotId, OnewayAdCloseType type, String itemData) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }

            if (mImpressionListener != null && type == OnewayAdCloseType.COMPLETED) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            // An SDK error goes to both listeners whatever phase it occurs in. A failure during
            // play therefore also yields a load error, and one during load also yields a play
            // failure when an impression listener is set.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(error.toString() + ":", message);
            }
            if (mImpressionListener != null) {
                // The play failure carries an empty code and a fixed message rather than the
                // network's error details.
                mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback VideoError");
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
