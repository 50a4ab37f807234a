package com.ralnevan.insight.entity;

import android.app.ActivityManager;
import android.content.Context;

import com.common.decrypt_string;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** A report as JSON: fields, plus "filters" (tags) and "custom" (extras) sections. */
public class CrashEntity {
    /** The header's key: the one FileUtils.buildReport reads the header back by. */
    public static final String HEADER = decrypt_string.decrypt(new int[]{21050, 82, 95, 91, 94, 95, 72});
    protected final JSONObject json;

    public CrashEntity() {
        this(new JSONObject());
    }

    public CrashEntity(JSONObject json) {
        this.json = json;
    }

    /** A report of a caught throwable: its time, stack and process. */
    public static CrashEntity create(long time, Context context, Throwable throwable) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_time", time);
        entity.put("data", StackTraces.toStackString(throwable));
        entity.put("process_name", RuntimeInfoCollector.getProcessName());
        return entity;
    }

    public CrashEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void putTag(String key, String value) {
        addField(json, "filters", key, value);
    }

    public void putExtra(String key, String value) {
        addField(json, "custom", key, value);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public JSONObject getContent() {
        return json;
    }

    public String getId() {
        return json.optString("id", null);
    }

    public void setHeader(JSONObject header) {
        put(HEADER, header);
    }

    /** Copies every field of the given object over this report's. */
    public void addJson(JSONObject other) {
        if (other == null) {
            return;
        }
        Iterator<String> keys = other.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, other.opt(key));
        }
    }

    public void setBaseInfo(JSONObject base) {
        addJson(base);
    }

    public static void putAll(JSONObject target, Map<? extends String, ? extends String> values) {
        for (Map.Entry<? extends String, ? extends String> entry : values.entrySet()) {
            try {
                target.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    /** Puts key/value into the section object of target, creating the section when missing. */
    public static void addField(JSONObject target, String section, String key, String value) {
        try {
            JSONObject object = target.optJSONObject(section);
            if (object == null) {
                object = new JSONObject();
                target.put(section, object);
            }
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Free memory in tenths of the total (0 to 10), -1 when unknown. */
    public static int getMemoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem <= 0 ? -1 : (int) (info.availMem * 10 / info.totalMem);
        } catch (Throwable e) {
            return -1;
        }
    }

    /** Free space of the files directory in tenths of its size, -1 when unknown. */
    public static int getDiskInfo(Context context) {
        long total = context.getFilesDir().getTotalSpace();
        return total <= 0 ? -1 : (int) (context.getFilesDir().getUsableSpace() * 10 / total);
    }

    /** The number of live threads of the process. */
    public static int getProcessInfo(Context context) {
        return Thread.activeCount();
    }
}
