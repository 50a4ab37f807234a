/*
 * Stand-in for the host program's creative listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdCreativeData;

import java.util.List;

public class BaseBridgeHandler extends HostListenerProxy<List<AdCreativeData>> {
    public BaseBridgeHandler(Bridge bridge) {
        super(bridge);
    }
}
