package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

/**
 * One image of an ad: its address and size, how long it shows, free extra text, and where its
 * preloaded copy lies once it is on disk.
 */
public class AdImageInfo {
    private String url;
    private int width;
    private int height;
    private double duration;
    private String extra;
    private String path;

    public AdImageInfo() {
    }

    /** An image of the given size, address and display time (a feed ad's images as the app gets them). */
    public static AdImageInfo of(int width, int height, String url, double duration) {
        AdImageInfo image = new AdImageInfo(url, width, height);
        image.setDuration(duration);
        return image;
    }

    /** An ad's image as the app gets it (one type serves both sides): null for a missing or invalid one. */
    public static AdImageInfo of(AdImageInfo image) {
        return image != null && image.isValid() ? image : null;
    }

    public AdImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The file the image was preloaded to, or null while it is not on disk. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLoaded() {
        return !TextUtils.isEmpty(path);
    }

    /** An image can be shown when it has an address and a size. */
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && width > 0 && height > 0;
    }
}
