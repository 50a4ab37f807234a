package com.bytedance.sdk.component.adexpress.core.config;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.HandlerUtils;

/** Global settings of the express-ad component; gives the context where a caller has none. */
public class AdConfigManager {
    /** Gives the application context. */
    public interface ContextProvider {
        Context getContext();
    }

    /** Gives the handler the component posts UI work to. */
    public interface HandlerProvider {
        Handler getHandler();
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private final ContextProvider contextProvider = AppContextHolder::getContext;
    private final AdConfig2 config = new AdConfig2();
    private final HandlerProvider handlerProvider = HandlerUtils::getMainHandler;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig2 getConfig() {
        return config;
    }

    public HandlerProvider getHandlerProvider() {
        return handlerProvider;
    }

    public ContextProvider getContextProvider() {
        return contextProvider;
    }
}
