package com.bytedance.sdk.openadsdk.api.plugin.callback;

import java.util.Map;

/** The host app's callback for the result of something it asked the SDK to do: a code and its data. */
public interface ResultCallback {
    void onResult(int code, Map<String, Object> data);
}
