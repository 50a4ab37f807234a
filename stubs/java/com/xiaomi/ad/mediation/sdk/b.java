package com.xiaomi.ad.mediation.sdk;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the mediation SDK's short-named builder of protocol value sets (outside code, not in
 * this source): a() starts one, a(key, value) adds a value, b() builds it; it hands on to
 * CallBuilder, which does that work. a(base) starts one over a base set: keys not added read the base's.
 */
public class b {
    private final CallBuilder builder = CallBuilder.create();
    private final java.util.Set<Integer> added = new java.util.HashSet<>();
    private ValueSet base;

    public static b a() {
        return new b();
    }

    /** The same as a(); the count of values to come is only a hint. */
    public static b a(int expected) {
        return a();
    }

    public static b a(ValueSet base) {
        b result = a();
        result.base = base;
        return result;
    }

    public b a(int key, Object value) {
        builder.add(key, value);
        added.add(key);
        return this;
    }

    public ValueSet b() {
        final ValueSet own = builder.build();
        if (base == null) {
            return own;
        }
        final ValueSet fallback = base;
        final java.util.Set<Integer> keys = new java.util.HashSet<>(added);
        return new ValueSet() {
            @Override
            public boolean booleanValue(int key) {
                return keys.contains(key) ? own.booleanValue(key) : fallback.booleanValue(key);
            }

            @Override
            public int intValue(int key) {
                return keys.contains(key) ? own.intValue(key) : fallback.intValue(key);
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                return keys.contains(key) ? own.objectValue(key, type) : fallback.objectValue(key, type);
            }
        };
    }
}
