/** Stand-in for the ad network SDK's rewarded ad listener (not served). */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {

    void onAdReady();

    void onAdShow(String slotId);

    void onAdClick(String slotId);

    void onAdClose(String slotId, OnewayAdCloseType type);

    void onAdFinish(String slotId, OnewayAdCloseType type, String itemData);

    void onSdkError(OnewaySdkError error, String message);
}
