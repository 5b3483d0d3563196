package com.s.core.common;

import android.app.Activity;

/**
 * Holds the game's current Activity, set by the start and cleared when the game is destroyed.
 */
public final class YGActivityManager {

    private static final YGActivityManager instance = new YGActivityManager();
    private Activity activity;

    public static YGActivityManager c() {
        return instance;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    public Activity b() {
        return activity;
    }
}
