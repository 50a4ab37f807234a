/*
 * Like TitledStat, it writes a title and a duration given at construction. It also copies one long
 * value from the video's JSON before BaseVideoStat adds the shared video fields.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TitledVideoStat extends BaseVideoStat {
    private String title;
    private long duration;

    public TitledVideoStat(String title, long duration) {
        this.title = title;
        this.duration = duration;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        // Key whose long value is copied from the video info JSON
        final String KEY_COPIED_LONG = decrypt_string.decrypt(new int[]{4044, 190, 185, 162, 147, 184, 173, 191, 167, 147, 161, 165, 160, 160, 191});
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{60012, 28, 30, 9, 0, 3, 13, 8, 51, 25, 30, 0}), title);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{18579, 227, 225, 246, 255, 252, 242, 247, 204, 224, 250, 233, 246}), duration);
            VideoParams videoParams = getVideoInfo();
            // Skipped when no video info is set. optLong gives 0 if the key is missing from the
            // video JSON, so the key is then written as 0. If getJson returns null, the call
            // throws and the catch below skips fillVideoInfo as well.
            if (videoParams != null) {
                jsonObject.put(KEY_COPIED_LONG, videoParams.getJson().optLong(KEY_COPIED_LONG));
            }
            // Reached only if every earlier put in this try block succeeded.
            fillVideoInfo(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
