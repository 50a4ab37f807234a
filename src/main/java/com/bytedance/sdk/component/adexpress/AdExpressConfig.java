package com.bytedance.sdk.component.adexpress;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;

/** Shortcuts to the express-ad component's settings. */
public class AdExpressConfig {
    public static Context getContext() {
        return AdConfigManager.getInstance().getContextProvider().getContext();
    }
}
