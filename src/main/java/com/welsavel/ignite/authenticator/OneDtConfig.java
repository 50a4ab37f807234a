package com.welsavel.ignite.authenticator;

/**
 * A oneDT config: its value and its expiry in epoch seconds (-1 when there is none).
 */
public final class OneDtConfig {
    public final String value;
    public final long expiry;

    public OneDtConfig(String value, long expiry) {
        this.value = value;
        this.expiry = expiry;
    }
}
