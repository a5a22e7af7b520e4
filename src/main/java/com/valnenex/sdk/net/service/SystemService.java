/*
 * Posts QQ and WeChat login and bind requests to the SDK's server. Every request carries gameId,
 * uname and uid from accountParams; WeChat adds the code, QQ adds the token and openId. Each
 * public method differs only in its path and its parameter set, and passes the tag and callback
 * straight through to DywHttpUtils.post.
 */
package com.valnenex.sdk.net.service;

import android.content.Context;

import com.valnenex.game.sdk.utils.DywHttpUtils;
import com.valnenex.sdk.net.DywRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ and WeChat login and bind on the SDK's server. Each call blocks, so it runs on the thread
 * pool; the reply reaches the callback with the tag on the main thread.
 */
public class SystemService {

    private static SystemService instance;

    private SystemService() {
    }

    public static SystemService getInstance() {
        if (instance == null) {
            instance = new SystemService();
        }
        return instance;
    }

    /**
     * account and accountId are posted as uname and uid, and the context is not used.
     */
    public void loginWechat(Context context, String gameId, String account, String accountId, String code, String tag, DywRequestCallback callback) {
        DywHttpUtils.post("/system/loginWechat", wechatParams(gameId, account, accountId, code), tag, callback);
    }

    public void bindWechat(Context context, String gameId, String account, String accountId, String code, String tag, DywRequestCallback callback) {
        DywHttpUtils.post("/system/bindWechat", wechatParams(gameId, account, accountId, code), tag, callback);
    }

    public void loginQQ(Context context, String gameId, String uName, String uid, String token, String openId, String tag, DywRequestCallback callback) {
        DywHttpUtils.post("/system/loginQQ", qqParams(gameId, uName, uid, token, openId), tag, callback);
    }

    public void bindQQ(Context context, String gameId, String uName, String uid, String token, String openId, String tag, DywRequestCallback callback) {
        DywHttpUtils.post("/system/bindQQ", qqParams(gameId, uName, uid, token, openId), tag, callback);
    }

    private Map<String, String> wechatParams(String gameId, String uName, String uid, String code) {
        Map<String, String> params = accountParams(gameId, uName, uid);
        params.put("code", code);
        return params;
    }

    private Map<String, String> qqParams(String gameId, String uName, String uid, String token, String openId) {
        Map<String, String> params = accountParams(gameId, uName, uid);
        // A null token or openId is sent as the text "null", since DywHttpUtils.post prefixes each
        // value with "".
        params.put("token", token);
        params.put("openId", openId);
        return params;
    }

    /**
     * A new map each call, so one request's puts never mix with another's.
     */
    private Map<String, String> accountParams(String gameId, String uName, String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", gameId);
        params.put("uname", uName);
        params.put("uid", uid);
        return params;
    }
}
