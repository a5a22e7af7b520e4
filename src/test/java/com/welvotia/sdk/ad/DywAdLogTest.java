/*
 * Checks that the SDK's ad wrappers upload logs to the server and still pass every network
 * callback on to the caller. Each DywATSplashAd is built with a different constructor, loaded, and
 * then driven by calling its listener directly. The server must record one no-fill error log and
 * one show log per splash, tagged with slot id, format, show id, ecpm and the ad info's text. The
 * native test does the same for DywATNative and DywNativeAd: a request with no fill uploads one
 * error, and once a NativeAd is placed on the loader, an impression uploads one show log.
 */
package com.welvotia.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.valnenex.SdkTestBase;
import com.welvotia.sdk.ad.nativead.DywATNative;
import com.welvotia.sdk.ad.nativead.DywNativeAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DywAdLogTest extends SdkTestBase {
    /**
     * The text uploaded as info for a no-fill, for both splash and native ads.
     */
    private static final String NO_FILL = "code: no_fill, desc: no ad network is available";
    /**
     * Shared by the splash listener and the native listeners, and appended in call order.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * One listener serves all four splashes, so events holds their callbacks one splash after
     * another.
     */
    private final ATSplashAdListener splashListener = new ATSplashAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onNoAdError(AdError adError) { events.add("no ad"); }
        public void onAdShow(ATAdInfo adInfo) { events.add("show " + adInfo.getShowId()); }
        public void onAdClick(ATAdInfo adInfo) { events.add("click"); }
        public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd eyeAd) { events.add("dismiss"); }
    };

    @Test
    public void eachSplashUploadsItsShowAndNoFillAndForwardsEveryCallback() throws Exception {
        ATMediationRequestInfo requestInfo = new ATMediationRequestInfo();
        DywATSplashAd[] splashes = {
                new DywATSplashAd(game, new FrameLayout(game), "s0", null, requestInfo, splashListener),
                new DywATSplashAd(game, "s1", splashListener),
                new DywATSplashAd(game, "s2", requestInfo, splashListener),
                new DywATSplashAd(game, "s3", requestInfo, splashListener, 3000)};
        // the caller's mediation info reaches the mediation's splash ad
        assertEquals(Arrays.asList(requestInfo, null, requestInfo, requestInfo), Arrays.stream(splashes).map(splash -> splash.requestInfo).toList());
        // Show id "show-1" and ecpm 2.5, which are expected back in every show log as the strings
        // "show-1" and "2.5".
        ATAdInfo info = new ATAdInfo("show-1", 2.5);
        for (DywATSplashAd splash : splashes) {
            // Loading with no fill reports onNoAdError first, which is why each group of five
            // events starts with "no ad".
            splash.loadAd();
            // plays the network: it fills and shows
            splash.listener.onAdLoaded();
            splash.listener.onAdShow(info);
            splash.listener.onAdClick(info);
            splash.listener.onAdDismiss(info, null);
        }
        // The uploads may land after these calls return, so the test waits for four show logs and
        // four error logs.
        waitFor(() -> server.adLogs.size() == 4 && server.adErrorLogs.size() == 4);
        for (int i = 0; i < 4; i++) {
            // Splash i owns events 5i to 5i+4; for i = 2 that is entries 10 to 14.
            assertEquals(List.of("no ad", "loaded", "show show-1", "click", "dismiss"), events.subList(5 * i, 5 * i + 5));
        }
        for (Map<String, String> log : server.adErrorLogs) {
            assertEquals(List.of("Splash", NO_FILL, "onNoAdError", "1001"), List.of(log.get("adFormat"), log.get("info"), log.get("event"), log.get("gameId")));
        }
        for (Map<String, String> log : server.adLogs) {
            assertEquals(List.of("Splash", "show-1", "2.5", info.toString()), List.of(log.get("adFormat"), log.get("showId"), log.get("ecpm"), log.get("extension")));
        }
        // The logs can arrive in any order, so the slot ids are sorted before comparing.
        assertEquals(List.of("s0", "s1", "s2", "s3"), server.adLogs.stream().map(log -> log.get("slotId")).sorted().toList());
    }

    @Test
    public void nativeUploadsItsNoFillAndEachImpression() throws Exception {
        DywATNative loader = new DywATNative(game, "n1", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() { events.add("loaded"); }
            public void onNativeAdLoadFail(AdError adError) { events.add("fail"); }
        });
        // The request fails with no fill, reaching the listener as "fail" and uploaded once.
        loader.makeAdRequest();
        DywNativeAd none = new DywNativeAd(game, loader, "n1");
        none.setNativeEventListener(null);
        // With no loaded ad, setting a listener and prepare do nothing, and getNativeAd gives
        // null.
        none.prepare(null);
        assertNull(none.getNativeAd());

        // plays the network: it fills
        loader.nativeAd = new NativeAd();
        // A DywNativeAd built now wraps the NativeAd on the loader.
        DywNativeAd ad = new DywNativeAd(game, loader, "n1");
        ad.setNativeEventListener(new ATNativeEventListener() {
            public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) { events.add("impressed " + adInfo.getShowId()); }
            public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) { events.add("clicked"); }
            public void onAdVideoStart(ATNativeAdView view) { }
            public void onAdVideoEnd(ATNativeAdView view) { }
            public void onAdVideoProgress(ATNativeAdView view, int progress) { }
        });
        ATAdInfo info = new ATAdInfo("show-2", 1.5);
        // Calling the wrapped ad's eventListener acts as the network: the impression uploads a
        // show log and reaches the caller's listener.
        ad.getNativeAd().eventListener.onAdImpressed(new ATNativeAdView(game), info);
        // The click is forwarded, and exactly one show log is expected in total.
        ad.getNativeAd().eventListener.onAdClicked(null, info);
        waitFor(() -> server.adLogs.size() == 1 && server.adErrorLogs.size() == 1);
        assertEquals(List.of("fail", "impressed show-2", "clicked"), events);
        assertEquals(List.of("n1", "Native", NO_FILL), List.of(server.adErrorLogs.get(0).get("slotId"), server.adErrorLogs.get(0).get("adFormat"), server.adErrorLogs.get(0).get("info")));
        Map<String, String> log = server.adLogs.get(0);
        assertEquals(List.of("n1", "Native", "show-2", "1.5", info.toString()), List.of(log.get("slotId"), log.get("adFormat"), log.get("showId"), log.get("ecpm"), log.get("extension")));
    }
}
