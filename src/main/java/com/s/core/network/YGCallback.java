/*
 * YGHttpClient calls a(String) with the reply body and a(int, String) on failure.
 */
package com.s.core.network;

public interface YGCallback {

    void a(String result);

    void a(int code, String message);
}
