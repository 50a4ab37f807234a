package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes batches of events that an app hands over at once (a JSON array of event objects) and
 * feeds them to EventManager on the db thread (BatchInsertTask).
 */
public class EventUploader {
    private static final Map<String, List<JSONObject>> PENDING = new ConcurrentHashMap<>();

    public void submit(String appId, String eventsJson) throws JSONException {
        JSONArray array = new JSONArray(eventsJson);
        List<JSONObject> events = PENDING.computeIfAbsent(appId, k -> new ArrayList<>());
        synchronized (events) {
            for (int i = 0; i < array.length(); i++) {
                events.add(array.getJSONObject(i));
            }
        }
        DbExecutor.post(new BatchInsertTask(this, appId));
    }

    /** Takes the app's queued events; null or empty when none are queued. */
    static List<JSONObject> parse(String appId) {
        List<JSONObject> events = PENDING.get(appId);
        if (events == null) {
            return null;
        }
        synchronized (events) {
            List<JSONObject> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }
    }

    void finish(String appId) {
        Logger2.debug("EventUploader", "batch handed over for " + appId);
    }
}
