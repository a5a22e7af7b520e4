/*
 * Covers ValneNexQQ login and bind against the local server. answer hands a result to
 * ValneNexQQ.onActivityResult under request code 11101, the code the login start is shown to use.
 * key_response carries the openid and access token JSON. login clears heard and returns the
 * resulting DywToken, and bind collects one "code nickName headUrl" string from bindListener. The
 * tests cover registering a new account on first login and binding a second QQ user to the stored
 * account. They also check the codes for an openid that is already taken, a missing token, cancel,
 * a QQ error and a stopped server.
 */
package com.welvotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnenex.SdkTestBase;
import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.sdk.net.model.RegInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class QQPluginSDKTest extends SdkTestBase {
    private final List<Object> bound = new ArrayList<Object>();
    /**
     * Each bind result is recorded as one string, so an assertion compares a single value.
     */
    private final DywBindListener bindListener = (code, nickName, headUrl) -> bound.add(code + " " + nickName + " " + headUrl);

    /** Plays the QQ app: its answer reaches the game's onActivityResult, which hands it on. */
    private void answer(int resultCode, Intent data) {
        // 11101 matches the request code that the login start is checked to use below.
        ValneNexQQ.getInstance().onActivityResult(11101, resultCode, data);
    }

    private DywToken login(String openId, String accessToken) throws InterruptedException {
        heard.clear();
        // With a null listener, the results are read from heard instead.
        ValneNexQQ.getInstance().login(game, null);
        answer(Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"openid\":\"" + openId + "\",\"access_token\":\"" + accessToken + "\"}"));
        return lastToken();
    }

    private Object bind(int resultCode, Intent data) throws InterruptedException {
        bound.clear();
        ValneNexQQ.getInstance().bind(game, bindListener);
        answer(resultCode, data);
        waitFor(() -> !bound.isEmpty());
        return bound.get(0);
    }

    /**
     * Only the openid varies; the access token is a fixed non-empty value.
     */
    private Intent qqAnswer(String openId) {
        return new Intent().putExtra("key_response", "{\"openid\":\"" + openId + "\",\"access_token\":\"t\"}");
    }

    @Test
    public void loginEndsInTheServersTokenAndRegistersTheNewAccount() throws Exception {
        List<RegInfo> registered = new ArrayList<RegInfo>();
        DywCallBackListener.mRegisterListener = (code, regInfo) -> registered.add(regInfo);
        // register runs before login, and login then starts QQ's screen for result.
        ValneNexQQ.getInstance().register(game);
        ValneNexQQ.getInstance().login(game, null);
        assertEquals(11101, shadowOf(game).getNextStartedActivityForResult().requestCode);

        DywToken token = login("openid-1", "token-1");
        assertEquals(10000, token.getCode());
        assertNotNull(token.getToken());
        RegInfo regInfo = registered.get(0);
        assertEquals(regInfo.getU(), token.getUserName());
        // The stored account is the user name and password joined by "-", and its ID equals the
        // token's user ID.
        assertEquals(regInfo.getU() + "-" + regInfo.getP(), CommonFunctionUtils.getAccount());
        assertEquals(token.getUserID(), CommonFunctionUtils.getAccountID());
        // the same QQ user again logs into the same account, which is not new
        assertEquals(token.getUserID(), login("openid-1", "token-2").getUserID());
        // Still one registration after two logins.
        assertEquals(1, registered.size());
    }

    @Test
    public void bindAttachesTheQQUserToTheStoredAccount() throws Exception {
        ValneNexQQ.getInstance().register(game);
        String uid = login("openid-1", "t").getUserID();
        // Binding a different QQ user succeeds with 10000, a name built from the user ID, and a
        // head URL on the local server.
        assertEquals("10000 qq用户" + uid + " http://127.0.0.1:" + port() + "/head/" + uid, bind(Activity.RESULT_OK, qqAnswer("openid-2")));
    }

    @Test
    public void refusalsUnreadableRepliesCancelsAndErrors() throws Exception {
        ValneNexQQ.getInstance().register(game);
        login("openid-1", "t");
        login("openid-2", "t");
        // openid-1 belongs to the first account: the server's code reaches the listener unchanged
        assertEquals("10002 null null", bind(Activity.RESULT_OK, qqAnswer("openid-1")));
        // An empty access token is refused with 10001 and this message.
        DywToken refused = login("openid-3", "");
        assertEquals(10001, refused.getCode());
        assertEquals("qq identity or token missing", refused.getMsg());

        // A cancelled result and a QQ error answer both give the bind listener 10045.
        assertEquals("10045 null null", bind(Activity.RESULT_CANCELED, null));
        assertEquals("10045 null null", bind(Activity.RESULT_OK, new Intent().putExtra("key_error_code", -6).putExtra("key_error_msg", "denied")));
        heard.clear();
        ValneNexQQ.getInstance().login(game, null);
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled login reports only "cancel".
        assertEquals("[cancel]", heard.toString());

        server.stop();
        // With the server stopped, both bind and login end in -10000.
        assertEquals("-10000 null null", bind(Activity.RESULT_OK, qqAnswer("openid-4")));
        assertEquals(-10000, login("openid-4", "t").getCode());
    }
}
