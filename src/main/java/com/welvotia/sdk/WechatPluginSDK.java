/*
 * Starts WeChat authorization for either login or binding. register must run first, because bind
 * and login use the api client it creates. Both paths send the same auth request, and this class
 * handles no response. The mode, the dialog flag and the bind listener are kept in public static
 * fields for other code to read.
 */
package com.welvotia.sdk;

import android.app.Activity;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywWechat;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPluginSDK implements DywWechat {

    private static WechatPluginSDK instance;
    private IWXAPI api;
    private String wxAppID;
    /**
     * 0 for bind, 1 for login. It is static, so all callers share it.
     */
    public static int type = 0;
    public static boolean isShowWXDialog;
    public static DywBindListener listener;

    public static WechatPluginSDK getInstance() {
        if (null == instance) {
            instance = new WechatPluginSDK();
        }
        return instance;
    }


    @Override
    public boolean register(Activity activity) {

        wxAppID = Util.getStringFromMateData(activity, "DYW_WX_APP_ID");
        // The app id from manifest metadata is used both to create the client and to register it.
        api = WXAPIFactory.createWXAPI(activity, wxAppID, false);
        api.registerApp(wxAppID);
        return true;
    }

    @Override
    public void bind(Activity activity, DywBindListener listener, boolean isShowWXDialog) {
        // The mode changes before the install check, so even a bind that stops at the toast leaves
        // type at 0.
        type = 0;
        if (!api.isWXAppInstalled()) {
            // When WeChat is missing, only a toast is shown and the listener is not called.
            ToastUtils.toastShow(activity, "您还未安装微信客户端");
            return;
        }
        WechatPluginSDK.listener = listener;
        WechatPluginSDK.isShowWXDialog = isShowWXDialog;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Login sends the same state string, so the two requests differ only through the static
        // type.
        req.state = "dyw_wx_login_to_binding";
        api.sendReq(req);

    }

    @Override
    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener mOnLoginProcessListener, boolean isShowWXDialog) {
        // Login does not touch the stored bind listener, so an earlier bind's listener stays in
        // place.
        type = 1;
        if (null != mOnLoginProcessListener) {
            DywCallBackListener.mOnLoginProcessListener = mOnLoginProcessListener;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.toastShow(activity, "您还未安装微信客户端");
            return;
        }
        WechatPluginSDK.isShowWXDialog = isShowWXDialog;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dyw_wx_login_to_binding";
        api.sendReq(req);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
