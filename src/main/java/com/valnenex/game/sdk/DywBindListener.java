package com.valnenex.game.sdk;

/**
 * Receives the result of binding a QQ or WeChat account: 10000 with the profile on success,
 * another code with nulls otherwise.
 */
public interface DywBindListener {
    void onBandingResult(int code, String nickName, String headUrl);
}
