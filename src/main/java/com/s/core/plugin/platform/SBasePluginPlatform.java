package com.s.core.plugin.platform;

import com.s.core.common.SDataCenter;
import com.s.core.plugin.SBasePlugin;

public class SBasePluginPlatform extends SBasePlugin {

    /** The platform's name from the settings ("demo" in demo mode). */
    public String h() {
        return SDataCenter.getInstance().getString("platform");
    }
}
