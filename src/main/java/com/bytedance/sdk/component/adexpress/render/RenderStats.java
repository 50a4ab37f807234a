package com.bytedance.sdk.component.adexpress.render;

import android.os.SystemClock;

/** When each stage of a render began (uptime ms), and with which render type. */
public class RenderStats {
    public long renderStart;
    public long layoutEnd;
    public long viewCreateStart;
    public int renderType;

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
