/*
 * Shows a function-description popup for one ad and turns the user's answer into events. The
 * dispatch framework fills the annotated fields before execute runs. execute registers a wrapper
 * listener under adId with DelegateDispatcher, asks TTDelegateActivity to show the popup, and
 * reports success at once. The user's choice arrives later through that wrapper, which passes it
 * to the injected listener and sends the event named for that outcome, built from materialMeta and
 * context.
 */
package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import android.content.Context;

import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;

import java.util.HashMap;
import java.util.Map;

@com.bytedance.sdk.component.dispatch.annotation.ActionComponent
public class FunctionDescAction implements com.bytedance.sdk.component.dispatch.api.handler.ActionHandler {

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        // The wrapper is registered under adId before the popup is requested, so an outcome
        // reported for that adId can find it.
        DelegateDispatcher.registerListener(adId, createFunctionDescListener());

        TTDelegateActivity.showFunctionDescPopup(context, adId, manageModel);
        // Success here only means the popup was requested; the user's answer comes later through
        // the registered listener, never through this callback.
        callback.onSuccess(params);
        return true;
    }

    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "context")
    private Context context;
    /**
     * Used twice by sendEvent: as the event's JSON meta and as an extra.
     */
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "material_meta")
    private AdModel materialMeta;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "ad_id")
    private String adId;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "app_manage_model")
    private String manageModel;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "function_desc_popup_listener")
    private DelegateDispatcher.Callback2 functionDescListener;
    /**
     * These event names are read when an outcome arrives, not when execute runs.
     */
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "confirm_event")
    private String confirmEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "cancel_event")
    private String cancelEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "deny_event")
    private String denyEvent;

    /**
     * onConfirm sends confirmEvent, onDismiss sends denyEvent, onCancel sends cancelEvent. Without
     * functionDescListener, no outcome is forwarded and no event is sent.
     */
    private DelegateDispatcher.Callback2 createFunctionDescListener() {
        return new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                if (functionDescListener == null) {
                    return;
                }
                functionDescListener.onConfirm();
                sendEvent(confirmEvent);
            }

            @Override
            public void onDismiss() {
                if (functionDescListener == null) {
                    return;
                }
                functionDescListener.onDismiss();
                sendEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (functionDescListener == null) {
                    return;
                }
                functionDescListener.onCancel();
                sendEvent(cancelEvent);
            }
        };
    }

    /**
     * The parameter carries the event name for any outcome, not only the confirm one. No null
     * checks are made here, so materialMeta must be set before any outcome is reported, because
     * toJsonObject is called on it.
     */
    private void sendEvent(String confirmEvent) {
        Map<String, Object> extraEventMap = new HashMap<>();
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{41314, 15, 3, 22, 7, 16, 11, 3, 14, 61, 15, 7, 22, 3}), materialMeta);
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{56360, 75, 71, 70, 92, 77, 80, 92}), context);

        new com.bytedance.sdk.component.dispatch.api.event.EventBuilder(confirmEvent)
                .setMeta(materialMeta.toJsonObject())
                .setExtras(extraEventMap)
                .build()
                .send();
    }
}
