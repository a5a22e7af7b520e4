/*
 * Runs QQ login and QQ account binding. Call register first: login and bind return early while the
 * Tencent client is null. Login or bind then starts a QQ authorization, or reuses a valid session
 * at once, and the Tencent callbacks get the openid and token. A completed authorization is sent
 * to the server on a thread pool, and the reply comes back to onDywRequestFinished under its
 * request tag. The shared type field picks the bind listener or the login callback in every
 * callback, so it must be set before those callbacks fire.
 */
package com.welvotia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywQQ;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.StringHelper;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQPluginSDK implements DywQQ, IUiListener, DywRequestCallback {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static QQPluginSDK instance;
    /**
     * Activity from the latest login or bind call, used later by onComplete and by the
     * server-reply handler.
     */
    private Activity activity;
    /**
     * 1 while logging in, 0 while binding; every callback reads it to choose whom to notify. The
     * initial 0 sends callbacks to the bind path.
     */
    private int type = 0;
    private Tencent mTencent;
    /**
     * Bind listener, set only by bind; callbacks in bind mode call it without a null check.
     */
    private DywBindListener listener;

    public static QQPluginSDK getInstance() {
        if (null == instance) {
            instance = new QQPluginSDK();
        }
        return instance;
    }


    @Override
    public boolean register(Activity activity) {
        // The app id is read from manifest metadata as an int and turned into text by
        // concatenating it with "".
        String appId = "" + Util.getIntFromMateData(activity, "DYW_QQ_APP_ID");
        // The file provider authority is the package name plus a suffix: "com.example.game" gives
        // "com.example.game.fileprovider".
        String fileProvider = activity.getPackageName() + ".fileprovider";
        mTencent = Tencent.createInstance(appId, activity, fileProvider);
        Log.i("valnenex", "qq register mTencent : " + mTencent);
        // Returns true whatever the created client is.
        return true;
    }

    @Override
    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener mOnLoginProcessListener) {
        // type is set first, so the callbacks, including the direct onComplete below, take the
        // login path.
        type = 1;
        this.activity = activity;
        if (null != mOnLoginProcessListener) {
            // A null listener leaves the static login-process listener already stored in place.
            DywCallBackListener.mOnLoginProcessListener = mOnLoginProcessListener;
        }
        // Without register, the call returns here and no callback or listener hears of it.
        if (mTencent == null) {
            Log.i("valnenex", "qq login error : register not success");
            return;
        }
        // With a session that is already valid, no QQ login is started: the session's openid and
        // token go on as a finished QQ login's do.
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", this);
        } else {
            onComplete(session());
        }

    }

    @Override
    public void bind(Activity activity, DywBindListener listener) {
        type = 0;
        // The listener is stored before the registration check, so a later callback can still
        // reach it.
        this.listener = listener;
        this.activity = activity;
        if (mTencent == null) {
            Log.i("valnenex", "qq login error : register not success");
            return;
        }
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", this);
        } else {
            onComplete(session());
        }
    }

    /**
     * Builds the same openid and access_token shape that onComplete reads from a QQ login result.
     * It returns null on JSONException, and onComplete then only logs.
     */
    private JSONObject session() {
        try {
            return new JSONObject().put("openid", mTencent.getOpenId()).put("access_token", mTencent.getAccessToken());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are passed on. Tencent then calls onComplete, onError or onCancel
        // on this object.
        if (requestCode == Tencent.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onError(UiError uiError) {
        Log.i("valnenex", "qq login error : " + uiError.errorMessage);
        // Failures use code 10045 for a bind and carry the QQ error message for a login.
        if (type == 0) {
            listener.onBandingResult(10045, null, null);
        } else {
            DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(uiError.errorMessage, 10045));
        }
    }

    @Override
    public void onComplete(Object o) {
        Log.i("valnenex", "qq login : object == ");
        // A null result ends here, and neither the bind listener nor the login callback is told.
        if (null == o) {
            Log.i("valnenex", "qq login error : null == object");
            return;
        }
        try {
            JSONObject jsonObject = (JSONObject) o;
            // A missing openid or access_token throws JSONException, which the catch below
            // reports.
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            Log.i("valnenex", "qq login success openid : ");
            Log.i("valnenex", "qq login success : ");
            String account = CommonFunctionUtils.getAccount();
            Log.i("valnenex", "type : " + type);
            Log.i("valnenex", "qq login local : ");
            // With no stored account, name and uid stay null. loginQQ and bindQQ turn them into the
            // text "null", so a bind has no account to attach to and the server refuses it.
            if (StringHelper.isBlank(account)) {
                if (type == 0) {
                    bindQQ(activity, null, null, accessToken, openId);
                } else {
                    loginQQ(activity, null, null, accessToken, openId);
                }
            } else {
                Log.i("valnenex", "qq login isBlank local : ");
                // The stored account is split on '-', and its first part is the user name:
                // "alice-x1" gives "alice". Text with no '-' is used whole.
                String uName = account.split("-")[0];
                String uid = CommonFunctionUtils.getAccountID();

                if (type == 0) {
                    bindQQ(activity, uName, uid, accessToken, openId);
                    Log.i("valnenex", "qq login loginQQ not isBlank");
                } else {
                    loginQQ(activity, uName, uid, accessToken, openId);
                    Log.i("valnenex", "qq login loginQQ not isBlank");
                }
            }
        } catch (JSONException e) {
            // A parse failure gives 10045 to a bind but -10000 "json error" to a login.
            if (type == 0) {
                listener.onBandingResult(10045, null, null);
            } else {
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken("json error", -10000));
            }
            e.printStackTrace();
        }
    }

    private void loginQQ(final Activity activity, final String uName, final String uid, final String token, final String openID) {
        // The request runs on a pool thread, not the caller's. The reply returns through
        // onDywRequestFinished, matched by the tag "DYW_LOGIN_QQ".
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String gameId = "" + Util.getIntFromMateData(activity, "DYW_GAME_ID");
                // A null uName or uid goes to the server as the text "null", because of the
                // concatenation with "".
                SystemService.getInstance().loginQQ(activity, gameId, "" + uName, "" + uid, token, openID, "DYW_LOGIN_QQ", QQPluginSDK.this);
            }
        });

    }

    private void bindQQ(final Activity activity, final String uName, final String uid, final String token, final String openID) {
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                String gameId = "" + Util.getIntFromMateData(activity, "DYW_GAME_ID");
                // The tag "DYW_BIND_QQ" routes the server reply to the bind branch of
                // onDywRequestFinished.
                SystemService.getInstance().bindQQ(activity, gameId, "" + uName, "" + uid, token, openID, "DYW_BIND_QQ", QQPluginSDK.this);
            }
        });

    }

    @Override
    public void onCancel() {
        Log.i("valnenex", "qq login cancel");
        // A cancelled bind is reported with the same 10045 code as a failed one. A cancelled login
        // gets its own onLoginCancel callback.
        if (type == 0) {
            listener.onBandingResult(10045, null, null);
        } else {
            DywConnectSDK.getInstance().getCallBackListener().onLoginCancel();
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Answers true for any method name.
        return true;
    }

    @Override
    public void onDywRequestFinished(final String tag, Object result) {

        // Tags other than the two QQ request tags are ignored. In both branches the result is
        // expected to be a JSON string.
        if (tag.equals("DYW_BIND_QQ")) {
            String resultStr = (String) result;
            JSONObject object;
            try {
                object = new JSONObject(resultStr);
                int code = object.getInt("code");
                // The value is discarded, but a missing msg still throws and ends in -10000.
                object.getString("msg");
                // 10000 means success. Any other code reaches the listener with a null nickname
                // and avatar URL.
                if (code == 10000) {
                    JSONObject data = object.getJSONObject("data");
                    // Read only so that a reply with no enum field fails as a parse error.
                    data.getString("enum");
                    String nickNameStr = data.getString("nickName");
                    String headUrl = data.getString("headUrl");

                    // Nickname and avatar are saved before the listener is called, so the listener
                    // sees them already stored.
                    DywConnectSDK.getInstance().setNickName(activity, nickNameStr);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    listener.onBandingResult(code, nickNameStr, headUrl);
                } else {
                    listener.onBandingResult(code, null, null);
                }
            } catch (JSONException e) {
                listener.onBandingResult(-10000, null, null);
                e.printStackTrace();
            }

        } else if (tag.equals("DYW_LOGIN_QQ")) {
            String resultStr = (String) result;
            JSONObject object;
            try {
                object = new JSONObject(resultStr);
                int code = object.getInt("code");
                String msg = object.getString("msg");
                if (code == 10000) {
                    JSONObject data = object.getJSONObject("data");
                    data.getString("enum");
                    String nickNameStr = data.getString("nickName");
                    String headUrl = data.getString("headUrl");

                    // uid is read as a number and stored as text.
                    String uidStr = "" + data.getInt("uid");
                    String uName = data.getString("uname");
                    String passwd = data.getString("passwd");
                    int isreg = data.getInt("isReg");

                    DywConnectSDK.getInstance().setNickName(activity, nickNameStr);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    // Storing the account id and account means a later QQ completion finds a
                    // non-blank account and sends the real name and uid.
                    CommonFunctionUtils.setAccountID(uidStr);

                    CommonFunctionUtils.setAccount(uName, passwd);
                    Log.e("valnenex", "isReg : " + isreg);
                    // When isReg is 1, the optional register listener gets the returned name and
                    // password.
                    if (isreg == 1) {
                        RegInfo info = new RegInfo();
                        info.setU(uName);
                        info.setP(passwd);
                        if (null != DywCallBackListener.mRegisterListener) {
                            DywCallBackListener.mRegisterListener.callback(0, info);
                        }
                        Log.e("valnenex", "register callback : ");

                    }
                    // A successful QQ login ends with an auto login using the returned name and
                    // password. onLoginResult is not called on this path.
                    DywControlCenter.getInstance().autoLogin(activity, uName, passwd, true);
                    Log.i("valnenex", "qq login switch account successed");
                } else {
                    // A server-side failure goes to the login callback with the server's message
                    // and code.
                    DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(msg, code));
                }
            } catch (JSONException e) {
                // A malformed reply is reported as -10000 "json error".
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken("json error", -10000));
                e.printStackTrace();
            }

        }
    }
}
