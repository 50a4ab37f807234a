/*
 * Stand-in for the host program's download listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdDownloadData;

import java.util.List;

public class BaseBridgeController extends HostListenerProxy<List<AdDownloadData>> {
    public BaseBridgeController(Bridge bridge) {
        super(bridge);
    }
}
