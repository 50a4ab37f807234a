package com.bytedance.sdk.component.net.connection;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** The TLS versions a connection may use. */
public final class ConnectionSpec2 {
    private final List<String> tlsVersions;

    public ConnectionSpec2(String... tlsVersions) {
        this.tlsVersions = Arrays.asList(tlsVersions);
    }

    public List<String> tlsVersions() {
        return tlsVersions;
    }

    /** True when the socket has one of these versions enabled. */
    public boolean isCompatible(SSLSocket socket) {
        for (String p : socket.getEnabledProtocols()) {
            if (tlsVersions.contains(p)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ConnectionSpec2" + tlsVersions;
    }
}
