package com.bytedance.sdk.component.adexpress.render;

import android.os.SystemClock;

/** When each stage of a render began (uptime ms), and with which render type. */
public class RenderStats {
    public long renderStart;
    public long layoutEnd;
    public long viewCreateStart;
    public int renderType;
    public boolean preloaded;
    public long loadStart;
    public long resizeTime;

    /** Whether the WebView came from the pool. */
    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void onLoadStart() {
        loadStart = SystemClock.uptimeMillis();
    }

    public void onResize() {
        resizeTime = SystemClock.uptimeMillis();
    }

    public void onRenderStart(int renderType) {
        this.renderType = renderType;
        renderStart = SystemClock.uptimeMillis();
    }

    public void onLayoutEnd(int renderType) {
        layoutEnd = SystemClock.uptimeMillis();
    }

    public void onViewCreateStart(int renderType) {
        viewCreateStart = SystemClock.uptimeMillis();
    }
}
