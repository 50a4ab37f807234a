/*
 * Holds the settings for one video playback: a primary VideoInfo source, an optional secondary
 * one, player and source types, timeouts, loop and autoplay flags, an extras map and a JSON
 * object. useSecondary decides which source is live. Every getResolved… getter, getActiveSource
 * and the width, height and play-mode getters go through it, falling back to the primary and then
 * to a fixed default. The choice is recomputed on each call, so changing sourceType, playerType or
 * the global compat mode changes what later getters return.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.CompatSwitch;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoParams implements Serializable {

    private String name;
    private VideoInfo primary;
    private VideoInfo secondary;
    private int priority;
    private boolean looping;
    private String localPath;
    private int bitrate;
    private int retryCount;
    private List<String> lights;
    private String codec;
    private long duration;
    private boolean autoPlay;
    /**
     * Set only by setUrl and separate from getResolvedUrl, which reads the sources and never this
     * field.
     */
    public String url;
    private int bufferSize = 204800;
    private int startPosition = 0;
    private int errorCount = 0;
    private int playerType = 0;
    private int sourceType = 0;
    /**
     * putExtra and getExtra lock on this instance while touching the map, and a key put twice
     * keeps only the latest value.
     */
    public final HashMap<String, Object> extras = new HashMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int writeTimeout = 10000;
    private int delay = 0;
    private int scene = 0;
    public int volume;

    /**
     * Starts empty and has no setter; getJson hands out the live object, so callers fill it in
     * place and the three getJson… readers see those changes.
     */
    private JSONObject json = new JSONObject();

    public JSONObject getJson() {
        return json;
    }

    public int getJsonInt() {
        // optInt returns 0 when the key is missing or its value can't be read as a number.
        return json.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public int getJsonIntAlt() {
        return json.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public String getJsonString() {
        // optString returns an empty string, not null, when the key is missing.
        return json.optString(decrypt_string.decrypt(new int[]{}));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * player and source feed useSecondary: only source 1 can pick the secondary, and outside
     * compat mode 2 only player 1 does. Either VideoInfo may be null; the getters then fall back
     * to defaults.
     */
    public VideoParams(String videoName, VideoInfo videoSource, VideoInfo backupVideoSource, int player, int source) {
        this.name = videoName;
        this.primary = videoSource;
        this.secondary = backupVideoSource;
        this.playerType = player;
        this.sourceType = source;
    }

    private String adType;

    /** The ad's material type (as text) the player hands the engine with the params. */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /** The source type the constructor takes; the player sets 1 before it hands the params to its engine. */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Buffer size of the active source, or 0 when there is neither source.
     */
    public int getResolvedSize() {
        if (useSecondary())
            return secondary.getBufferSize();
        if (primary != null)
            return primary.getBufferSize();
        return 0;
    }

    public boolean getLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setBackupUrls(List<String> lights) {
        this.lights = lights;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Length of the active source, or 0 when there is no source.
     */
    public long getResolvedDuration() {
        if (useSecondary())
            return secondary.getLength();
        if (primary != null)
            return primary.getLength();
        return 0;
    }

    /**
     * Returns true when there is no source at all, unlike the other resolvers, which fall back to
     * 0, -1 or null.
     */
    public boolean isResolvedEnabled() {
        if (useSecondary())
            return secondary.isIdle();
        if (primary != null)
            return primary.isIdle();
        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Four things must hold: sourceType is 1, secondary is non-null, its URL is non-empty, and a
     * platform check passes. In compat mode 2 that check is API level 26 or above, whatever
     * playerType is; in any other mode it is playerType == 1. Example: sourceType 1, playerType 0
     * and mode 2 on API 28 picks the secondary; the same on API 24 falls back to the primary.
     */
    public boolean useSecondary() {
        return sourceType == 1 && secondary != null && !TextUtils.isEmpty(secondary.getUrl()) &&
                (CompatSwitch.getCompatMode() == 2 ? Build.VERSION.SDK_INT >= 26 : playerType == 1);
    }

    public float getResolvedRatio() {
        if (useSecondary())
            return secondary.getProgress();
        if (primary != null)
            return primary.getProgress();
        // -1 marks that there is no source, so callers can tell it apart from a real progress of
        // 0.
        return -1;
    }

    public String getResolvedUrl() {
        if (useSecondary())
            return secondary.getUrl();
        if (primary != null)
            return primary.getUrl();
        // null only when the secondary isn't chosen and primary is null.
        return null;
    }

    public String getResolvedCodec() {
        if (useSecondary())
            return secondary.getCacheKey();
        if (primary != null)
            return primary.getCacheKey();
        return null;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public synchronized void putExtra(String key, Object obj) {
        extras.put(key, obj);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }


    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public VideoInfo getPrimary() {
        return primary;
    }

    public VideoInfo getSecondary() {
        return secondary;
    }

    /** The preload mode of the source that plays (1 when a feed preload marked it), 0 without one. */
    public int getPlayMode() {
        VideoInfo source = getActiveSource();
        return source == null ? 0 : source.getPreloadMode();
    }

    /** The scene the loader was asked for; 400 means the video is only reported as cached. No
     * code of this program sets a scene, so it stays 0. */
    public int getScene() {
        return scene;
    }

    /** Where playback starts, in ms (0: from the beginning). */
    public int getStartPosition() {
        return startPosition;
    }

    /** The playing source's width and height (0 without a source). */
    public int getVideoWidth() {
        VideoInfo source = getActiveSource();
        return source == null ? 0 : source.getWidth();
    }

    public int getVideoHeight() {
        VideoInfo source = getActiveSource();
        return source == null ? 0 : source.getHeight();
    }

    /**
     * Same selection as the getResolved… getters; null only when useSecondary is false and primary
     * is null.
     */
    public VideoInfo getActiveSource() {
        if (useSecondary())
            return secondary;
        if (primary != null)
            return primary;
        return null;
    }
}
