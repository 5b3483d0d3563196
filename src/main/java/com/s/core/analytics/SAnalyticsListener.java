/*
 * Listener through which SAnalytics hands over a parsed server answer.
 */
package com.s.core.analytics;

import com.s.core.network.YGResponse;

public interface SAnalyticsListener {

    void onSuccess(YGResponse response);
}
