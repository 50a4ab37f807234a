package com.bytedance.sdk.component.adexpress.core.config;

import android.content.Context;

import com.bytedance.sdk.component.storage.AppContextHolder;

/** Global settings of the express-ad component; gives the context where a caller has none. */
public class AdConfigManager {
    /** Gives the application context. */
    public interface ContextProvider {
        Context getContext();
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private final ContextProvider contextProvider = AppContextHolder::getContext;
    private final AdConfig2 config = new AdConfig2();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig2 getConfig() {
        return config;
    }

    public ContextProvider getContextProvider() {
        return contextProvider;
    }
}
