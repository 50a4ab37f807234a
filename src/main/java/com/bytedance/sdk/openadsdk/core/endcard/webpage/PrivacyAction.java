/*
 * Shows a privacy popup for one ad and turns the user's answer into events. The framework injects
 * the annotated fields before execute runs. execute registers a wrapper listener under adId with
 * DelegateDispatcher, asks TTDelegateActivity to show the popup, and returns success at once,
 * without waiting for the user. Each later outcome is passed to the injected listener and then to
 * sendEvent. sendEvent drops the event when materialMeta is missing or that outcome's event name
 * is empty.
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
public class PrivacyAction implements com.bytedance.sdk.component.dispatch.api.handler.ActionHandler {

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        // The wrapper is registered under adId before the popup is requested, so it is already in
        // place when an outcome for that ad is reported.
        DelegateDispatcher.registerListener(adId, createPrivacyListener());

        TTDelegateActivity.showPrivacyPopup(context, adId, manageModel);
        // The callback only confirms that the popup was requested; the user's choice comes later
        // through the registered listener.
        callback.onSuccess(params);
        return true;
    }

    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "context")
    private Context context;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "material_meta")
    private AdModel materialMeta;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "ad_id")
    private String adId;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "app_manage_model")
    private String manageModel;
    /**
     * Receives each outcome first; when null, the wrapper returns before sending any event.
     */
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "privacy_popup_listener")
    private DelegateDispatcher.Callback2 privacyListener;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "confirm_event")
    private String confirmEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "cancel_event")
    private String cancelEvent;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "deny_event")
    private String denyEvent;

    /**
     * onConfirm sends confirmEvent, onDismiss sends denyEvent and onCancel sends cancelEvent. With
     * no privacyListener injected, the outcome is dropped and no event is sent.
     */
    private DelegateDispatcher.Callback2 createPrivacyListener() {
        return new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                if (privacyListener == null) {
                    return;
                }
                privacyListener.onConfirm();
                sendEvent(confirmEvent);
            }

            @Override
            public void onDismiss() {
                if (privacyListener == null) {
                    return;
                }
                privacyListener.onDismiss();
                sendEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (privacyListener == null) {
                    return;
                }
                privacyListener.onCancel();
                sendEvent(cancelEvent);
            }
        };
    }

    /**
     * The parameter may hold the confirm, deny or cancel event name. Sending needs both an ad
     * model and a non-empty name. For example, onDismiss with no deny_event injected calls
     * privacyListener.onDismiss and then stops at the empty-name check. materialMeta is checked
     * first because its toJsonObject is used for the event meta.
     */
    private void sendEvent(String confirmEvent) {
        if (this.materialMeta == null) {
            return;
        }

        if (TextUtils.isEmpty(confirmEvent)) {
            return;
        }

        Map<String, Object> extraEventMap = new HashMap<>();
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{13212, 241, 253, 232, 249, 238, 245, 253, 240, 195, 241, 249, 232, 253}), materialMeta);
        extraEventMap.put(com.common.decrypt_string.decrypt(new int[]{37090, 129, 141, 140, 150, 135, 154, 150}), context);

        new com.bytedance.sdk.component.dispatch.api.event.EventBuilder(confirmEvent)
                .setMeta(materialMeta.toJsonObject())
                .setExtras(extraEventMap)
                .build()
                .send();
    }
}
