/*
 * Crash reporting plugin, told the device ids and the account that logs in or out.
 */
package com.valnenex.game.sdk;

/**
 * Crash report plugin.
 */
public interface DywCrash {
    boolean isSupportMethod(String method);

    void initCrashReport();

    void logout();

    void setDeviceID(String deviceID);

    void setOaid(String oaid);

    void login(String accountID);
}
