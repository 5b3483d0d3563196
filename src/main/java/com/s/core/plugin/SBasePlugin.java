package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the plug-ins that SPluginManager creates and to which it forwards the game's Activity
 * events. The hooks do nothing unless a plug-in needs them.
 */
public abstract class SBasePlugin {

    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void release() {
    }
}
