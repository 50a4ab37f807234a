/*
 * Routes bridge events by number. Ids 1, 3 and 4 are answered directly with app info, extra
 * settings and a cached timestamp. Ids 6, 8 and 9 go to hooks that subclasses override, and id 10
 * uploads a report built from the result's values. Id 10 and any other number return null.
 * Subclasses override a hook, or onEvent itself, and fall back to this dispatch for the ids they
 * do not handle.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.adlog.upload.EventUploader;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.b;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 事件监听基类，按事件编号分发桥接事件。
 */
public abstract class BaseEventListener implements EventListener {

    @Override
    public ValueSet onEvent(int eventId, Result result) {
        Logger2.d(decrypt_string.decrypt(new int[]{53251, 115, 106, 119, 98, 122, 98, 92, 102, 123, 119, 92, 115, 111, 118, 100, 106, 109}), decrypt_string.decrypt(new int[]{42630, 234, 239, 245, 242, 227, 232, 227, 244, 210, 255, 246, 227, 188}) + eventId);

        // Any id not listed, such as 2, 5 or 7, reaches the null return below; results for ids 6
        // and 8 are wrapped together with the id before their hook sees them.
        switch (eventId) {
            case 1:
                return getSdkInfo(eventId);
            case 3:
                return getSettings(eventId, result);
            case 4:
                return getIdInfo(eventId);
            case 6:
                return handleResponse(eventId, new ResultWrapper(result, eventId));
            case 8:
                return handleEvent(eventId, new EventWrapper(result, eventId));
            case 9:
                return handleResult(eventId, result);
            case 10:
                reportResult(result);
                break;
        }
        return null;
    }

    /**
     * Handles event 9; subclasses override it.
     */
    protected ValueSet handleResult(int eventId, Result result) {
        return null;
    }

    /**
     * Takes a URL from key 6 and a JSON report from key 7, adds the URL to the report under a
     * decoded key, and uploads it with a fresh random UUID as its id, type 0 and level 2. A null
     * result or a null value set does nothing, and any exception thrown while reading or uploading
     * is caught and printed, so this path never throws back into onEvent.
     */
    private void reportResult(Result result) {
        if (result != null) {
            try {
                final ValueSet values = result.values();
                if (values == null) return;
                String url = values.objectValue(6, String.class);
                final JSONObject report = values.objectValue(7, JSONObject.class);
                report.put(decrypt_string.decrypt(new int[]{34800, 156, 145, 146, 149, 156}), url);

                MessageInfo messageInfo = new MessageInfo(
                        UUID.randomUUID().toString(),
                        report);
                messageInfo.setType((byte) 0);
                messageInfo.setLevel((byte) 2);

                EventUploader.upload(messageInfo, decrypt_string.decrypt(new int[]{38222, 45, 61, 36}));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Handles event 8; subclasses override it.
     */
    protected ValueSet handleEvent(int eventId, EventWrapper event) {
        return null;
    }

    /**
     * Handles event 6; subclasses override it.
     */
    protected ValueSet handleResponse(int eventId, ResultWrapper response) {
        return null;
    }

    /**
     * Get SDK information
     */
    public ValueSet getSdkInfo(int eventId) {
        // Reply to id 1: the app info from AppInfoProvider paired with key 31; the event id is not
        // used.
        return b.a().a(31, AppInfoProvider.getAppInfo()).b();
    }

    /**
     * Returns the cached timestamp as a string.
     */
    public ValueSet getIdInfo(int eventId) {
        // Reply to id 4: the cached timestamp is turned into a string before it is paired with key
        // 32.
        return b.a().a(32, String.valueOf(SdkUtils2.getCachedTimestamp())).b();
    }

    /**
     * Returns the extra settings JSON, or null when there is none.
     */
    public ValueSet getSettings(int eventId, Result result) {
        
        // Id 3 ignores the result argument; the reply depends only on BridgeManager's extra info,
        // and a null there gives a null reply rather than an empty one.
        JSONObject settings = BridgeManager.getInstance().getExtraInfo();
        if (settings != null) {
            return b.a().a(33,settings).b();
        }
        return null;
    }
}
