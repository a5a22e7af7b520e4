/*
 * Lazily created singleton through which account operations reach the type 1 user plugin from
 * DywPluginFactory. init must run before any call; it substitutes DywSimpleDefaultUser when the
 * factory returns null, and only when a real plugin loads does it notify DywSDK with result code
 * 33. After init the plugin is never null, so each guard below only matters for calls made
 * earlier.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywUser;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.imp.DywSimpleDefaultUser;

public class ValneNexUser {
    private DywUser userPlugin;
    private ValneNexUser() {
    }

    public void init() {
        userPlugin = (DywUser) DywPluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null) {
            userPlugin = new DywSimpleDefaultUser();
        } else {
            DywSDK.getInstance().onResult(33, "init userPlugin success");
        }
    }

    private static ValneNexUser instance;

    public static ValneNexUser getInstance() {
        if (instance == null) {
            instance = new ValneNexUser();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

    /**
     * Overload that routes to loginCustom, passing customParam unchanged.
     */
    public void login(String customParam) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.loginCustom(customParam);
    }

    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

    public void showAccountCenter() {
        if (userPlugin == null) {
            return;
        }
        // The plugin's boolean result is discarded, so callers cannot learn whether the account
        // center opened.
        userPlugin.showAccountCenter();
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    public void submitExtraData(DywUserExtraData extraData) {
        if (userPlugin == null) {
            return;
        }

        userPlugin.submitExtraData(extraData);
    }

    public void exit() {
        if (userPlugin == null) {
            return;
        }

        userPlugin.exit();
    }

    /**
     * The server id is passed straight through as the plugin's int argument to reportRegister.
     */
    public void reportRegister(int serverId){
        if(userPlugin == null){
            return;
        }

        userPlugin.reportRegister(serverId);
    }
}
