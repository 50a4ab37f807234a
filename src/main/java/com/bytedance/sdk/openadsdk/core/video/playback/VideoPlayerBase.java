/*
 * Wraps an underlying VideoPlayerState and drives it from render-surface callbacks, queued tasks
 * and main-thread posts, while keeping position, sound, buffering and play flags for reporting.
 * Surface callbacks set surfaceReady and the current holder or texture, bind it to the player when
 * one exists, and flush tasks that runWhenReady queued while playback could not start.
 * resolveStartPosition may set durationMs, a start offset in milliseconds; hasDuration,
 * resolvePlayType and calculateSeekPosition all read it, so positions sent by the report methods
 * are measured against that offset. Nothing here assigns mediaPlayer or videoController, and the
 * methods that find mediaPlayer null skip the player call.
 */
package com.bytedance.sdk.openadsdk.core.video.playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.Response2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.InteractionConfig;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.report.event.PlayStatsEvent;
import com.bytedance.sdk.openadsdk.q.report.AdReportHelper;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.bytedance.sdk.openadsdk.video.AdVideoUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放器基类，封装底层媒体播放器控制以及各种播放状态管理。
 * Video player base class that encapsulates the low-level media player
 * and playback state management.
 */
public abstract class VideoPlayerBase implements VideoPlayer, Response2.ResponseType, ProcessState.StateProvider, NativeVideoPlayer {

    /**
     * 播放进度回调。
     * Playback progress callback.
     */
    public interface ProgressListener {
        void onProgress(long currentMs, long durationMs);
    }

    /**
     * 播放器回调，接收底层播放器。
     * Callback receiving the underlying media player.
     */
    public interface PlayerReadyListener {
        void onPlayerReady(VideoPlayerState engine);
    }

    /**
     * Bound to the main looper. handleMessage() ignores messages, so only posted runnables do work.
     */
    public final Response2 mainHandler = new Response2(Looper.getMainLooper(), this);
    /**
     * Held weakly so the player does not keep a Context alive; hasContext checks both the
     * reference and its target, while reportPlayEvent checks only the reference.
     */
    public WeakReference<Context> contextRef;
    public AdModel adInfo;
    /**
     * Last position passed to setCurrentPosition; read back by getCurrentPosition, adjustPosition
     * and getState.
     */
    public long currentPosition = 0L;
    /**
     * Each use in this class checks it for null first and then skips the player call.
     */
    public VideoPlayerState mediaPlayer;
    /**
     * Supplies the render view that decides between texture and holder binding, and is the target
     * of sound changes and report calls.
     */
    public NativeVideoController videoController;
    /**
     * Receives the start-session extras in notifyStatsListener and is then passed to
     * AdReportHelper.startSession; nothing happens there while it is null.
     */
    public VideoParams statsListener;
    public boolean soundOn = true;
    /**
     * When true, calculateSeekPosition may return the previous seekPosition instead of computing a
     * new value.
     */
    public boolean seekNeedsCheck = false;
    /**
     * Mirrored into the player by setBuffering and exposed as the ready field of getState.
     */
    public boolean buffering = false;
    public long secondaryProgress;
    public ProgressListener progressListener;

    /**
     * Value set via {@link #setSeekTarget(long)}.
     */
    protected long seekTarget = 0L;

    /**
     * Running maximum of every position given to setCurrentPosition; it never decreases, so
     * seeking back leaves it unchanged.
     */
    protected long maxPlayedPosition = 0L;
    /**
     * True between a surface-available callback and the matching destroyed callback; runWhenReady
     * needs it on its normal play path.
     */
    protected boolean surfaceReady = false;
    protected PlayerReadyListener readyListener;
    /**
     * Holder from onSurfaceCreated, cleared on destroy; applySurface uses it when the render view
     * is not a texture view.
     */
    protected SurfaceHolder surfaceHolder;
    /**
     * Texture from onSurfaceTextureAvailable, cleared on destroy; applySurface uses it for texture
     * render views.
     */
    protected SurfaceTexture surfaceTexture;
    protected boolean completed = false;

    /**
     * Flag set via {@link #setPlaying(boolean)}.
     */
    protected boolean playing = false;

    /**
     * Written only through setPrepared.
     */
    protected boolean prepared = false;

    /**
     * Created lazily by addPendingTask, so null means no task was ever queued; tasks run in the
     * order they were added.
     */
    protected List<Runnable> pendingTasks;

    /**
     * Start offset in milliseconds, written only by resolveStartPosition when cached data covers
     * the buffer size; zero means no offset, which hasDuration and calculateSeekPosition test.
     */
    private long durationMs;

    /** Last value computed by {@link #calculateSeekPosition(long, long)}. */
    private long seekPosition;

    /**
     * 在主线程恢复播放的任务。
     * Task that resumes playback on the main thread.
     */
    protected Runnable delayedPlayTask = new Runnable() {
        @Override
        public void run() {
            Object[] os = {decrypt_string.decrypt(new int[]{38030, 252, 235, 253, 251, 227, 235, 216, 231, 234, 235,
                    225, 180, 174, 252, 251, 224, 174}), surfaceReady};
            Logger2.debug(decrypt_string.decrypt(new int[]{22078, 124, 95, 77, 91, 125, 81, 80, 74, 76, 81, 82, 82, 91, 76}),
                    os);
            // The player is not checked here; the posted runnable checks it only when it runs.
            resumeOnMainThread();
        }
    };

    @Override
    public VideoPlayerListener getPlayerListener() {
        return getVideoController();
    }

    /**
     * Bind the current render surface (SurfaceTexture or SurfaceHolder) to the player if available.
     * 在有渲染表面（SurfaceTexture/SurfaceHolder）时，尝试将其绑定到底层播放器。
     */
    protected void applySurface() {
        // Rebinding only when the player holds a different object avoids resetting a surface it
        // already uses; a render view that is not a texture view, or a missing controller, sends
        // this down the holder path.
        if (mediaPlayer == null) {
            return;
        }
        if (isTextureRender()) {
            if (surfaceTexture != null && surfaceTexture != mediaPlayer.getSurfaceTexture()) {
                mediaPlayer.setSurfaceTexture(surfaceTexture);
            }
        } else {
            if (surfaceHolder != null && surfaceHolder != mediaPlayer.getSurfaceHolder()) {
                mediaPlayer.setSurfaceHolder(surfaceHolder);
            }
        }
    }

    /**
     * Whether the current render view is {@link SSRenderTextureView}.
     * 当前渲染视图是否为 {@link SSRenderTextureView}。
     */
    protected boolean isTextureRender() {
        return videoController != null && videoController.getRenderView() instanceof SSRenderTextureView;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setCurrentPosition(long position) {
        currentPosition = position;
        // Keeps the furthest position seen: after positions 8000 then 3000, maxPlayedPosition
        // stays 8000 while currentPosition becomes 3000.
        maxPlayedPosition = maxPlayedPosition > position ? maxPlayedPosition : position;
    }

    /**
     * Whether the context is still available.
     * 判断 Context 是否可用。
     */
    protected boolean hasContext() {
        // A cleared weak reference counts as no context.
        if (contextRef != null && contextRef.get() != null) {
            return true;
        }
        return false;
    }

    /**
     * 如果可以播放则立即执行，否则排队等待 surface 可用后执行。
     * Run the task immediately if playback is possible, otherwise queue it until a surface becomes available.
     */
    protected void runWhenReady(Runnable task) {
        // A null task or missing ad info drops the task without queuing it.
        if (task == null || adInfo == null) {
            return;
        }

        // && binds tighter than ||, so the surface check matters only when neither a live ad
        // nor AdVideoUtils lets the ad play directly. videoController is read first, so it must be
        // non-null whenever task and adInfo are.
        if (videoController.isReadyToPlay() && surfaceReady || VideoReportHelper.isTrackingEnabled(adInfo)
                || AdVideoUtils.isVideoType(adInfo)) {
            // Runs synchronously on the caller's thread, ahead of anything already queued.
            task.run();
        } else {
            // Queued tasks run when a surface-available or texture-destroyed callback flushes the
            // queue.
            addPendingTask(task);
        }
    }

    /**
     * Determine the play type based on interaction flags.
     * 根据互动标记判定播放类型。
     */
    protected int resolvePlayType() {
        // Type is 3 when interaction is allowed or a start offset exists, otherwise 0; with no
        // offset and interaction not allowed the result is 0.
        int type = InteractionConfig.isAllowed(adInfo) ? 3 : 0;
        if (hasDuration()) {
            type = 3;
        }
        return type;
    }

    public boolean hasDuration() {
        return durationMs > 0;
    }

    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getTotalPlayTime() {
        // Zero when there is no player.
        return getMediaPlayer() == null ? 0 : getMediaPlayer().getTotalPlayTime();
    }

    /**
     * Calculate the starting position (millis) based on ad state and cached data.
     * 结合广告状态与缓存，计算起播位置（毫秒）。
     */
    protected long resolveStartPosition(VideoParams modelHolder) {
        if (modelHolder == null) {
            return 0;
        }
        VideoInfo videoInfo = modelHolder.getActiveSource();
        if (videoInfo == null) {
            return 0;
        }
        // Without ad info the state is 0 and the ad checks below are skipped, so only the cache
        // test decides.
        int currentState = adInfo == null ? 0 : adInfo.getPlayState();
        if (adInfo != null) {
            int type = SdkUtils2.getMaterialType(adInfo);

            // With ad info, an offset is possible only when the play state is 6, 8 or 9, the
            // material type is 7 or 8, and interaction is not allowed; any other combination
            // returns 0 and leaves durationMs unchanged.
            if (!isTerminalState(currentState)) {
                return 0;
            }
            if (type != 7 && type != 8) {
                return 0;
            }
            if (InteractionConfig.isAllowed(adInfo)) {
                return 0;
            }
        }


        double ratio = videoInfo.getPlaySpeedRatio();
        String tag = decrypt_string.decrypt(new int[]{23884, 36, 32, 56});
        String logMsg = decrypt_string.decrypt(new int[]{11849, 58, 61, 115});
        // The value must be non-negative and below the video's duration value, and is then used
        // only when a positive buffer size is fully covered by cached bytes.
        if (ratio >= 0 && ratio < videoInfo.getDuration()) {
            long cachedBytes = CacheManager2.getCacheByType(modelHolder.getPlayerType()).getCachedSize(modelHolder);

            int streamSize = videoInfo.getBufferSize();
            boolean isBitrateReady = streamSize > 0 && cachedBytes >= streamSize;
            Logger2.debug(tag, logMsg + ratio + decrypt_string.decrypt(new int[]{47398, 6, 80, 69, 28}) + isBitrateReady
                    + decrypt_string.decrypt(new int[]{54394, 90, 12, 8, 64}) + currentState);

            if (isBitrateReady) {
                // The value is scaled by 1000, so 2.5 gives durationMs 2500, which is also
                // returned; this is the only write of durationMs, so a returned 0 keeps any
                // earlier offset.
                durationMs = (long) (ratio * 1000);
                return durationMs;
            }
        }
        Logger2.debug(tag, logMsg + ratio + decrypt_string.decrypt(new int[]{20241, 49, 117, 43}) + videoInfo.getDuration());
        return 0;
    }

    /**
     * 将任务加入等待队列，待 surface 可用后执行。
     * Queue a task to run once a surface becomes available.
     */
    protected void addPendingTask(Runnable task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        // Duplicates are kept, so a task added twice runs twice.
        pendingTasks.add(task);
    }

    /**
     * 执行队列中的所有等待任务并清空。
     * Execute and clear all pending tasks.
     */
    protected void runPendingTasks() {
        String tag = decrypt_string.decrypt(new int[]{30791, 5, 38, 52, 34, 4, 40, 41, 51, 53, 40, 43, 43, 34, 53});
        Logger2.info(tag, decrypt_string.decrypt(new int[]{30587, 30, 3, 30, 24, 43, 30, 21, 31, 18, 21, 28, 58, 24, 15,
                18, 20, 21, 8, 65, 91, 25, 30, 29, 20, 9, 30, 91}));
        // With an empty or never-created queue only the first log line is written.
        if (pendingTasks == null || pendingTasks.isEmpty()) {
            return;
        }
        Logger2.info(tag, decrypt_string.decrypt(new int[]{25317, 128, 157, 128, 134, 181, 128, 139, 129, 140, 139, 130,
                164, 134, 145, 140, 138, 139, 150, 223, 197, 197, 128, 157, 128, 134}));
        // Iterating a copy keeps the loop from failing if a task adds to the list; the clear that
        // follows empties the whole list, additions included, and if a task throws, the clear is
        // skipped and the later tasks stay queued.
        for (Runnable task : new ArrayList<>(pendingTasks)) {
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * 渲染 surface 可用时更新状态并尝试执行等待任务。
     * Handle the case where a SurfaceHolder becomes available, then flush pending tasks.
     */
    @Override
    public void onSurfaceCreated(VideoPlayerListener vc, SurfaceHolder holder) {
        // Flag and holder are stored before the player check, so applySurface can bind the holder
        // once a player exists; with no player the queued tasks stay queued.
        surfaceReady = true;
        surfaceHolder = holder;
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceHolder(holder);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{18633, 139, 168, 186, 172, 138, 166, 167, 189, 187, 166, 165, 165,
                172, 187}),
                decrypt_string.decrypt(new int[]{63817, 58, 60, 59, 47, 40, 42, 44, 10, 59, 44, 40, 61, 44, 45, 115,
                        105}));
        runPendingTasks();
    }

    @Override
    public void onSurfaceChanged(VideoPlayerListener vc, SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 渲染 surface 销毁时更新状态。
     * Clear bindings and state when the SurfaceHolder is destroyed.
     */
    @Override
    public void onSurfaceDestroyed(VideoPlayerListener vc, SurfaceHolder holder) {
        // Only the validity flag is cleared on the player; its holder binding is left in place.
        surfaceReady = false;
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceValid(false);
        }
    }

    /**
     * 纹理渲染面可用时记录引用并执行等待任务。
     * Bind the SurfaceTexture when available and run pending tasks.
     */
    @Override
    public void onSurfaceTextureAvailable(VideoPlayerListener vc, SurfaceTexture texture) {
        // Unlike the holder path, the player is also marked valid here, and queued tasks are
        // flushed even when no player exists.
        surfaceReady = true;
        surfaceTexture = texture;
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceTexture(surfaceTexture);
            mediaPlayer.setSurfaceValid(surfaceReady);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{5776, 210, 241, 227, 245, 211, 255, 254, 228, 226, 255, 252, 252,
                245, 226}),
                decrypt_string.decrypt(new int[]{47993, 10, 12, 11, 31, 24, 26, 28, 45, 28, 1, 13, 12, 11, 28, 58, 11,
                        28, 24, 13, 28, 29, 67, 89}));
        runPendingTasks();
    }

    /**
     * 纹理渲染面销毁时更新状态并尝试解绑。
     * Handle SurfaceTexture destruction by resetting state and detaching from the player.
     */
    @Override
    public void onSurfaceTextureDestroyed(VideoPlayerListener vc, SurfaceTexture texture) {
        surfaceReady = false;
        Logger2.info(decrypt_string.decrypt(new int[]{17931, 73, 106, 120, 110, 72, 100, 101, 127, 121, 100, 103, 103,
                110, 121}),
                decrypt_string.decrypt(new int[]{63168, 179, 181, 178, 166, 161, 163, 165, 148, 165, 184, 180, 181, 178,
                        165, 132, 165, 179, 180, 178, 175, 185, 165, 164, 250, 224}));
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceValid(false);
        }
        surfaceTexture = null;
        // Queued tasks run here even though surfaceReady is now false, so work waiting for a
        // surface runs without one.
        runPendingTasks();
    }

    /**
     * 在主线程恢复底层播放器播放。
     * Post a play command for the underlying player to the front of the main queue.
     */
    protected void resumeOnMainThread() {
        // Posting at the front runs the play call ahead of messages already queued on the main
        // looper; the player is read when the runnable runs, so one assigned after posting is
        // still started.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    Object[] os = {decrypt_string.decrypt(new int[]{8238, 92, 75, 93, 91, 67, 75, 120, 71, 74, 75, 65,
                            20, 14, 75, 86, 75, 77, 124, 75, 93, 91, 67, 75, 126, 66, 79, 87}), surfaceReady};
                    Logger2.debug(decrypt_string.decrypt(new int[]{15980, 46, 13, 31, 9, 47, 3, 2, 24, 30, 3, 0, 0, 9,
                            30}), os);
                    mediaPlayer.play();
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public VideoPlayerState getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public boolean isCustomPlayer() {
        return false;
    }

    public NativeVideoController getVideoController() {
        return videoController;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public void setSoundOn(boolean sound) {
        // Stored even without a controller, so isSoundOn reflects it; the controller receives it
        // only if present at call time.
        soundOn = sound;

        NativeVideoController vc = videoController;
        if (vc != null) {
            vc.setSoundOn(soundOn);
        }
    }

    @Override
    public void setSeekTarget(long position) {
        // Only stored; unlike seekTo, nothing is sent to the player.
        seekTarget = position;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setSecondaryProgress(long progress) {
        secondaryProgress = progress;
    }

    @Override
    public boolean isReady() {
        // Always false in this class.
        return false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlaying(boolean playValue) {
        this.playing = playValue;
    }

    protected void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Without a play limit of its own, the video plays again when it loops.
     */
    public boolean canReplay() {
        return isLooping();
    }

    /**
     * 是否允许自动播放。
     * Whether auto-play is allowed.
     */
    public boolean isAutoPlayAllowed() {
        // Always true in this class.
        return true;
    }

    /**
     * 上报播放事件。
     * Report a playback event with the current timings and message.
     */
    public void reportPlayEvent(int state, int type, String message) {
        // Only a null reference returns early; a cleared weak reference still reports.
        if (contextRef == null) {
            return;
        }
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        playState.setTotalPlayTime(getTotalPlayTime());
        long durationValue = getVideoDuration();
        playState.setVideoDuration(durationValue);
        // The position is measured against the player's duration through adjustPosition, so it is
        // offset-relative only when a start offset exists.
        playState.setCurrentPosition(adjustPosition(durationValue));

        playState.setState(state);
        playState.setType(type);
        AdReportHelper.reportVideoEvent(getVideoController(), playState, message);
    }

    private long adjustPosition(long durationValue) {
        // Reads through the getter, so an override of getCurrentPosition changes every reported
        // position.
        long currentPosition = getCurrentPosition();

        // With no start offset the raw position is used and calculateSeekPosition, with its
        // seekPosition update, is not called.
        if (hasDuration()) {
            return calculateSeekPosition(currentPosition, durationValue);
        }
        return currentPosition;
    }

    /**
     * 判断指定状态值是否为 6、8 或 9。
     * Check whether a playback state code is 6, 8 or 9.
     */
    public boolean isTerminalState(int type) {
        return type == 6 || type == 8 || type == 9;
    }

    /**
     * 上报播放暂停事件并携带当前时长与进度。
     * Report pause telemetry with current duration and progress.
     */
    protected void reportPlayPause() {
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        long currentDuration = getVideoDuration();
        playState.setCurrentPosition(adjustPosition(currentDuration));
        playState.setVideoDuration(currentDuration);
        playState.setTotalPlayTime(getTotalPlayTime());
        // Pause reports are the only ones here that carry a pause count.
        playState.setPauseCount(getPauseCount());

        VideoParams model = AdReportHelper.getVideoModel(videoController);
        if (model != null) {
            // Extras come from buildExtraParams, which returns null in this class, so only an
            // overriding subclass supplies content.
            Map<String, Object> videoParamExtra = buildExtraParams();
            model.putExtra(decrypt_string.decrypt(new int[]{39355, 254, 227, 239, 233, 250, 228, 235, 247, 250, 226,
                    228, 250, 248, 239, 242, 244, 245}), videoParamExtra);
        }
        AdReportHelper.reportVideoPause(videoController, playState);
    }

    /**
     * 上报播放恢复事件并携带当前时长与进度。
     * Report resume telemetry with current duration and progress.
     */
    protected void reportPlayResume() {
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        long currentDuration = getVideoDuration();
        playState.setCurrentPosition(adjustPosition(currentDuration));
        playState.setVideoDuration(currentDuration);
        playState.setTotalPlayTime(getTotalPlayTime());

        VideoParams model = AdReportHelper.getVideoModel(videoController);
        if (model != null) {
            Map<String, Object> videoParamExtra = buildExtraParams();

            model.putExtra(decrypt_string.decrypt(new int[]{15060, 145, 140, 128, 134, 149, 139, 132, 152, 149, 141,
                    139, 149, 151, 128, 157, 155, 154}), videoParamExtra);
        }
        // Resume telemetry goes out through reportVideoProgress.
        AdReportHelper.reportVideoProgress(videoController, playState);
    }

    protected Map<String, Object> buildExtraParams() {
        return null;
    }

    /**
     * 上报播放结束事件并携带时长/进度数据。
     * Report playback end telemetry that includes duration and progress.
     */
    protected void reportPlayEnd() {
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        long durationValue = getVideoDuration();
        playState.setCurrentPosition(adjustPosition(durationValue));
        playState.setVideoDuration(durationValue);
        playState.setTotalPlayTime(getTotalPlayTime());

        VideoParams model = AdReportHelper.getVideoModel(videoController);
        if (model != null) {
            Map<String, Object> videoParamExtra = buildExtraParams();

            model.putExtra(decrypt_string.decrypt(new int[]{18988, 105, 116, 120, 126, 109, 115, 124, 96, 109, 117,
                    115, 109, 111, 120, 101, 99, 98}), videoParamExtra);
        }
        // End telemetry goes out through reportVideoLoad.
        AdReportHelper.reportVideoLoad(getVideoController(), playState);
    }

    /**
     * 上报播放完成事件，标记 complete=true。
     * Report completion telemetry with complete set to true.
     */
    protected void reportPlayComplete() {
        PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
        // Only the complete flag is set; no position, duration or play time is attached.
        playState.setComplete(true);
        VideoParams model = AdReportHelper.getVideoModel(videoController);
        if (model != null) {
            Map<String, Object> videoParamExtra = buildExtraParams();

            model.putExtra(decrypt_string.decrypt(new int[]{39804, 57, 36, 40, 46, 61, 35, 44, 48, 61, 37, 35, 47, 40,
                    61, 46, 40}), videoParamExtra);
        }
        AdReportHelper.finishSession(videoController, playState);
    }

    /**
     * 通知统计监听器开始播放并收集额外参数。
     * Notify the stats listener that playback has started, attaching custom extras.
     */
    protected void notifyStatsListener() {
        // The field is read once into a local; with no listener no session is started.
        VideoParams listener = statsListener;
        if (listener == null) {
            return;
        }
        Map<String, Object> videoParamExtra = buildExtraParams();

        listener.putExtra(decrypt_string.decrypt(new int[]{57642, 111, 114, 126, 120, 107, 117, 122, 102, 107, 115, 117,
                121, 126, 107, 120, 126}), videoParamExtra);
        AdReportHelper.startSession(adInfo, videoController, statsListener);
    }

    public void seekTo(int timeMs) {
        // Does nothing without a player and leaves seekTarget untouched.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(timeMs);
        }
    }

    /**
     * 计算相对起播位置的播放进度。
     * Compute the play position relative to the start offset.
     */
    public long calculateSeekPosition(long position, long limit) {
        long fixPosL = position;
        long duration = getDuration();
        // When checks are enabled, positions at or before the offset give 0: with offset 5000,
        // positions 5000 and 4000 both return 0, and position 0 always returns 0.
        if (!isPositionCheckDisabled()) {
            if (fixPosL == duration) {
                return 0;
            }

            long diff = fixPosL - duration;
            if (diff < 0 || fixPosL == 0) {
                return 0;
            }
        }

        // Without ad info the raw position is returned, not position minus offset.
        if (adInfo == null) {
            return fixPosL;
        }

        int skipType = adInfo.getSkipType();
        long lastProgress = 0;
        // Skip type 2 with a limit over 60000 caps the fallback at 60000; with seekNeedsCheck, a
        // position at least limit minus 60000 past the last result returns that result, e.g. limit
        // 90000, seekPosition 7000, position 40000: 33000 is at least 30000, so 7000 is returned.
        if (skipType == 2 && limit > 60000L) {
            if (seekNeedsCheck) {
                if (fixPosL - seekPosition >= limit - 60000L) {
                    return seekPosition;
                } else {
                    lastProgress = 60000L;
                }
            } else {
                lastProgress = 60000L;
            }
        } else {
            lastProgress = limit;
        }

        // The fallback is added only when the position is not past the offset: offset 5000 and
        // position 12000 give 7000; with checks disabled, position 3000 and fallback 30000 give
        // -2000 + 30000 = 28000. The result is stored for the next check.
        lastProgress = fixPosL - duration + lastProgress * (fixPosL - duration > 0 ? 0 : 1);
        seekPosition = lastProgress;
        return seekPosition;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setBuffering(boolean z) {
        // Stored first so isBuffering reflects it even without a player.
        buffering = z;
        if (mediaPlayer != null) {
            mediaPlayer.setBuffering(z);
        }
    }

    @Override
    public ProcessState getState() {
        ProcessState state = new ProcessState();

        // The duration field carries the current position, and ready carries the buffering flag.
        state.duration = currentPosition;
        state.active = isPlaying();
        state.ready = isBuffering();
        state.unlocked = isUnlocked();
        return state;
    }

    @Override
    public boolean isPreviewMode() {
        return false;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 读取底层播放器的视频时长。
     * Retrieve the video duration from the underlying player.
     */
    @Override
    public long getVideoDuration() {
        // Length reported by the player, distinct from getDuration, which returns the start
        // offset.
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoDuration();
    }
}
