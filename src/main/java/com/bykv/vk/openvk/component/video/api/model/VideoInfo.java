/*
 * A mutable holder for one video source's playback and cache attributes: its URL, identifiers,
 * file and cache paths, dimensions, format, length, duration, buffer size and loading counters.
 * Most members are plain accessors, but three getters compute or change state: getCacheKey fills
 * the key in lazily from a hash of the URL, getBufferSize normalizes the stored size against the
 * length, and parseResolution splits the resolution text into two integers. toJson reads values
 * back through these getters, so building JSON can change the object. isSuccess and isIdle compare
 * status and loadState against fixed codes.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoInfo {

    private String url;
    private String cacheKey;
    private String videoId;
    private String cachePath;
    private String filePath;
    private String resolution;
    private int frameRate;
    private int format;
    private int width;
    private int height;
    private long length;
    private double duration;
    private double playSpeedRatio;
    /**
     * Starts at -1 and stays there until setProgress is called; toJson writes whatever is stored.
     */
    private float progress = -1.0f;
    private int retryCount = 0;
    private int offset = 0;
    /**
     * The default is 307,200, and getBufferSize restores it whenever the stored value has become
     * negative.
     */
    private int bufferSize = 1024 * 300;
    /**
     * 0 is the code isIdle tests for, so a new object counts as idle until setLoadState stores
     * something else.
     */
    private int loadState = 0;
    private int preloadMode = 0;
    /**
     * isSuccess treats only the value 1 as success, so the default 0 reads as not successful.
     */
    private int status = 0;

    /**
     * Starts at 1 and is only read, through getThreadCount and toJson.
     */
    private int threadCount = 1;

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

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getPlaySpeedRatio() {
        return playSpeedRatio;
    }

    public void setPlaySpeedRatio(double playSpeedRatio) {
        this.playSpeedRatio = playSpeedRatio;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    // Splits the resolution string at its separator into two integers; null if it cannot be parsed
    public int[] parseResolution() {
        try {
            // The separator text is decoded at run time. If it does not occur, indexOf gives -1
            // and substring(0, -1) throws, so the method returns null. A null resolution also ends
            // in null.
            final String s = decrypt_string.decrypt(new int[]{0xd543, 0x3b});
            int separatorIndex = resolution.indexOf(s);
            String widthStr = resolution.substring(0, separatorIndex).trim();
            // Height is taken from one character past the start of the match, so only the first
            // character of the separator is skipped and the rest of the text is kept.
            String heightStr = resolution.substring(separatorIndex + 1).trim();
            // Both halves are trimmed first, so spaces around the separator are allowed; an empty
            // or non-numeric half makes parseInt throw.
            return new int[]{Integer.parseInt(widthStr), Integer.parseInt(heightStr)};
        } catch (Throwable e) {
            // Catching Throwable turns every parse failure into a log entry followed by the null
            // return below.
            Logger2.error(decrypt_string.decrypt(new int[]{0xd971, 0x27, 0x18, 0x15, 0x14, 0x1e, 0x38, 0x1f, 0x17, 0x1e}), decrypt_string.decrypt(new int[]{0x3bf8, 0x9f, 0x9d, 0x8c, 0xaf, 0x91, 0x9c, 0x8c, 0x90, 0xb9, 0x96, 0x9c, 0xb0, 0x9d, 0x91, 0x9f, 0x90, 0x8c, 0xd8, 0x9d, 0x8a, 0x8a, 0x97, 0x8a}), e);
        }
        return null;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getCacheKey() {
        // A null or empty key is replaced by a hash of the current URL and stored in the field. A
        // later setUrl therefore leaves the key unchanged unless setCacheKey first clears it with
        // null or an empty string.
        if (TextUtils.isEmpty(cacheKey)) {
            this.cacheKey = DigestUtils.hashString(url);
        }
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    // Resets a negative size to the default and caps it at the total length
    public int getBufferSize() {
        if(bufferSize < 0){
            // The getter writes the default back into the field, so the reset lasts beyond this
            // call.
            bufferSize = 1024 * 300;
        }
        // The int is compared with the long length and the field is left unchanged. For example,
        // with 307,200 stored and a length of 100,000, the method returns 100,000; with the
        // default length of 0, it returns 0.
        if(bufferSize > length) {
            return (int) length;
        }
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** How this source is to be preloaded; the feed's preload marks it 1. */
    public int getPreloadMode() {
        return preloadMode;
    }

    public void setPreloadMode(int preloadMode) {
        this.preloadMode = preloadMode;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Calls getCacheKey and getBufferSize, so serializing may fill in the cache key and reset a
     * negative stored buffer size. A put that throws (such as a NaN or infinite double) is swallowed, and
     * the keys not yet written are left out.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{0xa9fc, 0x9f, 0x93, 0x8a, 0x99, 0x8e, 0xa3, 0x94, 0x99, 0x95, 0x9b, 0x94, 0x88}), getHeight());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x5579, 0x1a, 0x16, 0xf, 0x1c, 0xb, 0x26, 0xc, 0xb, 0x15}), getFilePath());
            jsonObject.put(decrypt_string.decrypt(new int[]{0xad92, 0xf1, 0xfd, 0xe4, 0xf7, 0xe0, 0xcd, 0xe5, 0xfb, 0xf6, 0xe6, 0xfa}), getFormat());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x3702, 0x67, 0x6c, 0x66, 0x61, 0x63, 0x70, 0x66}), getVideoId());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x6dcf, 0xa9, 0xa6, 0xa3, 0xaa, 0x90, 0xa7, 0xae, 0xbc, 0xa7}), getCacheKey());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x3fcc, 0xbe, 0xa9, 0xbf, 0xa3, 0xa0, 0xb9, 0xb8, 0xa5, 0xa3, 0xa2}), getResolution());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x1873, 0x00, 0x1a, 0x09, 0x16}), getLength());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x6073, 0x05, 0x1a, 0x17, 0x16, 0x1c, 0x2c, 0x17, 0x06, 0x01, 0x12, 0x07, 0x1a, 0x1c, 0x1d}), getDuration());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x0bb6, 0xc0, 0xdf, 0xd2, 0xd3, 0xd9, 0xe9, 0xc3, 0xc4, 0xda}), getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x0e55, 0x25, 0x39, 0x34, 0x2c, 0x34, 0x37, 0x39, 0x30, 0x0a, 0x31, 0x3a, 0x22, 0x3b, 0x39, 0x3a, 0x34, 0x31, 0x0a, 0x20, 0x27, 0x39}), getCachePath());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x8c09, 0x60, 0x6f, 0x56, 0x79, 0x65, 0x68, 0x70, 0x68, 0x6b, 0x65, 0x6c, 0x56, 0x65, 0x66, 0x68, 0x6d, 0x60, 0x67, 0x6e, 0x56, 0x7a, 0x61, 0x66, 0x7e}), getRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x26dd, 0xaf, 0xb8, 0xb0, 0xb2, 0xab, 0xb8, 0x82, 0xb1, 0xb2, 0xbc, 0xb9, 0xb4, 0xb3, 0xba, 0x82, 0xad, 0xbc, 0xba, 0xb8, 0x82, 0xa9, 0xa4, 0xad, 0xb8}), getOffset());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x3a0a, 0x6c, 0x6b, 0x66, 0x66, 0x68, 0x6b, 0x69, 0x61, 0x55, 0x6f, 0x64, 0x6e, 0x69, 0x6b, 0x78, 0x6e, 0x55, 0x60, 0x7f, 0x6e, 0x6d, 0x6f}), getWidth());
            jsonObject.put(decrypt_string.decrypt(new int[]{0xf23c, 0x4a, 0x55, 0x58, 0x59, 0x53, 0x63, 0x4c, 0x4e, 0x59, 0x50, 0x53, 0x5d, 0x58, 0x63, 0x4f, 0x55, 0x46, 0x59}), getBufferSize());
            jsonObject.put(decrypt_string.decrypt(new int[]{0xf78a, 0xf8, 0xef, 0xfd, 0xeb, 0xf8, 0xee, 0xd5, 0xfc, 0xe3, 0xee, 0xef, 0xe5, 0xd5, 0xe9, 0xeb, 0xe9, 0xe2, 0xef, 0xee, 0xd5, 0xfe, 0xf3, 0xfa, 0xef}), getLoadState());
            jsonObject.put(decrypt_string.decrypt(new int[]{0xd677, 0x12, 0x0f, 0x12, 0x14, 0x02, 0x03, 0x12, 0x28, 0x14, 0x16, 0x14, 0x1f, 0x12, 0x13, 0x28, 0x03, 0x0e, 0x07, 0x12}), getStatus());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x8f2a, 0x4f, 0x44, 0x4e, 0x49, 0x4b, 0x58, 0x4e, 0x75, 0x58, 0x4f, 0x44, 0x4e, 0x4f, 0x58}), getFrameRate());
            jsonObject.put(decrypt_string.decrypt(new int[]{0xd6ce, 0xbc, 0xab, 0xbe, 0xa2, 0xaf, 0xb7, 0x91, 0xba, 0xa7, 0xa3, 0xab}), getThreadCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{0x7200, 0x70, 0x6c, 0x61, 0x79, 0x5f, 0x73, 0x70, 0x65, 0x65, 0x64, 0x5f, 0x72, 0x61, 0x74, 0x69, 0x6f}), getProgress());
            // Only a positive ratio is written, so the default of 0.0 leaves this key out of the
            // JSON.
            if (getPlaySpeedRatio() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{0x3d76, 0x05, 0x02, 0x17, 0x04, 0x02}), getPlaySpeedRatio());
            }
        } catch (Exception ignored) {
        }

        return jsonObject;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isSuccess() {
        // Equality with 1 is the only test, so any other status code, including the default 0,
        // counts as not successful.
        return status == 1;
    }

    public boolean isIdle() {
        // True only for load state 0.
        return loadState == 0;
    }

    public int getThreadCount() {
        return threadCount;
    }
}
