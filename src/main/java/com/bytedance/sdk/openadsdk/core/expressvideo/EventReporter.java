/*
 * Keeps a static set of registered keys and sends reports through the shared ErrorReporter.
 * register adds a non-empty key, and unregister removes one, sending a report with that key only
 * if it was present. reportEvent sends a separate report that carries the ad's author. Each report
 * is a ReportTask whose createParams builds the EventParams payload when the reporter asks for it.
 */
package com.bytedance.sdk.openadsdk.core.expressvideo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import java.util.HashSet;

import org.json.JSONObject;

public class EventReporter {
    /**
     * Shared by every caller of this class; because it is a set, registering the same key twice
     * stores it once, so a single unregister removes it.
     */
    static HashSet<String> eventKeys = new HashSet<>();

    public static void register(final String key) {
        // A null or empty key is ignored, so nothing is stored for it.
        if (TextUtils.isEmpty(key)) return;
        eventKeys.add(key);
    }

    public static void reportEvent(final AdModel adInfo) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                // Nothing is put into this object, so the subtitle is always the empty JSON object
                // "{}".
                JSONObject extraJsonObject = new JSONObject();

                return EventParams.create().setType(decrypt_string.decrypt(new int[]{15845, 137, 140, 150, 145, 128, 139, 128, 151, 186, 149, 151, 138, 134, 128, 150, 150, 186, 135, 144, 145, 186, 139, 138, 186, 132, 129, 132, 149, 145, 128, 151}))
                        .setAuthor(adInfo.getAuthor())
                        .setSubtitle(extraJsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{13001, 165, 160, 186, 189, 172, 167, 172, 187, 150, 185, 187, 166, 170, 172, 186, 186, 150, 171, 188, 189, 150, 167, 166, 150, 168, 173, 168, 185, 189, 172, 187}));
    }

    public static void unregister(final String key) {
        if (TextUtils.isEmpty(key)) return;
        // The report below is only sent for a key that was registered; a second unregister of the
        // same key finds it gone and returns without reporting.
        if (eventKeys.contains(key)) {
            eventKeys.remove(key);
        } else {
            return;
        }
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject extraJsonObject = new JSONObject();
                // The removed key is placed in the subtitle JSON under one fixed field name.
                extraJsonObject.put(decrypt_string.decrypt(new int[]{8610, 215, 204, 203, 205, 204, 253, 201, 199, 219}), key);

                return EventParams.create().setType(decrypt_string.decrypt(new int[]{18188, 96, 101, 127, 120, 105, 98, 105, 126, 83, 124, 126, 99, 111, 105, 127, 127, 83, 110, 121, 120, 83, 98, 99, 120, 83, 126, 105, 107, 101, 127, 120, 105, 126}))
                        .setSubtitle(extraJsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{41702, 138, 143, 149, 146, 131, 136, 131, 148, 185, 150, 148, 137, 133, 131, 149, 149, 185, 132, 147, 146, 185, 136, 137, 146, 185, 148, 131, 129, 143, 149, 146, 131, 148}));
    }
}
