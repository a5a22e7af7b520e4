/*
 * Wraps a NativeAd taken from a DywATNative and passes calls through to it, skipping each call
 * when that ad is null. The one addition is in setNativeEventListener, which installs a wrapper
 * for impressions. On each impression, the wrapper builds a DywADSlot from the stored code and the
 * impression's ad info. It uploads it through DywAPI with the stored context before forwarding the
 * event. Other events and the dislike callback are forwarded unchanged.
 */
package com.welvotia.sdk.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.List;

public class DywNativeAd {

    private String code;
    private Context context;
    /**
     * Public, so callers can reach the ad directly and bypass the impression logging set up in
     * this class.
     */
    public NativeAd at;

    public DywNativeAd(Context context, DywATNative datNative, String code) {
        // Fetched once at construction; if it is null, every method below does nothing.
        this.at = datNative.getNativeAd();
        this.code = code;
        this.context = context;
    }

    public NativeAd getNativeAd() {
        return at;
    }

    /**
     * The supplied listener is invoked without a null check, so it must be non-null.
     */
    public void setNativeEventListener(final ATNativeEventListener eventListener) {
        if (at != null)
            at.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    DywADSlot ad = new DywADSlot();
                    ad.setSlotID(code);
                    ad.setAdFormat("Native");
                    // The eCPM is turned into a string by concatenating it with an empty string.
                    ad.setEcpm(atAdInfo.getEcpm() + "");
                    ad.setShowID(atAdInfo.getShowId());
                    // The ad info's whole string form is stored as the extension.
                    ad.setExtension(atAdInfo.toString());
                    // The log call comes before forwarding, so the caller sees the impression only
                    // after this call returns.
                    DywAPI.getInstance().dywUploadADLog(DywNativeAd.this.context, ad);

                    eventListener.onAdImpressed(atNativeAdView, atAdInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    eventListener.onAdClicked(atNativeAdView, atAdInfo);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    eventListener.onAdVideoStart(atNativeAdView);
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    eventListener.onAdVideoEnd(atNativeAdView);
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    eventListener.onAdVideoProgress(atNativeAdView, i);
                }
            });
    }

    /**
     * The wrapper only forwards close-button clicks, and the supplied listener must be non-null.
     */
    public void setDislikeCallbackListener(final ATNativeDislikeListener listener) {
        if (at != null)
            at.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    listener.onAdCloseButtonClick(atNativeAdView, atAdInfo);
                }
            });
    }

    public void renderAdView(ATNativeAdView adView, final ATNativeAdRenderer render) {

        if (at != null)
            at.renderAdView(adView, render);
    }

    public void prepare(final ATNativeAdView adView) {
        if (at != null)
            at.prepare(adView);
    }

    public void prepare(ATNativeAdView adView, final FrameLayout.LayoutParams params) {
        if (at != null)
            at.prepare(adView, params);
    }

    /**
     * clickViewList is a raw List passed through unchanged.
     */
    public void prepare(ATNativeAdView adView, List clickViewList, final FrameLayout.LayoutParams params) {
        if (at != null)
            at.prepare(adView, clickViewList, params);
    }

    public void clear(ATNativeAdView adView) {
        if (at != null)
            at.clear(adView);
    }

    public void onResume() {
        if (at != null)
            at.onResume();
    }

    public void onPause() {
        if (at != null)
            at.onPause();
    }

    public void destory() {
        if (at != null)
            at.destory();
    }

}
