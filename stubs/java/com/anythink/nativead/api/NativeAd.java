/**
 * Stand-in for the ad mediation SDK's loaded native ad (not served). It keeps the listeners it is
 * given in the public fields eventListener and dislikeListener for whoever plays the network; there
 * is nothing to render, so the other members do nothing.
 */
package com.anythink.nativead.api;

import android.widget.FrameLayout;

import java.util.List;

public class NativeAd {

    public ATNativeEventListener eventListener;
    public ATNativeDislikeListener dislikeListener;

    public NativeAd() {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
    }

    public void prepare(ATNativeAdView adView) {
    }

    public void prepare(ATNativeAdView adView, FrameLayout.LayoutParams params) {
    }

    public void prepare(ATNativeAdView adView, List<?> clickViews, FrameLayout.LayoutParams params) {
    }

    public void clear(ATNativeAdView adView) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
    }
}
