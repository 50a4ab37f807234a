package com.bytedance.sdk.openadsdk.ats;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of an SDK service interface that the build declares (a
 * META-INF/services entry, as java.util.ServiceLoader reads it). The first one found is kept;
 * null when none is declared.
 */
public final class AutoService {
    private static final Map<Class<?>, Object> found = new ConcurrentHashMap<>();

    private AutoService() {
    }

    public static <T> T get(Class<T> type) {
        Object impl = found.get(type);
        if (impl == null) {
            try {
                Iterator<T> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
                if (it.hasNext()) {
                    impl = it.next();
                    found.put(type, impl);
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
        return type.cast(impl);
    }

    /** The same as get. */
    public static <T> T load(Class<T> type) {
        return get(type);
    }
}
