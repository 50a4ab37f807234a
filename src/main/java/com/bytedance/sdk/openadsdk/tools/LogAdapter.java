package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.LogPrinter;

/** Holds the crash log printer once one is installed. Minimal: only the member read here. */
public class LogAdapter {
    public static volatile LogPrinter printer;
}
