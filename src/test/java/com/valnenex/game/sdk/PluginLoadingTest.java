/*
 * Checks how DywSDK.init builds plugins from the activity's DYW_PLUGIN_n meta-data entries, where
 * n picks a numbered slot and the value names a class. ChannelPlugin records every constructor and
 * method call in one static list. This lets the first test show that slots 1 and 2 were each built
 * with the same activity and that the ValneNexUser and ValneNexPay facades forward calls to it.
 * The second test names classes that cannot be built. It then checks that the factory returns
 * null, that the SDK listener hears nothing, and that the facades still answer without throwing.
 */
package com.valnenex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valnenex.SdkTestBase;
import com.valnenex.game.sdk.imp.DywSimpleDefaultUser;
import com.valnenex.game.sdk.plugin.ValneNexAddictionCheck;
import com.valnenex.game.sdk.plugin.ValneNexCrash;
import com.valnenex.game.sdk.plugin.ValneNexMSAID;
import com.valnenex.game.sdk.plugin.ValneNexPay;
import com.valnenex.game.sdk.plugin.ValneNexUser;
import com.welvotia.sdk.QQPluginSDK;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PluginLoadingTest extends SdkTestBase {

    /** A channel's user and pay plugin; records each call with what it was given. */
    public static class ChannelPlugin extends DywSimpleDefaultUser implements DywPay {
        /**
         * This list is static and shared by every instance, so the test clears it before init to
         * keep out entries from earlier runs.
         */
        static final List<Object> calls = new ArrayList<Object>();

        /**
         * The constructor taking an Activity is the one the factory uses, so each built plugin
         * first records the activity it was given.
         */
        public ChannelPlugin(Activity activity) {
            calls.add(activity);
        }

        public void login() { calls.add("login"); }
        public void loginCustom(String params) { calls.add("custom " + params); }
        public void exit() { calls.add("exit"); }
        public void reportRegister(int type) { calls.add("register " + type); }
        public void pay(DywPayParams params) { calls.add(params); }
    }

    @Test
    public void initBuildsTheNamedPluginsWithTheActivity() {
        List<Object> results = new ArrayList<Object>();
        // Each SDK result is recorded as "code msg"; init is expected to report exactly one, code
        // 33.
        DywSDK.getInstance().setSDKListener((code, msg) -> results.add(code + " " + msg));
        setMetaData(game, "DYW_PLUGIN_1", ChannelPlugin.class.getName());
        setMetaData(game, "DYW_PLUGIN_2", ChannelPlugin.class.getName());
        // Cleared after the meta-data is set but before init, so the list holds only what init and
        // the calls below add.
        ChannelPlugin.calls.clear();
        DywSDK.getInstance().init(game);

        assertEquals("[33 init userPlugin success]", results.toString());
        ValneNexUser.getInstance().login();
        ValneNexUser.getInstance().login("p=1");
        ValneNexUser.getInstance().exit();
        ValneNexUser.getInstance().reportRegister(7);
        DywPayParams params = new DywPayParams();
        ValneNexPay.getInstance().pay(params);
        // The two activity entries show that two ChannelPlugin instances were built, one for slot
        // 1 and one for slot 2. The remaining entries show each facade call reaching a plugin with
        // its argument.
        assertEquals(List.of(game, game, "login", "custom p=1", "exit", "register 7", params), ChannelPlugin.calls);
    }

    @Test
    public void missingOrUnbuildablePluginsGiveNullAndTheFacadesStayQuiet() {
        List<Object> results = new ArrayList<Object>();
        // Only codes are recorded, so the emptiness check below proves init reported nothing at
        // all.
        DywSDK.getInstance().setSDKListener((code, msg) -> results.add(code));
        // a user plugin without an activity constructor, and a crash plugin that does not exist
        setMetaData(game, "DYW_PLUGIN_1", Object.class.getName());
        setMetaData(game, "DYW_PLUGIN_14", "com.example.NoSuchPlugin");
        DywSDK.getInstance().init(game);

        // Object has only a no-argument constructor, so building slot 1 with the activity gives
        // null.
        assertNull(DywPluginFactory.getInstance().initPlugin(1));
        assertNull(DywPluginFactory.getInstance().initPluginWithoutActivity(14));
        // No entry is set for slot 8 in this test, so building it also gives null.
        assertNull(DywPluginFactory.getInstance().initPluginWithoutActivity(8));
        // Slot 13 has no entry here, yet a QQPluginSDK instance is expected back.
        assertTrue(DywPluginFactory.getInstance().initPluginWithoutActivity(13) instanceof QQPluginSDK);
        assertTrue(results.isEmpty());
        // Even with slot 1 unbuilt, the facades still report login and pay as supported.
        assertTrue(ValneNexUser.getInstance().isSupport("login"));
        assertTrue(ValneNexPay.getInstance().isSupport("pay"));
        assertNull(ValneNexMSAID.getInstance().getDeviceID());
        assertFalse(ValneNexMSAID.getInstance().isSupported());
        assertFalse(ValneNexAddictionCheck.getInstance().start(game, 60, 10));
        // Must not throw, even though the crash plugin for slot 14 could not be built.
        ValneNexCrash.getInstance().login("1");
    }
}
