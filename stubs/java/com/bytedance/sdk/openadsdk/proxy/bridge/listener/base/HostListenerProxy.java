/*
 * Stand-in for the host program's listener proxy (the plug-in protocol of the host that loads the
 * ad SDK; outside code, not in this source): hands a load listener's callbacks to the host's
 * Bridge. The host's own call codes are not in this source; the stand-in numbers the callbacks
 * 1 (error), 2 (loaded), 3 (cached), 4 (ad cached), 5 (a reward ad's verdict: verified, amount,
 * name), 6 (a reward ad's screen closed). The error type and message go on as given.
 */
package com.bytedance.sdk.openadsdk.proxy.bridge.listener.base;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

public class HostListenerProxy<T> {
    private final Bridge bridge;

    public HostListenerProxy(Bridge bridge) {
        this.bridge = bridge;
    }

    public void onError(int type, String msg) {
        deliver(1, type, msg);
    }

    public void onAdLoaded(T data) {
        deliver(2, data, null);
    }

    protected void deliver(int code, Object... values) {
        if (bridge != null) {
            CallBuilder args = CallBuilder.create();
            for (int i = 0; i < values.length; i++) {
                args.add(i, values[i]);
            }
            bridge.call(code, args.build(), Void.class);
        }
    }
}
