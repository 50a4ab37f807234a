/*
 * Helpers that read video details from an ad model: whether its ad type is 15, whether its
 * resolution pair and the video's width and height share an orientation, and a VideoConfig built
 * with fallbacks for any missing piece.
 */
package com.bytedance.sdk.openadsdk.video;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoMeta;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.ImageInfo;
import com.bytedance.sdk.openadsdk.ttderive.VideoConfig;
import com.common.decrypt_string;

import java.util.List;

public class AdVideoUtils {
    public static boolean isVideoType(AdModel adModel) {
        return adModel != null && adModel.getAdType() == 15;
    }

    public static boolean isSizeMatched(AdModel adModel) {
        // A null model or a resolution with fewer than two entries counts as matched, so only a
        // known size pair can fail.
        if (adModel == null) {
            return true;
        }
        boolean matched = true;
        int[] resolution = AdVideoInfo.getResolution(adModel);
        if (resolution == null || resolution.length < 2) {
            return true;
        }
        int first = resolution[0];
        int second = resolution[1];
        int videoHeight = AdVideoInfo.getVideoHeight(adModel);
        int videoWidth = AdVideoInfo.getVideoWidth(adModel);
        // both sizes must have the same orientation
        if (!(first >= second && videoHeight >= videoWidth) && !(first <= second && videoHeight <= videoWidth)) {
            matched = false;
        }
        return matched;
    }

    public static VideoConfig buildVideoConfig(AdModel adModel) {
        int width;
        int height;
        int[] resolution = AdVideoInfo.getResolution(adModel);
        VideoMeta publishPlayInfo = AdVideoInfo.getPlayInfo(adModel);
        // adModel is dereferenced here, so unlike the other helpers this one needs a non-null
        // model.
        ImageInfo materialMeta = adModel.getMaterialMeta();
        String videoId;
        String imageUrl = materialMeta != null ? materialMeta.getUrl() : null;
        VideoConfig.VideoConfigBuilder builder = new VideoConfig.VideoConfigBuilder();
        String emptyValue = decrypt_string.decrypt(new int[]{51204});
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = emptyValue;
        }
        VideoConfig.VideoConfigBuilder withImages = builder.setImageUrl(imageUrl).setFirstImageUrl(getFirstImageUrl(adModel));
        if (publishPlayInfo != null) {
            videoId = publishPlayInfo.getId();
        } else {
            videoId = emptyValue;
        }
        VideoConfig.VideoConfigBuilder withVideoId = withImages.setVideoId(videoId);
        // A missing or short resolution falls back to 1280 wide and 720 high.
        if (resolution == null || resolution.length < 2) {
            width = 1280;
        } else {
            width = resolution[0];
        }
        VideoConfig.VideoConfigBuilder withWidth = withVideoId.setWidth(width);
        if (resolution == null || resolution.length < 2) {
            height = 720;
        } else {
            height = resolution[1];
        }
        // The cast to long happens before multiplying, so a large duration cannot overflow int; a
        // duration of 15 becomes 15000.
        return withWidth.setHeight(height).setDuration((long) AdVideoInfo.getDuration(adModel) * 1000L).build();
    }

    private static String getFirstImageUrl(AdModel adModel) {
        if (adModel != null) {
            List<AdImageInfo> images = adModel.getImageList();
            // Gives the first image's URL, or null when there is no model or the list is empty;
            // unlike imageUrl, this null is not replaced by the default.
            if (images != null && images.size() > 0) {
                return images.get(0).getUrl();
            }
        }
        return null;
    }
}
