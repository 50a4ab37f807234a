/*
 * Wraps one VideoPlayer for the reward-video activity, forwarding start, pause, seek, mute and
 * volume calls and tolerating an absent player in almost every method. The player comes either
 * from initPlayerFrame, which builds a VideoPlayerFrame or PlainVideoPlayerFrame once, or from
 * bindPlayer. loadVideo then feeds it VideoParams derived from the AdModel unless params were
 * bound. Progress is derived from the player position, the play info timestamp and speed ratio,
 * and the ad duration, capped at 60 seconds for ad type 2. savedPosition, resumePending and
 * endCardVisible are shared between saveAndPause, tryResumeIfPaused and handleResume, while the
 * report methods build PlayStatsEvent.PlayState objects from the same positions. setAdModel and
 * setAdTracker need to be called before initPlayerFrame, because the frame receives both and
 * getTotalSeconds reads the model.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.util.Log;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.report.event.PlayStatsEvent;
import com.bytedance.sdk.openadsdk.q.report.AdReportHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.EndCardPage;
import com.bytedance.sdk.openadsdk.core.component.reward.player.PlainVideoPlayerFrame;
import com.bytedance.sdk.openadsdk.core.component.reward.player.VideoPlayerFrame;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoController;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;
import com.bytedance.sdk.openadsdk.utils.AdCheckUtils;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

/**
 * 视频播放控制器，负责管理视频播放的核心功能
 */
public class RewardVideoController implements PlaybackState {

    private final TTBaseVideoActivity activity;
    private AdModel adModel;
    private AdTracker adTracker;
    /**
     * Null until initPlayerFrame or bindPlayer and again after releasePlayer; methods check it
     * before use.
     */
    VideoPlayer videoPlayer;

    /**
     * Set only by bindPlayer; when present, loadVideo uses it as-is instead of building params.
     */
    private VideoParams videoParams;
    private FrameLayout playerContainer;


    /**
     * Last position passed to updatePosition; base for getAdjustedPosition and the remaining-time
     * math.
     */
    protected long playPosition;
    /**
     * Highest adjusted position stored by getAdjustedPosition while playing, used so the reported
     * position does not drop back.
     */
    private long maxPosition;
    /**
     * Whole seconds left, first set in initPlayerFrame and then recomputed by updatePosition,
     * never below 0.
     */
    protected int remainingSeconds;

    boolean useVideoPlayerFrame;
 
    private boolean initialized;

    /**
     * Threshold that getAdjustedPosition compares the timestamp-based gap against.
     */
    private final int sentinelValue = 210;
    private String adTag;
    /**
     * Set true by loadVideo when the cached media file exists and is non-empty; nothing here
     * resets it.
     */
    boolean fileReady = false;

    /**
     * Written by saveAndPause, returned by getDurationMs when there is no player, and handed to
     * the activity on resume.
     */
    long savedPosition;

    /**
     * Set when saveAndPause releases the player; tryResumeIfPaused clears it and restarts when no
     * media player state exists.
     */
    protected boolean resumePending = false;

    protected boolean endCardVisible = false;

    /**
     * Once set by blockPlayback, seekTo and startPlayback do nothing; nothing in this class clears
     * it.
     */
    protected boolean playbackBlocked = false;

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    /**
     * 构造函数
     */
    public RewardVideoController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 初始化视频播放器
     */
    public void initPlayerFrame(FrameLayout rootLayout, String codeId, boolean isFullScreen) {
        // A repeated call keeps the first container, tag and player.
        if (initialized) {
            return; // 已经初始化过，避免重复初始化
        }
        initialized = true;
        this.playerContainer = rootLayout;
        this.adTag = codeId;
        this.useVideoPlayerFrame = isFullScreen;
        // Both frame types receive adModel and adTracker as they are now, so later setters do not
        // reach this player.
        if (useVideoPlayerFrame) {
            this.videoPlayer = new VideoPlayerFrame(activity, playerContainer, adModel, adTracker);
        } else {
            this.videoPlayer = new PlainVideoPlayerFrame(activity, playerContainer, adModel, adTracker);
        }
        // Truncates the duration, e.g. 45.8 seconds gives 45.
        remainingSeconds = (int) getTotalSeconds();
    }

        /**
     * 播放器是否已准备好
     */
    public boolean isPlayerPrepared() {
        return videoPlayer != null 
                && videoPlayer.getMediaPlayer() != null 
                && videoPlayer.getMediaPlayer().isPrepared();
    }

    /**
     * 播放器是否已完成播放
     */
    public boolean isPlayerCompleted() {
        return videoPlayer != null 
                && videoPlayer.getMediaPlayer() != null 
                && videoPlayer.getMediaPlayer().isCompleted();
    }

    /**
     * 播放器是否已暂停
     */
    public boolean isPlayerPaused() {
        return videoPlayer != null 
                && videoPlayer.getMediaPlayer() != null 
                && videoPlayer.getMediaPlayer().isPaused();
    }

    /**
     * 播放器是否已开始播放
     */
    public boolean isPlayerStarted() {
        return videoPlayer != null 
                && videoPlayer.isStarted();
    }

    /**
     * 播放器是否处于恢复待定状态
     */
    public boolean isResumePending() {
        return resumePending;
    }

    /**
     * 设置播放器恢复待定状态
     */
    public void setResumePending(boolean pending) {
        this.resumePending = pending;
    }

    /**
     * 获取保存的播放进度
     */
    public long getSavedPosition() {
        return savedPosition;
    }

    /**
     * 保存播放进度
     */
    public void setSavedPosition(long position) {
        this.savedPosition = position;
    }

    /**
     * 上报播放状态
     */
    public void reportPlayStatus(boolean isError) {
        if (videoPlayer == null) {
            return;
        }

        int status;
        if (isError) {
            // Codes: error with an available player 2, error without 4, otherwise 0 when available
            // and 1 when not.
            status = isPlayerAvailable() ? 2 : 4;
        } else {
            status = isPlayerAvailable() ? 0 : 1;
        }

        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        // PlayState keeps no secondary position: getTotalPosition already adds it.
        long currentPosition = getTotalPosition();
        playState.setCurrentPosition(currentPosition);

        long totalTime = getDurationMs();
        if (getVideoController() != null) {
            // totalTime comes from getDurationMs, which is the player's playback position or
            // savedPosition when no player exists.
            long playTime = getVideoController().calculateSeekPosition(totalTime, currentPosition);
            playState.setTotalPlayTime(playTime);
        }

        // XOR yields type 0 when the player is available and 1 when it is not.
        playState.setType(1 ^ (isPlayerAvailable() ? 1 : 0));
        playState.setState(status);
        AdReportHelper.reportVideoEvent(videoPlayer.getPlayerListener(), playState, null);
    }

    /**
     * 保存并暂停播放
     */
    private void saveAndPause() {
        if (videoPlayer != null && videoPlayer.getMediaPlayer() != null) {
            // 保存当前播放位置
            savedPosition = videoPlayer.getPlaybackPosition();
            // The position is captured first, so it is kept even when this early return leaves a
            // prepared player running; only a player that must be released or is not prepared is
            // paused, released and marked pending.
            if (!videoPlayer.getMediaPlayer().shouldRelease() && videoPlayer.getMediaPlayer().isPrepared()) {
                return;
            }
            if (videoPlayer != null) {
                videoPlayer.pause();
                videoPlayer.release();
                resumePending = true;
            }
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.release();
        // Dropping the reference makes later forwarding calls no-ops and hasVideoPlayer false.
        videoPlayer = null;
    }

    /**
     * 恢复视频播放
     */
    public void resumeVideo() {
        if (videoPlayer == null) {
            return;
        }

        if (isPlayerCompleted()) {
            videoPlayer.setMuted(true);
        }
    }

    /**
     * 暂停视频播放
     */
    public void pauseVideo() {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 跳转到指定位置
     */
    public void seekTo(long position, boolean autoStart) {
        if (videoPlayer == null) {
            return;
        }

        // Checked after the null check, so a blocked controller ignores seeks even with a live
        // player.
        if (playbackBlocked) {
            return;
        }

        // Position 0 restarts playback instead of seeking.
        if (position != 0) {
            videoPlayer.seekTo(position);
            videoPlayer.setMuted(autoStart);
        } else {
            videoPlayer.restart();
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            if (playbackBlocked) {
                return;
            }
            player.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        VideoPlayer player = videoPlayer;
        return player != null && player.isPlaying();
    }

    /**
     * 是否处于空闲状态
     */
    public boolean isPlayerIdle() {
        VideoPlayer player = videoPlayer;
        return player != null && player.isIdle();
    }

    /**
     * 设置额外参数
     */
    public void setExtraParams(Map<String, Object> params) {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.setExtraParams(params);
        }
    }

    /**
     * 设置播放器回调
     */
    public void setPlayerCallback(VideoPlayer.VideoPlayerCallback callback) {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.setCallback(callback);
        }
    }

    /**
     * 设置静音模式
     */
    public void setMuted(boolean isMuted) {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.setMuted(isMuted);
        }
    }

    /**
     * 是否循环播放
     */
    public boolean isLooping() {
        VideoPlayer player = videoPlayer;
        return player != null && player.isLooping();
    }

    /**
     * 获取播放位置
     */
    public long getPosition() {
        VideoPlayer player = videoPlayer;
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * 获取播放器类型
     */
    public int getPlayerType() {
        VideoPlayer player = videoPlayer;
        return player != null ? player.getPlayerType() : 0;
    }

    /**
     * 获取播放器进度，无播放器时返回保存的进度
     */
    public long getDurationMs() {
        VideoPlayer player = videoPlayer;
        // Falls back to savedPosition so the last progress survives releasePlayer.
        return player != null ? player.getPlaybackPosition() : savedPosition;
    }

    /**
     * 获取次要播放进度
     */
    public long getSecondaryPosition() {
        VideoPlayer player = videoPlayer;
        return player != null ? player.getSecondaryPosition() : 0L;
    }

    /**
     * 获取播放状态
     */
    public int getPlayState() {
        VideoPlayer player = videoPlayer;
        return player != null ? player.getPlayState() : 0;
    }

    /**
     * 重置视频状态
     */
    public void resetVideoState() {
        if (videoPlayer != null && videoPlayer.getMediaPlayer() != null) {
            videoPlayer.getMediaPlayer().reset();
        }
    }

    /**
     * 获取总播放位置（主要+次要）
     */
    public long getTotalPosition() {
        if (videoPlayer != null) {
            // Example: primary 8000 plus secondary 500 gives 8500.
            return videoPlayer.getCurrentPosition() + videoPlayer.getSecondaryPosition();
        }
        return 0;
    }

    /**
     * 尝试恢复暂停的视频播放
     * @return 是否成功恢复
     */
    public boolean tryResumeIfPaused() {
        if (videoPlayer == null) {
            return false;
        }

        if (videoPlayer.getMediaPlayer() != null) {
            VideoPlayerState state = videoPlayer.getMediaPlayer();
            // The cast requires the player to be an AbstractVideoController.
            if (state.isPaused() || state.isStopped()) {
                ((AbstractVideoController) videoPlayer).start();
                return true;
            }
        } else if (isResumePending()) {
            setResumePending(false);
            ((AbstractVideoController) videoPlayer).start();
            return true;
        }

        return false;
    }

    /**
     * 获取当前播放位置
     * @return 当前播放位置（毫秒）
     */
    public long getCurrentPosition() {
        if (videoPlayer != null) {
            return videoPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 是否存在播放器实例
     * @return true 表示有播放器实例
     */
    public boolean hasVideoPlayer() {
        return videoPlayer != null;
    }

    /**
     * 判断播放器存在但没有播放状态
     */
    public boolean isVideoPlayerMissing() {
        // True only when a player exists but exposes no media player state, the case
        // tryResumeIfPaused handles via resumePending.
        return videoPlayer != null && videoPlayer.getMediaPlayer() == null;
    }



    /**
     * 加载视频
     */
    public boolean loadVideo(long duration, boolean autoStart, int startPosition) {
        Logger2.debug(decrypt_string.decrypt(new int[]{49827, 247, 247, 225, 194, 208, 198, 245, 202, 199, 198, 204, 226, 192, 215, 202, 213, 202, 215, 218}), decrypt_string.decrypt(new int[]{51617, 209, 205, 192, 216, 247, 200, 197, 196, 206, 129, 210, 213, 192, 211, 213}));
        // Fails without loading when there is no player or the model has no video info.
        if (videoPlayer == null || AdVideoInfo.getOrCreateVideoInfo(adModel) == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{49827, 247, 247, 225, 194, 208, 198, 245, 202, 199, 198, 204, 226, 192, 215, 202, 213, 202, 215, 218}), decrypt_string.decrypt(new int[]{55264, 144, 140, 129, 153, 182, 137, 132, 133, 143, 192, 131, 143, 142, 148, 146, 143, 140, 140, 133, 146, 192, 143, 146, 192, 150, 137, 132, 133, 143, 192, 137, 147, 192, 165, 141, 144, 148, 153}));
            return false;
        }

        VideoParams params = videoParams;
        // Params are built only when bindPlayer supplied none.
        if (params == null) {

            // This check only sets fileReady; the params always use adModel.getVideoPath.
            File file = new File(CacheManager2.getCacheByType(adModel.getCacheType()).getMediaDir(), AdVideoInfo.getLocalPath(adModel));
            if (file.exists() && file.length() > 0) {
                fileReady = true;
            }

            params = AdVideoInfo.createVideoRequest(1, adModel);
            params.setLocalPath(adModel.getVideoPath());
            params.setBitrate(playerContainer == null ? 100 : playerContainer.getWidth());
            params.setRetryCount(playerContainer == null ? 100 : playerContainer.getHeight());
            params.setDuration(duration);
            params.setAutoPlay(autoStart);
            // Looping is switched on only when AdCheckUtils.shouldLoop allows it; otherwise the
            // params' default stays.
            if (AdCheckUtils.shouldLoop(adModel)) {
                params.setLooping(true);
            }
        }

        // The result is whatever the player's load reports.
        return videoPlayer.load(params);
    }

    public void recycle() {
        releasePlayer();
    }

    public boolean isEndCardVisible() {
        return endCardVisible;
    }

    public void setEndCardVisible(boolean visible) {
        this.endCardVisible = visible;
    }

    /**
     * 进入EndCard页面
     */
    public void enterEndCard() {
        // The flag is set before the call, so it stays true even when showEndCard throws; the
        // throwable is logged, not propagated.
        try {
            this.endCardVisible = true;
            activity.showEndCard(true);
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{44570, 117, 116, 74, 123, 111, 105, 127, 58, 110, 114, 104, 117, 109, 58, 95, 98, 121, 127, 106, 110, 115, 117, 116, 58, 32}) + e.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{50969, 77, 77, 91, 120, 106, 124, 79, 112, 125, 124, 118, 88, 122, 109, 112, 111, 112, 109, 96}), message);
        }
    }

    /**
     * 退出EndCard页面
     */
    public void exitEndCard() {
        // As in enterEndCard, the flag is cleared before hideEndCard and stays false if it throws.
        try {
            this.endCardVisible = false;
            activity.hideEndCard();
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{26997, 26, 27, 54, 26, 27, 1, 28, 27, 0, 16, 85, 1, 29, 7, 26, 2, 85, 48, 13, 22, 16, 5, 1, 28, 26, 27, 85, 79}) + e.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{46634, 126, 126, 104, 75, 89, 79, 124, 67, 78, 79, 69, 107, 73, 94, 67, 92, 67, 94, 83}), message);
        }
    }

    /**
     * 处理视频恢复播放
     *
     */
    public void handleResume(boolean hasVideoStarted, TTBaseVideoActivity activity, boolean isActive) {
        // Nothing happens when the activity is inactive, the video already started, or the end
        // card is showing.
        if (!isActive || hasVideoStarted || endCardVisible) {
            return;
        }

        if (isPlayerPaused()) {
            // The page's playback state comes from this.activity, while resumption below goes to
            // the activity parameter.
            PlaybackState playbackState = this.activity.getCurrentPage().getPlaybackState();
            boolean isPlaying = false;
            long position = 0;
            boolean isLooping = false;

            if (playbackState != null) {
                isPlaying = playbackState.isPlaying();
                position = playbackState.getPosition();
                isLooping = playbackState.isLooping();
            }

            // If the page reports playing, the player is saved, possibly released, and resumed;
            // otherwise it seeks to the page position with the page's looping flag.
            if (isPlaying) {
                saveAndPause();
                resumeInActivity(activity);
            } else {
                seekTo(position, isLooping);
            }
            Log.i(decrypt_string.decrypt(new int[]{47275, 255, 255, 233, 202, 216, 206, 253, 194, 207, 206, 196, 234, 200, 223, 194, 221, 194, 223, 210}),
                    decrypt_string.decrypt(new int[]{41477, 119, 96, 118, 112, 104, 96, 74, 119, 87, 96, 118, 113, 100, 119, 113, 83, 108, 97, 96, 106, 63, 37, 102, 106, 107, 113, 108, 107, 112, 96, 37, 117, 105, 100, 124}));
        } else {
            // A player that is not paused always goes through save and resume.
            saveAndPause();
            resumeInActivity(activity);
            Log.i(decrypt_string.decrypt(new int[]{47275, 255, 255, 233, 202, 216, 206, 253, 194, 207, 206, 196, 234, 200, 223, 194, 221, 194, 223, 210}),
                    decrypt_string.decrypt(new int[]{31426, 176, 167, 177, 183, 175, 167, 141, 176, 144, 167, 177, 182, 163, 176, 182, 148, 171, 166, 167, 173, 248, 226, 176, 167, 161, 176, 167, 163, 182, 167, 226, 180, 171, 166, 167, 173, 226, 178, 174, 163, 187, 167, 176, 226, 228, 226, 167, 186, 167, 161, 226, 178, 174, 163, 187}));
        }

    }
    /**
     * 恢复成功后通知Activity从保存的进度继续播放
     *
     * @param activity 目标Activity
     */
    protected void resumeInActivity(TTBaseVideoActivity activity) {
        // The activity is notified only when tryResumeIfPaused actually started the player, and it
        // receives savedPosition.
        if (tryResumeIfPaused() && activity != null) {
            activity.resumeVideo(getSavedPosition(), true);
        }
    }

    /**
     * 获取视频总时长（秒）
     * 广告类型为2时最大时长按60秒计算
     *
     * @return 视频总时长（秒）
     */
    public double getTotalSeconds() {
        if (AdVideoInfo.getOrCreateVideoInfo(adModel) != null) {
            double duration = AdVideoInfo.getDuration(adModel);
            // Example: ad type 2 at 75 seconds gives 60, type 2 at 45 gives 45, and any other type
            // at 75 gives 75.
            if (adModel.getAdType() == 2 && duration > 60) {
                return 60;
            }
            return duration;
        }
        return 0;
    }



    /**
     * 获取剩余秒数
     *
     * @return 剩余秒数
     */
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 获取播放位置
     *
     * @return 当前播放位置（毫秒）
     */
    public long getPlayPosition() {
        // Computed even when the controller's figure is returned, so maxPosition may still be
        // updated as a side effect.
        long currentPosition = getAdjustedPosition();
        AbstractVideoController controller = getVideoController();

        // 控制器自行计算播放时长时，以其结果为准
        if (controller != null && controller.hasDuration()) {
            return controller.calculateSeekPosition(playPosition, getCurrentPosition());
        }

        return currentPosition;
    }

    /**
     * The speed the ad's video plays at: the play info's speed ratio (AdVideoInfo hands it to the
     * player's VideoInfo), normal speed when the ad gives none.
     */
    private double getPlaybackRate() {
        double ratio = AdVideoInfo.getPlayInfo(adModel).getPlayRatio();
        // A ratio of 0 or below counts as normal speed, e.g. 0 gives 1 and 1.5 stays 1.5.
        return ratio > 0 ? ratio : 1;
    }

    /**
     * 获取优化后的播放位置
     * 播放中时叠加起始偏移，否则取已记录的最大位置
     *
     * @return 优化后的播放位置（毫秒）
     */
    public long getAdjustedPosition() {
        long currentPosition;
        double playInfoDuration;

        // 处理视频播放中的情况
        if (isPlaying()) {
            playInfoDuration = AdVideoInfo.getPlayInfo(adModel).getTimestamp() * 1000; // 转换为毫秒
            playInfoDuration *= getPlaybackRate();
            // Example: a timestamp of 2 at rate 1.5 gives 3000; with playPosition 1000 the gap is
            // 2000, over 210, so 4000 is returned and stored; with playPosition 2900 the gap is
            // 100 and the code falls through.
            double positionDifference = playInfoDuration - playPosition;

            if (positionDifference > sentinelValue) {
                currentPosition = (long) (playPosition + playInfoDuration);
                maxPosition = currentPosition;
                return currentPosition;
            }
        }

        // 使用播放位置和最大位置中较大的那个，避免播放位置倒退
        currentPosition = Math.max(playPosition, maxPosition);
        return currentPosition;
    }



    /**
     * 更新播放位置和剩余时间
     *
     * @param position 当前播放位置（毫秒）
     */
    public void updatePosition(long position) {
        this.playPosition = position;
        AbstractVideoController controller = getVideoController();

        // Three cases: actively playing uses position plus timestamp offset, a non-playing
        // controller outside the end card uses its total play time, and anything else uses
        // playPosition alone.
        if (!isPlayerIdle() && isPlaying()) {
            // 正常播放状态下更新剩余时间
            double currentOffsetTime = AdVideoInfo.getPlayInfo(adModel).getTimestamp() * 1000; // 转换为毫秒

            // 计算剩余秒数
            remainingSeconds = (int) Math.max(0, Math.round(getTotalSeconds() - ((playPosition + currentOffsetTime) / 1000)));
        } else if (controller != null && !(this.activity.getCurrentPage() instanceof EndCardPage)) {
            // 按控制器记录的播放时长计算
            long currentTime = controller.getTotalPlayTime();
            // Example: 30 total seconds and 12500 of play time give 30 - 12.5 = 17.5, truncated to
            // 17; results below 0 become 0.
            remainingSeconds = Math.max(0, (int) (getTotalSeconds() - (currentTime / 1000)));
        } else {
            // 其他情况下更新剩余时间
            remainingSeconds = Math.max(0, (int) (getTotalSeconds() - (playPosition / 1000)));
        }
    }


    /**
     * 获取视频控制器
     *
     * @return 视频控制器
     */
    public AbstractVideoController getVideoController() {
        // The cast requires any non-null player to be an AbstractVideoController.
        return (AbstractVideoController) getVideoPlayer();
    }

    /**
     * 控制器是否就绪
     *
     * @return true表示控制器已准备就绪
     */
    public boolean isControllerReady() {
        AbstractVideoController controller = getVideoController();
        return controller != null && controller.isReady();
    }

    /**
     * 播放器是否已关联
     *
     * @return 无播放器时返回 false
     */
    public boolean isPlayerAttached() {
        VideoPlayer player = videoPlayer;
        return player != null && player.isAttached();
    }

    /**
     * 获取视频监听器
     * @return 视频监听器
     */
    public VideoPlayerListener getVideoPlayerListener() {
        if (videoPlayer != null) {
            return videoPlayer.getPlayerListener();
        }
        return null;
    }


    public boolean isPlayerAvailable() {
        if (videoPlayer != null && videoPlayer.getMediaPlayer() != null) {
            return videoPlayer.getMediaPlayer().isAvailable();
        }
        return false;
    }

    public void setVolume(int volume) {
        VideoPlayer player = videoPlayer;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * 上报播放结束事件
     */
    public void reportPlayEnd() {
        // Uses the same combined position and totalTime math as reportPlayStatus, but with type 3
        // and the player's own play state.
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        long currentPosition = getTotalPosition();
        long totalTime = getDurationMs();
        if (getVideoController() != null) {
            long playTime = getVideoController().calculateSeekPosition(totalTime, currentPosition);
            playState.setTotalPlayTime(playTime);
        }
        playState.setCurrentPosition(currentPosition);
        playState.setType(3);
        playState.setState(getPlayState());

        // Closes the session through the player's listener, which is null when there is no player.
        AdReportHelper.finishSession(getVideoPlayerListener(), playState);
    }

    public void onPlayReady() {

    }

    public boolean isPlaybackBlocked() {
        return playbackBlocked;
    }

    public void blockPlayback() {
        playbackBlocked = true;
    }

    public void updateVideoLayout() {
        VideoPlayer player = videoPlayer;
        if (player instanceof AbstractVideoController) {
            // Layout errors are swallowed, and players of other types are skipped.
            try {
                ((AbstractVideoController) player).adjustVideoLayout();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Replaces the player and params references without setting initialized; bound params then
     * bypass the param building in loadVideo.
     */
    public void bindPlayer(AdModel adModel, VideoPlayer videoPlayer, VideoParams videoParams) {
        this.adModel = adModel;
        this.videoPlayer = videoPlayer;
        this.videoParams = videoParams;
    }

    public void setAdTracker(AdTracker adTracker) {
        this.adTracker = adTracker;
    }

    public void setPlaybackSpeed(float speed) {
        // Unlike the other forwarders, this dereferences videoPlayer directly, so it must be
        // called only while a player exists.
        if (videoPlayer.getMediaPlayer() != null) {
            videoPlayer.getMediaPlayer().setSpeed(speed);
        }
    }

}
