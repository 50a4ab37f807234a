/*
 * Stand-in for the plug-in protocol of the host that loads the ad SDK (outside code, not in this
 * source): an object on either side that carries values and answers calls by an int code.
 */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    ValueSet values();

    <T> T call(int code, ValueSet args, Class<T> type);
}
