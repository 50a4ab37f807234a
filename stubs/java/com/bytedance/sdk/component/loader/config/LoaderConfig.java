/*
 * Stand-in for the maker's resource loader library (outside code, not in this source): the
 * loader's settings as the server last sent them.
 */
package com.bytedance.sdk.component.loader.config;

import org.json.JSONObject;

public enum LoaderConfig {
    INSTANCE;

    private volatile JSONObject config = new JSONObject();

    /** Takes the server's loader settings; null keeps the current ones. */
    public void update(JSONObject json) {
        if (json != null) {
            config = json;
        }
    }
}
