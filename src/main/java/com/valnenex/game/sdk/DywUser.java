package com.valnenex.game.sdk;

/**
 * User plugin: login and account functions of a channel.
 */
public interface DywUser {
    boolean isSupportMethod(String method);

    void login();

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(DywUserExtraData extraData);

    void exit();

    void reportRegister(int type);

    void realNameRegister();

    void queryAntiAddiction();

    void loginCustom(String customParams);
}
