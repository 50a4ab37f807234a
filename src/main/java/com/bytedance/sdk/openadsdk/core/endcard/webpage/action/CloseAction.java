package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;
import com.bytedance.sdk.component.dispatch.annotation.InjectParam;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.dispatch.api.handler.ActionHandler;

import java.util.Map;

/** Closes the end card: its activity finishes; a page outside an activity can't be closed. */
@ActionComponent
public class CloseAction implements ActionHandler {
    @InjectParam(key = "context")
    private Context context;

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            callback.onFailure(params);
            return false;
        }
        ((Activity) context).finish();
        callback.onSuccess(params);
        return true;
    }
}
