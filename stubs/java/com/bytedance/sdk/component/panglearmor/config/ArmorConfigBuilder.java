package com.bytedance.sdk.component.panglearmor.config;

import android.content.Context;

import com.bytedance.sdk.component.panglearmor.ArmorCallback;

/**
 * Stand-in for the start configuration of the SDK's native security library (not in this source
 * and not rebuilt). The library is never loaded, so only the application context it would be
 * started with is kept: build() gives it to ContextHolder.init.
 */
public class ArmorConfigBuilder {
    private final Context context;

    public ArmorConfigBuilder(Context context, String deviceId, String version) {
        this.context = context;
    }

    public ArmorConfigBuilder setDebug(boolean debug) {
        return this;
    }

    public ArmorConfigBuilder setCallback(ArmorCallback callback) {
        return this;
    }

    public Context build() {
        return context;
    }
}
