package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The extra section of an ad's frequency config: sizes, text and style of the extra view.
 */
public class AdExtraConfig {
    private int height;
    private int width;
    private String text;
    private int playableHeight;
    private int playableWidth;
    private int dataType;
    private String name;
    private int styleType;
    private boolean landingPageEnabled;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPlayableHeight() {
        return playableHeight;
    }

    public void setPlayableHeight(int playableHeight) {
        this.playableHeight = playableHeight;
    }

    public int getPlayableWidth() {
        return playableWidth;
    }

    public void setPlayableWidth(int playableWidth) {
        this.playableWidth = playableWidth;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public boolean isLandingPageEnabled() {
        return landingPageEnabled;
    }

    public void setLandingPageEnabled(boolean landingPageEnabled) {
        this.landingPageEnabled = landingPageEnabled;
    }
}
