package com.bytedance.sdk.component.net.connection.route;

import com.bytedance.sdk.component.net.connection.ConnectionSpec2;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** What the platform does to a TLS socket. */
public class Platform {
    public static final Platform instance = new Platform();

    /** Enables on the socket the spec's versions that it supports. */
    public void apply(ConnectionSpec2 spec, SSLSocket socket, boolean isFallback) {
        List<String> enabled = new ArrayList<>();
        for (String p : socket.getSupportedProtocols()) {
            if (spec.tlsVersions().contains(p)) {
                enabled.add(p);
            }
        }
        socket.setEnabledProtocols(enabled.toArray(new String[0]));
    }
}
