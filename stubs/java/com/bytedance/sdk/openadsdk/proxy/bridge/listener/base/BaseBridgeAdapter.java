/*
 * Stand-in for the host program's material listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;

import java.util.List;

public class BaseBridgeAdapter extends HostListenerProxy<List<AdMaterialData>> {
    public BaseBridgeAdapter(Bridge bridge) {
        super(bridge);
    }
}
