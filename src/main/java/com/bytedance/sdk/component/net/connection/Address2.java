package com.bytedance.sdk.component.net.connection;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** Where a connection goes and how: URL, fixed proxy or proxy selector, and name lookup. */
public final class Address2 {
    /** Name lookup; SYSTEM asks the platform. */
    public interface Dns {
        List<InetAddress> lookup(String host) throws UnknownHostException;

        Dns SYSTEM = new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                return Arrays.asList(InetAddress.getAllByName(host));
            }
        };
    }

    private final HttpUrl url;
    private final Proxy proxy;
    private final ProxySelector proxySelector;
    private final Dns dns;

    public Address2(HttpUrl url, Proxy proxy, ProxySelector proxySelector, Dns dns) {
        this.url = url;
        this.proxy = proxy;
        this.proxySelector = proxySelector;
        this.dns = dns;
    }

    public HttpUrl url() {
        return url;
    }

    public Proxy proxy() {
        return proxy;
    }

    public ProxySelector proxySelector() {
        return proxySelector;
    }

    public Dns dns() {
        return dns;
    }
}
