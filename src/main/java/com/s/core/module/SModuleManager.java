package com.s.core.module;

import com.s.core.common.SLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands results to the receivers that the game registered, one a result type (SIShareFinal for
 * shares). A result with no receiver is logged.
 */
public final class SModuleManager {

    public interface SModuleReceiver {
        void _callback(int code, Map<String, String> data);
    }

    private static final SModuleManager instance = new SModuleManager();
    private final Map<Class<?>, SModuleReceiver> receivers = new HashMap<>();

    public static SModuleManager a() {
        return instance;
    }

    public void register(Class<?> type, SModuleReceiver receiver) {
        receivers.put(type, receiver);
    }

    public SModuleReceiver a(final Class<?> type) {
        SModuleReceiver receiver = receivers.get(type);
        if (receiver != null) {
            return receiver;
        }
        return new SModuleReceiver() {
            @Override
            public void _callback(int code, Map<String, String> data) {
                SLog.w(type.getSimpleName() + " 无接收者: " + code + " " + data);
            }
        };
    }
}
