package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.component.dispatch.annotation.InjectParam;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.dispatch.api.handler.ActionHandler;

import java.util.Map;

/**
 * An end-card action that hands the page's url to another app: the callback hears success when
 * the intent started, failure when there is no url or no app takes it.
 */
abstract class IntentAction implements ActionHandler {
    @InjectParam(key = "context")
    Context context;
    @InjectParam(key = "url")
    String url;

    /** The intent for this url, or null when the url doesn't fit the action. */
    abstract Intent buildIntent(String url);

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        Intent intent = context == null || url == null || url.isEmpty() ? null : buildIntent(url);
        boolean started = false;
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                started = true;
            } catch (Exception ignored) {
                // no app takes it
            }
        }
        if (started) {
            callback.onSuccess(params);
        } else {
            callback.onFailure(params);
        }
        return started;
    }
}
