/*
 * Keeps one list of plug-ins and passes each forwarded Activity event to them in list order: the
 * platform plug-in first, then the share wrapper. init must come first, since it stores the
 * settings and the current Activity that plug-ins and YGHttpClient read. onDestroy releases every
 * plug-in and clears the Activity but keeps the list, so c still finds the released instances.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;

import com.s.core.common.SDataCenter;
import com.s.core.common.YGActivityManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.plugin.share.SShareWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the plug-ins. The game starts the SDK with init(activity) from its Activity's onCreate and
 * forwards onActivityResult, onNewIntent and onDestroy here.
 */
public final class SPluginManager {

    /**
     * Created eagerly and kept for the whole process, across Activities.
     */
    private static final SPluginManager instance = new SPluginManager();
    private final List<SBasePlugin> plugins = new ArrayList<>();

    public static SPluginManager a() {
        return instance;
    }

    /**
     * Returns the first plug-in that is an instance of type, subclasses and interfaces included,
     * or null when none matches, as before init.
     */
    public SBasePlugin c(Class<?> type) {
        for (SBasePlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return plugin;
            }
        }
        return null;
    }

    /** The start, with the settings file of the game's assets. */
    public void init(Activity activity) throws IOException, JSONException {
        // The asset is read before anything is changed, so a missing or malformed file leaves the
        // old state intact.
        init(activity, SDataCenter.readSettings(activity));
    }

    public void init(Activity activity, JSONObject settings) {
        // Settings and the Activity are stored before any plug-in's init, so a plug-in can read
        // both while it starts.
        SDataCenter.getInstance().setSettings(settings);
        YGActivityManager.c().a(activity);
        // Clearing makes a second init replace the plug-ins instead of adding duplicates. The old
        // ones get no release call here.
        plugins.clear();
        plugins.add(new SBasePluginPlatform());
        plugins.add(new SShareWrapper());
        for (SBasePlugin plugin : plugins) {
            plugin.init(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plug-in sees every result, whatever the request code.
        for (SBasePlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (SBasePlugin plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        for (SBasePlugin plugin : plugins) {
            plugin.release();
        }
        // Cleared only after release, so plug-ins can still reach the Activity through
        // YGActivityManager while they release.
        YGActivityManager.c().a(null);
    }
}
