package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;

/**
 * Checks on an ad that the reward screen and its cache make.
 */
public class AdUtils2 {

    /** An ad that carries no video (no video info, no play info) has no video to check. */
    public static boolean skipVideoCheck(AdModel ad) {
        return AdVideoInfo.getVideoInfo(ad) == null && !AdVideoInfo.hasPlayInfo(ad);
    }

    /**
     * The reward screen watches the network for an ad whose video streams: a URL and no cached file
     * (AdVideoInfo.getLocalPath names the file in the ad's media cache, as RewardVideoController reads it).
     */
    public static boolean isNetworkCheckEnabled(AdModel ad) {
        if (AdVideoInfo.getVideoInfo(ad) == null || android.text.TextUtils.isEmpty(AdVideoInfo.getVideoUrl(ad))) {
            return false;
        }
        java.io.File file = new java.io.File(com.bytedance.sdk.openadsdk.utils.CacheManager2.getCacheByType(ad.getCacheType()).getMediaDir(), AdVideoInfo.getLocalPath(ad));
        return !(file.exists() && file.length() > 0);
    }

    /** The video detail the network report carries: the streamed video's URL. */
    public static String getReportInfo(AdModel ad) {
        return AdVideoInfo.getVideoUrl(ad);
    }

    /** The ad's end card is a web page: its video info carries the page's address (the one EndCardWebPresenter loads). */
    public static boolean isWebEndCard(AdModel ad) {
        return AdVideoInfo.getVideoInfo(ad) != null
                && !android.text.TextUtils.isEmpty(AdVideoInfo.getVideoInfo(ad).getVideoId());
    }

    /** The screen's width (px) in the ad's orientation, the size the ad's size percent is a share of (ugeno ClickTracker). */
    public static int getBaseSize(AdModel ad) {
        return (int) com.bytedance.sdk.openadsdk.core.component.reward.size.EndCardSizeHelper.getContentSize(
                com.bytedance.sdk.openadsdk.core.SdkContext.getContext(), ad.getSizePercent(), ad.getOrientation())[0];
    }

    /** The end card's close countdown is off when the ad's config says so (an ad without a close time counts 0 s: the close shows at once). */
    public static boolean isCountdownDisabled(AdModel ad) {
        return com.bytedance.sdk.openadsdk.core.config3.AdConfig2.isCountdownDisabled(ad);
    }

    /** The web end card's close countdown (ms): the ad's close time in seconds. */
    public static int getWebEndCardDuration(AdModel ad) {
        return ad.getCloseTimeConfig() == null ? 0 : ad.getCloseTimeConfig().getSeconds() * 1000;
    }

    /** Whether the ad names its own tag (the parsed ad tag): DeepLinkOpener then reports under the caller's log tag. */
    public static boolean hasCustomTag(AdModel ad) {
        return ad != null && !android.text.TextUtils.isEmpty(ad.getAdTag());
    }

    /** Whether an ad's click report carries how its express view rendered: an ad with a template does. */
    public static boolean needsRenderFlag(AdModel ad) {
        return ad != null && ad.getExpressInfo() != null;
    }
}
