package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardPageController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.appinfo.PlayStats;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawBottomBar;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One reward mode of the reward screen (video, playable, interaction, draw). The screen builds it
 * (after its top bar and player), takes its view from createView(), lays it out (createLayout,
 * initContent, configureBar, updateControls), calls onPageShown() and then onProgressStep() once
 * a second while it is resumed.
 */
public abstract class BaseRewardBehavior implements EndCardPageController {

    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    /** The ad's orientation: 2 is landscape. */
    protected final int displayMode;
    /** Names this page's reports; one per page. */
    protected final String sessionId = UUID.randomUUID().toString();
    protected RewardLayout rewardLayout;
    /** The screen's top bar: skip/close text, sound and feedback buttons. */
    protected RewardTopController controlBar;
    /** The web page shown with the ad (end card or playable), as far as it is loaded. */
    protected final JsBridge jsBridge = new JsBridge();
    /** The reward time has been reached: the close button may close the screen. */
    protected boolean closeEnabled;
    /**
     * The page's web content failed to load (ends the playable countdown early). Nothing reports a
     * load result to the page yet (EndCardController.onLoadResult has no caller), so it stays false.
     */
    protected boolean loadFailed;
    /** Seconds after which the skip arrow shows. */
    protected int threshold;
    /** The slot tag of the screen's reports and clicks. */
    protected final String slotName;
    /** The screen's player as the page sees it (playing, position in ms, looping). */
    protected PlaybackState playStats;
    /** Takes the clicks on the page's ad bar. */
    protected AdTracker tracker;
    /** Trackers of further ad views; no page binds one yet, so they stay null (the video page's progress skips them). */
    protected AdTracker secondaryTracker;
    protected AdTracker tertiaryTracker;

    protected int elapsedSeconds;
    private boolean rewardPointReached;
    /** Without a network the streamed video stands still, so the page's time does not count. */
    private boolean networkAvailable = true;
    /** The page's content size in px (0 before the content is laid out). */
    protected int screenWidth;
    protected int screenHeight;
    /** Seconds of play that allow skipping (a feed mode counts its pages' play toward it). */
    protected int totalCount;
    /** Whether the page's video is playing (a feed mode tracks its current page). */
    protected boolean playing;
    /** The page options a feed mode hands to each of its pages; nothing fills them yet (empty). */
    protected final Map<String, Object> options = new HashMap<>();
    /** The feed mode's bottom bar (reward title, label, close). */
    protected final DrawBottomBar bottomBar;

    public BaseRewardBehavior(TTBaseVideoActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
        this.displayMode = adModel.getOrientation();
        this.threshold = adModel.getMinDuration();
        this.slotName = activity.getReportSource();
        this.controlBar = activity.getTopController();
        this.playStats = activity.getRewardVideoController();
        this.bottomBar = new DrawBottomBar(activity);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            screenWidth = content.getWidth();
            screenHeight = content.getHeight();
        }
        this.totalCount = getTotalTime();
    }

    /** The display's size in px: the page's size before its content is laid out. */
    protected float[] getDefaultSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Plays the page's video: the screen's player. */
    public void initPlayer() {
        playCurrentVideo();
    }

    public void playCurrentVideo() {
        activity.resumeVideo();
    }

    public void resumeCurrentVideo() {
        activity.resumeVideo();
    }

    /** The page's play reached its end. */
    public void onEnd() {
    }

    public void setMuted(boolean mute) {
        if (activity.getVideoController() != null) {
            activity.getVideoController().setMuted(mute);
        }
    }

    /** The page's own report params and extras (a feed mode adds its position). */
    public void fillReportParams(Map<String, Object> params) {
    }

    public void fillReportExtras(JSONObject extras) {
    }

    /** Shows a view of the screen over the page. */
    public void bindView(View view) {
    }

    /** Seconds left to the reward. */
    protected int getRemainingReward() {
        return getRewardSeconds(true);
    }

    /** Seconds left: to the reward (true) or to the skip arrow (false). */
    protected int getTotalReward(boolean forReward) {
        return getRewardSeconds(forReward);
    }

    /** Seconds counted toward the reward. */
    protected int getRewardProgress() {
        return elapsedSeconds;
    }

    protected int getCurrentCount() {
        return getRewardProgress();
    }

    protected int getRemaining(boolean forReward) {
        return Math.max(0, getTotalReward(forReward));
    }

    /** The seconds left to the reward, as the screen's end card reads them. */
    protected void setRemaining(int seconds) {
        PlayStats.rewardSeconds = seconds;
    }

    /** The page's root view; modes with their own layout override this or createContentView. */
    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return new FrameLayout(activity);
    }

    public abstract RewardLayout createLayout(boolean containsEndCard);

    /** Prepares the page's content before its view is built (a feed mode loads its pages). */
    public void loadPages() {
    }

    /** The page is laid out and on screen: the ad bar takes ad clicks from now on. */
    public void onPageShown() {
        tracker = new AdTracker(activity, adModel, slotName, 7);
        if (rewardLayout != null) {
            rewardLayout.setOnAdClickListener(tracker);
        }
    }

    public void initContent() {
    }

    public void configureBar() {
    }

    public void updateControls() {
    }

    /**
     * One second of the page on screen (the screen's progress step): counts the shown time, then the
     * mode's step (updateProgress; the feed mode has its own); while a streamed video has no network
     * neither runs.
     */
    public void onProgressStep() {
        if (!networkAvailable) {
            return;
        }
        elapsedSeconds++;
        closeEnabled = elapsedSeconds >= getTotalTime();
        updateProgress();
    }

    /**
     * The mode's step each counted second: the playable countdown, the reward point; the reward is
     * granted once the shown time reaches the reward time.
     */
    protected void updateProgress() {
        if (isPlayableMode()) {
            onPlayableStart();
        }
        onPlayRewardPoint();
    }

    protected void onPlayableStart() {
    }

    /** Each second of play; once the shown time reaches the reward time the screen grants it. */
    public void onPlayRewardPoint() {
        if (closeEnabled && !rewardPointReached) {
            rewardPointReached = true;
            activity.updateRewardState(0);
        }
    }

    /** How many times the ad may be shown: the end card caps its close delay with it. */
    public int getShowCount() {
        return adModel.getShowCount();
    }

    /** The screen's player state, read when the screen resumes. */
    public PlaybackState getPlaybackState() {
        return playStats;
    }

    /** Milliseconds of the ad's video played. */
    protected int getPlayProgress() {
        return playStats == null ? 0 : (int) playStats.getPosition();
    }

    /** The screen's player has stopped playing. */
    protected boolean isStopped() {
        return playStats == null || !playStats.isPlaying();
    }

    /** Whether the page's reward dialog is up. */
    public boolean isDialogShowing() {
        return false;
    }

    /** Seconds the page has been shown. */
    public int getCurrentTime() {
        return elapsedSeconds;
    }

    /** Seconds of showing that earn the reward: the length of the ad's video. */
    public int getTotalTime() {
        return (int) AdVideoInfo.getDuration(adModel);
    }

    /**
     * Seconds left: until the reward (true) or until the skip arrow (false); never below 0.
     */
    protected int getRewardSeconds(boolean forReward) {
        return Math.max(0, (forReward ? getTotalTime() : threshold) - elapsedSeconds);
    }

    /** Shows the reward countdown on the page's layout. */
    protected void showCountdown(int seconds) {
        if (rewardLayout != null) {
            rewardLayout.setCountdownText(String.valueOf(seconds));
        }
    }

    /** The ad's slot type (7: rewarded video). */
    protected int getSlotType() {
        return adModel.getAdType();
    }

    @Override
    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    /** The page's bars: View.VISIBLE while they show, View.GONE while the page shows its content alone. */
    public int getPageState() {
        return rewardLayout != null && rewardLayout.isBarShown() ? View.VISIBLE : View.GONE;
    }

    @Override
    public void updatePageState(int state) {
        if (rewardLayout != null) {
            rewardLayout.e(state != View.VISIBLE);
        }
        updateControls();
    }

    public boolean isVideoMode() {
        return false;
    }

    protected boolean isPlayableMode() {
        return false;
    }

    protected boolean isVideoPlayable() {
        return false;
    }

    public boolean isVideoReward() {
        return false;
    }

    public boolean isEndCardEnabled() {
        return true;
    }

    public boolean isVerticalOrientation() {
        return displayMode != 2;
    }

    public boolean shouldShowCloseButton() {
        return true;
    }

    public boolean canSkip() {
        return true;
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    public int getRewardType() {
        return 0;
    }

    public int getVideoType() {
        return getRewardType();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The screen's video changed state; 0 is the end of play. */
    public void onVideoStateChanged(int state) {
        if (state == 0) {
            onEnd();
        }
    }

    /** The reward was granted (state 0 of the screen); force is a grant without play. */
    public void verifyReward(boolean force) {
    }

    public void release() {
    }

    /**
     * The web page of the screen's end card: loaded or not, its show flag, and the events and
     * countdown text it is sent.
     */
    protected class JsBridge {

        private EndCardController endCard() {
            return activity.getEndCardController();
        }

        public boolean isLoaded() {
            return endCard() != null && endCard().isEndCardLoaded();
        }

        /** The page's own state flag decides whether the end card shows. */
        public boolean shouldShowEndCard() {
            AdSession session = endCard() == null ? null : endCard().getWebCardAd();
            return session == null || session.getAdState();
        }

        public void sendEvent(String event, JSONObject data) {
            AdSession session = endCard() == null ? null : endCard().getWebCardAd();
            if (session != null) {
                session.sendEvent(event, data);
            }
        }

        /** The countdown text shown on the end card's container. */
        public void updateCountdown(String text, int current, int total, boolean done) {
            if (endCard() != null) {
                endCard().setEndCardText(text);
            }
        }
    }
}
