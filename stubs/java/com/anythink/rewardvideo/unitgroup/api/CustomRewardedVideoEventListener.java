/** Stand-in for the ad mediation SDK's rewarded video impression listener of custom adapters (not served). */
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {

    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayEnd();

    void onReward();

    void onRewardedVideoAdPlayFailed(String code, String msg);
}
