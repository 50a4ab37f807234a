package com.bytedance.sdk.component.router.config.store;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's router library (not served): the route configuration. update keeps the
 * latest config's values; RouteRequest hands them to the routed action with its context.
 */
public final class RouteConfig {
    private static final Map<String, Object> VALUES = new HashMap<>();

    private RouteConfig() {
    }

    public static synchronized void update(JSONObject config) {
        if (config == null) {
            return;
        }
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            VALUES.put(key, config.opt(key));
        }
    }

    public static synchronized Map<String, Object> values() {
        return new HashMap<>(VALUES);
    }
}
