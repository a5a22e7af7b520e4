package com.valnenex.sdk.net;

/**
 * Receives a server reply on the main thread: the tag given to the request and the reply text,
 * "" when the request failed.
 */
public interface DywRequestCallback {
    void onDywRequestFinished(String tag, Object data);
}
