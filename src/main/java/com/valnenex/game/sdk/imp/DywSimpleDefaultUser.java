/*
 * Fallback user implementation that ValneNexUser installs when the plugin factory yields no user
 * plugin: it reports every method name as supported and turns each call into a no-op, so user
 * calls return silently.
 */
package com.valnenex.game.sdk.imp;

import com.valnenex.game.sdk.DywUser;
import com.valnenex.game.sdk.DywUserExtraData;

public class DywSimpleDefaultUser implements DywUser {
    @Override
    public boolean isSupportMethod(String method) {
        //all user methods defaults support
        return true;
    }

    @Override
    public void login() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public boolean showAccountCenter() {
        // Reports success even though no account center is shown.
        return true;
    }

    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(DywUserExtraData extraData) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void reportRegister(int type) {

    }

    @Override
    public void realNameRegister(){

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void loginCustom(String customParams) {

    }
}
