package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.dispatch.api.handler.ActionHandler;

import java.util.Map;

/**
 * An end-card action that the page's host carries out (replaying its video, expanding, showing a
 * dialog, ...): it answers the host's callback with the page's params, and the host acts on them.
 */
abstract class HostAction implements ActionHandler {
    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        callback.onSuccess(params);
        return true;
    }
}
