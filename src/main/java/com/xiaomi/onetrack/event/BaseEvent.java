package com.xiaomi.onetrack.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked event as it is stored and uploaded: who sent it, its name and data, and the upload
 * mode (0 soonest, 1 normal, 2 latest) that picks its timer.
 */
public class BaseEvent {
    public static final class Keys {
        public static final String EVENTS = "events";
        static final String NAME = "name";
        static final String APP_ID = "app_id";
        static final String TAG = "tag";
        static final String TIME = "time";
        static final String DATA = "data";
    }

    private String appId;
    private String eventName;
    private String logTag;
    private String packageName;
    private String channel;
    private long timestamp;
    private JSONObject data;
    private JSONObject eventJson;
    private int sampleRate;
    private int configValue;
    private int mode = 1;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getName() {
        return eventName;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setEventJson(JSONObject eventJson) {
        this.eventJson = eventJson;
    }

    /** The raw event as the sender gave it, or null. */
    public String getContent() {
        return eventJson == null ? null : eventJson.toString();
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }

    public int getMode() {
        return mode;
    }

    /** The record that is stored and uploaded. */
    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Keys.NAME, eventName);
        json.put(Keys.APP_ID, appId);
        json.put(Keys.TAG, logTag != null ? logTag : packageName);
        json.put(Keys.TIME, timestamp);
        json.put(Keys.DATA, data != null ? data : eventJson);
        return json;
    }
}
