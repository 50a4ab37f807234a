/*
 * Stand-in for the host program's request listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRequestData;

public class BaseBridgeLoader extends HostListenerProxy<AdRequestData> {
    public BaseBridgeLoader(Bridge bridge) {
        super(bridge);
    }

    public void onCached() {
        deliver(3, null, null);
    }

    public void onAdCached(AdRequestData data) {
        deliver(4, data, null);
    }
}
