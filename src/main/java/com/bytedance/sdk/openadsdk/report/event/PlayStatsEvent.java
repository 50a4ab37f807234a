package com.bytedance.sdk.openadsdk.report.event;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * One playback session of an ad's video, as the playback reports keep it per player: when it
 * started (elapsed realtime), its id, its play result and what it plays.
 */
public class PlayStatsEvent {
    private final long startTime;
    private final String sessionId;
    private final int playResult;
    private final VideoParams videoParams;
    private final AdModel adInfo;

    public PlayStatsEvent(long startTime, String sessionId, int playResult, VideoParams videoParams, AdModel adInfo) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.playResult = playResult;
        this.videoParams = videoParams;
        this.adInfo = adInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPlayResult() {
        return playResult;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    /**
     * The player's state at one report: position and duration of the video (ms), total time
     * played, pauses, whether it played to the end, and the state and type of an error event.
     */
    public static class PlayState {
        private long currentPosition;
        private long videoDuration;
        private long totalPlayTime;
        private int pauseCount;
        private boolean complete;
        private int state;
        private int type;

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public void setVideoDuration(long videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setTotalPlayTime(long totalPlayTime) {
            this.totalPlayTime = totalPlayTime;
        }

        public void setPauseCount(int pauseCount) {
            this.pauseCount = pauseCount;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int percent = -1;
        private boolean playing;
        private boolean valid;

        /** The played share the app's own player reports (0-100); without one it is worked out from position and duration. */
        public void setPercent(int percent) {
            this.percent = percent;
        }

        /** How often the app's own player played the video through. */
        public void setCount(int count) {
            this.completeCount = count;
        }

        /** The app's own player is playing (its start report). */
        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isPlaying() {
            return playing;
        }

        /** The state comes from a player that reports for itself (the app's own). */
        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        /** The video's duration. */
        public long getDuration() {
            return videoDuration;
        }

        /** The time played so far. */
        public long getTimestamp() {
            return totalPlayTime;
        }

        /** How far into the video the position is, 0 to 100; 0 while the duration is unknown. */
        public int getPercent() {
            if (percent >= 0) {
                return Math.min(100, percent);
            }
            if (videoDuration <= 0) {
                return 0;
            }
            return (int) Math.min(100, Math.max(0, currentPosition * 100 / videoDuration));
        }

        public boolean isSuccess() {
            return complete;
        }

        public int getBreakCount() {
            return pauseCount;
        }

        public int getErrorCode() {
            return state;
        }

        /** The error event's type (a code, like getErrorCode). */
        public int getErrorMessage() {
            return type;
        }

        private boolean preload;
        private int completeCount;
        private int replayCount;
        private int breakDuration;
        private int bufferingCount;

        /** Whether this playback only preloads the video (its stats are then not uploaded). */
        public boolean isPreload() {
            return preload;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public int getReplayCount() {
            return replayCount;
        }

        /** How long the playback was broken off (paused or stalled), in ms. */
        public int getBreakDuration() {
            return breakDuration;
        }

        /** How often the playback stopped to buffer; a cache report needs at least one. */
        public int getBufferingCount() {
            return bufferingCount;
        }
    }
}
