/*
 * Bridge handler that turns a JSON action request into a call on the current ad session. A factory
 * registered under one bridge name creates a fresh one-shot task for each call, and onStart reads
 * an integer action type and invokes the session's primary or secondary action. The session is
 * held weakly, so a session that has already been collected gets an empty failure reply. When the
 * bridge manager reports debug mode, each incoming payload is logged before dispatch.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ActionHandler extends OneShotTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> controllerRef;

    public static void register(NetworkRequest2 network, AdSession session) {
        // A new task is created per call. onCancel is empty here, so the session reference is never
        // cleared by it.
        OneShotTask.Factory factory = new Factory() {
            @Override
            public OneShotTask create() {
                return new ActionHandler(session);
            }
        };
        network.addHandler(decrypt_string.decrypt(new int[]{21726, 173, 182, 177, 169, 159, 174, 174, 154, 187, 170, 191, 183, 178, 145, 172, 142, 172, 183, 168, 191, 189, 167, 154, 183, 191, 178, 177, 185}), factory);
    }

    public ActionHandler(AdSession session) {
        this.controllerRef = new WeakReference<>(session);
    }

    @Override
    protected void onStart(JSONObject object, RequestContext context) throws Exception {
        boolean enableDebug = BridgeManager.getInstance().isDebugEnabled();
        String logKey = decrypt_string.decrypt(new int[]{18374, 149, 174, 169, 177, 135, 182, 182, 130, 163, 178, 167, 175, 170, 137, 180, 150, 180, 175, 176, 167, 165, 191, 130, 175, 167, 170, 169, 161, 139, 163, 178, 174, 169, 162});
        // The payload is dumped only in debug mode. A null payload is logged as a fixed
        // placeholder string instead of calling toString on it.
        if (enableDebug) {
            StringBuilder builder = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{50257, 10, 27, 2, 19, 124, 3, 20, 0, 12, 113, 39, 52, 35, 34, 56, 62, 63, 107, 113, 98, 113, 53, 48, 37, 48, 108});
            builder.append(prefix);
            builder.append(object != null ? object.toString() : decrypt_string.decrypt(new int[]{50195}));
            Logger2.debug(logKey, builder.toString());
        }
        if (this.controllerRef == null) {
            return;
        }
        AdSession session = this.controllerRef.get();
        // The session reference is weak. Once the session has been garbage-collected, the task
        // answers through failEmpty instead of acting.
        if (session == null) {
            failEmpty();
        } else if (object != null) {
            // optInt returns 0 when the key is missing or not numeric, so such a request matches
            // neither branch below and calls no session method.
            int actionType = object.optInt(decrypt_string.decrypt(new int[]{35785, 186, 161, 166, 190, 150, 173, 160, 168, 165, 166, 174, 150, 186, 189, 176, 165, 172}));
            // Type 1 maps to the primary action and type 2 to the secondary one. Each dispatch is
            // then logged under the same key as the debug dump.
            if (actionType == 1) {
                session.onPrimaryAction();
                Logger2.debug(logKey, decrypt_string.decrypt(new int[]{57283, 144, 171, 172, 180, 130, 179, 179, 135, 166, 183, 162, 170, 175, 140, 177, 147, 177, 170, 181, 162, 160, 186, 135, 170, 162, 175, 172, 164, 142, 166, 183, 171, 172, 167, 227, 176, 171, 172, 180, 130, 179, 179, 135, 166, 183, 162, 170, 175, 135, 170, 162, 175, 172, 164, 227}));
            } else if (actionType == 2) {
                session.onSecondaryAction();
                Logger2.debug(logKey, decrypt_string.decrypt(new int[]{15198, 13, 54, 49, 41, 31, 46, 46, 26, 59, 42, 63, 55, 50, 17, 44, 14, 44, 55, 40, 63, 61, 39, 26, 55, 63, 50, 49, 57, 19, 59, 42, 54, 49, 58, 126, 45, 54, 49, 41, 31, 46, 46, 14, 44, 55, 40, 63, 61, 39, 26, 55, 63, 50, 49, 57, 126}));
            }
        }
    }

    @Override
    protected void onCancel() {
    }
}
