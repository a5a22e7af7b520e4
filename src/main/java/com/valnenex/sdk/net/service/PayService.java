package com.valnenex.sdk.net.service;

import com.valnenex.game.sdk.utils.DywHttpUtils;
import com.valnenex.sdk.net.DywRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Order queries on the SDK's server. The call blocks, so it runs on the thread pool; the reply
 * reaches the callback with the tag on the main thread.
 */
public class PayService {

    private static PayService instance;

    private PayService() {
    }

    public static PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
        }
        return instance;
    }

    public void getOrderPayState(String orderId, String gameId, String tag, DywRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("gameId", gameId);
        DywHttpUtils.post("/pay/state", params, tag, callback);
    }
}
