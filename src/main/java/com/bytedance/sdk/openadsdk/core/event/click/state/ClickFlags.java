package com.bytedance.sdk.openadsdk.core.event.click.state;

/** Process-wide click state: whether a click came from a template's interaction (TemplateClickTracker sets it; nothing reads it yet). */
public final class ClickFlags {
    public static volatile boolean interactClick;

    private ClickFlags() {
    }
}
