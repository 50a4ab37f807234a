package com.welsavel.ignite.authenticator.entities;

/**
 * What the service app says of itself: whether it supports oneDT, and its version.
 */
public final class VersionInfo {
    public final boolean odtSupported;
    public final String version;

    public VersionInfo(boolean odtSupported, String version) {
        this.odtSupported = odtSupported;
        this.version = version;
    }
}
