package com.valnenex.game.sdk;

/**
 * Pay plugin of a channel.
 */
public interface DywPay {
    boolean isSupportMethod(String method);

    void pay(DywPayParams params);
}
