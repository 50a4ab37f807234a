package com.bytedance.sdk.component.cache2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Where the bridge keeps the routing config of each app. */
public final class Config {
    private Config() {
    }

    public interface Store {
        void put(String key, Object value);

        Object get(String key);

        /** Marks a key that has no config yet. */
        abstract class Empty {
        }
    }

    /** A store held in memory for the life of the process. */
    static final class MemoryStore implements Store {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @Override
        public void put(String key, Object value) {
            values.put(key, value);
        }

        @Override
        public Object get(String key) {
            return values.get(key);
        }
    }
}
