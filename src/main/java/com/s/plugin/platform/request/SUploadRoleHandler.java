/*
 * Uploads role data for one action through SAnalytics.sendData as soon as the handler is
 * constructed, and on success passes the action plus an SRoleUploadResponse built from the
 * response body to the SUploadRoleListener.
 */
package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.analytics.SAnalytics;
import com.s.core.analytics.SAnalyticsListener;
import com.s.core.common.SProgressDialogHandler;
import com.s.core.network.YGResponse;
import com.s.plugin.platform.entity.SRoleUploadResponse;

import java.util.Map;

/**
 * 角色数据上报
 */
public final class SUploadRoleHandler extends SProgressDialogHandler {

    private SUploadRoleListener listener;
    private String action;
    private Map<String, String> params;

    public SUploadRoleHandler(Context context, String action, Map<String, String> params, SUploadRoleListener listener) {
        super(context);
        this.action = action;
        this.params = params;
        this.listener = listener;
        // Sending starts inside the constructor, so all three fields must be assigned before this
        // call.
        sendRoleData();
    }

    private void sendRoleData() {
        SAnalytics.sendData(this.b(), action, params, new SAnalyticsListener() {

            @Override
            public void onSuccess(YGResponse response) {
                if (SUploadRoleHandler.this.listener != null) {
                    // A null body becomes an empty string, so SRoleUploadResponse never receives
                    // null; only onSuccess is overridden here.
                    String result = response.c() != null ? response.c().toString() : "";
					SUploadRoleHandler.this.listener.a(action, new SRoleUploadResponse(result));
                }
            }
        });
    }
}
