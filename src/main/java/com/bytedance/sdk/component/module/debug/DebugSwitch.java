package com.bytedance.sdk.component.module.debug;

/** The components' debug switch: a debug start of the SDK turns it on. */
public class DebugSwitch {
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
