package com.bytedance.sdk.component.adexpress.theme;

/** A view that follows the ad SDK's theme; it registers with ThemeStatusBroadcastReceiver. */
public interface ThemeStatusListener {
}
