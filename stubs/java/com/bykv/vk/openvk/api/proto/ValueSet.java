/*
 * Stand-in for the plug-in protocol of the host that loads the ad SDK (outside code, not in this
 * source): a set of values under int keys, passed between the SDK and its host.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    boolean booleanValue(int key);

    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);

    /** The text under the key, or null. */
    default String stringValue(int key) {
        return objectValue(key, String.class);
    }

    /** The array under the key (type is the array's class), or null. */
    default <T> T arrayValue(int key, Class<T> type) {
        return objectValue(key, type);
    }
}
