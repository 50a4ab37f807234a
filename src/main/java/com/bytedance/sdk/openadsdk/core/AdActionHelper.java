package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * What an ad's click does first.
 */
public class AdActionHelper {

    /**
     * Whether a click on the ad plays its video on (in the video page) before anything else: a
     * video ad whose page has a loaded video (its size known).
     */
    public static boolean needsPlayCheck(AdModel ad, long videoSize) {
        return ad != null && ad.getVideoInfo() != null && videoSize > 0;
    }

    /**
     * Opens a deep link whose config entry is of kind 1 as the ad's landing page through
     * WebPageOpener, as deeplink.DeepLinkHandler opens that kind (tag: the click's scene tag,
     * which also names the page type). The timeout is not used by the page. Returns whether a
     * page was started.
     */
    public static boolean openDeepLink(android.content.Context context, String deepLink, AdModel ad, int timeout,
                                       String tag, java.util.Map<String, Object> extras) {
        if (android.text.TextUtils.isEmpty(deepLink)) {
            return false;
        }
        com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener pageOpener =
                new com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener(ad, context, tag,
                        com.bytedance.sdk.openadsdk.core.util.SdkUtils2.getTypeFromString(tag));
        pageOpener.setReportEnabled(true);
        pageOpener.setUrl(deepLink);
        return pageOpener.handle(extras != null ? extras : new java.util.HashMap<String, Object>());
    }
}
