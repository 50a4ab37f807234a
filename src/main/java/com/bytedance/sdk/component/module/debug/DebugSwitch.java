package com.bytedance.sdk.component.module.debug;

/** The components' debug switch: a debug start of the SDK turns it on; no component of this build reads it. */
public class DebugSwitch {
    public static void setEnabled(boolean on) {
    }
}
