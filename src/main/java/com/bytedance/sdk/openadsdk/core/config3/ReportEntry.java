/*
 * Carries the data of one report: name, numeric type, code, timing values, tag, an extras object,
 * a level, the related AdModel and a list of ids. The static report method filters entries and
 * hands a ReportTask to the ErrorReporter singleton. That task's createParams later copies level,
 * type, tag, name and any ids into a JSON payload. It sends the payload together with the event's
 * own JSON.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportEntry {

    public String name;

    public int type;
    private int code;
    private long startTime;
    private long endTime;
    private long duration;

    private long timestamp;

    public String tag;
    private JSONObject extras;

    /**
     * Starts at 1, so an entry whose level is never set still sends level 1 in its payload.
     */
    public int level = 1;

    public AdModel event;

    public ArrayList<Integer> ids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AdModel getEvent() {
        return event;
    }

    public void setEvent(AdModel event) {
        this.event = event;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    /**
     * Returns without reporting when the entry is null or has no event. The event check matters
     * because createParams calls entry.getEvent().toJsonObject().
     */
    public static void report(ReportEntry entry) {
        if (entry == null) return;
        if (entry.getEvent() == null) return;

        // Only negative types other than -8 are reported.
        int t = entry.getType();
        if (t >= 0) {
            return;
        }

        if (t == -8) {
            return;
        }

        // The fields are read when createParams runs, not at submit time. Changes made to the entry
        // in between are included.
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                // The entry's own extras object is reused, not copied, so the puts below add keys
                // to the object the caller passed to setExtras.
                JSONObject jsonObject = entry.getExtras();
                if (jsonObject == null) jsonObject = new JSONObject();
                int level = entry.getLevel();
                jsonObject.put(decrypt_string.decrypt(new int[]{34750,216,204,209,211}), level);

                int type = entry.getType();
                jsonObject.put(decrypt_string.decrypt(new int[]{60014,11,28,28,49,13,1,10,11}), type);

                String tag = entry.getTag();
                jsonObject.put(decrypt_string.decrypt(new int[]{43209,172,187,187,150,164,186,174}), tag);

                String name = entry.getName();
                jsonObject.put(decrypt_string.decrypt(new int[]{21518,125,107,124,120,107,124,81,124,107,125,81,125,122,124}), name);

                // A null or empty ids list adds nothing. Otherwise the list is stored as a string:
                // ids 3 and 7 become the text "[3,7]", not a nested JSON array.
                if (entry.getIds() != null && entry.getIds().size() > 0) {
                    String idsJson = new JSONArray(entry.getIds()).toString();
                    jsonObject.put(decrypt_string.decrypt(new int[]{37065,164,168,189,172,150,188,167,168,191,168,160,165,168,171,165,172,150,170,166,173,172,150,165,160,186,189}), idsJson);
                }

                Logger2.debug(decrypt_string.decrypt(new int[]{46055,166,131,171,136,128,174,137,129,136,170,136,131,130,139}), decrypt_string.decrypt(new int[]{28560,226,244,207,243,252,249,245,254,228,207,243,229,227,228,255,253,207,245,226,226,255,226,176,173,176}), jsonObject);

                // The whole payload is sent as one serialized string in the subtitle. The event's
                // JSON goes in the meta.
                return EventParams.create()
                        .setType(decrypt_string.decrypt(new int[]{62878,236,250,193,253,242,247,251,240,234,193,253,235,237,234,241,243,193,251,236,236,241,236}))
                        .setMeta(entry.getEvent().toJsonObject())
                        .setSubtitle(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{62596,246,224,219,231,232,237,225,234,240,219,231,241,247,240,235,233,219,225,246,246,235,246}));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
