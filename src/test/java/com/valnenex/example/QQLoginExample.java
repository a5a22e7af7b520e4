/*
 * Runs a complete QQ login under Robolectric as an example. GameActivity initialises DywSDK, and a
 * DywServer listens on the port taken from the SDK's server URL. ValneNexQQ then starts QQ's login
 * screen for result. The test answers that request with a key_response JSON holding an openid and
 * an access token, and the activity's onActivityResult hands it back to ValneNexQQ. The login
 * listener stores the resulting DywToken in a field, and the test runs the main looper until the
 * token arrives, prints it and stops the server.
 */
package com.valnenex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.server.DywServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A game logs in through QQ against the server stand-in, under Robolectric. Run:
 * mvn -B test -Dtest=QQLoginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class QQLoginExample {

    /** The game's activity: starts the SDK and hands QQ's answer to ValneNexQQ. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The SDK is initialised in onCreate, so setup() in the test leaves it ready before
            // register and login are called.
            DywSDK.getInstance().init(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // QQ's answer reaches ValneNexQQ only through this forward; receiveResult in the test
            // lands in this method.
            ValneNexQQ.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Set by the login listener; the wait loop below polls it until it is no longer null.
     */
    private DywToken token;

    @Test
    public void loginThroughQQ() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The server uses the port from the SDK's configured URL, so the SDK's requests reach it;
        // this relies on that URL naming a port.
        DywServer server = new DywServer(Uri.parse(DywSDK.getInstance().getServerUrl()).getPort());
        // This is a static field, so the listener stays set for later code in the same process; it
        // prints the account generated for a new user.
        DywCallBackListener.mRegisterListener = new DywCallBackListener.OnRegisterListener() {
            public void callback(int code, RegInfo regInfo) {
                System.out.println("register listener: new account " + regInfo.getU() + " / " + regInfo.getP());
            }
        };
        ValneNexQQ.getInstance().register(game);
        ValneNexQQ.getInstance().login(game, new DywCallBackListener.OnLoginProcessListener() {
            public void onLoginResult(DywToken result) { token = result; }
            public void onLoginCancel() { System.out.println("login cancelled"); }
            public void onPayResult(int code) { }
        });

        // QQ's login screen was started for result; the QQ app (played here) answers the game
        ShadowActivity.IntentForResult qqLogin = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("QQ login started, request code " + qqLogin.requestCode);
        // key_response carries the JSON that the QQ app would return; the openid and access_token
        // values are sample text.
        Intent answer = new Intent().putExtra("key_response", "{\"openid\":\"example-openid\",\"access_token\":\"example-token\"}");
        shadowOf(game).receiveResult(qqLogin.intent, Activity.RESULT_OK, answer);
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, running queued main-looper
        // work each time; if no token arrives, the read below throws a NullPointerException.
        for (int i = 0; i < 1000 && token == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("onLoginResult: code " + token.getCode() + ", msg " + token.getMsg() + ", user id "
                + token.getUserID() + ", user name " + token.getUserName() + ", token " + token.getToken());
        // Frees the server's port once the token has been printed.
        server.stop();
    }
}
