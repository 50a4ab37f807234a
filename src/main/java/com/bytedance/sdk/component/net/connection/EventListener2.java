package com.bytedance.sdk.component.net.connection;

import java.net.InetAddress;
import java.util.List;

/** Told of the steps of a call; each step does nothing unless overridden. */
public abstract class EventListener2 {
    public void dnsStart(Call2 call, String host) {
    }

    public void dnsEnd(Call2 call, String host, List<InetAddress> addresses) {
    }
}
