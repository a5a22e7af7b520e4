package com.valnenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.server.DywServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Each test: the server stand-in at the manifest's DYW_SERVER_URL, a game activity that has called
 * DywSDK.init, and a login listener that records what it hears (tokens, "cancel", pay codes).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity game;
    protected DywServer server;
    protected final List<Object> heard = new ArrayList<Object>();

    @Before
    public void startGame() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        DywCallBackListener.mOnLoginProcessListener = new DywCallBackListener.OnLoginProcessListener() {
            public void onLoginResult(DywToken token) { heard.add(token); }
            public void onLoginCancel() { heard.add("cancel"); }
            public void onPayResult(int code) { heard.add(code); }
        };
        DywSDK.getInstance().init(game);
        server = new DywServer(port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected int port() {
        return Uri.parse(DywSDK.getInstance().getServerUrl()).getPort();
    }

    protected static void setMetaData(Activity activity, String key, String value) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Runs the main looper until done, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the requests still running and runs what they handed to the main thread. */
    protected static void settle() throws InterruptedException {
        waitFor(() -> ((ThreadPoolExecutor) DywThreadManager.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected DywToken lastToken() throws InterruptedException {
        waitFor(() -> !heard.isEmpty());
        return (DywToken) heard.get(heard.size() - 1);
    }
}
