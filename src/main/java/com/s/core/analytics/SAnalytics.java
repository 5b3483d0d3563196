package com.s.core.analytics;

import android.content.Context;

import com.s.core.common.SLog;
import com.s.core.network.YGCallback;
import com.s.core.network.YGHttpClient;
import com.s.core.network.YGResponse;

import java.util.Map;

/**
 * Sends game data to the server. Only a successful answer reaches the listener; a failure is
 * logged.
 */
public final class SAnalytics {

    public static void sendData(Context context, final String action, Map<String, String> params,
            final SAnalyticsListener listener) {
        YGHttpClient.a(context, 10, action, params, new YGCallback() {
            @Override
            public void a(String result) {
                listener.onSuccess(new YGResponse(result));
            }

            @Override
            public void a(int code, String message) {
                SLog.e(action + " 上报失败(" + code + "): " + message);
            }
        });
    }
}
