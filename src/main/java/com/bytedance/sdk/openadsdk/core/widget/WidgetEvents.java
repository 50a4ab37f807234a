package com.bytedance.sdk.openadsdk.core.widget;

/** What an ad widget tells the video it sits on. */
public class WidgetEvents {
    public enum Type {
        RESUME,
        FINISH,
        PAUSE
    }
}
