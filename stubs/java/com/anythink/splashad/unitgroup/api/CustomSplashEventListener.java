/** Stand-in for the ad mediation SDK's splash impression listener of custom adapters (not served). */
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
