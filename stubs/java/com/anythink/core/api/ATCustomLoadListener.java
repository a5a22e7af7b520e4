/** Stand-in for the ad mediation SDK's load listener of custom adapters (not served). */
package com.anythink.core.api;

public interface ATCustomLoadListener {

    void onAdCacheLoaded();

    void onAdLoadError(String code, String msg);
}
