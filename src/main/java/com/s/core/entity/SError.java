/*
 * Error code and message, turned into a map of strings for listeners and tests.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

public class SError {

    private final int code;
    private final String message;

    public SError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Map<String, String> getPropertys() {
        Map<String, String> propertys = new HashMap<>();
        // The code is stored as decimal text, e.g. 30010 becomes "30010".
        propertys.put("code", code + "");
        propertys.put("message", message);
        return propertys;
    }
}
