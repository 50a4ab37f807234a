package com.bytedance.sdk.component.net.connection;

import java.net.InetSocketAddress;
import java.net.Proxy;

/** One way to reach an address: through a proxy to a socket address. */
public final class Route {
    private final Address2 address;
    private final Proxy proxy;
    private final InetSocketAddress socketAddress;

    public Route(Address2 address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public Address2 address() {
        return address;
    }

    public Proxy proxy() {
        return proxy;
    }

    public InetSocketAddress socketAddress() {
        return socketAddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Route && ((Route) o).address == address && ((Route) o).proxy.equals(proxy)
                && ((Route) o).socketAddress.equals(socketAddress);
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(address) * 31 + proxy.hashCode()) * 31 + socketAddress.hashCode();
    }
}
