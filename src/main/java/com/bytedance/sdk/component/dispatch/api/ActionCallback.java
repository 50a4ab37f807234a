package com.bytedance.sdk.component.dispatch.api;

import java.util.Map;

/** Hears how an action ended; it gets the call's params back. */
public interface ActionCallback {
    void onSuccess(Map<String, Object> params);

    void onFailure(Map<String, Object> params);
}
