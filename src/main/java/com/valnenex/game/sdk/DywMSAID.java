package com.valnenex.game.sdk;

/**
 * Device id (OAID) plugin.
 */
public interface DywMSAID {
    boolean isSupportMethod(String method);

    String getDeviceID();

    boolean isInited();

    boolean isSupported();
}
