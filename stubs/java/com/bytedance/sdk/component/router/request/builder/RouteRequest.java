package com.bytedance.sdk.component.router.request.builder;

import android.content.Context;

import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.router.config.store.RouteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's router library (not served): a request that runs a named action. The
 * action is the SDK's registered one (SdkUtils2.registerListeners puts them in MethodRegistry);
 * the route config's values and the context ("context") are what the action's fields are filled
 * from, the params are handed to it.
 */
public class RouteRequest {
    private final String action;
    private Context context;
    private Map<String, Object> params;

    public RouteRequest(String action) {
        this.action = action;
    }

    public RouteRequest withContext(Context context) {
        this.context = context;
        return this;
    }

    public RouteRequest withParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public RouteRequest build() {
        return this;
    }

    /** Runs the action; false when no action is registered under its name. */
    public boolean execute() {
        Map<String, Object> values = RouteConfig.values();
        values.put("context", context);
        return MethodRegistry.getInstance().call(action, values, params == null ? new HashMap<String, Object>() : params, null);
    }
}
