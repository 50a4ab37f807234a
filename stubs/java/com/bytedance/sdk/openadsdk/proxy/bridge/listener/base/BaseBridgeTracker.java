/*
 * Stand-in for the host program's feedback listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdFeedbackData;

import java.util.List;

public class BaseBridgeTracker extends HostListenerProxy<List<AdFeedbackData>> {
    public BaseBridgeTracker(Bridge bridge) {
        super(bridge);
    }
}
