/*
 * Stand-in for the mediation SDK's rule-expression evaluator (outside code, not in this source).
 * lr.a(expression) compiles a dotted path such as "a.b.0.c"; a(json) resolves it in a JSON object
 * and returns the value found, or null.
 */
package com.xiaomi.ad.mediation.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class lr {
    private final String[] path;

    private lr(String expression) {
        this.path = expression.trim().split("\\.");
    }

    public static lr a(String expression) {
        return new lr(expression);
    }

    public Object a(JSONObject json) {
        Object current = json;
        for (String part : path) {
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(part);
            } else if (current instanceof JSONArray) {
                try {
                    current = ((JSONArray) current).opt(Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return current;
    }
}
