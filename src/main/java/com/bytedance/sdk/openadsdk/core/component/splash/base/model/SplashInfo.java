package com.bytedance.sdk.openadsdk.core.component.splash.base.model;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.model.ImageRequest;

import java.util.List;

/**
 * A loaded splash ad as its material loaders see it: the ad, its slot, how it was loaded, and
 * its images (the first is the splash image, a second one an extra image loaded after it).
 */
public class SplashInfo {
    private final SplashAd splashAd;
    private final int slotId;
    private final boolean streamCache;

    public SplashInfo(SplashAd splashAd, int slotId) {
        this(splashAd, slotId, false);
    }

    /** streamCache: the splash video is cached into the stream cache (request type 2) rather than the alternate one. */
    public SplashInfo(SplashAd splashAd, int slotId, boolean streamCache) {
        this.splashAd = splashAd;
        this.slotId = slotId;
        this.streamCache = streamCache;
    }

    public boolean isStreamCache() {
        return streamCache;
    }

    /** The ad's video, or null when it has none. */
    public VideoInfo getVideoInfo() {
        return AdVideoInfo.getVideoInfo(getAdInfo());
    }

    public AdModel getAdInfo() {
        return splashAd.getAdInfo();
    }

    public int getAdType() {
        return splashAd.getAdType();
    }

    public int getSlotId() {
        return slotId;
    }

    public String getLoadContext() {
        return splashAd.getLoadContext();
    }

    public int getLoadFlag() {
        return splashAd.getLoadFlag();
    }

    private AdImageInfo image(int index) {
        AdModel ad = getAdInfo();
        List<AdImageInfo> images = ad != null ? ad.getImageInfos() : null;
        return images != null && images.size() > index ? images.get(index) : null;
    }

    /** The splash image to load, or null when the ad has none. */
    public ImageRequest getImageRequest() {
        AdImageInfo image = image(0);
        return image != null ? new ImageRequest(image.getUrl(), null) : null;
    }

    public int getImageWidth() {
        AdImageInfo image = image(0);
        return image != null ? image.getWidth() : 0;
    }

    public int getImageHeight() {
        AdImageInfo image = image(0);
        return image != null ? image.getHeight() : 0;
    }

    public String getExtraImageUrl() {
        AdImageInfo image = image(1);
        return image != null ? image.getUrl() : null;
    }
}
