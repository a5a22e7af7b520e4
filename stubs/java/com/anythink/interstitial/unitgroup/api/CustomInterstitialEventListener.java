/** Stand-in for the ad mediation SDK's interstitial impression listener of custom adapters (not served). */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoEnd();
}
