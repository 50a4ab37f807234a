package com.bytedance.sdk.component.dispatch.api.event;

import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Builds a named event: the ad's JSON as meta and objects as extras. */
public class EventBuilder {
    private final String name;
    private JSONObject meta = new JSONObject();
    private Map<String, Object> extras = new HashMap<>();

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder setMeta(JSONObject meta) {
        this.meta = meta == null ? new JSONObject() : meta;
        return this;
    }

    public EventBuilder setExtras(Map<String, Object> extras) {
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
        return this;
    }

    public Event build() {
        return new Event(name, meta, extras);
    }

    /** An event is sent to the action registered under its name: extras as its map, meta as params. */
    public static final class Event {
        private final String name;
        private final JSONObject meta;
        private final Map<String, Object> extras;

        Event(String name, JSONObject meta, Map<String, Object> extras) {
            this.name = name;
            this.meta = meta;
            this.extras = extras;
        }

        /** Returns whether an action took it. */
        public boolean send() {
            Map<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = meta.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, meta.opt(key));
            }
            return MethodRegistry.getInstance().call(name, new HashMap<>(extras), params, null);
        }
    }
}
