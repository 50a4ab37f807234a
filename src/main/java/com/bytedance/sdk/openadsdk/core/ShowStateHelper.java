package com.bytedance.sdk.openadsdk.core;

/**
 * The show side of the app session's state: a show report marks the current session as reported
 * (MainHandlerHolder.sessionReported, which the session report reads and resets).
 */
public class ShowStateHelper {
    /** Called as a show report starts. */
    public static void beforeReport() {
        MainHandlerHolder.sessionReported.set(true);
    }
}
