/*
 * Stand-in for the plug-in protocol of the host that loads the ad SDK (outside code, not in this
 * source): a set of values under int keys, passed between the SDK and its host.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    boolean booleanValue(int key);

    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
