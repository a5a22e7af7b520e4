/*
 * Drives WeChat login and bind end to end through DywWXEntryActivity, the screen that WeChat's
 * answer opens. answer builds a SendAuth.Resp, packs it with MMessageActV2 as the WeChat app
 * would, and builds the screen from the intent this starts; the screen's handling then reports to
 * the SDK. login wraps this by clearing the inherited heard list and returning the last DywToken.
 * bind wraps it by collecting "ret nickName headUrl" strings from its listener. The tests cover a
 * first login that registers an account, a repeat login, binding to a stored account, and the
 * denial, cancel, error and stopped-server cases.
 */
package com.valnenex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valnenex.SdkTestBase;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.custom.DywProgressDialog;
import com.valnenex.sdk.net.model.RegInfo;
import com.welvotia.sdk.WechatPluginSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DywWXEntryActivityTest extends SdkTestBase {
    /**
     * Filled by the bind listener; each bind clears it and waits for its first entry.
     */
    private final List<Object> bound = new ArrayList<Object>();
    private DywWXEntryActivity screen;

    @Before
    public void registerWechat() {
        // A static flag reset before each test; tests that turn it on set it back to false
        // straight after.
        WechatPluginSDK.isShowWXDialog = false;
        // Registers the WeChat plugin with the game activity before every test.
        WechatPluginSDK.getInstance().register(game);
    }

    /** Plays WeChat: sends its answer to the app the way WeChat does, which starts the screen. */
    private void answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer targets DywWXEntryActivity in the game's own package, so sending it starts
        // that screen from the game.
        args.targetPkgName = game.getPackageName();
        args.targetClassName = DywWXEntryActivity.class.getName();
        args.bundle = new Bundle();
        // The token key is placed in the bundle next to the response fields that toBundle writes
        // below.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(game, args);
        // Robolectric only records the started intent, so the test builds the activity from it and
        // onCreate handles the response.
        Intent started = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(DywWXEntryActivity.class, started).setup().get();
    }

    private DywToken login(String code) throws InterruptedException {
        // Cleared first so lastToken returns this login's result and not an earlier one.
        heard.clear();
        // A login is started first so the screen treats the answer that follows as a login and not
        // a bind.
        WechatPluginSDK.getInstance().login(game, null, false);
        answer(BaseResp.ErrCode.ERR_OK, code);
        return lastToken();
    }

    /** bind stores its listener only where WeChat is installed; the test stores it the same way. */
    private Object bind(int errCode, String code) throws InterruptedException {
        bound.clear();
        WechatPluginSDK.getInstance().bind(game, null, false);
        // ret is the result code; nickName and headUrl stay null unless the bind succeeds, as the
        // expected strings below show.
        WechatPluginSDK.listener = (ret, nickName, headUrl) -> bound.add(ret + " " + nickName + " " + headUrl);
        answer(errCode, code);
        waitFor(() -> !bound.isEmpty());
        // The screen finishes itself on every bind answer these tests send.
        assertTrue(screen.isFinishing());
        return bound.get(0);
    }

    @Test
    public void loginModeEndsInTheServersToken() throws Exception {
        List<RegInfo> registered = new ArrayList<RegInfo>();
        // Collects each account the SDK asks to register, so new accounts can be counted.
        DywCallBackListener.mRegisterListener = (code, regInfo) -> registered.add(regInfo);
        WechatPluginSDK.getInstance().login(game, null, false);
        // The login started before any answer only shows this toast; the answer sent later is
        // still handled.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // no stored account: the login goes out as it is and a random account is asked for
        DywToken token = login("code-1");
        // 10000 marks success, and the user name is the generated account passed to the register
        // listener.
        assertEquals(10000, token.getCode());
        assertEquals(registered.get(0).getU(), token.getUserName());
        assertTrue(screen.isFinishing());
        // Lets pending work finish before the stored account ID is read.
        settle();
        assertNotNull(CommonFunctionUtils.getAccountID());

        // stored account: the same WeChat user logs into the same account again
        DywToken again = login("code-1");
        // The same code maps to the same user ID, and no second registration takes place.
        assertEquals(token.getUserID(), again.getUserID());
        assertEquals(1, registered.size());
    }

    @Test
    public void bindModeAttachesWechatToTheStoredAccount() throws Exception {
        // A stored account is set first, so login and the bind that follows act on it.
        CommonFunctionUtils.setAccount("nobody", "pw");
        String uid = login("code-1").getUserID();
        // With the flag on, bind shows a DywProgressDialog, which is checked below to be closed
        // again.
        WechatPluginSDK.isShowWXDialog = true;
        // On success the listener gets 10000, a nickname built from the user ID, and a head URL on
        // the local server's port.
        assertEquals("10000 wechat用户" + uid + " http://127.0.0.1:" + port() + "/head/" + uid, bind(BaseResp.ErrCode.ERR_OK, "code-2"));
        WechatPluginSDK.isShowWXDialog = false;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DywProgressDialog && !dialog.isShowing());
    }

    @Test
    public void denialCancelAndRefusals() throws Exception {
        CommonFunctionUtils.setAccount("nobody", "pw");
        login("code-1");
        login("code-2");
        // code-1 belongs to the first account: the server's code reaches the listener unchanged
        assertEquals("10002 null null", bind(BaseResp.ErrCode.ERR_OK, "code-1"));
        // Denial and cancel are turned into 100331 and 100332, with no name or picture.
        assertEquals("100331 null null", bind(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("100332 null null", bind(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // any other WeChat error closes the screen and its dialog and reaches the listener
        WechatPluginSDK.isShowWXDialog = true;
        assertEquals("-3 null null", bind(BaseResp.ErrCode.ERR_SENT_FAILED, null));
        WechatPluginSDK.isShowWXDialog = false;
        // The dialog shown for the failed bind has been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        heard.clear();
        WechatPluginSDK.getInstance().login(game, null, false);
        // Three answers to one login: cancel and denial each give "cancel", and ERR_COMM gives a
        // token carrying that code.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        answer(BaseResp.ErrCode.ERR_COMM, null);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("cancel", "cancel"), heard.subList(0, 2));
        assertEquals(BaseResp.ErrCode.ERR_COMM, ((DywToken) heard.get(2)).getCode());

        // An empty code is refused with 10001.
        assertEquals(10001, login("").getCode());
        server.stop();
        // With the server stopped there is no readable reply, so the token carries -10000 and
        // "json error".
        DywToken unreadable = login("code-3");
        assertEquals("json error", unreadable.getMsg());
        assertEquals(-10000, unreadable.getCode());
    }
}
