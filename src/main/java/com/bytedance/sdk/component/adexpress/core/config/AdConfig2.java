package com.bytedance.sdk.component.adexpress.core.config;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.HandlerUtils;

/**
 * Settings of the express-ad component: how many WebViews the pool and the spare list keep, and
 * what the template caches ask the ad SDK for. The ad SDK hands in its own through
 * AdConfigManager.setConfig.
 */
public class AdConfig2 {
    private final int poolMaxSize = 10;
    private final int spareMaxSize = 10;

    public int getPoolMaxSize() {
        return poolMaxSize;
    }

    public int getSpareMaxSize() {
        return spareMaxSize;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Handler getHandler() {
        return HandlerUtils.getMainHandler();
    }

    /** The most templates kept; 0 leaves the cache's own limit. */
    public int getMaxCacheSize() {
        return 0;
    }

    /** The template name used when a request names none. */
    public String getDefaultName() {
        return null;
    }

    /** The resource model the ad SDK's settings name; none by default. */
    public TemplateNode getTemplateNode() {
        return null;
    }

    /** Asks the ad SDK to fetch its settings again. */
    public void reload() {
    }

    public UrlRequest createRequest() {
        return AdConfigManager.getInstance().getNetworkClient().newDownloader();
    }

    /** The width (px) dynamic templates are laid out in: the screen's, unless the ad SDK says. */
    public int getWidth() {
        return DisplayUtils.getScreenWidth(getContext());
    }

    /** 1 makes dynamic elements read their parent's style; 0 (default) their own. */
    public int getConfigMode() {
        return 0;
    }

    /** The express extensions (local resource urls, overrides of the listed element types). */
    public boolean isEnabled() {
        return false;
    }

    public boolean isNewRender() {
        return false;
    }

    /** Whether express views take their WebView in the new way (a context of their own). */
    public boolean isNewWebViewMode() {
        return false;
    }

    /** Strict text measuring (no fallback texts, limits on counts and heights). */
    public boolean isStrictMode() {
        return false;
    }

    /** The full-screen/reward extras (its own skip widget, animations). */
    public boolean isExtendedMode() {
        return false;
    }
}
