/*
 * Checks that the Oneway rewarded video adapter gives the mediation's listener a reward for a
 * completed video and none for a skipped one. It does this by feeding the network's finish events
 * straight into the adapter's own listener, with the game activity from SdkTestBase.
 */
package com.welvotia.sdk.ad.adapter;

import static org.junit.Assert.assertEquals;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.valnenex.SdkTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.enums.OnewayAdCloseType;

public class OWRewardedVideoAdapterTest extends SdkTestBase {

    @Test
    public void onlyACompletedVideoEarnsTheReward() {
        // Only onReward adds to this list, so the list shows exactly which finish events earned a
        // reward.
        List<String> events = new ArrayList<String>();
        OWRewardedVideoAdapter adapter = new OWRewardedVideoAdapter();
        adapter.internalShow(game, new CustomRewardedVideoEventListener() {
            public void onRewardedVideoAdPlayStart() { }
            public void onRewardedVideoAdPlayClicked() { }
            public void onRewardedVideoAdClosed() { }
            public void onRewardedVideoAdPlayEnd() { }
            public void onReward() { events.add("reward"); }
            public void onRewardedVideoAdPlayFailed(String code, String msg) { }
        });
        // plays the network: the user skips one video and watches the next to its end
        adapter.owRewardedAdListener.onAdFinish("ow-2", OnewayAdCloseType.SKIPPED, "");
        adapter.owRewardedAdListener.onAdFinish("ow-2", OnewayAdCloseType.COMPLETED, "");
        // Two finish events give a single "reward", so the skipped video must add nothing.
        assertEquals(List.of("reward"), events);
    }
}
