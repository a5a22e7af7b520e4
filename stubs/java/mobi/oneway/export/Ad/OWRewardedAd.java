/**
 * Stand-in for the ad network SDK's rewarded ad (not served): no ad network exists here, so loadAd()
 * reports no fill and isReady() is always false, since nothing is ever filled. The listener is kept
 * in the public field listener for whoever plays the network.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {

    public final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String slotId, OWRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onSdkError(OnewaySdkError.NO_FILL, "no ad network is available");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void destory() {
    }
}
