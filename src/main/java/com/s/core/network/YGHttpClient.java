/*
 * Gives callers one asynchronous POST and no return value. The URL is fixed before the thread
 * starts. Depending on the outcome, one of the two callback methods then runs on the worker
 * thread, so UI work must be handed back to the main thread by the caller.
 */
package com.s.core.network;

import android.content.Context;

import com.s.core.common.SDataCenter;
import com.s.core.common.SUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the parameters as JSON to the settings' server address + "/" + action, on a thread of its
 * own, and calls back from that thread.
 */
public final class YGHttpClient {

    /**
     * @param timeout connect and read timeout in seconds
     */
    public static void a(Context context, final int timeout, final String action,
            final Map<String, String> params, final YGCallback callback) {
        // Read once, on the calling thread. A missing "server" gives "/action", whose malformed
        // URL ends up as code -1.
        final String url = SDataCenter.getInstance().getString("server") + "/" + action;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Seconds to milliseconds: SAnalytics passes 10, giving 10000 ms.
                    conn.setConnectTimeout(timeout * 1000);
                    conn.setReadTimeout(timeout * 1000);
                    // With output enabled, HttpURLConnection sends a POST.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream output = conn.getOutputStream();
                    // Each parameter becomes a string member, e.g.
                    // {"amount":"6","productId":"gem6"}.
                    output.write(new JSONObject(params).toString().getBytes("UTF-8"));
                    output.close();
                    int status = conn.getResponseCode();
                    // Any status but 200 fails, even another 2xx, and the body goes unread. For
                    // example, 404 gives "HTTP 404 Not Found".
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.a(status, "HTTP " + status + " " + conn.getResponseMessage());
                        return;
                    }
                    callback.a(SUtils.read(conn.getInputStream()));
                } catch (IOException e) {
                    // A refused connection or a malformed URL arrives as code -1 with the
                    // exception's text.
                    callback.a(-1, e.toString());
                }
            }
        }).start();
    }
}
