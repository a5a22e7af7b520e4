package com.welvotia.sdk.ad.nativead;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

/**
 * Wraps the AT native loader and forwards its callbacks to the caller's listener. A load failure is
 * uploaded as an error log before the caller is notified.
 */
public class DywATNative extends ATNative {

    public DywATNative(final Context context, final String placementId, final ATNativeNetworkListener listener) {
        super(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                listener.onNativeAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(placementId);
                slot.setAdFormat("Native");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNativeAdLoadFail");
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);

                listener.onNativeAdLoadFail(adError);
            }
        });
    }
}
