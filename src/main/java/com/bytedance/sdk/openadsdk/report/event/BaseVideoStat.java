/*
 * Holds an optional VideoParams and lets subclasses copy several of its values into a report JSON
 * object through fillVideoInfo. TitledStat and TitledVideoStat call fillVideoInfo at the end of
 * their own toJson, after writing their own keys.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class BaseVideoStat implements JsonReportable {
    /**
     * Null until setVideoInfo is called, and while it is null fillVideoInfo writes nothing.
     */
    private VideoParams videoInfo;

    public void setVideoInfo(VideoParams videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoParams getVideoInfo() {
        return videoInfo;
    }

    protected void fillVideoInfo(final JSONObject jsonObject) {
        JSONObject innerJson;
        // Each of these two keys is used both to read from the VideoParams JSON and to write into
        // the target, so each value is copied under the same name.
        final String KEY_NESTED_OBJECT = decrypt_string.decrypt(new int[]{1324, 92, 77, 79, 71, 77, 75, 73});
        final String KEY_NESTED_INT = decrypt_string.decrypt(new int[]{37787, 254, 227, 239, 196, 235, 247, 238, 252, 242, 245, 196, 248, 244, 255, 254});
        VideoParams videoInfo = this.videoInfo;
        // Returns without touching the target when either side is missing.
        if (videoInfo == null || jsonObject == null) {
            return;
        }
        try {
            // getJson is fetched before any write, so a failure here leaves the target unchanged.
            innerJson = videoInfo.getJson();
        } catch (Exception e) {
            return;
        }
        try {
            // Each group of puts sits in its own try, so a failure stops the remaining writes
            // while keys already put stay in the target.
            jsonObject.put(decrypt_string.decrypt(new int[]{50436, 116, 109, 112, 101, 125, 101, 91, 103, 101, 103, 108, 97, 91, 119, 109, 126, 97}), videoInfo.getJsonInt());
        } catch (Exception e) {
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{51865, 233, 240, 237, 248, 224, 248, 198, 250, 246, 253, 252}), videoInfo.getJsonIntAlt());
        } catch (Exception e) {
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{43127, 7, 30, 3, 22, 14, 22, 40, 26, 4, 16}), videoInfo.getJsonString());
            // optInt gives 0 when the key is absent. If getJson returned null, this line throws
            // and the catch below ends the method.
            jsonObject.put(KEY_NESTED_INT, innerJson.optInt(KEY_NESTED_INT));
            jsonObject.put(KEY_NESTED_OBJECT, innerJson.optJSONObject(KEY_NESTED_OBJECT));
        } catch (Exception e) {
            // ignored: extra video fields are optional
        }
    }
}
