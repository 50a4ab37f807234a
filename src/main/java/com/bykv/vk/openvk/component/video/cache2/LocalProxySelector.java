/*
 * Installs a process-wide ProxySelector that connects directly, with no proxy, to one host and
 * port. Every other URI, and every connection failure report, goes to the selector that was the
 * default when this one was built.
 */
package com.bykv.vk.openvk.component.video.cache2;

import com.common.decrypt_string;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * 本地代理选择器
 */

public class LocalProxySelector extends ProxySelector {
    private final String host;
    private final int port;
    private final ProxySelector defaultSelector;
    private static final List<Proxy> NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);

    private LocalProxySelector(String host, int port) {
        // Captured before install replaces the default, so delegation reaches the earlier selector
        // and not this one.
        defaultSelector = ProxySelector.getDefault();
        this.host = host;
        this.port = port;
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{2538, 191, 184, 163, 202, 137, 139, 132, 205, 158, 202, 136, 143, 202, 132, 159, 134, 134}));
        }
        // URI.getPort returns -1 when the URI gives no explicit port, so such a URI matches only
        // if port is -1.
        return host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort() ? NO_PROXY_LIST : defaultSelector.select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException e) {
        defaultSelector.connectFailed(uri, sa, e);
    }

    static void install(String host, int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }

}
