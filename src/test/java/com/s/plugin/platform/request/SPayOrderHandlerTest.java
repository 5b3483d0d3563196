/*
 * Covers four outcomes of a pay order against SSdkServer run with different flags: accepted, free
 * recharge, refused, and unreachable. Each test starts a fresh game Activity pointed at that
 * server and orders amount "6". It then checks the listener fields, dialogs and toasts. The server
 * is stopped after each test.
 */
package com.s.plugin.platform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.s.game.SGameActivity;
import com.s.stub.SSdkServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SPayOrderHandlerTest {

    /**
     * Set by each test, since stopServer uses it.
     */
    private SSdkServer server;

    private SGameActivity order(String amount) throws Exception {
        SGameActivity game = SGameActivity.start("{\"server\":\"" + server.url() + "\"}").get();
        game.payOrder(amount);
        return game;
    }

    @After
    public void stopServer() {
        // Runs after failing tests too, so no server outlives its test.
        server.stop();
    }

    @Test
    public void acceptedOrderReachesTheListener() throws Exception {
        server = new SSdkServer();
        SGameActivity game = order("6");
        // g is true only for code 0, per SPayOrder.
        assertTrue(game.order.g);
        assertEquals(0, game.order.h);
        assertEquals("订单SO1已创建: gem6 6元", game.order.i);
    }

    @Test
    public void freeRechargeShowsTheCountLeftAfterADelay() throws Exception {
        server = new SSdkServer("--free", "2");
        SGameActivity game = order("6");
        // Right after payOrder the newest dialog is an alert, not a progress dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With "--free" "2" the delayed message shows a count of 1.
        assertEquals("您的免费充值剩余1次", shadowOf(dialog).getMessage().toString());
        // Neither listener field is set while the dialog waits.
        assertNull(game.order);
        assertNull(game.error);
    }

    @Test
    public void refusedOrderShowsTheServerMessageThenReportsIt() throws Exception {
        server = new SSdkServer("--closed");
        SGameActivity game = order("6");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("继续游戏", button.getText().toString());
        assertEquals("下单失败", shadowOf(dialog).getTitle().toString());
        // Nothing is reported before the click; the error comes only once the button's work runs
        // on the looper.
        assertNull(game.error);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusal and connection failure both report code 30010; here the message is the server's
        // text.
        assertEquals("30010", game.error.getPropertys().get("code"));
        assertEquals("充值已关闭, 请稍后再试", game.error.getPropertys().get("message"));
    }

    @Test
    public void failedRequestReports30010AndToastsTheFailure() throws Exception {
        server = new SSdkServer();
        // Stopped before use, so the order's connection is refused.
        server.stop();
        SGameActivity game = order("6");
        assertEquals("30010", game.error.getPropertys().get("code"));
        // The toast carries the connection error's text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }
}
