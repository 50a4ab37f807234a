package com.xiaomi.ad.mediation.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the metrics library's event body maker (outside code, bundled under the mediation
 * SDK's package). The library seals the body; this stand-in returns it in plain JSON: the event
 * under "event" and the device fields under "header".
 */
public class mt {
    public static JSONObject a(JSONObject event, Map<String, String> deviceInfo) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("event", event);
        body.put("header", deviceInfo == null ? new JSONObject() : new JSONObject(deviceInfo));
        return body;
    }
}
