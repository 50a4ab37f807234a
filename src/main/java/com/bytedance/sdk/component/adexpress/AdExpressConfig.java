package com.bytedance.sdk.component.adexpress;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.core.config.AdConfig2;
import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;

/** Shortcuts to the express-ad component's settings. */
public class AdExpressConfig {
    public static Context getContext() {
        return AdConfigManager.getInstance().getContextProvider().getContext();
    }

    private static AdConfig2 config() {
        return AdConfigManager.getInstance().getConfig();
    }

    public static int getConfigMode() {
        return config() == null ? 0 : config().getConfigMode();
    }

    public static boolean isEnabled() {
        return config() != null && config().isEnabled();
    }

    public static boolean isNewRender() {
        return config() != null && config().isNewRender();
    }

    public static boolean isExtendedMode() {
        return config() != null && config().isExtendedMode();
    }

    public static boolean isNewWebViewMode() {
        return config() != null && config().isNewWebViewMode();
    }

    public static boolean isStrictMode() {
        return config() != null && config().isStrictMode();
    }
}
