/*
 * Holds up to three video descriptions for one ad: a primary VideoInfo, a backup VideoInfo and a
 * VideoMeta play record. The JSON constructor fills them and toJson writes them back. The static
 * helpers take an AdModel and reach its instance through getAdVideoInfo. The single-value getters
 * check DownloadConfig first when VideoReportHelper.isTrackingEnabled is true, then the play
 * record, then the primary info. buildVideoInfo merges the same sources into a new VideoInfo by
 * successive overwrites, and createVideoRequest wraps that result with a cache directory into
 * VideoParams. getOrCreateVideoInfo can store a VideoInfo it builds back into the ad, which later
 * getters then see.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoMeta;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoInfo {
    /**
     * Primary source description; null when the JSON had no matching object and nothing has set or
     * built one since.
     */
    private VideoInfo videoInfo;
    /**
     * Alternate source description; buildVideoInfo and getResolution fall back to it, and
     * createVideoRequest passes it to VideoParams unchanged.
     */
    private VideoInfo backupVideoInfo;
    /**
     * Play record; when it is present it outranks the primary info in most getters.
     */
    private VideoMeta playInfo;

    public AdVideoInfo() {
    }

    /**
     * Each field is written in its own try block, so a JSONException on one key does not stop the
     * other two. Null fields are omitted rather than written as JSON null.
     */
    public void toJson(JSONObject jsonObject) {
        try {
            if (this.videoInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{43388, 10, 21, 24, 25, 19}), this.videoInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.backupVideoInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{27792, 248, 162, 166, 165, 207, 230, 249, 244, 245, 255}), this.backupVideoInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.playInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{12099, 34, 54, 39, 42, 44}), this.playInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The field keys are decrypted once and reused for both the primary and the backup object, so
     * both are read with the same layout. Absent keys take the opt defaults, except progress and
     * playback speed (-1), width, load state and status (0), and buffer size (307200).
     */
    public AdVideoInfo(JSONObject jsonObject) {
        JSONObject optJSONObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{51140, 178, 173, 160, 161, 171}));
        String decrypt = decrypt_string.decrypt(new int[]{49711, 74, 87, 74, 76, 90, 91, 74, 112, 76, 78, 76, 71, 74, 75, 112, 91, 86, 95, 74});
        String decrypt2 = decrypt_string.decrypt(new int[]{61240, 74, 93, 79, 89, 74, 92, 103, 78, 81, 92, 93, 87, 103, 91, 89, 91, 80, 93, 92, 103, 76, 65, 72, 93});
        String decrypt3 = decrypt_string.decrypt(new int[]{19344, 230, 249, 244, 245, 255, 207, 224, 226, 245, 252, 255, 241, 244, 207, 227, 249, 234, 245});
        String decrypt4 = decrypt_string.decrypt(new int[]{7721, 79, 72, 69, 69, 75, 72, 74, 66, 118, 76, 71, 77, 74, 72, 91, 77, 118, 67, 92, 77, 78, 76});
        String decrypt5 = decrypt_string.decrypt(new int[]{60347, 203, 215, 218, 194, 228, 200, 203, 222, 222, 223, 228, 201, 218, 207, 210, 212});
        String decrypt6 = decrypt_string.decrypt(new int[]{13222, 195, 200, 194, 197, 199, 212, 194});
        String decrypt7 = decrypt_string.decrypt(new int[]{39365, 179, 172, 161, 160, 170, 154, 176, 183, 169});
        String decrypt8 = decrypt_string.decrypt(new int[]{16956, 95, 83, 74, 89, 78, 99, 73, 78, 80});
        String decrypt9 = decrypt_string.decrypt(new int[]{41987, 117, 106, 103, 102, 108, 92, 103, 118, 113, 98, 119, 106, 108, 109});
        String decrypt10 = decrypt_string.decrypt(new int[]{14984, 250, 237, 251, 231, 228, 253, 252, 225, 231, 230});
        String decrypt11 = decrypt_string.decrypt(new int[]{9294, 45, 33, 56, 43, 60, 17, 57, 39, 42, 58, 38});
        String decrypt12 = decrypt_string.decrypt(new int[]{58059, 168, 164, 189, 174, 185, 148, 163, 174, 162, 172, 163, 191});
        String decrypt13 = decrypt_string.decrypt(new int[]{48497, 2, 5, 16, 3, 5});
        String decrypt14 = decrypt_string.decrypt(new int[]{52202, 140, 131, 134, 143, 181, 130, 139, 153, 130});
        String decrypt15 = decrypt_string.decrypt(new int[]{47707, 40, 50, 33, 62});
        // A missing or non-object entry leaves videoInfo null; this constructor sets no other
        // value.
        if (optJSONObject != null) {
            VideoInfo videoInfo2 = new VideoInfo();
            videoInfo2.setHeight(optJSONObject.optInt(decrypt12));
            videoInfo2.setFormat(optJSONObject.optInt(decrypt11));
            videoInfo2.setResolution(optJSONObject.optString(decrypt10));
            videoInfo2.setLength(optJSONObject.optLong(decrypt15));
            videoInfo2.setDuration(optJSONObject.optDouble(decrypt9));
            videoInfo2.setFilePath(optJSONObject.optString(decrypt8));
            videoInfo2.setUrl(optJSONObject.optString(decrypt7));
            videoInfo2.setVideoId(optJSONObject.optString(decrypt6));
            videoInfo2.setCacheKey(optJSONObject.optString(decrypt14));
            videoInfo2.setProgress((float) optJSONObject.optDouble(decrypt5, -1.0d));
            videoInfo2.setWidth(optJSONObject.optInt(decrypt4, 0));
            videoInfo2.setBufferSize(optJSONObject.optInt(decrypt3, 307200));
            videoInfo2.setLoadState(optJSONObject.optInt(decrypt2, 0));
            videoInfo2.setStatus(optJSONObject.optInt(decrypt, 0));
            videoInfo2.setPlaySpeedRatio(optJSONObject.optDouble(decrypt13, -1.0d));
            this.videoInfo = videoInfo2;
        }
        // The backup is parsed field for field like the primary, so a change to one block must be
        // mirrored in the other.
        JSONObject optJSONObject2 = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{59673, 113, 43, 47, 44, 70, 111, 112, 125, 124, 118}));
        if (optJSONObject2 != null) {
            VideoInfo videoInfo3 = new VideoInfo();
            videoInfo3.setHeight(optJSONObject2.optInt(decrypt12));
            videoInfo3.setFormat(optJSONObject2.optInt(decrypt11));
            videoInfo3.setResolution(optJSONObject2.optString(decrypt10));
            videoInfo3.setLength(optJSONObject2.optLong(decrypt15));
            videoInfo3.setDuration(optJSONObject2.optDouble(decrypt9));
            videoInfo3.setFilePath(optJSONObject2.optString(decrypt8));
            videoInfo3.setUrl(optJSONObject2.optString(decrypt7));
            videoInfo3.setVideoId(optJSONObject2.optString(decrypt6));
            videoInfo3.setCacheKey(optJSONObject2.optString(decrypt14));
            videoInfo3.setProgress((float) optJSONObject2.optDouble(decrypt5, -1.0d));
            videoInfo3.setWidth(optJSONObject2.optInt(decrypt4, 0));
            videoInfo3.setBufferSize(optJSONObject2.optInt(decrypt3, 307200));
            videoInfo3.setLoadState(optJSONObject2.optInt(decrypt2, 0));
            videoInfo3.setStatus(optJSONObject2.optInt(decrypt, 0));
            videoInfo3.setPlaySpeedRatio(optJSONObject2.optDouble(decrypt13, -1.0d));
            this.backupVideoInfo = videoInfo3;
        }
        // The play record reuses some keys from the blocks above: size reads the length key, title
        // reads the cache key, and play ratio reads the speed-ratio key. Bitrate, timestamp, size
        // and load ratio default to the minimum int value when absent.
        JSONObject optJSONObject3 = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{11686, 199, 211, 194, 207, 201}));
        if (optJSONObject3 != null) {
            VideoMeta videoMeta = new VideoMeta();
            videoMeta.setId(optJSONObject3.optString(decrypt_string.decrypt(new int[]{58360, 153, 141, 156, 145, 151, 167, 141, 138, 148})));
            videoMeta.setBitrate(optJSONObject3.optInt(decrypt_string.decrypt(new int[]{41499, 105, 126, 108, 122, 105, 127, 68, 122, 110, 127, 114, 116, 68, 120, 122, 120, 115, 126, 127, 68, 111, 98, 107, 126}), Integer.MIN_VALUE));
            videoMeta.setTimestamp(optJSONObject3.optLong(decrypt_string.decrypt(new int[]{49190, 71, 83, 66, 79, 73, 121, 86, 84, 67, 74, 73, 71, 66, 121, 85, 79, 92, 67}), -2147483648L));
            videoMeta.setSize(optJSONObject3.optLong(decrypt15, -2147483648L));
            videoMeta.setTitle(optJSONObject3.optString(decrypt14));
            videoMeta.setLoadRatio(optJSONObject3.optDouble(decrypt_string.decrypt(new int[]{10447, 174, 186, 171, 166, 160, 144, 171, 186, 189, 174, 187, 166, 160, 161}), -2.147483648E9d));
            videoMeta.setPlayRatio(optJSONObject3.optDouble(decrypt13, -1.0d));
            videoMeta.setCount(optJSONObject3.optInt(decrypt_string.decrypt(new int[]{7063, 229, 242, 231, 242, 246, 227, 200, 244, 248, 226, 249, 227}), 0));
            this.playInfo = videoMeta;
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns the DownloadConfig url when tracking is enabled, otherwise the play record id,
     * otherwise the primary url. With no video info, or no primary info on the last path, it
     * returns the fallback string.
     */
    public static String getVideoUrl(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        String decrypt = decrypt_string.decrypt(new int[]{34045});
        if (adVideoInfo == null) {
            return decrypt;
        }
        if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            return DownloadConfig.getUrl(adInfo);
        }
        if (hasPlayInfo(adInfo)) {
            return getPlayInfo(adInfo).getId();
        }
        VideoInfo videoInfo = adVideoInfo.videoInfo;
        return videoInfo == null ? decrypt : videoInfo.getUrl();
    }

    /**
     * The play record is never consulted here. The cover comes from the DownloadConfig file name
     * when tracking is enabled, otherwise from the primary file path.
     */
    public static String getCoverUrl(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        String decrypt = decrypt_string.decrypt(new int[]{37875});
        if (adVideoInfo == null) {
            return decrypt;
        }
        if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            return DownloadConfig.getFileName(adInfo);
        }
        VideoInfo videoInfo = adVideoInfo.videoInfo;
        return videoInfo == null ? decrypt : videoInfo.getFilePath();
    }

    /**
     * Returns 0 when the ad, its video info or the primary info is missing.
     */
    public static int getVideoWidth(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        VideoInfo videoInfo;
        if (adVideoInfo != null && (videoInfo = adVideoInfo.videoInfo) != null) {
            return videoInfo.getHeight();
        }
        return 0;
    }

    /**
     * Returns 0 when the ad, its video info or the primary info is missing.
     */
    public static int getVideoHeight(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        VideoInfo videoInfo;
        if (adVideoInfo != null && (videoInfo = adVideoInfo.videoInfo) != null) {
            return videoInfo.getFormat();
        }
        return 0;
    }

    /**
     * Picks {width, height} in this order. First, image mode 166 with both of the ad's own
     * dimensions positive. Second, ad type 1 with video mode 1 and a backup present. Third, the
     * primary info, which getOrCreateVideoInfo may build from the play record and store.
     */
    public static int[] getResolution(AdModel adInfo) {
        VideoInfo backupVideoInfo;
        if (adInfo == null) {
            return null;
        }
        if (adInfo.getImageMode() == 166 && adInfo.getVideoWidth() > 0 && adInfo.getVideoHeight() > 0) {
            return new int[]{adInfo.getVideoWidth(), adInfo.getVideoHeight()};
        }
        if (adInfo.getAdType() == 1 && adInfo.getVideoMode() == 1 && (backupVideoInfo = getBackupVideoInfo(adInfo)) != null) {
            return backupVideoInfo.parseResolution();
        }
        VideoInfo orCreateVideoInfo = getOrCreateVideoInfo(adInfo);
        if (orCreateVideoInfo != null) {
            return orCreateVideoInfo.parseResolution();
        }
        return null;
    }

    /**
     * With tracking enabled, the DownloadConfig duration is doubled for material type 9, so 15
     * becomes 30. With a play record, the load ratio is cast to int before it is multiplied by
     * count + 1, so a ratio of 10.7 with a count of 2 gives 10 × 3 = 30. buildVideoInfo skips the
     * cast and would give 32.1.
     */
    public static double getDuration(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo == null) {
            return 0.0d;
        }
        if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            int duration = DownloadConfig.getDuration(adInfo);
            AdMaterial material = adInfo.getMaterial();
            return (material == null || material.getType() != 9) ? duration : duration * 2;
        } else if (hasPlayInfo(adInfo)) {
            return ((int) getPlayInfo(adInfo).getLoadRatio()) * (getPlayInfo(adInfo).getCount() + 1);
        } else {
            VideoInfo videoInfo = adVideoInfo.videoInfo;
            return videoInfo == null ? 0.0d : videoInfo.getDuration();
        }
    }

    /**
     * With tracking enabled, the path is the hash of the download url, the same value
     * buildVideoInfo uses as cache key. Otherwise it is the play record title, then the primary
     * cache key, then the fallback string.
     */
    public static String getLocalPath(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        String decrypt = decrypt_string.decrypt(new int[]{46703});
        if (adVideoInfo == null) {
            return decrypt;
        }
        return VideoReportHelper.isTrackingEnabled(adInfo) ? DigestUtils.hashString(DownloadConfig.getUrl(adInfo)) : hasPlayInfo(adInfo) ? getPlayInfo(adInfo).getTitle() : adVideoInfo.videoInfo == null ? decrypt : adVideoInfo.videoInfo.getCacheKey();
    }

    /**
     * Reads only the primary info. Tracking and the play record do not affect this value.
     */
    public static String getVideoSource(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        String decrypt = decrypt_string.decrypt(new int[]{37324});
        if (adVideoInfo == null) {
            return decrypt;
        }
        VideoInfo videoInfo = adVideoInfo.videoInfo;
        return videoInfo == null ? decrypt : videoInfo.getVideoId();
    }

    /**
     * The checks run in order and the first failure decides the code: 413 for no video info, 414
     * for an empty resolved url, 415 for an empty resolved cover. Only when all three pass does it
     * return 200.
     */
    public static int checkStatus(AdModel adInfo) {
        if (getAdVideoInfo(adInfo) == null) {
            return 413;
        }
        if (TextUtils.isEmpty(getVideoUrl(adInfo))) {
            return 414;
        }
        return TextUtils.isEmpty(getCoverUrl(adInfo)) ? 415 : 200;
    }

    /**
     * True only when the primary info exists and its width field equals exactly 1.
     */
    public static boolean isReady(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo == null) {
            return false;
        }
        VideoInfo videoInfo = adVideoInfo.videoInfo;
        return videoInfo != null && videoInfo.getWidth() == 1;
    }

    public static boolean hasPlayInfo(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        return adVideoInfo != null && adVideoInfo.playInfo != null;
    }

    /**
     * Delegates to the primary info's isSuccess. A missing ad, video info or primary info gives
     * false.
     */
    public static boolean isSeekable(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        return adVideoInfo != null && adVideoInfo.videoInfo != null && adVideoInfo.videoInfo.isSuccess();
    }

    /**
     * Always returns a new VideoInfo, so the setters below never touch the stored primary info.
     * The primary fields are copied first. Tracking then overwrites url, file path, cache key and
     * duration, and sets length -1, buffer 0 and load state 1. A play record overwrites url, cache
     * key, length, speed and duration once more. The backup may finally replace the url.
     */
    public static VideoInfo buildVideoInfo(AdModel adInfo, int urlMode) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        VideoInfo videoInfo2 = adVideoInfo.videoInfo;
        if (videoInfo2 != null) {
            videoInfo.setHeight(videoInfo2.getHeight());
            videoInfo.setFormat(adVideoInfo.videoInfo.getFormat());
            videoInfo.setResolution(adVideoInfo.videoInfo.getResolution());
            videoInfo.setLength(adVideoInfo.videoInfo.getLength());
            videoInfo.setDuration(adVideoInfo.videoInfo.getDuration());
            videoInfo.setFilePath(adVideoInfo.videoInfo.getFilePath());
            videoInfo.setUrl(adVideoInfo.videoInfo.getUrl());
            videoInfo.setVideoId(adVideoInfo.videoInfo.getVideoId());
            videoInfo.setCacheKey(adVideoInfo.videoInfo.getCacheKey());
            videoInfo.setWidth(adVideoInfo.videoInfo.getWidth());
            videoInfo.setBufferSize(adVideoInfo.videoInfo.getBufferSize());
            videoInfo.setLoadState(adVideoInfo.videoInfo.getLoadState());
            videoInfo.setStatus(adVideoInfo.videoInfo.getStatus());
            videoInfo.setProgress(adVideoInfo.videoInfo.getProgress());
            videoInfo.setPlaySpeedRatio(adVideoInfo.videoInfo.getPlaySpeedRatio());
        }
        if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            videoInfo.setFilePath(DownloadConfig.getFileName(adInfo));
            videoInfo.setUrl(DownloadConfig.getUrl(adInfo));
            videoInfo.setCacheKey(DigestUtils.hashString(DownloadConfig.getUrl(adInfo)));
            videoInfo.setLength(-1L);
            videoInfo.setDuration(DownloadConfig.getDuration(adInfo));
            videoInfo.setBufferSize(0);
            videoInfo.setLoadState(1);
        }
        if (hasPlayInfo(adInfo)) {
            videoInfo.setUrl(adVideoInfo.playInfo.getId());
            videoInfo.setLoadState(0);
            videoInfo.setBufferSize(0);
            videoInfo.setCacheKey(adVideoInfo.playInfo.getTitle());
            videoInfo.setLength(adVideoInfo.playInfo.getSize());
            videoInfo.setPlaySpeedRatio(adVideoInfo.playInfo.getPlayRatio());
            videoInfo.setDuration(adVideoInfo.playInfo.getLoadRatio() * (adVideoInfo.playInfo.getCount() + 1));
        }
        if (getBackupVideoInfo(adInfo) != null) {
            // Mode 2 always switches to the backup source, mode 1 only when no url is set.
            boolean replaceUrl = false;
            if ((TextUtils.isEmpty(videoInfo.getUrl()) && urlMode == 1) || urlMode == 2) {
                replaceUrl = true;
            }
            // The backup's resolution is copied together with its url, so getResolution-style
            // readers see dimensions that match the chosen source.
            if (replaceUrl) {
                videoInfo.setUrl(getBackupVideoInfo(adInfo).getUrl());
                videoInfo.setResolution(getBackupVideoInfo(adInfo).getResolution());
            }
        }
        return videoInfo;
    }

    /**
     * urlMode 0 meets neither backup condition, so the backup url is never used here.
     */
    public static VideoInfo buildDefaultVideoInfo(AdModel adInfo) {
        return buildVideoInfo(adInfo, 0);
    }

    /**
     * Returns the stored primary info when there is one. Otherwise, with a play record and a
     * render type other than 3, it builds one from the record and stores it on the ad's
     * AdVideoInfo. Later calls to getVideoInfo, isReady or getVideoUrl's fallback then see the
     * built object. Without a play record it returns null.
     */
    public static VideoInfo getOrCreateVideoInfo(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo == null) {
            return null;
        }
        VideoInfo videoInfo = null;
        if (adVideoInfo.videoInfo != null) {
            return adVideoInfo.videoInfo;
        }
        if (hasPlayInfo(adInfo) && adInfo.getRenderType() == 3) {
            return null;
        }
        if (hasPlayInfo(adInfo)) {
            videoInfo = new VideoInfo();
            if (hasPlayInfo(adInfo)) {
                videoInfo.setUrl(adVideoInfo.playInfo.getId());
                videoInfo.setLoadState(0);
                videoInfo.setBufferSize(0);
                videoInfo.setCacheKey(adVideoInfo.playInfo.getTitle());
                videoInfo.setLength(adVideoInfo.playInfo.getSize());
                videoInfo.setDuration(adVideoInfo.playInfo.getLoadRatio() * (adVideoInfo.playInfo.getCount() + 1));
            }
            adVideoInfo.videoInfo = videoInfo;
        }
        return adVideoInfo.videoInfo;
    }

    /** The video info the ad carries, or null; unlike getOrCreateVideoInfo nothing is built. */
    public static VideoInfo getVideoInfo(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        return adVideoInfo == null ? null : adVideoInfo.videoInfo;
    }

    /** The same as getVideoInfo (AdJsonBuilder's name). */
    public static VideoInfo getVideo(AdModel adInfo) {
        return getVideoInfo(adInfo);
    }

    /** The same as getResolution (AdJsonBuilder's name): {width, height} or null. */
    public static int[] getVideoSize(AdModel adInfo) {
        return getResolution(adInfo);
    }

    /** The same as getBackupVideoInfo. */
    public static VideoInfo getAlternateVideoInfo(AdModel adInfo) {
        return getBackupVideoInfo(adInfo);
    }

    /**
     * Null when the ad is null, has no video info, or its JSON had no backup object.
     */
    public static VideoInfo getBackupVideoInfo(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo != null) {
            return adVideoInfo.backupVideoInfo;
        }
        return null;
    }

    /**
     * Callers such as getVideoUrl test hasPlayInfo first, because this returns null in the same
     * cases as getBackupVideoInfo.
     */
    public static VideoMeta getPlayInfo(AdModel adInfo) {
        AdVideoInfo adVideoInfo = getAdVideoInfo(adInfo);
        if (adVideoInfo != null) {
            return adVideoInfo.playInfo;
        }
        return null;
    }

    /**
     * adInfo must be non-null, since it is dereferenced before any helper's null check. The call
     * also changes the caller's ad: the preload type is set to 0 when ad type 1 meets a disabled
     * SdkConstants flag, or when a play record exists.
     */
    public static VideoParams createVideoRequest(int cacheType, AdModel adInfo, int urlMode) {
        if (adInfo.getAdType() == 1 && !SdkConstants.isEnabled()) {
            adInfo.setPreloadType(0);
        }
        if (hasPlayInfo(adInfo)) {
            adInfo.setPreloadType(0);
        }
        String decrypt = decrypt_string.decrypt(new int[]{19506});
        // Cache types 1 to 4 each pick a directory of the per-ad-type cache (media, cache, alt,
        // tmp); any other value keeps the fallback string.
        if (cacheType != 1) {
            if (cacheType != 2) {
                decrypt = cacheType != 3 ? cacheType != 4 ? decrypt : CacheManager2.getCacheByType(adInfo.getAdType()).getTmpDir() : CacheManager2.getCacheByType(adInfo.getAdType()).getAltDir();
            } else {
                decrypt = CacheManager2.getCacheByType(adInfo.getAdType()).getCacheDir();
            }
        } else {
            decrypt = CacheManager2.getCacheByType(adInfo.getAdType()).getMediaDir();
        }
        // The priority is copied separately because the constructor takes only the directory, both
        // infos, the ad type and the video mode.
        VideoParams videoParams = new VideoParams(decrypt, buildVideoInfo(adInfo, urlMode), getBackupVideoInfo(adInfo), adInfo.getAdType(), adInfo.getVideoMode());
        videoParams.setPriority(adInfo.getPriority());
        return videoParams;
    }

    /**
     * urlMode 0 means the backup url never replaces the merged one.
     */
    public static VideoParams createVideoRequest(int cacheType, AdModel adInfo) {
        return createVideoRequest(cacheType, adInfo, 0);
    }

    /**
     * The only route to the stored instance. Because of it, each public helper except
     * createVideoRequest tolerates a null ad and returns its default.
     */
    private static AdVideoInfo getAdVideoInfo(AdModel adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.getVideoInfo();
    }
}
