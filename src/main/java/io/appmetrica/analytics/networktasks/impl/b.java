package io.appmetrica.analytics.networktasks.impl;

/**
 * Timeouts of the network tasks' requests.
 */
public final class b {

    /**
     * Connect and read timeout, in milliseconds.
     */
    public static final int a = 30000;

    private b() {
    }
}
