/*
 * Keeps one settings object for the whole process, replaced as a whole by setSettings.
 * SPluginManager.init reads the asset file through readSettings and stores the result. The getters
 * read single keys and fall back to defaults when a key is missing.
 */
package com.s.core.common;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings: server address, debug flag, platform name and share parameters, read from
 * the settings file in the game's assets.
 */
public final class SDataCenter {

    public static final String SETTINGS_FILE = "s_sdk_config.json";
    private static final SDataCenter instance = new SDataCenter();
    /**
     * Starts empty, so getters called before setSettings return "", null or false instead of
     * failing.
     */
    private JSONObject settings = new JSONObject();

    public static SDataCenter getInstance() {
        return instance;
    }

    /**
     * Parses afresh on each call and stores nothing. A missing asset throws IOException, and text
     * that is not one JSON object throws JSONException.
     */
    public static JSONObject readSettings(Activity activity) throws IOException, JSONException {
        InputStream input = activity.getAssets().open(SETTINGS_FILE);
        try {
            return new JSONObject(SUtils.read(input));
        } finally {
            input.close();
        }
    }

    public void setSettings(JSONObject settings) {
        this.settings = settings;
    }

    public String getString(String key) {
        // A missing key gives "", so a missing "server" turns a request URL into "/action".
        return settings.optString(key);
    }

    public JSONArray getShareSDKParams(Activity activity) {
        // Null when the key is absent or JSON null, as with {"shareSDKParams":null}.
        return settings.optJSONArray("shareSDKParams");
    }

    public boolean isDebug() {
        return settings.optBoolean("debug");
    }
}
