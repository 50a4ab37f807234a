/*
 * Stand-in for the plug-in protocol of the host that loads the ad SDK (outside code, not in this
 * source): the host's listener for the SDK's events, which may answer with values.
 */
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int event, Result result);
}
