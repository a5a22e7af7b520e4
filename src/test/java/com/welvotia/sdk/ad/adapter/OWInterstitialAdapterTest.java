/*
 * Drives OWInterstitialAdapter the way the mediation would. internalLoad checks the server
 * parameters and starts a load, and later calls on owInterstitialAdListener act as the Oneway
 * network. The test checks that a missing publisher_id comes back as a load error with an empty
 * code. It checks that the network's no fill reaches the same load listener with its own code. It
 * also checks that ready, show, click, finish and close become the mediation's cached, show,
 * click, video end and close callbacks, in that order.
 */
package com.welvotia.sdk.ad.adapter;

import static org.junit.Assert.assertEquals;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.valnenex.SdkTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.enums.OnewayAdCloseType;

public class OWInterstitialAdapterTest extends SdkTestBase {

    @Test
    public void loadGoesThroughOWInitManagerAndTheNetworksCallbacksReachTheMediation() {
        List<String> events = new ArrayList<String>();
        ATCustomLoadListener loadListener = new ATCustomLoadListener() {
            public void onAdCacheLoaded() { events.add("cached"); }
            public void onAdLoadError(String code, String msg) { events.add(code + "|" + msg); }
        };
        OWInterstitialAdapter adapter = new OWInterstitialAdapter();
        // With only slot_id given, the adapter reports an empty code and a message naming both
        // keys.
        adapter.internalLoad(game, Map.of("slot_id", "ow-1"), Map.of(), loadListener);
        // With both keys given, the load goes to the network, which has no fill here and reports
        // the code NO_FILL:.
        adapter.internalLoad(game, Map.of("publisher_id", "pub-1", "slot_id", "ow-1"), Map.of(), loadListener);
        assertEquals(List.of("|publisher_id or slot_id is empty!", "NO_FILL:|no ad network is available"), events);
        // The placement id is the slot_id from the loads.
        assertEquals(List.of("Oneway", "ow-1", "0.0.0-standin"),
                List.of(adapter.getNetworkName(), adapter.getNetworkPlacementId(), adapter.getNetworkSDKVersion()));

        // plays the network: it fills, then the mediation shows the ad
        events.clear();
        // onAdReady reports "cached" to the load listener passed to internalLoad, so events is
        // cleared before this and not after.
        adapter.owInterstitialAdListener.onAdReady();
        adapter.internalShow(game, new CustomInterstitialEventListener() {
            public void onInterstitialAdShow() { events.add("show"); }
            public void onInterstitialAdClicked() { events.add("click"); }
            public void onInterstitialAdClose() { events.add("close"); }
            public void onInterstitialAdVideoEnd() { events.add("end"); }
        });
        adapter.owInterstitialAdListener.onAdShow("ow-1");
        adapter.owInterstitialAdListener.onAdClick("ow-1");
        // A completed finish becomes onInterstitialAdVideoEnd, ahead of the close.
        adapter.owInterstitialAdListener.onAdFinish("ow-1", OnewayAdCloseType.COMPLETED, "");
        adapter.owInterstitialAdListener.onAdClose("ow-1", OnewayAdCloseType.COMPLETED);
        assertEquals(List.of("cached", "show", "click", "end", "close"), events);
    }
}
