package com.bytedance.sdk.openadsdk.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values of one call into the host's plug-in bridge (Bridge.call): a map filled in a
 * chain (add, addAll) and handed over as the call's value 0 (CallBuilder.add(0, params)).
 */
public class BridgeParams<K, V> extends HashMap<K, V> {
    public BridgeParams<K, V> add(K key, V value) {
        put(key, value);
        return this;
    }

    public BridgeParams<K, V> addAll(Map<? extends K, ? extends V> values) {
        if (values != null) {
            putAll(values);
        }
        return this;
    }
}
