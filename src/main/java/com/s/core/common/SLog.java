/*
 * Writes SDK errors and warnings to the Android log under the one tag "SSDK".
 */
package com.s.core.common;

import android.util.Log;

public final class SLog {

    private static final String TAG = "SSDK";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
