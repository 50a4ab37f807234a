package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.NetworkStateController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardEventReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardPageTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardVideoController;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.BaseRewardBehavior;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.InteractionRewardPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.RewardDrawPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.PlayableRewardBehavior;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.VideoRewardBehavior;
import com.bytedance.sdk.openadsdk.core.component.reward.verify.AdSettings;
import com.bytedance.sdk.openadsdk.core.component.reward.verify.RewardVerifyController;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdCacheChecker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.p.av;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoController;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The reward screen. It shows one ad in one reward mode (a BaseRewardBehavior: video, playable or
 * interaction) and owns the screen's controllers: the player, the end card, the top bar, the
 * network watcher, the page tracker and the event reporter. The ad comes as its JSON in the
 * intent (start), and the slot tag names the screen in reports.
 */
public class TTBaseVideoActivity extends Activity implements AdSettings.Host {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Extra event parameters of this screen; the page and the controllers add to it. */
    private final Map<String, Object> extraInfo = new HashMap<>();

    protected AdModel adModel;
    protected String adTag;
    protected BaseRewardBehavior currentPage;
    protected RewardVideoController videoController;
    protected EndCardController endCardController;
    protected RewardTopController topController;
    protected NetworkStateController networkController;
    protected RewardPageTracker pageTracker;
    protected RewardEventReporter eventReporter;
    protected RewardVerifyController verifyController;
    private View overlay;

    private boolean closeEnabled;
    private int rewardState = -1;
    private int progressTimes;

    /** Countdown step: the end card counts down one second per tick. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (endCardController != null) {
                endCardController.onTick();
            }
        }
    };

    /** The page's progress step: once a second while the screen is resumed. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (currentPage != null) {
                currentPage.onProgressStep();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adModel = readAd(getIntent());
        if (adModel == null) {
            finish();
            return;
        }
        adTag = getIntent().getStringExtra(RewardPageLauncher.EXTRA_TAG);
        videoController = new RewardVideoController(this);
        videoController.setAdModel(adModel);
        topController = new RewardTopController(this);
        pageTracker = new RewardPageTracker(this);
        pageTracker.init(adModel, adTag, adTag);
        eventReporter = new RewardEventReporter(this);
        endCardController = new EndCardController(this);
        networkController = new NetworkStateController(this);
        Intent intent = getIntent();
        verifyController = new RewardVerifyController(this);
        verifyController.setRewarded(intent.getBooleanExtra(RewardPageLauncher.EXTRA_REWARDED, false));
        verifyController.setRewardAmount(intent.getIntExtra(RewardPageLauncher.EXTRA_AMOUNT, 0));
        verifyController.setAttemptCount(intent.getIntExtra(RewardPageLauncher.EXTRA_ATTEMPT, 0));
        verifyController.setVerifyRequired(intent.getBooleanExtra(RewardPageLauncher.EXTRA_VERIFY, false));
        currentPage = createPage(adModel);
        currentPage.loadPages();
        View content = currentPage.createView();
        setContentView(content);
        // the player under the page's bars, the end-card layer over the player
        FrameLayout playerContainer = new FrameLayout(this);
        AbstractEndCardFrameLayout endCardLayout = new AbstractEndCardFrameLayout(this) {
        };
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) content).addView(playerContainer, 0, match);
        ((ViewGroup) content).addView(endCardLayout, 1, match);
        // the slot's ad type: 8 is the full-screen video, the rewarded video is 7
        boolean fullScreen = SdkUtils2.getMaterialType(adModel) == 8;
        videoController.initPlayerFrame(playerContainer, adTag, fullScreen);
        videoController.setPlayerCallback(new PlayerCallback());
        endCardController.setup(topController, pageTracker, !fullScreen, adTag, 0, 0);
        endCardController.init(adModel, adModel.getSlotMaterial(),
                new ProcessState().setActive(videoController.isPlaying()).setDuration(videoController.getPosition()), endCardLayout);
        // the top bar over the page (orientation 2 is landscape), its listener the page's kind: 2 playable, 4 interaction, 3 mix, 1 default
        topController.bind(adModel, endCardController, adModel.getOrientation() != 2, endCardController.getWebCardAd());
        topController.switchLayout(currentPage instanceof PlayableRewardBehavior ? 2
                : currentPage instanceof InteractionRewardPresenter ? 4
                : AdCacheChecker.isRewardBrowserMix(adModel) ? 3 : 1);
        currentPage.createLayout(currentPage.isEndCardEnabled());
        currentPage.initContent();
        currentPage.configureBar();
        currentPage.updateControls();
        eventReporter.init(adModel, adTag, content);
        networkController.init(endCardController, adModel, adTag, currentPage);
        videoController.setExtraParams(extraInfo);
        endCardController.setExtras(extraInfo);
        currentPage.onPageShown();
        videoController.loadVideo((long) (videoController.getTotalSeconds() * 1000), true, 0);
    }

    /** The screen's video: its progress goes to the end card; at its end (or when it can't play) the end card comes. */
    private class PlayerCallback implements VideoPlayer.VideoPlayerCallback {
        @Override
        public void onLoadTimeout() {
            videoController.enterEndCard();
        }

        @Override
        public void onComplete(long loadDuration, int percent) {
            videoController.enterEndCard();
        }

        @Override
        public void onError(long loadDuration, int percent) {
            videoController.enterEndCard();
        }

        @Override
        public void onProgress(long position, long duration) {
            endCardController.updateProgress(duration, position, ++progressTimes);
        }
    }

    static AdModel readAd(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(RewardPageLauncher.EXTRA_AD);
        if (json == null) {
            return null;
        }
        try {
            return AdModelParser.parse(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /** The page for the ad: playable, interaction, else the plain video page. */
    protected BaseRewardBehavior createPage(AdModel ad) {
        if (!PlayableRewardBehavior.isNonPlayableAd(ad)) {
            return new PlayableRewardBehavior(this, ad);
        }
        if (InteractionRewardPresenter.canShowInteraction(this, ad)) {
            return new InteractionRewardPresenter(this, ad);
        }
        if (RewardDrawPresenter.isAvailable(ad)) {
            return new RewardDrawPresenter(this, ad);
        }
        return new VideoRewardBehavior(this, ad);
    }

    public BaseRewardBehavior getCurrentPage() {
        return currentPage;
    }

    public RewardEventReporter getEventReporter() {
        return eventReporter;
    }

    public Handler getHandler() {
        return handler;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public String getReportSource() {
        return adTag;
    }

    public RewardTopController getTopController() {
        return topController;
    }

    public EndCardController getEndCardController() {
        return endCardController;
    }

    public RewardVideoController getRewardVideoController() {
        return videoController;
    }

    public AbstractVideoController getVideoController() {
        return videoController.getVideoController();
    }

    /** Extra event data only once the ad has been shown through a page. */
    public boolean shouldReportExtra() {
        return currentPage != null;
    }

    /** The page's click extras: the page provides them when it implements ClickExtraProvider. */
    public ClickExtraProvider getClickExtraProvider() {
        return currentPage instanceof ClickExtraProvider ? (ClickExtraProvider) currentPage : null;
    }

    /** The page's ad click event component: its click events carry the screen's extra parameters. */
    public void setClickEventTracker(ClickEventTracker tracker) {
        if (tracker != null) {
            tracker.addExtras(extraInfo);
        }
    }

    public void setTopLayoutVisibility(int visibility) {
        topController.setTopVisible(visibility == View.VISIBLE);
    }

    public void setTitleBarVisibility(int visibility) {
        setTopLayoutVisibility(visibility);
    }

    /** Hides or shows the top bar; the bottom bar is the page's own (hideBottom is the page's). */
    public void setBarsHidden(boolean hideTop, boolean hideBottom) {
        topController.setTopVisible(!hideTop);
    }

    // --- video ---

    public void pauseVideo() {
        videoController.pauseVideo();
    }

    public void resumeVideo() {
        videoController.resumeVideo();
    }

    /** Resumes at a position: seeks there and plays when asked. */
    public void resumeVideo(long position, boolean play) {
        videoController.seekTo(position, play);
    }

    public void seekTo(long position, boolean autoStart) {
        videoController.seekTo(position, autoStart);
    }

    /** Plays the video again from the start; hides the end card first when asked. */
    public void replayVideo(boolean hideEndCard, boolean fromStart) {
        if (hideEndCard) {
            hideEndCard();
        }
        videoController.seekTo(fromStart ? 0 : videoController.getSavedPosition(), true);
    }

    // --- end card ---

    /** The end card comes: the video's end is told, the card enters and shows, its close countdown starts. */
    public void showEndCard(boolean videoComplete) {
        endCardController.setVideoComplete(videoComplete);
        endCardController.onPlaybackEnded(videoComplete);
        endCardController.onEnterEndCard();
        endCardController.onRewardComplete();
        endCardController.onShow();
    }

    public void hideEndCard() {
        endCardController.resetEndCard();
    }

    public void onEndCardDismiss() {
        hideEndCard();
    }

    // --- countdown of the end card's close button ---

    /** The end card's close countdown starts (remainingMs to go): the screen can't be closed until it ends. */
    public void startCountdown(long remainingMs) {
        closeEnabled = false;
    }

    /** The end card counted delayMs off; the next tick follows a second later. */
    public void onCountdownTick(long delayMs) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void cancelCountdown() {
        handler.removeCallbacks(tick);
    }

    public void onCountdownFinished() {
        cancelCountdown();
        closeEnabled = true;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    // --- reward ---

    /** State 0 grants the reward: the page verifies it once. */
    public void updateRewardState(int state) {
        if (state == rewardState) {
            return;
        }
        rewardState = state;
        if (state == 0) {
            verifyController.verifyReward();
            if (currentPage != null) {
                currentPage.verifyReward(false);
            }
        }
    }

    // --- AdSettings.Host: the screen the reward verification works for ---

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public AdModel getAdInfo() {
        return adModel;
    }

    @Override
    public String getSlotId() {
        return adTag;
    }

    /** The loading overlay over the whole screen while a request runs. */
    @Override
    public void setOverlayState(int visibility, View view) {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
        if (visibility == View.VISIBLE && view != null) {
            overlay = view;
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A verified reward lets the user close the screen. Without a server check the verdict is final
     * and goes to the ad's listener with the screen's reward amount and name (a check's verdict the
     * ad's own check hands on).
     */
    @Override
    public void onRewardResult(boolean verified, String rewardName, String rewardExtra) {
        if (verified) {
            onCountdownFinished();
        }
        Intent intent = getIntent();
        if (!intent.getBooleanExtra(RewardPageLauncher.EXTRA_VERIFY, false)) {
            // the reward result's flag, amount and name under the keys the ad-listener binder reads
            Bundle result = new Bundle();
            result.putBoolean(decrypt_string.decrypt(new int[]{60883, 176, 178, 191, 191, 177, 178, 176, 184, 140, 182, 171, 167, 161, 178, 140, 184, 182, 170, 140, 161, 182, 164, 178, 161, 183, 140, 165, 178, 191, 186, 183}), verified);
            result.putInt(decrypt_string.decrypt(new int[]{47173, 38, 36, 41, 41, 39, 36, 38, 46, 26, 32, 61, 49, 55, 36, 26, 46, 32, 60, 26, 55, 32, 50, 36, 55, 33, 26, 36, 40, 42, 48, 43, 49}), intent.getIntExtra(RewardPageLauncher.EXTRA_AMOUNT, 0));
            result.putString(decrypt_string.decrypt(new int[]{30602, 233, 235, 230, 230, 232, 235, 233, 225, 213, 239, 242, 254, 248, 235, 213, 225, 239, 243, 213, 248, 239, 253, 235, 248, 238, 213, 228, 235, 231, 239}), intent.getStringExtra(RewardPageLauncher.EXTRA_NAME));
            dispatchAdEvent(decrypt_string.decrypt(new int[]{45606, 73, 72, 116, 67, 81, 71, 84, 66, 112, 67, 84, 79, 64, 95}), result);
        }
    }

    /** An event of the screen's ad (the ad-listener binder's type) to the ad's listener under the slot. */
    private void dispatchAdEvent(String type, Bundle data) {
        try {
            av.yp().dispatch(adTag, type, data);
        } catch (RemoteException ignored) {
            // the binder is this process's own
        }
    }

    /** The play-again ad's screen takes over. */
    @Override
    public void onRewardGranted() {
        finish();
    }

    @Override
    public void pauseAd() {
        pauseVideo();
    }

    @Override
    public void close() {
        finish();
    }

    /** A download started from the screen's page (source 1: the web page): the video pauses. */
    public void notifyDownloadStart(int source) {
        pauseVideo();
    }

    /** Closes the screen; closeType tells who asked (1: the end-card page). */
    public void handleClose(int closeType) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, 1000);
        if (networkController != null) {
            networkController.onResume();
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(progress);
        if (networkController != null) {
            networkController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentPage != null) {
            currentPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPage != null && currentPage.shouldInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // the ad's close goes to its listener and the verification tells the bundle binder the screen
        // is done, unless a play-again screen took over (it calls under the same slot)
        if (verifyController != null && !verifyController.isVerified()) {
            dispatchAdEvent(decrypt_string.decrypt(new int[]{26896, 127, 126, 81, 116, 70, 121, 116, 117, 127, 82, 113, 98, 83, 124, 121, 115, 123}), null);
            verifyController.close();
        }
        if (currentPage != null) {
            currentPage.release();
        }
        if (networkController != null) {
            networkController.onDestroy();
        }
        if (videoController != null) {
            videoController.releasePlayer();
        }
        super.onDestroy();
    }

    /** Extra click parameters a page adds to click reports. */
    public interface ClickExtraProvider {
        Integer getClickExtraValue();

        void fillJson(JSONObject json);

        void fillMap(Map<String, Object> map);
    }
}
