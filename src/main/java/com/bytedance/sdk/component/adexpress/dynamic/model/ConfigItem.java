package com.bytedance.sdk.component.adexpress.dynamic.model;

import org.json.JSONObject;

/**
 * One animation of a dynamic widget: its type, timing (seconds), repeats, easing and mode, and the
 * values each animator reads (distances in dp, alphas in percent, scale targets, view tags).
 * Built from the animation's JSON object, whose keys are the field names.
 */
public class ConfigItem {
    private final String animationType;
    private final String animationMode;
    private final String easing;
    private final double duration;
    private final double startDelay;
    private final double delay;
    private final double repeatDelay;
    private int repeatCount;
    private final float slideDistance;
    private final float offsetX;
    private final float offsetY;
    private final float amplitude;
    private final int startAlpha;
    private final int endAlpha;
    private final double firstTarget;
    private final double secondTarget;
    private final String playDirection;
    private final String expandDirection;
    private final String slideMode;
    private final String tag;
    private final String pairTag;
    private final String flipTagValue;
    private final String fadeInTagValue;

    public ConfigItem(JSONObject json) {
        animationType = json.optString("animationType");
        animationMode = json.optString("animationMode");
        easing = json.optString("easing");
        duration = json.optDouble("duration", 0);
        startDelay = json.optDouble("startDelay", 0);
        delay = json.optDouble("delay", 0);
        repeatDelay = json.optDouble("repeatDelay", 0);
        repeatCount = json.optInt("repeatCount", 0);
        slideDistance = (float) json.optDouble("slideDistance", 0);
        offsetX = (float) json.optDouble("offsetX", 0);
        offsetY = (float) json.optDouble("offsetY", 0);
        amplitude = (float) json.optDouble("amplitude", 0);
        startAlpha = json.optInt("startAlpha", 0);
        endAlpha = json.optInt("endAlpha", 100);
        firstTarget = json.optDouble("firstTarget", 1);
        secondTarget = json.optDouble("secondTarget", 1);
        playDirection = json.optString("playDirection");
        expandDirection = json.optString("expandDirection");
        slideMode = json.optString("slideMode");
        tag = json.optString("tag");
        pairTag = json.optString("pairTag");
        flipTagValue = json.optString("flipTagValue");
        fadeInTagValue = json.optString("fadeInTagValue");
    }

    public String getAnimationType() { return animationType; }
    public String getAnimationMode() { return animationMode; }
    public String getEasing() { return easing; }
    public double getDuration() { return duration; }
    public double getStartDelay() { return startDelay; }
    public double getDelay() { return delay; }
    public double getRepeatDelay() { return repeatDelay; }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public float getSlideDistance() { return slideDistance; }
    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
    public float getAmplitude() { return amplitude; }
    public int getStartAlpha() { return startAlpha; }
    public int getEndAlpha() { return endAlpha; }
    public double getFirstTarget() { return firstTarget; }
    public double getSecondTarget() { return secondTarget; }
    public String getPlayDirection() { return playDirection; }
    public String getExpandDirection() { return expandDirection; }
    public String getSlideMode() { return slideMode; }
    public String getTag() { return tag; }
    public String getPairTag() { return pairTag; }
    public String getFlipTagValue() { return flipTagValue; }
    public String getFadeInTagValue() { return fadeInTagValue; }
}
