package com.bytedance.sdk.openadsdk.core;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects between parts of one process by key (an ad model for the activity that shows it, a
 * listener for a session, a flag for an ad), and reads small JSON configs into classes.
 */
public class AdJsonCodec {
    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    /** Keeps the object under the key; a null key or object is ignored. */
    public static void put(String key, Object value) {
        if (key != null && value != null) {
            OBJECTS.put(key, value);
        }
    }

    /** The same as put: the object waits for the one that loads it. */
    public static void save(String key, Object value) {
        put(key, value);
    }

    public static void register(String key, Object listener) {
        put(key, listener);
    }

    public static void unregister(String key) {
        if (key != null) {
            OBJECTS.remove(key);
        }
    }

    /** The object under the key if it has this type, else null; it stays kept. */
    public static <T> T get(String key, Class<T> type) {
        Object value = key == null ? null : OBJECTS.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Like get, but hands the object over: it is no longer kept afterwards. */
    public static <T> T load(String key, Class<T> type) {
        T value = get(key, type);
        if (value != null) {
            OBJECTS.remove(key);
        }
        return value;
    }

    /** Null for empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
