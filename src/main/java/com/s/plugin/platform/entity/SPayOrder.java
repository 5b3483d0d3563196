package com.s.plugin.platform.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to "order": {"code", "message", "title", "data": {"free", "freeTimes"}}.
 */
public final class SPayOrder {

    public boolean g; // 下单成功 (code 0)
    public int h; // 错误码
    public String i; // 提示信息
    public boolean m; // 免费充值
    public String n = "-1"; // 免费充值剩余次数, "-1" 不提示
    public String o; // 提示标题

    public SPayOrder(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            h = json.getInt("code");
            g = h == 0;
            i = json.optString("message", null);
            o = json.optString("title", null);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                m = data.optBoolean("free");
                n = data.optString("freeTimes", n);
            }
        } catch (JSONException e) {
            i = e.getMessage();
        }
    }
}
