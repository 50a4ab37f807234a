package com.bytedance.sdk.openadsdk.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values of one call into the host's plug-in bridge (Bridge.call), put in a chain and
 * handed over as the call's value 0 (CallBuilder.add(0, params)).
 */
public class BridgeParams<K, V> {
    private final Map<K, V> values = new HashMap<>();

    public BridgeParams<K, V> put(K key, V value) {
        values.put(key, value);
        return this;
    }

    public V remove(Object key) {
        return values.remove(key);
    }
}
