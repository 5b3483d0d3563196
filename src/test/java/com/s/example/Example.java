/*
 * Walks through each SDK job from the game's side and prints what happens instead of asserting. It
 * places four orders, the last after the server stops, and two role uploads. Shares go to ids 100
 * and 104, then with empty parameters, then to unknown id 999. It ends with every share result the
 * game's receiver collected. The helpers order and share wrap the waiting, dialog clicks and app
 * results that each job needs.
 */
package com.s.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;

import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.share.SBasePluginShare;
import com.s.game.SGameActivity;
import com.s.stub.SSdkServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's side of every job, against the stand-ins: mvn test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Started in run; the helpers read its public result fields.
     */
    private SGameActivity game;

    private static void print(Object line) {
        System.out.println("[example] " + line);
    }

    private void order(String amount) throws InterruptedException {
        game.payOrder(amount);
        // payOrder already waits until its dialog closes. The extra 1.5 s of looper time lets a
        // delayed dialog appear, as the free-recharge test expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // May be left over from an earlier order, so isShowing decides whether this order showed
        // one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog.isShowing()) {
            Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Takes the positive button when it has text, otherwise the negative one.
            button = button.getText().length() > 0 ? button : dialog.getButton(Dialog.BUTTON_NEGATIVE);
            print("order " + amount + ": dialog " + shadowOf(dialog).getTitle() + " / "
                    + shadowOf(dialog).getMessage() + " [" + button.getText() + "]");
            button.performClick();
            // Idling runs the button's click work, and that work is what reaches the listener: the
            // refused-order test sees the error only after this.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Prints the first field set, since payOrder reset both to null.
        print("order " + amount + ": " + (game.order != null ? "accepted, " + game.order.i
                : game.error != null ? "error " + game.error.getPropertys() : "no listener call"));
    }

    /**
     * Plays the social app: it takes the intent started for a result and feeds appResult back
     * through the Activity to the plug-ins.
     */
    private void share(SBasePluginShare share, Map<String, Object> params, int shareId, int appResult) {
        share.doShare(params, shareId);
        print("share to " + shareId + " " + params.keySet());
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        print("  app " + intent.getPackage() + " got: " + intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(game).receiveResult(intent, appResult, null);
    }

    @Test
    public void run() throws Exception {
        // Server run with the flags "--free" and "1".
        SSdkServer server = new SSdkServer("--free", "1");
        // Only "server" is changed; every other setting comes from the asset file.
        game = SGameActivity.start("{\"server\":\"" + server.url() + "\"}").get();
        order("6");
        order("30");
        order("0");
        // Uploads run one after the other, each waiting for its answer or its logged failure.
        game.uploadRole("createRole", "1");
        game.uploadRole("levelUp", "2");
        game.roles.forEach((action, response) -> print("role " + action + ": " + response.data));
        server.stop();
        // With the server stopped the request fails; the pay-order test expects code 30010 and a
        // toast carrying the connection error.
        order("6");
        print("  toast: " + ShadowToast.getTextOfLatestToast());

        // The share plug-in that SPluginManager created in onCreate, found by type.
        SBasePluginShare share = (SBasePluginShare) SPluginManager.a().c(SBasePluginShare.class);
        print("share SDK " + share.getShareSDKVersion());
        Map<String, Object> params = new HashMap<>();
        params.put("text", "一起来玩");
        // 400x400; the wrapper test expects a 170x170 thumbnail for this size.
        params.put("imageData", Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        params.put("extend", "invite-7");
        share(share, params, 100, Activity.RESULT_OK);
        params.put("imageData", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        share(share, params, 104, Activity.RESULT_CANCELED);
        // Empty parameters: the wrapper test expects no app start and a failure result with
        // "分享内容为空".
        share.doShare(new HashMap<>(), 100);
        // Unknown id: the wrapper test expects only a toast and no result for the game.
        share.doShare(params, 999);
        print("share to 999: toast " + ShadowToast.getTextOfLatestToast());
        // Both lists grow in the same receiver call, so index i pairs a code with its data.
        for (int i = 0; i < game.shareCodes.size(); i++) {
            print("game received share result " + game.shareCodes.get(i) + " " + game.shareData.get(i));
        }
    }
}
