/*
 * A fixed table of interface texts, filled once in the constructor and looked up by key through
 * the singleton.
 */
package com.s.core.language;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's interface texts, by key.
 */
public final class SLanguage {

    private static final SLanguage instance = new SLanguage();
    private final Map<String, String> texts = new HashMap<>();

    private SLanguage() {
        texts.put("loading", "加载中...");
        texts.put("confirm", "确定");
        texts.put("continue_the_game", "继续游戏");
    }

    public static SLanguage a() {
        return instance;
    }

    public String a(String key) {
        // Returns null for any key that is not among the three filled in.
        return texts.get(key);
    }
}
