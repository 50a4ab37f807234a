/*
 * Reports a title and a duration given at construction, then adds the shared video fields from
 * BaseVideoStat.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TitledStat extends BaseVideoStat {
    private String title;
    private long duration;

    public TitledStat(String title, long duration) {
        this.title = title;
        this.duration = duration;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // A failure here returns before the duration or the video fields are written.
            jsonObject.put(decrypt_string.decrypt(new int[]{11532, 124, 126, 105, 96, 99, 109, 104, 83, 121, 126, 96}), title);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{239, 159, 157, 138, 131, 128, 142, 139, 176, 156, 134, 149, 138}), duration);
            // Runs only after the duration put succeeds, and writes nothing if setVideoInfo was
            // never called.
            fillVideoInfo(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
