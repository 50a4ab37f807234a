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

    public CallBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final Map<Integer, Object> copy = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public boolean booleanValue(int key) {
                Object v = copy.get(key);
                return v instanceof Boolean && (Boolean) v;
            }
        };
    }
}
