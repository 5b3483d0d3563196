/*
 * Drives the share plug-in through the game Activity. Each test starts it with settings changes,
 * takes the plug-in from SPluginManager and calls doShare. It then inspects the intent started for
 * a result, and the codes and data the game's receiver got. The cases are a full share and a
 * cancel, empty parameters, an unknown id, missing share parameters with and without the "cp"
 * platform, and a share after destroy.
 */
package com.s.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.share.SBasePluginShare;
import com.s.game.SGameActivity;
import com.s.stub.SSocialAppShare;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SShareWrapperTest {

    /**
     * Kept so a test can drive the lifecycle to destroy.
     */
    private ActivityController<SGameActivity> controller;
    private SGameActivity game;

    private SBasePluginShare start(String settingsChanges) {
        controller = SGameActivity.start(settingsChanges);
        game = controller.get();
        // The cast holds because c only returns instances of the class given.
        return (SBasePluginShare) SPluginManager.a().c(SBasePluginShare.class);
    }

    /**
     * A fresh map each call, since tests add keys to the maps they get.
     */
    private static Map<String, Object> text() {
        Map<String, Object> params = new HashMap<>();
        params.put("text", "一起来玩");
        return params;
    }

    private Intent shareIntent() {
        // Pops the next intent started for a result; null when none was started, which several
        // tests assert.
        return shadowOf(game).getNextStartedActivityForResult().intent;
    }

    @Test
    public void shareReachesTheSocialAppAndItsResultTheGame() {
        SBasePluginShare share = start("{}");
        Map<String, Object> params = text();
        params.put("imageData", Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        params.put("extend", "e1");
        share.doShare(params, 100);
        Intent intent = shareIntent();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("一起来玩", intent.getStringExtra(Intent.EXTRA_TEXT));
        byte[] thumb = intent.getByteArrayExtra(SSocialAppShare.EXTRA_THUMB_IMAGE);
        Bitmap thumbImage = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The 400x400 image becomes a 170x170 thumbnail sent as encoded bytes.
        assertEquals(170, thumbImage.getWidth());
        assertEquals(170, thumbImage.getHeight());
        // Returning RESULT_OK through the Activity makes the plug-in report code 0.
        shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);

        share.doShare(text(), 104);
        intent = shareIntent();
        assertEquals("com.sina.weibo", intent.getPackage());
        // A cancel is reported as code 1.
        shadowOf(game).receiveResult(intent, Activity.RESULT_CANCELED, null);

        // Empty parameters start no app and fail at once with code 1.
        share.doShare(new HashMap<>(), 100);
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // One entry per result, in call order: success, cancel, empty.
        assertEquals(Arrays.asList(0, 1, 1), game.shareCodes);
        Map<String, String> data = game.shareData.get(0);
        // For id 100, socialId is "0" and toSocialId "100"; extend passes through, and with the
        // asset's settings debug comes back "1".
        assertEquals("0", data.get("socialId"));
        assertEquals("100", data.get("toSocialId"));
        assertEquals("e1", data.get("extend"));
        assertEquals("1", data.get("debug"));
        // Id 104 reports socialId "2".
        assertEquals("2", game.shareData.get(1).get("socialId"));
        assertEquals("分享内容为空", game.shareData.get(2).get("message"));

        params.put("thumbImageURL", "file:missing.png");
        // Even with imageData still present, an unreadable thumbImageURL leaves out the thumb
        // extra while the share still starts.
        share.doShare(params, 100);
        assertNull(shareIntent().getByteArrayExtra(SSocialAppShare.EXTRA_THUMB_IMAGE));
    }

    @Test
    public void unknownIdOnlyToastsAndTheOtherOverloadsOnlyValidate() {
        SBasePluginShare share = start("{}");
        share.doShare(text(), 999);
        assertEquals("不支持或未配置999的分享", ShadowToast.getTextOfLatestToast());
        // With parameters configured, the id-less and id-array overloads start nothing and send no
        // result.
        share.doShare(text());
        share.doShare(text(), new int[] {100, 104});
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), game.shareCodes);
    }

    @Test
    public void demoModeWithoutShareParametersCreatesEverySocial() {
        // Only shareSDKParams is nulled; the platform stays as the asset sets it, unlike the next
        // test's "cp".
        SBasePluginShare share = start("{\"shareSDKParams\":null}");
        share.doShare(text(), 102);
        // Ids 102 and 105 still start their apps without share parameters.
        assertEquals("com.tencent.mobileqq", shareIntent().getPackage());
        share.doShare(text(), 105);
        assertEquals("com.facebook.katana", shareIntent().getPackage());
    }

    @Test
    public void withoutShareParametersEveryCallFails() {
        // With no share parameters and platform "cp", every overload fails with code 1.
        SBasePluginShare share = start("{\"shareSDKParams\":null,\"platform\":\"cp\"}");
        share.doShare(text(), 100);
        share.doShare(text());
        share.doShare(text(), new int[] {100});
        // Unlike with parameters configured, the id-less overloads report a result here too.
        assertEquals(Arrays.asList(1, 1, 1), game.shareCodes);
        assertEquals("未配置分享参数?", game.shareData.get(0).get("message"));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void destroyReleasesTheModules() {
        SBasePluginShare share = start("{}");
        // destroy reaches SPluginManager.onDestroy, which releases every plug-in; the instance
        // stays reachable through the test's variable.
        controller.pause().stop().destroy();
        share.doShare(text(), 100);
        // A share after release fails with code 1 instead of starting an app, and the receiver is
        // still registered to get it.
        assertEquals(Collections.singletonList(1), game.shareCodes);
    }
}
