package com.bytedance.sdk.component.dispatch.api.handler;

import com.bytedance.sdk.component.dispatch.api.ActionCallback;

import java.util.Map;

/** An action run by name: map holds what was injected, params what the caller passes on. */
public interface ActionHandler {
    boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback);
}
