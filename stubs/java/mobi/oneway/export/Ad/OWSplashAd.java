/**
 * Stand-in for the ad network SDK's splash ad (not served): no ad network exists here, so
 * loadSplashAd() reports no fill and showSplashAd draws nothing. The listener is kept in the public
 * field listener for whoever plays the network.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAd {

    public final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String slotId, OWSplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadSplashAd() {
        if (listener != null) {
            listener.onAdError(OnewaySdkError.NO_FILL, "no ad network is available");
        }
    }

    public void showSplashAd(ViewGroup container) {
    }

    public void destory() {
    }
}
