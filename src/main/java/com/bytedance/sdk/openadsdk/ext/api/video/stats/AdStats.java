package com.bytedance.sdk.openadsdk.ext.api.video.stats;

/**
 * The counts a video ad's player keeps of what was done with it; a click handler adds the clicks.
 */
public class AdStats {
    private int clickCount;

    public void recordClick() {
        clickCount++;
    }

    public int getClickCount() {
        return clickCount;
    }
}
