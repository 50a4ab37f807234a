package com.xiaomi.ad.mediation.sdk;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's builder of protocol value sets (outside code, not in this
 * source): collects values under int keys and builds a ValueSet over them.
 */
public class CallBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    public static CallBuilder create() {
        return new CallBuilder();
    }

    /** The same as create(); the count of values to come is only a hint. */
    public static CallBuilder create(int expected) {
        return create();
    }

    public CallBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The same as add. */
    public CallBuilder put(int key, Object value) {
        return add(key, value);
    }

    /** A set with no values in it. */
    public static final ValueSet defaultValues = create().build();

    public ValueSet build() {
        final Map<Integer, Object> copy = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public boolean booleanValue(int key) {
                Object v = copy.get(key);
                return v instanceof Boolean && (Boolean) v;
            }

            @Override
            public int intValue(int key) {
                Object v = copy.get(key);
                return v instanceof Number ? ((Number) v).intValue() : 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object v = copy.get(key);
                return type.isInstance(v) ? type.cast(v) : null;
            }
        };
    }
}
