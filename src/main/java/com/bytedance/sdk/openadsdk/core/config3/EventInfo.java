package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The event section of an ad: start time, count and the image it shows.
 */
public class EventInfo {
    private long startTime;
    private String imageUrl;
    private int count;
    private int imageHeight;
    private double imageScaleRate;
    private String imageGifUrl;
    private double imageGifRatio;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public double getImageScaleRate() {
        return imageScaleRate;
    }

    public void setImageScaleRate(double imageScaleRate) {
        this.imageScaleRate = imageScaleRate;
    }

    public String getImageGifUrl() {
        return imageGifUrl;
    }

    public void setImageGifUrl(String imageGifUrl) {
        this.imageGifUrl = imageGifUrl;
    }

    public double getImageGifRatio() {
        return imageGifRatio;
    }

    public void setImageGifRatio(double imageGifRatio) {
        this.imageGifRatio = imageGifRatio;
    }
}
