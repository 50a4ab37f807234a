package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.LogPrinter;
import com.bytedance.sdk.openadsdk.api.TTILog;

/**
 * Holds the crash log printer and the host's logger once they are installed. Minimal: only the
 * members the logging and bridge code use.
 */
public class LogAdapter {
    /** The one adapter; reading it makes sure the class is set up. */
    public static final LogAdapter instance = new LogAdapter();
    public static volatile LogPrinter printer;
    public static volatile TTILog logger;
    public static volatile boolean hostLogging;

    public static void setLogger(TTILog log, boolean enabled) {
        logger = log;
        hostLogging = enabled;
    }
}
