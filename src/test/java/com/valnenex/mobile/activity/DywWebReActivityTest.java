/*
 * Exercises DywWebReActivity, the payment web page screen. open starts it with pay_url, order_id,
 * a bg style and an optional referer_url, and returns the shadow of its WebView. The tests use
 * that shadow to drive the WebViewClient and the page's script bridge. Closing the screen, by
 * button, back press or back key, asks the server for the order state and turns the answer into a
 * result code for the SDK listener. An unpaid order gives -61 and a toast, and a paid one gives
 * -62. The last test checks that payment app links go to the system and that a failed state
 * request only closes the screen.
 */
package com.valnenex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnenex.SdkTestBase;
import com.valnenex.mobile.base.DywR;
import com.valnenex.server.DywServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

public class DywWebReActivityTest extends SdkTestBase {
    private DywWebReActivity screen;
    private WebView web;

    /**
     * Builds the screen with the extras it reads and returns the WebView's shadow, which records
     * loaded URLs and headers.
     */
    private ShadowWebView open(String bg, String referer) {
        Intent intent = new Intent(game, DywWebReActivity.class).putExtra("pay_url", "https://pay.example/order")
                .putExtra("order_id", "order-1").putExtra("bg", bg).putExtra("referer_url", referer);
        screen = Robolectric.buildActivity(DywWebReActivity.class, intent).setup().get();
        // The WebView itself is kept for calls that need it, such as onPageFinished.
        web = screen.findViewById(DywR.id.dyw_web_recharge);
        return shadowOf(web);
    }

    @Test
    public void closeAsksForThePayStateAndTheServerAnswersUnpaid() throws Exception {
        ShadowWebView page = open("black", "https://shop.example/");
        assertEquals("https://pay.example/order", page.getLastLoadedUrl());
        // The referer extra becomes a Referer header on the first load.
        assertEquals("https://shop.example/", page.getLastAdditionalHttpHeaders().get("Referer"));
        // The page never finishes by itself under Robolectric, so the test calls onPageFinished;
        // after that the loading layout is gone and the page and close button are shown.
        page.getWebViewClient().onPageFinished(web, "https://pay.example/order");
        View close = screen.findViewById(DywR.id.dyw_web_recharge_close);
        assertEquals(View.GONE, screen.findViewById(DywR.id.dyw_web_recharge_layout).getVisibility());
        assertTrue(web.isShown() && close.isShown());

        // Both the close button and a back press are used, yet exactly one result is expected in
        // heard.
        close.performClick();
        screen.onBackPressed();
        waitFor(() -> !heard.isEmpty());
        settle();
        // -61 is the code for an order the server reports as unpaid.
        assertEquals(List.of(-61), heard);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidOrderGivesMinus62() throws Exception {
        server.stop();
        // only a test sets an order paid
        server = new DywServer(port()) {
            @Override
            protected int orderState(String orderId) {
                return 1;
            }
        };
        // Without a referer, no extra headers are passed with the load.
        assertNull(open("alipay", null).getLastAdditionalHttpHeaders());
        // The back key sends the same state request as the close button.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of(-62), heard);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentAppLinksGoToTheSystemAndANonJsonReplyOnlyCloses() throws Exception {
        ShadowWebView page = open("wei", null);
        WebViewClient client = page.getWebViewClient();
        String alipay = "https://m.example/pay?next=alipays://platformapi/startapp";
        assertTrue(client.shouldOverrideUrlLoading(web, alipay));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(alipay, started.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(screen).getNextStartedActivity().getDataString());
        // An https URL that only ends in weixin: stays in the WebView and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/weixin:"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // with bg "wei" the page's first button is rewired to the script's close
        client.onPageFinished(web, "https://pay.example/order");
        // The rewiring script shows up as the last URL loaded into the WebView.
        assertTrue(page.getLastLoadedUrl().contains("objs[0].onclick=function(){window.imagelistner.close();}"));
        // The server is stopped before close, so the state request gets no readable reply.
        server.stop();
        ((DywWebReActivity.JavascriptInterfaces) page.getJavascriptInterface("imagelistner")).close();
        waitFor(screen::isFinishing);
        settle();
        // No result code reaches the SDK listener when the reply cannot be read.
        assertTrue(heard.isEmpty());
    }
}
