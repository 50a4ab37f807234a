package com.bytedance.sdk.openadsdk.core.component.splash.base.model;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.media.image.ImageResult;

/** A splash ad whose material is loaded: the ad and its image (or video), ready to show. */
public class SplashAdResult {
    private final AdModel adInfo;
    private final int adType;
    private ImageResult image;
    private boolean video;
    private boolean cacheHit;
    private boolean preview;
    private boolean loaded = true;
    private String loadContext;
    private int loadFlag;
    private byte[] rawData;
    private String imageType;
    private int primaryColor;
    private int secondaryColor;
    private int tertiaryColor;
    private String videoUrl;
    private com.bytedance.sdk.component.network.NetResponse netResponse;

    public SplashAdResult(AdModel adInfo, int adType) {
        this(null, adInfo, adType);
    }

    public SplashAdResult(ImageResult image, AdModel adInfo, int adType) {
        this.image = image;
        this.adInfo = adInfo;
        this.adType = adType;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public int getAdType() {
        return adType;
    }

    /** The loaded splash image (the click-eye view shows it again), or null. */
    public ImageResult getImage() {
        return image;
    }

    public void setImage(ImageResult image) {
        this.image = image;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /** The loaded video's media (this result) for a video ad, else null. */
    public SplashAdResult getVideoCacheInfo() {
        return video ? this : null;
    }

    /** The loaded image's media (this result) when the image loaded, else null. */
    public SplashAdResult getClickEyeCacheInfo() {
        return image != null ? this : null;
    }

    public void setCacheHit(boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLoadContext(String loadContext) {
        this.loadContext = loadContext;
    }

    public void setLoadFlag(int loadFlag) {
        this.loadFlag = loadFlag;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTertiaryColor(int tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setNetResponse(com.bytedance.sdk.component.network.NetResponse netResponse) {
        this.netResponse = netResponse;
    }
}
