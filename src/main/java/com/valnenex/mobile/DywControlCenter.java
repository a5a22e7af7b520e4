package com.valnenex.mobile;

import android.app.Activity;
import android.content.Context;

import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.utils.DywHttpUtils;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.DywRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK account requests: a new random account, and the login with an account's name and password.
 */
public class DywControlCenter {

    public interface RandomAccountListener {
        void result(String account, String passwd, String accountID);
    }

    private static DywControlCenter instance;

    private DywControlCenter() {
    }

    public static DywControlCenter getInstance() {
        if (instance == null) {
            instance = new DywControlCenter();
        }
        return instance;
    }

    /**
     * Asks the server for a new account; the listener hears it on the main thread, and nothing is
     * heard when the request fails.
     */
    public void getRandomAccount(Context context, final RandomAccountListener listener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", "" + DywHttpUtils.getIntFromMateData(context, "DYW_GAME_ID"));
        request("/user/random", params, new DywRequestCallback() {
            @Override
            public void onDywRequestFinished(String tag, Object data) {
                try {
                    JSONObject dataObj = new JSONObject((String) data).getJSONObject("data");
                    listener.result(dataObj.getString("uname"), dataObj.getString("passwd"), "" + dataObj.getInt("uid"));
                } catch (JSONException e) {
                    Log.e("random account failed : " + data);
                }
            }
        });
    }

    /**
     * Logs in with the given account; the game's login listener receives the token with the
     * server's user id, name and token, or the server's msg and code on a refusal. The QQ and
     * WeChat logins pass true for isThirdLogin.
     */
    public void autoLogin(Activity activity, String uname, String passwd, boolean isThirdLogin) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", "" + DywHttpUtils.getIntFromMateData(activity, "DYW_GAME_ID"));
        params.put("uname", uname);
        params.put("passwd", passwd);
        request("/user/login", params, new DywRequestCallback() {
            @Override
            public void onDywRequestFinished(String tag, Object data) {
                DywToken token;
                try {
                    JSONObject object = new JSONObject((String) data);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 10000) {
                        JSONObject dataObj = object.getJSONObject("data");
                        token = new DywToken(msg, code, "" + dataObj.getInt("uid"), dataObj.getString("uname"), dataObj.getString("token"));
                    } else {
                        token = new DywToken(msg, code);
                    }
                } catch (JSONException e) {
                    token = new DywToken("json error", -10000);
                }
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(token);
            }
        });
    }

    private void request(final String path, final Map<String, String> params, final DywRequestCallback callback) {
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DywHttpUtils.post(path, params, path, callback);
            }
        });
    }
}
