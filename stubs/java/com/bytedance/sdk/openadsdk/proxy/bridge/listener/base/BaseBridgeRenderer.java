/*
 * Stand-in for the host program's event listener proxy (outside code, not in this source): see
 * HostListenerProxy.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;

public class BaseBridgeRenderer extends HostListenerProxy<AdEventData> {
    public BaseBridgeRenderer(Bridge bridge) {
        super(bridge);
    }

    public void onCached() {
        deliver(3, null, null);
    }

    public void onAdCached(AdEventData data) {
        deliver(4, data, null);
    }

    public void onRewardVerify(boolean verified, int amount, String name) {
        deliver(5, verified, amount, name);
    }

    public void onAdClose() {
        deliver(6);
    }
}
