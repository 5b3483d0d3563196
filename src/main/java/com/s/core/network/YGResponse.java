/*
 * Parses a reply body and keeps only its "data" member.
 */
package com.s.core.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer: {"code": .., "message": .., "data": ..}.
 */
public final class YGResponse {

    private Object data;

    public YGResponse(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            // isNull is true both for a missing key and for JSON null, so both leave data null.
            data = answer.isNull("data") ? null : answer.get("data");
        } catch (JSONException e) {
            // A body that is not JSON also gives null, indistinguishable from an answer without
            // data.
            data = null;
        }
    }

    public Object c() {
        return data;
    }
}
