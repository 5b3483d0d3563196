/*
 * Base of the share plug-ins: a subclass must report its version, and by default the three doShare
 * overloads only log their arguments at debug level.
 */
package com.s.core.plugin.share;

import android.util.Log;

import com.s.core.plugin.SBasePlugin;

import java.util.Arrays;
import java.util.Map;

public abstract class SBasePluginShare extends SBasePlugin {

    private static final String TAG = "SBasePluginShare";

    public abstract String getShareSDKVersion();

    public void doShare(Map<String, Object> params) {
        Log.d(TAG, "doShare " + params);
    }

    public void doShare(Map<String, Object> params, int shareId) {
        Log.d(TAG, "doShare " + shareId + " " + params);
    }

    public void doShare(Map<String, Object> params, int[] shareIds) {
        // Arrays.toString prints the ids, e.g. [100, 104], where the array alone would print its
        // identity.
        Log.d(TAG, "doShare " + Arrays.toString(shareIds) + " " + params);
    }
}
