/*
 * Also drives the tests. start builds and runs the Activity through Robolectric. payOrder and
 * uploadRole create the SDK's handlers, then pump the main looper until an outcome shows. The
 * public fields collect what the listeners and the share receiver delivered. await alternates
 * sleeping, so the HTTP thread can progress, with idling the looper, so work posted to the main
 * thread runs.
 */
package com.s.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.s.core.common.SDataCenter;
import com.s.core.entity.SError;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleUploadResponse;
import com.s.plugin.platform.request.SCreatePayOrderListener;
import com.s.plugin.platform.request.SPayOrderHandler;
import com.s.plugin.platform.request.SUploadRoleHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, as its Activity does it: the start in onCreate (with the settings file, changed
 * by the "settings" extra), a receiver of share results, and its events forwarded to the SDK.
 */
public class SGameActivity extends Activity {

    /**
     * Parallel lists: entry i of each comes from the same receiver call.
     */
    public final List<Integer> shareCodes = new ArrayList<>();
    public final List<Map<String, String>> shareData = new ArrayList<>();
    /**
     * Keyed by upload action, filled by the handler's listener through roles::put.
     */
    public final Map<String, SRoleUploadResponse> roles = new HashMap<>();
    /**
     * Both reset by each payOrder, so any value belongs to the latest order.
     */
    public SPayOrder order;
    public SError error;

    public static ActivityController<SGameActivity> start(String settingsChanges) {
        Intent intent = new Intent().putExtra("settings", settingsChanges);
        // setup runs create through resume, so onCreate's SDK start is done on return.
        // settingsChanges must be the text of a JSON object.
        return Robolectric.buildActivity(SGameActivity.class, intent).setup();
    }

    /** Runs the main looper until done, for 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit. A timeout returns silently, leaving the caller
        // to find unchanged fields.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Orders gems for amount and runs until the server's answer is handled. */
    public void payOrder(String amount) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        // Amount "6" gives productId "gem6", which the accepted-order test finds in the server
        // message.
        params.put("productId", "gem" + amount);
        params.put("amount", amount);
        order = null;
        error = null;
        // Built only for its side effects; the instance is not kept.
        new SPayOrderHandler(this, params, new SCreatePayOrderListener() {
            public void a(SPayOrder payOrder) {
                order = payOrder;
            }

            public void b(SError payError) {
                error = payError;
            }
        });
        // The latest dialog right after the handler starts; the wait ends once it no longer shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    /** Uploads role r7 at level and runs until the answer comes or its failure is logged. */
    public void uploadRole(String action, String level) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("roleId", "r7");
        params.put("level", level);
        new SUploadRoleHandler(this, action, params, roles::put);
        // Ends on either outcome: an answer stored under action, or an "SSDK" log line starting
        // with action, the form SAnalytics.sendData logs ("<action> 上报失败...").
        await(() -> roles.containsKey(action)
                || ShadowLog.getLogsForTag("SSDK").stream().anyMatch(log -> log.msg.startsWith(action)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject settings = SDataCenter.readSettings(this);
            // Each key of the extra overrides or adds to the asset settings, e.g.
            // {"shareSDKParams":null} sets that key to JSON null.
            JSONObject changes = new JSONObject(getIntent().getStringExtra("settings"));
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, changes.get(key));
            }
            // The two-argument init stores the merged settings rather than rereading the file.
            SPluginManager.a().init(this, settings);
        } catch (Exception e) {
            // A settings failure fails the Activity's creation, and with it the test.
            throw new IllegalStateException(e);
        }
        // Registered after init. SModuleManager keeps one receiver per type, so each new Activity
        // replaces the previous one's, and results sent earlier are only logged.
        SModuleManager.a().register(SIShareFinal.class, (code, data) -> {
            shareCodes.add(code);
            shareData.add(data);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginManager.a().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginManager.a().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The SDK is released before super.onDestroy, while the Activity is still alive.
        SPluginManager.a().onDestroy();
        super.onDestroy();
    }
}
