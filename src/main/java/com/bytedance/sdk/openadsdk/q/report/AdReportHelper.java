/*
 * Tracks one playback session per player and turns player lifecycle callbacks into ad report
 * events. startSession stores a PlayStatsEvent for the player, holding a random UUID, the
 * elapsed-realtime start time and a play result of 1 or 2 from isPlayThresholdReached. The other
 * public report methods look that session up and return quietly when there is none. Each one
 * builds a common JSON body with buildReportJson, merges an extras map into it, and wraps it with
 * a stat object in a ReportEntry for dispatchEvent, which may prefix the event name before handing
 * off to AdEventReporter2. reportVideoComplete, reportVideoCustom and reportVideoPause can remove
 * the session, so later callbacks for that player report nothing until startSession runs again.
 */
package com.bytedance.sdk.openadsdk.q.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.FileCache;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.bridge2.AdReportBuilder;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.report.event.DetailedEvent;
import com.bytedance.sdk.openadsdk.report.event.DurationStat;
import com.bytedance.sdk.openadsdk.report.event.ElapsedEvent;
import com.bytedance.sdk.openadsdk.report.event.PlaySegmentStat;
import com.bytedance.sdk.openadsdk.report.event.PlayStatsEvent;
import com.bytedance.sdk.openadsdk.report.event.PlaybackStat;
import com.bytedance.sdk.openadsdk.report.event.ProgressStat;
import com.bytedance.sdk.openadsdk.report.event.ReplayStat;
import com.bytedance.sdk.openadsdk.report.event.ReportEntry;
import com.bytedance.sdk.openadsdk.report.event.ReportPayload;
import com.bytedance.sdk.openadsdk.report.event.StatsRecord;
import com.bytedance.sdk.openadsdk.report.event.TimestampEvent;
import com.bytedance.sdk.openadsdk.report.event.TitledStat;
import com.bytedance.sdk.openadsdk.report.event.TitledVideoStat;
import com.bytedance.sdk.openadsdk.report.event.VideoStat;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.bytedance.sdk.openadsdk.utils.AdCheckUtils;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdReportHelper
 * <p>
 * 视频广告播放事件上报工具类
 */
public class AdReportHelper {
    /**
     * Weak keys let a player's session entry be collected once nothing else references the player.
     * The synchronized wrapper makes each single get, put or remove atomic, but a lookup followed
     * by a later remove in the report methods is two separate steps.
     */
    private static final Map<VideoPlayerListener, PlayStatsEvent> sessionCache = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Builds the body shared by every session report, adding each field only when its input
     * allows. A JSONException returns whatever was filled so far rather than failing the report.
     * Example: a call with playResult 0 and a null videoParams yields at most the session id, the
     * enabled flag and the ad's report extra.
     */
    public static JSONObject buildReportJson(VideoParams videoParams, String session_id, int playResult, int playType, AdModel adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null id adds no key. startSession passes a fresh UUID, and the other
            // methods pass the stored session id.
            if (!TextUtils.isEmpty(session_id)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{23769, 170, 188, 170, 170, 176, 182, 183, 134, 176, 189}), session_id);
            }
            // Zero or negative results are omitted. startSession only produces 1 or 2, so session
            // reports always carry the result, stored as a string.
            if (playResult > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{8146, 162, 190, 179, 171, 141, 166, 171, 162, 183}), String.valueOf(playResult));
            }
            // This flag is an integer 1 that appears only when AdCheckUtils.isEnabled holds;
            // otherwise the key is absent, not 0.
            if (AdCheckUtils.isEnabled(adInfo)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{13350, 79, 85, 121, 71, 83, 66, 79, 73}), 1);
            }
            if (videoParams != null) {
                VideoInfo videoInfo;
                // The secondary video info is chosen when useSecondary is true, and that branch
                // also writes an extra marker field so the two sources can be told apart.
                // getVideoDurationMs makes the same choice.
                if (!videoParams.useSecondary()) {
                    videoInfo = videoParams.getPrimary();
                } else {
                    videoInfo = videoParams.getSecondary();
                    jsonObject.put(decrypt_string.decrypt(new int[]{37067, 168, 164, 175, 174, 168}), decrypt_string.decrypt(new int[]{40232, 64, 26, 30, 29}));
                }
                // When the chosen info is null, none of the video fields are written. playType is
                // among them, so the play type is also lost in that case.
                if (videoInfo != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{27372, 154, 133, 136, 137, 131, 179, 158, 137, 159, 131, 128, 153, 152, 133, 131, 130}), videoInfo.getResolution());
                    jsonObject.put(decrypt_string.decrypt(new int[]{51543, 33, 62, 51, 50, 56, 8, 36, 62, 45, 50}), videoInfo.getLength());
                    jsonObject.put(decrypt_string.decrypt(new int[]{42195, 165, 186, 183, 182, 188, 140, 166, 161, 191}), videoInfo.getUrl());
                    jsonObject.put(decrypt_string.decrypt(new int[]{38125, 157, 129, 140, 148, 136, 159, 178, 153, 148, 157, 136}), playType);
                    jsonObject.put(decrypt_string.decrypt(new int[]{12858, 74, 86, 91, 67, 101, 73, 74, 95, 95, 94, 101, 72, 91, 78, 83, 85}), videoInfo.getProgress());
                    // The speed ratio is only written when it is strictly positive; 0.0 or a
                    // negative ratio leaves the key out.
                    if (videoInfo.getPlaySpeedRatio() > 0.0d) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{51718, 117, 114, 103, 116, 114}), videoInfo.getPlaySpeedRatio());
                    }
                }
            }
            // The ad's own report extra is copied through unchanged whenever ad info exists, even
            // if videoParams was null.
            if (adInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{57134, 74, 87, 64, 79, 67, 71, 77, 113, 68, 65, 71, 64, 113, 90, 87, 94, 75}), adInfo.getReportExtra());
            }
            return jsonObject;
        } catch (JSONException unused) {
            return jsonObject;
        }
    }

    /**
     * Sends the entry under a fixed event name with no extra params object. The three wrappers
     * below work the same way and differ only in the event name and the generic stat type.
     */
    public static void reportTitledVideoStat(ReportEntry<TitledVideoStat> entry) {
        sendReport(entry, decrypt_string.decrypt(new int[]{57470, 18, 17, 31, 26, 33, 8, 23, 26, 27, 17, 33, 13, 10, 31, 12, 10}));
    }

    public static void reportStatsRecord(ReportEntry<StatsRecord> entry) {
        sendReport(entry, decrypt_string.decrypt(new int[]{42841, 53, 54, 56, 61, 6, 47, 48, 61, 60, 54, 6, 42, 44, 58, 58, 60, 42, 42}));
    }

    public static void reportDetailedEvent(ReportEntry<DetailedEvent> entry) {
        sendReport(entry, decrypt_string.decrypt(new int[]{28481, 45, 46, 32, 37, 30, 55, 40, 37, 36, 46, 30, 36, 51, 51, 46, 51}));
    }

    public static void reportTitledStat(ReportEntry<TitledStat> entry) {
        sendReport(entry, decrypt_string.decrypt(new int[]{51815, 11, 8, 6, 3, 56, 17, 14, 3, 2, 8, 56, 4, 6, 9, 4, 2, 11}));
    }

    /**
     * Decides whether enough of the video is cached to count as playable. Cache type 0 compares a
     * byte count against a threshold, cache type 1 asks the cache directly, and any other type
     * gives false. adInfo and videoParams are dereferenced, so both must be non-null.
     */
    public static boolean isPlayThresholdReached(AdModel adInfo, VideoPlayerListener player, VideoParams videoParams) {
        long cachedSize;
        int cacheType = adInfo.getCacheType();
        // The cache is looked up before branching, and both handled types dereference it.
        FileCache cacheByType = CacheManager2.getCacheByType(cacheType);
        if (cacheType == 0) {
            cachedSize = cacheByType.getCachedSize(videoParams);
            boolean isResolvedEnabled = videoParams.isResolvedEnabled();
            int resolvedSize = videoParams.getResolvedSize();
            // When resolved data is enabled, the resolved duration is cast to int, dropping any
            // fraction; otherwise the resolved size is used as the fallback threshold.
            int resolvedDuration = isResolvedEnabled ? (int) videoParams.getResolvedDuration() : resolvedSize;
            int jsonInt = videoParams.getJsonInt();
            // A positive getJsonInt value overrides the fallback. Example: jsonInt 0, resolved
            // disabled, resolvedSize 512000 and cachedSize 300000 gives 300000 < 512000, so the
            // result is false. With jsonInt 200000, the same cache gives true.
            if (cachedSize < (jsonInt > 0 ? jsonInt : resolvedDuration)) {
                return false;
            }
            return true;
        } else if (cacheType == 1) {
            return cacheByType.isCached(videoParams);
        } else {
            return false;
        }
    }

    /**
     * Opens a session only when all three arguments are non-null; otherwise it does nothing at
     * all. A second call for the same player overwrites the earlier session with a new UUID and
     * start time.
     */
    public static void startSession(AdModel adInfo, VideoPlayerListener player, VideoParams videoParams) {
        if (adInfo != null && player != null && videoParams != null) {
            String uuid = UUID.randomUUID().toString();
            FileCache cacheByType = CacheManager2.getCacheByType(adInfo.getCacheType());
            boolean isPlayThresholdReached = isPlayThresholdReached(adInfo, player, videoParams);
            // Result 1 means the threshold was reached and 2 means it was not. The value is stored
            // in the session and reused by every later report for this player.
            int playResult = isPlayThresholdReached ? 1 : 2;
            // The session is stored before anything is reported, so callbacks arriving later can
            // find it. finishSession subtracts this elapsedRealtime value to get the played time.
            sessionCache.put(player, new PlayStatsEvent(SystemClock.elapsedRealtime(), uuid, playResult, videoParams, adInfo));
            // The cache is queried a second time, independently of the threshold check. A size of
            // 0 or less leaves the DurationStat at its default rather than setting a zero
            // duration.
            long cachedSize = cacheByType.getCachedSize(videoParams);
            DurationStat durationStat = new DurationStat();
            if (cachedSize > 0) {
                durationStat.setDuration(cachedSize);
            }
            String message = decrypt_string.decrypt(new int[]{46297, 169, 170, 227}) + playResult
                    + decrypt_string.decrypt(new int[]{31209, 201}) + cachedSize;
            Logger2.debug(decrypt_string.decrypt(new int[]{38012, 12, 21, 8}), message);
            // Passes the same result and cached size on to AdReportBuilder before the start event
            // is sent.
            AdReportBuilder.updateProgress(playResult, cachedSize, adInfo, videoParams);
            JSONObject reportJson = buildReportJson(videoParams, uuid, playResult, videoParams.getPlayerType(), adInfo);
            // The extras are merged after the base fields, so a matching key in the extras
            // replaces the base value, because JSONObject.put overwrites.
            putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{33313, 100, 121, 117, 115, 96, 126, 113, 109, 96, 120, 126, 114, 117, 96, 115, 117})));
            String typeName = SdkUtils2.getTypeName(adInfo);
            ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, durationStat);
            // At session start, preload is inferred only from a player type of -1. Later reports
            // take preload from the PlayState instead.
            entry.setPreload(videoParams.getPlayerType() == -1);
            // The start event name used here is the same one reportPlayStart uses.
            sendReport(entry, decrypt_string.decrypt(new int[]{43430, 214, 202, 199, 223, 249, 213, 210, 199, 212, 210}));
        }
    }

    /**
     * The app's own player started playing the video of a started session (VideoTracker.onStart):
     * reported under the session's start name with the session's id and result. Nothing without a
     * session or when the state says it is not playing.
     */
    public static void reportPlayStart(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        // A null or non-playing state is ignored before the session lookup, so no session data is
        // read.
        if (player == null || playState == null || !playState.isPlaying()) {
            return;
        }
        PlayStatsEvent session = sessionCache.get(player);
        if (session == null || session.getVideoParams() == null || session.getAdInfo() == null) {
            return;
        }
        VideoParams videoParams = session.getVideoParams();
        AdModel adInfo = session.getAdInfo();
        JSONObject reportJson = buildReportJson(videoParams, session.getSessionId(), session.getPlayResult(), videoParams.getPlayerType(), adInfo);
        // An empty DurationStat is used and no extras map is merged, unlike startSession, so this
        // body holds only the buildReportJson fields.
        ReportEntry entry = new ReportEntry(adInfo, SdkUtils2.getTypeName(adInfo), reportJson, new DurationStat());
        entry.setPreload(playState.isPreload());
        sendReport(entry, decrypt_string.decrypt(new int[]{43430, 214, 202, 199, 223, 249, 213, 210, 199, 212, 210}));
    }

    /**
     * Reports the end of playback for a session without removing it, so progress or completion
     * callbacks can still report afterwards. Nothing is sent when the session or its stored params
     * or ad info are missing.
     */
    public static void finishSession(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                // Proceeds when the ad check is disabled, or when it is enabled and
                // AdControlConfig reports the ad available. An enabled check on an unavailable ad
                // sends neither the stats upload nor the event.
                if (!AdCheckUtils.isEnabled(adInfo) || AdControlConfig.isAvailable(adInfo)) {
                    // Preload playback skips the separate stats upload but still sends the event
                    // below.
                    if (!playState.isPreload()) {
                        uploadPlayStats(adInfo, videoParams, playState);
                    }
                    PlaybackStat stat = new PlaybackStat();
                    stat.setStatus(playState.isSuccess() ? 1 : 0);
                    // The start-time slot carries the current cached size for the ad's cache type,
                    // and the end-time slot carries the milliseconds since startSession. Example:
                    // a start at 10000 and a finish at 16500 stores 6500.
                    stat.setStartTime(CacheManager2.getCacheByType(adInfo.getCacheType()).getCachedSize(videoParams));
                    stat.setEndTime(SystemClock.elapsedRealtime() - session.getStartTime());
                    int playResult = session.getPlayResult();
                    String session_id = session.getSessionId();
                    JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                    putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{22969, 252, 225, 237, 235, 248, 230, 233, 245, 248, 224, 230, 234, 237, 248, 235, 237})));
                    String typeName = SdkUtils2.getTypeName(adInfo);
                    ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                    entry.setPreload(playState.isPreload());
                    // The event name passes through mapEventName, so download-type ads with the
                    // status flag may be reported under a different name.
                    sendReport(entry, mapEventName(adInfo, decrypt_string.decrypt(new int[]{59023, 233, 234, 234, 235, 208, 255, 227, 238, 246})));
                }
            }
        }
    }

    /**
     * Renames three known event names, but only for non-null, download-type ads whose status flag
     * is set. Every other combination, including an unrecognized name, returns str unchanged. str
     * must be non-null once those checks pass, because hashCode is called on it.
     */
    public static String mapEventName(AdModel adInfo, String str) {
        if (adInfo == null) {
            return str;
        }
        if (!SdkUtils2.isDownloadType(adInfo)) {
            return str;
        }
        if (!SdkUtils2.checkStatusFlag(adInfo)) {
            return str;
        }
        int index = -1;
        // A hash match alone is not trusted: each case still checks equals, since different
        // strings can share a hash. A mismatch leaves index at -1.
        switch (str.hashCode()) {
            case -1643912491:
                if (str.equals(decrypt_string.decrypt(new int[]{10391, 241, 242, 242, 243, 200, 248, 225, 242, 229}))) {
                    index = 0;
                    break;
                }
                break;
            case -1643892427:
                if (str.equals(decrypt_string.decrypt(new int[]{17257, 15, 12, 12, 13, 54, 25, 5, 8, 16}))) {
                    index = 1;
                    break;
                }
                break;
            case 566194974:
                if (str.equals(decrypt_string.decrypt(new int[]{17669, 99, 96, 96, 97, 90, 103, 119, 96, 100, 110}))) {
                    index = 2;
                    break;
                }
                break;
        }
        // The index selects the replacement; -1 falls to default and returns the original name.
        switch (index) {
            case 0:
                return decrypt_string.decrypt(new int[]{29931, 155, 135, 138, 146, 180, 132, 157, 142, 153});
            case 1:
                return decrypt_string.decrypt(new int[]{51924, 164, 184, 181, 173});
            case 2:
                return decrypt_string.decrypt(new int[]{56895, 79, 83, 94, 70, 96, 93, 77, 90, 94, 84});
            default:
                return str;
        }
    }

    /**
     * Reports a progress tick only when both duration and position are strictly positive, so a
     * zero position at the very start sends nothing. The session is kept.
     */
    public static void reportVideoProgress(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                if (duration > 0 && position > 0) {
                    ElapsedEvent stat = new ElapsedEvent();
                    // The stat carries the state's timestamp, with the duration placed in its
                    // elapsed slot. The position itself goes in the params object below.
                    stat.setTimestamp(playState.getTimestamp());
                    stat.setElapsed(duration);
                    int playResult = session.getPlayResult();
                    String session_id = session.getSessionId();
                    JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                    putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{63352, 61, 32, 44, 42, 57, 39, 40, 52, 57, 33, 39, 57, 59, 44, 49, 55, 54})));
                    String typeName = SdkUtils2.getTypeName(adInfo);
                    ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                    entry.setPreload(playState.isPreload());
                    try {
                        JSONObject params = new JSONObject();
                        // The position and percent travel as event params rather than inside the
                        // stat. If building them fails, the stack trace is printed and the event
                        // is dropped.
                        params.put(decrypt_string.decrypt(new int[]{28260, 0, 17, 22, 5, 16, 13, 11, 10}), position);
                        params.put(decrypt_string.decrypt(new int[]{63019, 91, 78, 89, 72, 78, 69, 95}), playState.getPercent());
                        dispatchEvent(entry, decrypt_string.decrypt(new int[]{21048, 94, 93, 93, 92, 103, 72, 89, 77, 75, 93}), params);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same guards and layout as reportVideoProgress, but with a TimestampEvent stat, its
     * own extras key and a separate event name. The session is kept.
     */
    public static void reportVideoLoad(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                if (duration > 0 && position > 0) {
                    TimestampEvent stat = new TimestampEvent();
                    stat.setTimestamp(playState.getTimestamp());
                    stat.setElapsed(duration);
                    int playResult = session.getPlayResult();
                    String session_id = session.getSessionId();
                    JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                    putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{11025, 84, 73, 69, 67, 80, 78, 65, 93, 80, 72, 78, 80, 82, 69, 88, 94, 95})));
                    String typeName = SdkUtils2.getTypeName(adInfo);
                    ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                    entry.setPreload(playState.isPreload());
                    try {
                        JSONObject params = new JSONObject();
                        params.put(decrypt_string.decrypt(new int[]{50331, 255, 238, 233, 250, 239, 242, 244, 245}), position);
                        params.put(decrypt_string.decrypt(new int[]{50006, 38, 51, 36, 53, 51, 56, 34}), playState.getPercent());
                        dispatchEvent(entry, decrypt_string.decrypt(new int[]{35665, 55, 52, 52, 53, 14, 50, 62, 63, 37, 56, 63, 36, 52}), params);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reports an error-style event. Unlike progress, a duration of 0 still passes; only a negative
     * duration is skipped.
     */
    public static void reportVideoEvent(VideoPlayerListener player, PlayStatsEvent.PlayState playState, String reason) {
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                if (duration >= 0) {
                    ReportPayload stat = new ReportPayload();
                    stat.setStartTime(playState.getTimestamp());
                    stat.setEndTime(duration);
                    // The stat combines the state's error code and message with the caller's
                    // reason string. A null reason is passed through as is.
                    stat.setCode(playState.getErrorCode());
                    stat.setStatus(playState.getErrorMessage());
                    stat.setMessage(reason);
                    int playResult = session.getPlayResult();
                    String session_id = session.getSessionId();
                    JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                    putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{52646, 227, 254, 242, 244, 231, 249, 246, 234, 231, 255, 249, 245, 242, 231, 244, 242})));
                    String typeName = SdkUtils2.getTypeName(adInfo);
                    ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                    entry.setPreload(playState.isPreload());
                    try {
                        JSONObject params = new JSONObject();
                        params.put(decrypt_string.decrypt(new int[]{4131, 71, 86, 81, 66, 87, 74, 76, 77}), position);
                        params.put(decrypt_string.decrypt(new int[]{61508, 52, 33, 54, 39, 33, 42, 48}), playState.getPercent());
                        dispatchEvent(entry, decrypt_string.decrypt(new int[]{14993, 225, 253, 240, 232, 206, 244, 227, 227, 254, 227}), params);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Ends the session on completion. There is no duration guard, so a zero or unknown duration is
     * still reported.
     */
    public static void reportVideoComplete(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                // The session is removed before the report is built. Even if building the params
                // fails below, the session is already gone, and later callbacks for this player
                // report nothing.
                sessionCache.remove(player);
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                ReplayStat stat = new ReplayStat();
                stat.setStartTime(playState.getTimestamp());
                stat.setEndTime(duration);
                // The status slot receives the completion count and the count slot receives the
                // replay count.
                stat.setStatus(playState.getCompleteCount());
                stat.setCount(playState.getReplayCount());
                int playResult = session.getPlayResult();
                String session_id = session.getSessionId();
                JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{52937, 140, 145, 157, 155, 136, 150, 153, 133, 136, 144, 150, 154, 157, 136, 155, 157})));
                String typeName = SdkUtils2.getTypeName(adInfo);
                ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                entry.setPreload(playState.isPreload());
                try {
                    JSONObject params = new JSONObject();
                    params.put(decrypt_string.decrypt(new int[]{20959, 187, 170, 173, 190, 171, 182, 176, 177}), position);
                    params.put(decrypt_string.decrypt(new int[]{20702, 174, 187, 172, 189, 187, 176, 170}), playState.getPercent());
                    dispatchEvent(entry, decrypt_string.decrypt(new int[]{4069, 128, 139, 129, 134, 132, 151, 129, 186, 150, 142, 140, 149}), params);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports a custom end event using the caller's map instead of a video-params extras entry. A
     * duration of 0 or less returns early and leaves the session in place.
     */
    public static void reportVideoCustom(VideoPlayerListener player, PlayStatsEvent.PlayState playState, Map<String, Object> map) {
        String str;
        if (player != null && playState != null) {
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                if (duration <= 0) {
                    return;
                }
                VideoStat stat = new VideoStat();
                stat.setStartTime(playState.getTimestamp());
                stat.setEndTime(duration);
                // The break count fills the status slot and the break duration fills the count
                // slot.
                stat.setStatus(playState.getBreakCount());
                stat.setCount(playState.getBreakDuration());
                int playResult = session.getPlayResult();
                String session_id = session.getSessionId();
                JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                putAllFields(reportJson, map);
                String typeName = SdkUtils2.getTypeName(adInfo);
                ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                entry.setPreload(playState.isPreload());
                try {
                    JSONObject params = new JSONObject();
                    params.put(decrypt_string.decrypt(new int[]{29877, 209, 192, 199, 212, 193, 220, 218, 219}), position);
                    int percent = playState.getPercent();
                    params.put(decrypt_string.decrypt(new int[]{4450, 18, 7, 16, 1, 7, 12, 22}), percent);
                    str = decrypt_string.decrypt(new int[]{29908, 178, 177, 177, 176, 139, 182, 166, 177, 181, 191});
                    // AdReportBuilder is told the final position before the event is dispatched,
                    // and the name may be remapped by mapEventName.
                    AdReportBuilder.markFinished(position, adInfo, videoParams);
                    dispatchEvent(entry, mapEventName(adInfo, str), params);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Removal happens after the try block, so the session ends even when building the
                // params throws.
                sessionCache.remove(player);
            }
        }
    }

    /**
     * Reports a pause-like end event. The buffering report goes out first, through
     * reportVideoCache, while the session still exists.
     */
    public static void reportVideoPause(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        String str;
        if (player != null && playState != null) {
            // reportVideoCache does its own session lookup, so the buffering report has to be sent
            // before this method can remove the session.
            reportVideoCache(player, playState);
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long position = playState.getCurrentPosition();
                long duration = playState.getDuration();
                // The session is removed only inside this positive-duration branch. With a
                // duration of 0 or less, nothing is sent and the session stays.
                if (duration > 0) {
                    PlaySegmentStat stat = new PlaySegmentStat();
                    stat.setStartTime(playState.getTimestamp());
                    stat.setEndTime(duration);
                    // Only the break duration is recorded here, in the status slot; the break
                    // count is not used by this report.
                    stat.setStatus(playState.getBreakDuration());
                    int playResult = session.getPlayResult();
                    String session_id = session.getSessionId();
                    JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                    putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{22700, 233, 244, 248, 254, 237, 243, 252, 224, 237, 245, 243, 237, 239, 248, 229, 227, 226})));
                    String typeName = SdkUtils2.getTypeName(adInfo);
                    ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                    entry.setPreload(playState.isPreload());
                    try {
                        JSONObject params = new JSONObject();
                        params.put(decrypt_string.decrypt(new int[]{54701, 201, 216, 223, 204, 217, 196, 194, 195}), position);
                        int percent = playState.getPercent();
                        params.put(decrypt_string.decrypt(new int[]{46636, 92, 73, 94, 79, 73, 66, 88}), percent);
                        str = decrypt_string.decrypt(new int[]{65336, 94, 93, 93, 92, 103, 87, 78, 93, 74});
                        AdReportBuilder.markFinished(position, adInfo, videoParams);
                        dispatchEvent(entry, mapEventName(adInfo, str), params);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    sessionCache.remove(player);
                }
            }
        }
    }

    /**
     * Reports buffering for the session. A buffering count of 0 or less is logged as an error and
     * skipped before any session lookup. The session is never removed here.
     */
    public static void reportVideoCache(VideoPlayerListener player, PlayStatsEvent.PlayState playState) {
        if (player != null && playState != null) {
            if (playState.getBufferingCount() <= 0) {
                Logger2.error(decrypt_string.decrypt(new int[]{43669, 195, 252, 241, 240, 250, 208, 227, 240, 251, 225, 216, 244, 251, 244, 242, 240, 231}), decrypt_string.decrypt(new int[]{63235, 64, 98, 109, 96, 102, 111, 35, 111, 108, 100, 35, 113, 102, 115, 108, 113, 119, 35, 116, 107, 102, 109, 35, 97, 118, 101, 101, 102, 113, 35, 96, 108, 118, 109, 119, 35, 106, 112, 35, 51}));
                return;
            }
            PlayStatsEvent session = sessionCache.get(player);
            if (session == null) {
                return;
            }
            VideoParams videoParams = session.getVideoParams();
            AdModel adInfo = session.getAdInfo();
            if (videoParams != null && adInfo != null) {
                long duration = playState.getDuration();
                if (duration <= 0) {
                    return;
                }
                ProgressStat stat = new ProgressStat();
                stat.setStartTime(playState.getTimestamp());
                // The duration fills the position slot and the buffering count fills the percent
                // slot.
                stat.setPosition(duration);
                stat.setPercent(playState.getBufferingCount());
                int playResult = session.getPlayResult();
                String session_id = session.getSessionId();
                JSONObject reportJson = buildReportJson(videoParams, session_id, playResult, videoParams.getPlayerType(), adInfo);
                putAllFields(reportJson, videoParams.getExtra(decrypt_string.decrypt(new int[]{5286, 227, 254, 242, 244, 231, 249, 246, 234, 231, 255, 249, 231, 229, 242, 239, 233, 232})));
                String typeName = SdkUtils2.getTypeName(adInfo);
                ReportEntry entry = new ReportEntry(adInfo, typeName, reportJson, stat);
                entry.setPreload(playState.isPreload());
                // Sent without a params object, so dispatchEvent gives it an empty one.
                sendReport(entry, decrypt_string.decrypt(new int[]{14626, 82, 78, 67, 91, 125, 64, 87, 68, 68, 71, 80}));
            }
        }
    }

    /**
     * Funnels every params-free report into dispatchEvent, which replaces the null with an empty
     * object.
     */
    private static void sendReport(ReportEntry entry, String str) {
        dispatchEvent(entry, str, (JSONObject) null);
    }

    // 三个标识全部出现时返回 true
    private static boolean containsTrackingKey(ReportEntry entry) {
        // Only a dynamic entry that has ad info is examined; any other entry yields false.
        if (entry != null && entry.isDynamic()) {
            AdModel adInfo = entry.getAdInfo();
            if (adInfo == null) {
                return false;
            }
            // The ad's dynamic-render feature list: no AdModel field holds one (no parser key names
            // it), so there is none to read and the prefix rule below applies.
            String json = null;
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                boolean first = false;
                boolean second = false;
                boolean third = false;
                for (int i = 0; i < length; i++) {
                    String optString = jsonArray.getJSONObject(i).optString(decrypt_string.decrypt(new int[]{16775, 233, 230, 234, 226}));
                    if (decrypt_string.decrypt(new int[]{41970, 145, 157, 156, 134, 151, 156, 134, 173, 150, 155, 150}).equalsIgnoreCase(optString)) {
                        first = true;
                    } else if (decrypt_string.decrypt(new int[]{58848, 131, 143, 142, 148, 133, 142, 148, 191, 149, 148, 141, 147, 143, 149, 146, 131, 133}).equalsIgnoreCase(optString)) {
                        second = true;
                    } else if (decrypt_string.decrypt(new int[]{2646, 53, 57, 56, 34, 51, 56, 34, 9, 37, 50, 61, 9, 32, 51, 36, 37, 63, 57, 56}).equalsIgnoreCase(optString)) {
                        third = true;
                    }
                }
                return first && second && third;
            } catch (JSONException e) {
                Logger2.debug(decrypt_string.decrypt(new int[]{26219, 61, 2, 15, 14, 4, 46, 29, 14, 5, 31, 38, 10, 5, 10, 12, 14, 25}), e.getMessage());
            }
        }
        return false;
    }

    /**
     * Single exit for all reports. A null entry sends nothing, and a null params object becomes an
     * empty one so the reporter always receives an object.
     */
    private static void dispatchEvent(final ReportEntry entry, String str, JSONObject params) {
        if (entry != null) {
            if (params == null) {
                params = new JSONObject();
            }
            // The name prefix applies only to dynamic entries whose tag is non-empty, when
            // containsTrackingKey is false and the tag matches one of three known values.
            if (entry.isDynamic() && !TextUtils.isEmpty(entry.getTag()) && !containsTrackingKey(entry)) {
                String tag = entry.getTag();
                int index = -1;
                // Each hash case is confirmed with equals before a prefix is chosen, and any other
                // tag leaves index at -1 with the name unchanged.
                switch (tag.hashCode()) {
                    case -891990144:
                        if (tag.equals(decrypt_string.decrypt(new int[]{351, 44, 43, 45, 58, 62, 50}))) {
                            index = 0;
                            break;
                        }
                        break;
                    case -712491894:
                        if (tag.equals(decrypt_string.decrypt(new int[]{11147, 238, 230, 233, 238, 239, 238, 239, 212, 234, 239}))) {
                            index = 1;
                            break;
                        }
                        break;
                    case 1912999166:
                        if (tag.equals(decrypt_string.decrypt(new int[]{61517, 41, 63, 44, 58, 18, 44, 41}))) {
                            index = 2;
                            break;
                        }
                        break;
                }
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                        // Prepends a fixed prefix: an event name X becomes the prefix followed by
                        // X, and that is the name both counted and sent.
                        str = decrypt_string.decrypt(new int[]{3926, 53, 35, 37, 34, 57, 59, 51, 36, 9}) + str;
                        break;
                }
            }
            // The counter receives the final, possibly prefixed name, so it matches exactly what
            // is handed to AdEventReporter2.
            EventCounter.countAdEvent(str, entry.getAdInfo());
            // The tag goes along separately from the name, and the callback fills the payload when
            // the reporter invokes it, not when this line runs.
            AdEventReporter2.sendEventWithData(entry.getAdInfo(), entry.getTag(), str, params, new JsonCallback() {
                @Override
                public void fill(JSONObject target) throws JSONException {
                    JSONObject extraJson = entry.getExtraJson();
                    // A null stat leaves only the entry's extra JSON. Otherwise the stat writes
                    // its fields into that object through toJson before it is stored.
                    if (entry.getStat() != null) {
                        entry.getStat().toJson(extraJson);
                    }
                    // The combined JSON is stored as a string value, not as a nested object.
                    target.put(decrypt_string.decrypt(new int[]{37909, 116, 113, 74, 112, 109, 97, 103, 116, 74, 113, 116, 97, 116}), extraJson.toString());
                }
            });
        }
    }

    /**
     * Queues a stats task with ErrorReporter. createParams reads videoParams and playState only
     * when the reporter calls it, so it sees their state at that moment, not at finishSession
     * time.
     */
    private static void uploadPlayStats(final AdModel adInfo, final VideoParams videoParams, final PlayStatsEvent.PlayState playState) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // The video length is converted to milliseconds by getVideoDurationMs, while the
                // played duration comes straight from the PlayState.
                long videoDurationMs = AdReportHelper.getVideoDurationMs(videoParams);
                jsonObject.put(decrypt_string.decrypt(new int[]{16172, 95, 73, 94, 90, 69, 79, 73, 115, 72, 89, 94, 77, 88, 69, 67, 66}), videoDurationMs);
                long duration = playState.getDuration();
                jsonObject.put(decrypt_string.decrypt(new int[]{19952, 128, 156, 145, 137, 149, 130, 175, 148, 133, 130, 145, 132, 153, 159, 158}), duration);
                int netType = CacheManager2.getNetType();
                jsonObject.put(decrypt_string.decrypt(new int[]{65296, 115, 113, 115, 120, 117, 79, 96, 113, 100, 120, 79, 100, 105, 96, 117}), netType);
                String resolvedUrl = videoParams.getResolvedUrl();
                jsonObject.put(decrypt_string.decrypt(new int[]{56931, 22, 17, 15}), resolvedUrl);
                // The file path joins the params' name and resolved codec through
                // getVideoFilePath, so videoParams must be non-null when the task runs.
                String videoFilePath = AdReportHelper.getVideoFilePath(videoParams);
                jsonObject.put(decrypt_string.decrypt(new int[]{46851, 115, 98, 119, 107}), videoFilePath);
                int playerType = videoParams.getPlayerType();
                jsonObject.put(decrypt_string.decrypt(new int[]{25865, 121, 101, 104, 112, 108, 123, 86, 125, 112, 121, 108}), playerType);
                // The event type is fixed, the material type is derived from the ad, and the
                // collected fields travel as one JSON string.
                return EventParams.create().setType(decrypt_string.decrypt(new int[]{3770, 202, 219, 212, 221, 214, 223, 229, 204, 211, 222, 223, 213, 229, 202, 214, 219, 195, 229, 201, 206, 219, 206, 223})).setMaterialType(SdkUtils2.getMaterialType(adInfo)).setData(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{29992, 88, 73, 70, 79, 68, 77, 119, 94, 65, 76, 77, 71, 119, 88, 68, 73, 81, 119, 91, 92, 73, 92, 77}));
    }

    /**
     * Returns 0 for null params or missing info. Otherwise it uses the same primary-or-secondary
     * choice as buildReportJson and converts seconds to milliseconds, truncating toward zero.
     * Example: 12.3456 becomes 12345.6, which is returned as 12345.
     */
    private static long getVideoDurationMs(VideoParams videoParams) {
        VideoInfo videoInfo;
        if (videoParams == null) {
            return 0;
        }
        if (videoParams.useSecondary()) {
            videoInfo = videoParams.getSecondary();
        } else {
            videoInfo = videoParams.getPrimary();
        }
        if (videoInfo != null) {
            return Double.valueOf(videoInfo.getDuration() * 1000.0d).longValue();
        }
        return 0;
    }

    private static String getVideoFilePath(VideoParams videoParams) {
        // File(parent, child) treats the name as the parent directory and the resolved codec as
        // the child. A null name makes the child stand alone, and a relative result is resolved
        // against the working directory.
        return new File(videoParams.getName(), videoParams.getResolvedCodec()).getAbsolutePath();
    }

    /**
     * Returns the params of the player's current session, or null when there is no player or no
     * session. The class lock is held only by this method, so it does not serialize with the other
     * session calls.
     */
    public static synchronized VideoParams getVideoModel(VideoPlayerListener player) {
        if (player == null) {
            return null;
        }
        PlayStatsEvent session = sessionCache.get(player);
        if (session == null) {
            return null;
        }
        return session.getVideoParams();
    }

    /**
     * Copies every entry of obj into jsonObject when obj is a Map; a null jsonObject, a null obj
     * or a non-Map obj adds nothing. Each key must be a String, because it is cast before put.
     */
    public static void putAllFields(JSONObject jsonObject, Object obj) {
        Map map;
        if (jsonObject != null) {
            try {
                if (obj instanceof Map) {
                    map = (Map) obj;
                } else {
                    map = null;
                }
            } catch (Exception unused) {
                return;
            }
        } else {
            map = null;
        }
        if (map != null) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Existing keys are overwritten. A value org.json rejects, such as NaN, throws
                    // JSONException, which ends the loop with the earlier entries already written.
                    jsonObject.put((String) entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
