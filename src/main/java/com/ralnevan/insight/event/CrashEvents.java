package com.ralnevan.insight.event;

import com.ralnevan.insight.IoUtils;

/** Flushes the SDK log when a crash event is dispatched, so the log shows what led to it. */
public final class CrashEvents {
    public static void dispatch() {
        IoUtils.log("crash event");
        IoUtils.flush();
    }
}
