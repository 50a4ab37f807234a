package com.ralnevan.insight.anr;

/**
 * Told when a main-looper message starts and ends. PrinterHook sets the shared clock fields once
 * per boundary and keeps starts and ends paired through active.
 */
public abstract class MessageListener {
    /** Uptime in ms at the current boundary. */
    static long nowMs;
    /** Thread CPU time in ms at the current boundary. */
    static long cpuMs;
    volatile boolean active;

    public boolean isEnabled() {
        return true;
    }

    public void onStart(String message) {
        active = true;
    }

    public void onEnd(String message) {
        active = false;
    }
}
