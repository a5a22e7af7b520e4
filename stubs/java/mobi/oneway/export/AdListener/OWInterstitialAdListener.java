/** Stand-in for the ad network SDK's interstitial ad listener (not served). */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWInterstitialAdListener {

    void onAdReady();

    void onAdShow(String slotId);

    void onAdClick(String slotId);

    void onAdClose(String slotId, OnewayAdCloseType type);

    void onAdFinish(String slotId, OnewayAdCloseType type, String itemData);

    void onSdkError(OnewaySdkError error, String message);
}
