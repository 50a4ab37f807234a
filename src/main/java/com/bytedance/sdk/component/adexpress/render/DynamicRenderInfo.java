package com.bytedance.sdk.component.adexpress.render;

import org.json.JSONObject;

/**
 * One dynamic render request: the raw JSON (template, data and size spec), how it is parsed
 * (type 1 on the calling thread) and the container it is laid out for.
 */
public class DynamicRenderInfo {
    private final JSONObject rawJson;
    private final int renderType;
    private final double containerWidth;
    private final int screenType;
    private final String uid;
    private final int position;
    private final boolean targetMode;
    private JSONObject lottieConfig;
    private int timeout = 3000;
    private int renderDelay;
    private final RenderStats renderStats = new RenderStats();
    private boolean canUseSensor;
    private String slotId;
    private boolean sparePool;

    public DynamicRenderInfo(JSONObject rawJson, int renderType, double containerWidth, int screenType,
                             String uid, int position, boolean targetMode) {
        this.rawJson = rawJson;
        this.renderType = renderType;
        this.containerWidth = containerWidth;
        this.screenType = screenType;
        this.uid = uid;
        this.position = position;
        this.targetMode = targetMode;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public int getRenderType() {
        return renderType;
    }

    public double getContainerWidth() {
        return containerWidth;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getUid() {
        return uid;
    }

    public int getPosition() {
        return position;
    }

    public boolean isTargetMode() {
        return targetMode;
    }

    /** The template checked before a render: the request's JSON. */
    public JSONObject getTemplate() {
        return rawJson;
    }

    /** How long (ms) the render may take before it fails with a timeout. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** How long (ms) the render waits before it starts. */
    public int getRenderDelay() {
        return renderDelay;
    }

    public void setRenderDelay(int renderDelay) {
        this.renderDelay = renderDelay;
    }

    public RenderStats getRenderStats() {
        return renderStats;
    }

    /** The same stats, as the WebView renderer names them. */
    public RenderStats getRenderTracker() {
        return renderStats;
    }

    /** The ad slot the render is for; it tags the pooled WebView. */
    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /** Whether the WebView comes from the spare list (and goes back there) rather than the pool. */
    public boolean usesSparePool() {
        return sparePool;
    }

    public void setSparePool(boolean sparePool) {
        this.sparePool = sparePool;
    }

    /** The animation settings of the ad (for the animation widget). */
    public JSONObject getLottieConfig() {
        return lottieConfig;
    }

    public void setLottieConfig(JSONObject lottieConfig) {
        this.lottieConfig = lottieConfig;
    }

    /** Whether widgets may react to the device's motion sensors. */
    public boolean canUseSensor() {
        return canUseSensor;
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }
}
