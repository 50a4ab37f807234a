/*
 * Shows a permission popup for one ad and turns the user's answer into events. The framework
 * injects the annotated fields before execute runs. execute registers a wrapper listener under
 * adId with DelegateDispatcher, asks TTDelegateActivity to show the popup, and reports success at
 * once. The user's later choice goes through the wrapper to the injected listener and then to
 * sendEvent. sendEvent sends nothing when there is no ad model or when the event name for that
 * outcome is empty.
 */
package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;

import java.util.HashMap;
import java.util.Map;

@com.bytedance.sdk.component.dispatch.annotation.ActionComponent
public class PermissionAction implements com.bytedance.sdk.component.dispatch.api.handler.ActionHandler {

    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "context")
    private Context context;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "material_meta")
    private AdModel materialMeta;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "ad_id")
    private String adId;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "app_manage_model")
    private String manageModel;
    /**
     * The only way outcomes reach the caller; if it is null, the wrapper also sends no event.
     */
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "permission_popup_listener")
    private DelegateDispatcher.Callback2 permissionListener;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "confirm_event")
    private String confirmEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "cancel_event")
    private String cancelEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "deny_event")
    private String denyEvent;

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        // Registering before the popup is requested makes sure the wrapper is in place under adId
        // when an outcome for that adId is reported.
        DelegateDispatcher.registerListener(adId, createPermissionListener());

        TTDelegateActivity.showPermissionPopup(context, adId, manageModel);
        // Success means only that the popup was requested; the user's answer is delivered through
        // the registered listener.
        callback.onSuccess(params);
        return true;
    }

    /**
     * Maps popup outcomes to events: onConfirm sends confirmEvent, onDismiss sends denyEvent,
     * onCancel sends cancelEvent. Without an injected listener nothing is forwarded and no event is
     * sent.
     */
    private DelegateDispatcher.Callback2 createPermissionListener() {
        return new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                if (permissionListener == null) {
                    return;
                }
                permissionListener.onConfirm();
                sendEvent(confirmEvent);
            }

            @Override
            public void onDismiss() {
                if (permissionListener == null) {
                    return;
                }
                permissionListener.onDismiss();
                sendEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (permissionListener == null) {
                    return;
                }
                permissionListener.onCancel();
                sendEvent(cancelEvent);
            }
        };
    }

    /**
     * The parameter carries whichever outcome's event name was passed, not only the confirm one.
     * For example, if cancel_event was not injected, onCancel still reaches permissionListener,
     * but sending stops at the empty-name check. A null materialMeta is checked first because
     * toJsonObject is called on it below.
     */
    private void sendEvent(String confirmEvent) {
        if (this.materialMeta == null) {
            return;
        }

        if (TextUtils.isEmpty(confirmEvent)) {
            return;
        }

        Map<String, Object> extraEventMap = new HashMap<>();
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{37426, 95, 83, 70, 87, 64, 91, 83, 94, 109, 95, 87, 70, 83}), materialMeta);
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{30739, 112, 124, 125, 103, 118, 107, 103}), context);

        new com.bytedance.sdk.component.dispatch.api.event.EventBuilder(confirmEvent)
                .setMeta(materialMeta.toJsonObject())
                .setExtras(extraEventMap)
                .build()
                .send();
    }
}
