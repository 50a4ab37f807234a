/*
 * Manages the card shown after video playback. It builds a web card, a template card or both from
 * the ad model, and picks one as currentEndCard, preferring the web card. It then forwards the
 * host activity's lifecycle, render, size and progress calls to that card, and most calls do
 * nothing when no card exists. setup must run before init, because init's bindData reads
 * topController and tracker. A close countdown is kept in remainingMs and drawn on the top bar.
 * closeEndCard only acts once the video is complete or sound is muted; it then hides the card,
 * reports the close and re-arms the close button.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.appinfo.PlayStats;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.EndCardBase;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.TemplateEndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.WebEndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.EndCardPage;
import com.bytedance.sdk.openadsdk.core.component.reward.size.EndCardSizeHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.view.EndCardView;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdSettings;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.TrackInfo;
import com.bytedance.sdk.openadsdk.core.config3.TrackingConfig;
import com.bytedance.sdk.openadsdk.core.frequency.DailyImpressionLimiter;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 视频播放结束后的EndCard卡片，展示/隐藏、计时等等
 */
public class EndCardController {

    /**
     * Host activity: it supplies the handler, the extra info map, the current page, the countdown
     * callbacks and replay/dismiss handling.
     */
    private final TTBaseVideoActivity activity;
    private RewardTopController topController;
    private RewardPageTracker tracker;
    /**
     * Always either webEndCard or templateEndCard, or null when neither was built;
     * switchToTemplate, onWebCardShow, resetEndCard and updateAdInfo swap it.
     */
    private EndCardBase currentEndCard;  //当前的卡片
    /**
     * Kept after the current card switches to the template, so later calls can still reach the web
     * card directly.
     */
    private WebEndCard webEndCard;
    private TemplateEndCard templateEndCard;
    private AdModel adModel;
    private final EndCardView endCardContainer;   //endcard父，负责加上页面上
    private AdMaterial adSlot;
    /**
     * Passed to every card and picks the ad type in the close report: 7 when true, 8 when false.
     */
    private boolean isVideoMode;
    private String pageTag;
    private AbstractEndCardFrameLayout endCardLayout;
    /**
     * Starts as the cache size from setup and goes into card constructors; calculateSize can
     * overwrite it later, and only a web card created afterwards in updateAdInfo sees the new
     * value.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * When true, calculateSize leaves the content size and window padding unchanged.
     */
    private boolean isCachedResource;
    //倒计时时间
    private int remainingMs = -1;
    //是否关闭
    private boolean isClosed = false;
    //视频播放完
    private final AtomicBoolean isVideoComplete = new AtomicBoolean(false);
    /**
     * Set by initRewardConfig; together with isVideoComplete it makes isReadyToPlay true.
     */
    private final AtomicBoolean isPlayable = new AtomicBoolean(false);
    //关闭倒计时时间
    private int closeDelay = 0;
    /**
     * Makes init run once; later calls return at once even with a different ad.
     */
    private boolean isInitialized = false;
    /**
     * Read by closeEndCard: a muted state opens the close gate even when the video is not
     * complete.
     */
    private boolean muted;


    /**
     * The container is created here, so setAdModel, setAdSlot and reset can be called on it before
     * init.
     */
    public EndCardController(TTBaseVideoActivity activity) {
        this.activity = activity;
        endCardContainer = new EndCardView(activity);
    }

    /**
     * The web card calls onClose, which maps to closeEndCard(false), so the page itself stays
     * open.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Gives the web card a way to replay the video, dismiss the card through the activity, and
     * reach the top bar.
     */
    public interface EndCardListener {

        void onReplay();

        void onDismiss();

        RewardTopController getTopController();
    }

    /**
     * Only stores values. init and bindData dereference topController and tracker, so this call
     * must come first.
     */
    public void setup(RewardTopController topBar, RewardPageTracker tracker,
                      boolean isVideoMode, String pageTag, int cacheWidth, int cacheHeight) {
        this.isVideoMode = isVideoMode;
        this.topController = topBar;
        this.tracker = tracker;
        this.pageTag = pageTag;
        this.contentWidth = cacheWidth;
        this.contentHeight = cacheHeight;
    }

    /**
     * Builds the cards, binds the same extras to them, and records whether the daily impression
     * limit for this display type is exceeded.
     */
    public void init(AdModel ad, AdMaterial adSlot, ProcessState obj, AbstractEndCardFrameLayout endCardLayout) {
        if (isInitialized) return;
        isInitialized = true;
        this.adModel = ad;
        this.adSlot = adSlot;
        endCardContainer.setAdModel(adModel);
        this.endCardLayout = endCardLayout;
        //创建卡片
        createEndCard(endCardLayout);
        //bindData为所有卡绑定相同数据
        bindData(obj);
        //登记 曝光
        isCachedResource = DailyImpressionLimiter.isExceeded(String.valueOf(SdkUtils2.getDisplayType(adModel)));
    }

    //======================卡片创建  ======================//

    /***
     * 是否创建某类卡片：由组件类型、返回结果来看是否需要创建
     */
    void createEndCard(AbstractEndCardFrameLayout endCardLayout) {
        // Render type 1 builds no card, so currentEndCard stays null and every forwarding method
        // becomes a no-op or returns false, 0 or a constant.
        if (adModel.getRenderTypeValue() == 1) return;

        //webEndCard
        if (AdUtils2.isWebEndCard(adModel)) {
            // Uses the endCardLayout field rather than the parameter; init assigns the field just
            // before, so both are the same object here.
            webEndCard = new WebEndCard(activity, adModel, pageTag, contentWidth, contentHeight, isVideoMode,
                    this.endCardLayout);
        }

        //应用下载-模板
        if (!TextUtils.isEmpty(AdVideoInfo.getVideoUrl(adModel))) {
            // Built whenever the ad has a non-empty video URL. This is independent of the web
            // check, so both cards can exist at once.
            templateEndCard = new TemplateEndCard(activity, adModel, pageTag, contentWidth, contentHeight, isVideoMode,
                    this.endCardLayout);
        }

        //优先显示一种EndCard：有Web-EndCard就不管应用商店卡了
        currentEndCard = webEndCard == null ? templateEndCard : webEndCard;
    }

    /**
     * Forwards the duration, the position and the count of progress updates to the current card
     * only.
     */
    public void updateProgress(long videoDuration, long playProgress, int progressTimes) {
        if (null != currentEndCard) currentEndCard.onProgressUpdate(videoDuration, playProgress, progressTimes);
    }

    public void updateSize(int width, int height) {
        if (null != currentEndCard) currentEndCard.onSizeChanged(width, height);
    }

    public void onVisibilityChanged(boolean isVisible) {
        if (null != currentEndCard) currentEndCard.onVisibilityChanged(isVisible);
    }

    /**
     * The web card gets full wiring (process state, close and end-card listeners). The template
     * card gets only data and the download listener.
     */
    public void bindData(ProcessState obj) {
        final Map<String, Object> extras = activity.getExtraInfo();
        endCardContainer.setAdSlot(adSlot);
        //Web-EndCard的数据绑定
        if (webEndCard != null) {
            // The process state is handed only to the web card.
            webEndCard.setProcessState(obj);
            //数据使用
            webEndCard.bindData(isVideoMode, extras, topController.getCloseButton());
            //监听器设置：监听对象 & 响应view的事件
            webEndCard.setDownloadListener(tracker.getDownloadListener(), adSlot);
            // The close path needs the gate in closeEndCard, so a close from the web page before
            // completion or mute is ignored.
            webEndCard.setCloseListener(new CloseListener() {
                @Override
                public void onClose() {
                    closeEndCard(false);
                }
            });

            // Replay asks the activity to replay with both flags true; dismiss and the top-bar
            // lookup are delegated unchanged.
            webEndCard.setEndCardListener(new EndCardListener() {
                @Override
                public void onReplay() {
                    activity.replayVideo(true, true);
                }

                @Override
                public void onDismiss() {
                    activity.onEndCardDismiss();
                }

                @Override
                public RewardTopController getTopController() {
                    return topController;
                }

            });
        }

        //Template-EndCard的数据绑定
        if (templateEndCard != null) {
            // Binds with the same extras map and close button as the web card, so both cards start
            // from one data set.
            templateEndCard.bindData(isVideoMode, extras, topController.getCloseButton());
            templateEndCard.setDownloadListener(tracker.getDownloadListener(), adSlot);
        }

    }

    //==================== 生命周期  ===========================

    public void onDestroy() {
        // Debug log with a fixed tag and message; it has no effect on state.
        Logger2.log(decrypt_string.decrypt(new int[]{28317, 207, 248, 234, 252, 239, 249, 219, 232, 241, 241, 202, 248, 255, 203, 244, 248, 234, 208, 252, 243, 252, 250, 248, 239}), decrypt_string.decrypt(new int[]{65361, 34, 37, 48, 35, 37, 29, 62, 48, 53, 20, 63, 53, 18, 48, 35, 53}));
        // The web card is released here unless the ad both has a tracking name and has swipe
        // enabled. onWebCardShow also releases a card whose ad has a name.
        if (webEndCard != null && (!TrackingConfig.hasName(adModel) || !AdSettings.isSwipeEnabled(adModel))) {
            webEndCard.release();
        }
        // The template card is always released when it exists.
        if (templateEndCard != null) {
            templateEndCard.release();
        }
    }

    public void onResume() {
        // Only the current card is resumed; onEndCardResume resumes both.
        if (null != currentEndCard) currentEndCard.onResume();
    }

    //当前View变为可见了
    public void onShow() {
        // Once the video is complete and the playable switch is on, neither the countdown nor the
        // card show runs.
        if (isReadyToPlay()) return;
        //倒计时：
        if (remainingMs >= 0) {
            // Restarts the activity's countdown from the stored milliseconds. The tick with 0 only
            // redraws the label and does not subtract time.
            activity.startCountdown(remainingMs);
            tickCountdown(0);
        }
        //卡片播放
        if (null != currentEndCard) currentEndCard.onShow();
    }

    public void onStop() {
        if (null != currentEndCard) currentEndCard.onStop();
    }

    public void onPlaybackEnded(boolean isVideoComplete) {
        // A value of -1 means no countdown was ever started, so there is nothing to cancel.
        if (remainingMs >= 0) {
            //取消倒计时
            activity.cancelCountdown();
        }
        //卡片：播放完毕事件
        if (null != currentEndCard) currentEndCard.onPlaybackEnded(isVideoComplete);
    }

    public void onEnterEndCard() {
        //卡片的具体事件
        if (null != currentEndCard) {
            // onEnter runs before onDisplay; both go to the same card.
            currentEndCard.onEnter();
        }
        //这个是展示
        if (currentEndCard != null) currentEndCard.onDisplay();
    }

    public void onEndCardResume() {
        // Both cards are resumed whatever card is current, so a hidden web card keeps its page
        // state.
        if (templateEndCard != null) templateEndCard.onPageResume();
        if (webEndCard != null) webEndCard.onPageResume();
    }

    public void onEndCardShown() {
        if (null != currentEndCard) currentEndCard.onShown();
    }

    public void onEndCardReload() {
        if (null != currentEndCard) currentEndCard.reload();
    }

    /**
     * Returns 0 without a card. closeEndCard reads this value when it builds its report.
     */
    public int getPlayDuration() {
        if (null != currentEndCard) return currentEndCard.getPlayDuration();
        return 0;
    }

    public String getEndCardTitle() {
        if (null != currentEndCard) return currentEndCard.getTitle();
        // Without a card a constant string is returned instead of a title.
        return decrypt_string.decrypt(new int[]{64092});
    }

    public void setExtras(Map<String, Object> extras) {
        if (null != currentEndCard) currentEndCard.setExtras(extras);
    }

    public void onEndCardClose() {
        if (currentEndCard != null) currentEndCard.onClose();
    }


    //==========================render & load======================================

    public void onRenderStart() {
        if (currentEndCard != null) currentEndCard.onRenderStart();
    }

    public void onLoadResult(boolean status, int status1, String message) {
        if (null != currentEndCard) currentEndCard.onLoadResult(status, status1, message);
    }

    /**
     * Called when the reward is earned: it starts the countdown, strips the top bar down, sizes
     * the content, and shows the current card with state 1.
     */
    public void onRewardComplete() {
        // In auto-show mode no countdown is set up here, and tickCountdown draws no label either.
        if (!AdConfig2.isAutoShow(adModel)) {
            //倒计时
            initCountdown();
        }

        // Skip, mute and progress controls are hidden, and the download state mirrors the ad's
        // finished flag.
        topController.setSkipVisible(false);
        topController.setMuteVisible(false);
        topController.setDownloadState(adModel.hasDownloadFinished());
        topController.setProgressVisible(false);
        // The top bar stays visible for a web card or when there is no card, and is hidden only
        // for a template card.
        topController.setTopBarVisible(!(currentEndCard instanceof TemplateEndCard));

        //卡片尺寸的计算
        calculateSize();

        //页面是可见的：弹出的卡片、卡片界面
        if (currentEndCard != null) {
            // The size must be calculated before show, because show is the first step where the
            // card lays out with contentWidth and contentHeight.
            currentEndCard.show();
            currentEndCard.setShowState(1);
        }
    }

    /**
     * The value is stored even without a web card, because closeEndCard checks isMuted.
     */
    public void setMuted(boolean isMuted) {
        this.muted = isMuted;
        if (webEndCard != null) {
            webEndCard.setMuted(isMuted);
        }
    }

    //======================状态检测-isReady/isShown  =====================//

    public boolean isEndCardReady() {
        // Without a card this is false, so callers treat the end card as not ready.
        if (currentEndCard != null) {
            return currentEndCard.isReady();
        }
        return false;
    }

    public void onPause() {
        //卡片的暂停
        if (null != currentEndCard) currentEndCard.onPause();
    }

    /**
     * Uses isActive when the video info is ready and isVisible otherwise. Either way the card must
     * be loaded. Example: a loaded web card that is not visible still passes when the ad marks it
     * as a web card and the end card is disabled.
     */
    public boolean canShowEndCard() {
        boolean isVideoReady = AdVideoInfo.isReady(adModel);
        // Fixed log tag shared by the two branches below.
        String tag = decrypt_string.decrypt(new int[]{38227, 1, 54, 36, 50, 33, 55, 21, 38, 63, 63, 4, 54, 49, 5, 58, 54, 36, 30, 50, 61, 50, 52, 54, 33});
        boolean shown;
        if (isVideoReady) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{60855, 212, 214, 217, 151, 196, 223, 216, 192, 151, 210, 217, 211, 151, 212, 214, 197, 211, 151, 209, 216, 219, 219, 216, 192, 151, 221, 196}));
            shown = isEndCardActive();
        } else {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{1980, 223, 221, 210, 156, 207, 212, 211, 203, 156, 217, 210, 216, 156, 223, 221, 206, 216, 156, 218, 211, 208, 208, 211, 203, 156, 214, 207, 156, 235, 217, 222, 234, 213, 217, 203, 255, 208, 213, 217, 210, 200}));
            shown = isEndCardVisible();
        }
        //可展示：渲染了卡片 & (卡片展示了 || webcard类型)
        return isEndCardLoaded() && (shown || shouldShowWebCard());
    }

    /**
     * True only for a web end card whose ad has the end card setting turned off.
     */
    private boolean shouldShowWebCard() {
        boolean isWebCard = AdUtils2.isWebEndCard(adModel);
        return isWebCard && !AdSettings.isEndCardEnabled(adModel);
    }

    public boolean isEndCardActive() {
        if (null != currentEndCard) return currentEndCard.isActive();
        return false;
    }

    public boolean isEndCardVisible() {
        if (null != currentEndCard) return currentEndCard.isVisible();
        return false;
    }

    public boolean isEndCardLoaded() {
        if (currentEndCard != null) return currentEndCard.isLoaded();
        return false;
    }

    /**
     * true after a successful closeEndCard. Otherwise a web card decides for itself, a template
     * card can always close, and with no card the result is false.
     */
    public boolean canClose() {
        if (isClosed) return true;
        //由卡片类型来看是否具备关闭条件
        if (currentEndCard instanceof WebEndCard) return webEndCard.canClose();
        return currentEndCard instanceof TemplateEndCard;
    }

    /**
     * 重新刷新Web
     */
    public void onRefreshWeb() {
        //刷新H5页面
        if (webEndCard != null) {
            // Used both by onWebCardShow and by setNetworkAvailable when the page has not loaded.
            webEndCard.reloadWeb();
        }
    }

    public void switchToTemplate() {
        // Leaves the current card unchanged when there is no template.
        if (templateEndCard != null) currentEndCard = templateEndCard;
    }

    public void restoreEndCard() {
        // Only when the template is current: the web card is detached and hidden, but it stays the
        // web card and is not released.
        if (currentEndCard == templateEndCard && webEndCard != null) {
            webEndCard.detach();
            webEndCard.hide();
        }
    }

    public void pauseEndCards() {
        // Pauses both cards, not only the current one.
        if (templateEndCard != null) templateEndCard.pausePlay();
        if (webEndCard != null) webEndCard.pausePlay();
    }

    public long getWebEndCardTime() {
        // 0 when no web card exists.
        return webEndCard != null ? webEndCard.getShowDuration() : 0;
    }


    //循环倒计时
    public void initCountdown() {
        // Returns before any change when the ad disables the countdown or the video is already
        // complete and playable.
        if (AdUtils2.isCountdownDisabled(adModel)) return;
        if (isReadyToPlay()) return;
        // Negative durations become 0. With 0 ms, tickCountdown at once shows an enabled close
        // button.
        remainingMs = Math.max(getEndCardDuration(adModel), 0);
        // Draws the first label without subtracting time.
        tickCountdown(0);
    }

    /**
     * The duration depends on the current card's type: template, web, or 0 when there is no card
     * or no ad.
     */
    private int getEndCardDuration(AdModel adModel) {
        if (adModel == null) return 0;
        if (currentEndCard instanceof TemplateEndCard) {
            return adModel.getTemplateEndCardDuration();
        }
        if (currentEndCard instanceof WebEndCard) {
            return AdUtils2.getWebEndCardDuration(adModel);
        }
        return 0;
    }

    /**
     * Mutes, may release the web card, then either reloads the page, sets its show state, or tries
     * to close.
     */
    public void onWebCardShow() {
        //1、声音
        setMuted(true);
        //2、逻辑
        if (webEndCard != null && TrackingConfig.hasName(adModel)) webEndCard.release();
        //3、刷新
        if (webEndCard != null && webEndCard.isVisible()) {
            // A reload happens only when the page has not loaded and the ad allows a reload;
            // otherwise the show state is set.
            if (!webEndCard.isPageLoaded() && AdSettings.shouldReloadWeb(adModel)) {
                onRefreshWeb();
            } else {
                // State 2 when the activity's current page is an EndCardPage, otherwise 0.
                webEndCard.setShowState(activity.getCurrentPage() instanceof EndCardPage ? 2 : 0);
            }
        } else {
            // A missing or hidden web card leads to a close attempt, which still needs the
            // complete-or-muted gate. Since setMuted(true) ran above, that gate opens here.
            closeEndCard(false);
        }
        // The current card switches to webEndCard only when a template exists, and it becomes null
        // if there is no web card.
        if (templateEndCard != null) currentEndCard = webEndCard;
    }

    public boolean isWebCardReady() {
        return webEndCard != null && webEndCard.isVisible();
    }

    public AdSession getWebCardAd() {
        return webEndCard != null ? webEndCard.getAdSession() : null;
    }


    /**
     * Reverses onWebCardShow: unmutes, hides the web card, releases the container if the card was
     * closed, and makes the template current if one exists.
     */
    public void resetEndCard() {
        setMuted(false);
        if (webEndCard != null) {
            webEndCard.detach();
            webEndCard.hide();
        }
        if (isClosed) {
            releaseEndCardView();
        }
        if (templateEndCard != null) currentEndCard = templateEndCard;
    }

    public boolean isWebCard() {
        return currentEndCard instanceof WebEndCard;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Whole seconds are truncated. Example: remainingMs 2500 shows 2, then 1500 shows 1, then 500
     * gives 0, so the close button is shown enabled and no more time is subtracted.
     */
    private void tickCountdown(long delayMs) {
        int remainingSec = remainingMs / 1000;
        //倒计时显示处理
        if (!AdConfig2.isAutoShow(adModel)) {
            // The label is the seconds count followed by a constant suffix; an enabled close
            // button replaces it at 0.
            if (remainingSec > 0) topController.updateCloseButton(false, remainingSec + decrypt_string.decrypt(new int[]{44266, 153}), null, false, false);
            else topController.updateCloseButton(false, null, null, true, true);

        }
        // Subtracts only while a whole second remains. With steps of 1000 from onTick, remainingMs
        // never goes below 0, and the activity is told of each step.
        if (remainingSec > 0) {
            remainingMs -= delayMs;
            activity.onCountdownTick(delayMs);

        }
    }

    /**
     * Without a template card this is false; otherwise it reflects the template's render result.
     */
    public boolean isTemplateReady() {
        if (templateEndCard == null) return false;
        return templateEndCard.isRenderSuccess();
    }

    /**
     * 倒计时回调
     */
    public void onTick() {
        //循环计时
        tickCountdown(1000);
    }

    public boolean isWebCardShown() {
        return webEndCard != null && webEndCard.isShown();
    }

    /**
     * Stored atomically; it is read by isReadyToPlay and by the closeEndCard gate.
     */
    public void setVideoComplete(boolean isVideoComplete) {
        this.isVideoComplete.set(isVideoComplete);
    }

    public boolean isVideoComplete() {
        return isVideoComplete.get();
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * NetworkStateController's report: once the network is back, a web end card whose page has not
     * loaded loads it again.
     */
    public void setNetworkAvailable(boolean available) {
        // Only an available network with a web card whose page is not loaded causes a reload.
        if (available && webEndCard != null && !webEndCard.isPageLoaded()) {
            onRefreshWeb();
        }
    }


    /**
     * shouldClosePage also clears the countdown label (unless auto-show is on), hides the top bar
     * and refreshes the download state.
     */
    public void closeEndCard(boolean shouldClosePage) {
        // Without a complete video or mute the whole call is a no-op, including the report and the
        // close-button changes.
        if (isVideoComplete() || isMuted()) {
            // Setting this makes canClose return true and lets resetEndCard release the container.
            isClosed = true;
            //当前卡片都关闭
            if (currentEndCard != null) {
                currentEndCard.close();
                currentEndCard.hide();
            }

            if (webEndCard != null) {
                // The web card is told of the close and marked closed even when the template is
                // current.
                webEndCard.onEndCardClosed();
                webEndCard.setClosed(true);
            }

            if (topController != null) topController.onEndCardClose();

            //统计
            ErrorReporter.getInstance().submit(new ReportTask() {
                @Override
                public JsonParams createParams() throws Exception {
                    // The params are built when the reporter runs the task. Duration and title are
                    // read then from whatever card is current at that moment.
                    int landingPageType = SdkUtils2.getDisplayType(adModel);
                    String jsonString = SdkUtils2.getJsonString(adModel);
                    EventParams obj = EventParams.create()
                            .setAdType(isVideoMode ? 7 : 8)
                            .setDisplayType(String.valueOf(landingPageType))
                            .setJsonString(jsonString);
                    obj.setDuration(getPlayDuration()).setTitle(getEndCardTitle());
                    obj.setReportTag(adModel.getReportTag()).setReportExtra(adModel.getReportExtra());
                    return obj;
                }
            });

            // Resets the container; the top layout is set to visibility 8 (View.GONE) only when
            // the ad's control config is usable.
            endCardContainer.reset();
            if (AdControlConfig.isUsable(adModel)) activity.setTopLayoutVisibility(8);

            // The close button is made clickable at once, and again after the delay below.
            topController.setCloseClickable(true);
            topController.setProgressVisible(false);
            // After 500 ms, a close button that is still hidden is forced visible. In video mode
            // with a shown web card, the repeating toast also starts.
            activity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topController.setCloseClickable(true);
                    if (!topController.isCloseShown()) {
                        topController.updateCloseButton(false, null, null, true, true);
                        if (isWebCardShown() && isVideoMode) {
                            showRewardToast();
                        }
                    }
                }
            }, 500);

            if (shouldClosePage) {
                if (!AdConfig2.isAutoShow(adModel)) {
                    // In auto-show mode the close button is left as it is.
                    topController.updateCloseButton(false, null, null, true, true);
                }
                topController.setTopBarVisible(false);
                topController.setDownloadState(adModel.hasDownloadFinished());
            }

        }

    }



    /**
     * Builds a long, centered toast: a vertical layout with 20/12 dp padding, a constant
     * background color and 14 sp white constant text.
     */
    private void showRewardToast() {
        // The only stop condition: once the activity is destroyed, no toast is shown and no repost
        // happens.
        if (activity.isDestroyed()) {
            return;
        }
        Toast rewardToast = new Toast(activity);
        rewardToast.setDuration(Toast.LENGTH_LONG);
        rewardToast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout lineLayout = new LinearLayout(activity);
        lineLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2234, 153, 249, 249, 139, 140, 139, 130, 136, 137})));
        lineLayout.setOrientation(LinearLayout.VERTICAL);
        lineLayout.setPadding(DisplayUtils.dpToPx(activity, 20),
                DisplayUtils.dpToPx(activity, 12),
                DisplayUtils.dpToPx(activity, 20),
                DisplayUtils.dpToPx(activity, 12));

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setText(decrypt_string.decrypt(new int[]{3572, 99843, 90550, 86774, 86988, 92180, 90401, 89637, 92362, 87202, 89925, 127736, 99843, 89223, 104473, 105529, 99873}));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        lineLayout.addView(textView);
        rewardToast.setView(lineLayout);
        rewardToast.show();

        // Posts itself again every 6000 ms, so the toast keeps reappearing while the activity
        // lives.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRewardToast();
            }
        }, 6000);
    }

    public void releaseEndCardView() {
        // Called by resetEndCard once the card has been closed.
        endCardContainer.release();
    }

    /**
     * Replaces the ad and slot in place. A web ad reuses or creates the web card and makes it
     * current. Any other ad makes the template current, which may be null.
     */
    public void updateAdInfo(AdModel mInfo, AdMaterial mSlot) {
        this.adModel = mInfo;
        this.adSlot = mSlot;
        endCardContainer.setAdModel(adModel);
        endCardContainer.setAdSlot(adSlot);
        //优先显示Web-EndCard
        if (AdUtils2.isWebEndCard(adModel)) {
            if (webEndCard == null) {
                // A card created here uses the current contentWidth and contentHeight, which
                // calculateSize may already have changed.
                webEndCard = new WebEndCard(activity, adModel, pageTag, contentWidth, contentHeight, isVideoMode,
                        endCardLayout);
            }
            currentEndCard = webEndCard;
            // The listeners are registered again with the same behavior as in bindData, so a
            // reused or newly created card is wired the same way.
            webEndCard.setCloseListener(new CloseListener() {
                @Override
                public void onClose() {
                    closeEndCard(false);
                }
            });
            webEndCard.setEndCardListener(new EndCardListener() {
                @Override
                public void onReplay() {
                    activity.replayVideo(true, true);
                }

                @Override
                public void onDismiss() {
                    activity.onEndCardDismiss();
                }

                @Override
                public RewardTopController getTopController() {
                    return topController;
                }

            });
        } else {
            currentEndCard = templateEndCard;
        }

        //数据创建
        try {
            // Any Throwable during rebinding is swallowed, which leaves the card with whatever
            // state it reached.
            if (null != currentEndCard) {
                currentEndCard.setAdModel(adModel);
                currentEndCard.bindData(isVideoMode, activity.getExtraInfo(), topController.getCloseButton());
                currentEndCard.setDownloadListener(tracker.getDownloadListener(), adSlot);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 在主线程中设置卡片容器的文本，空文本忽略
     */
    public void setEndCardText(final String attrText) {
        // Posted to the activity's handler. The empty check runs inside the task, so empty text
        // still posts but changes nothing.
        activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(attrText)) return;
                endCardContainer.setText(attrText);
            }
        });
    }

    public String getEndCardLabel() {
        // Without a card a constant label string is returned.
        return currentEndCard != null ? currentEndCard.getLabel() : decrypt_string.decrypt(new int[]{48396, 105, 98, 104, 111, 109, 126, 104});
    }

    /**
     * 设置Web-EndCard是否可见
     */
    public void setWebCardVisible(boolean visible) {
        if (webEndCard != null) {
            // No effect without a web card.
            webEndCard.setVisible(visible);
        }
    }

    /**
     * 更新Web EndCard的大小
     */
    public void updateWebSize(int width, int height) {
        if (null != webEndCard) webEndCard.updateWebSize(width, height);
    }

    /**
     * 额外的数据绑定
     */
    public void setExtraJson(JSONObject json) {
        // Extra JSON goes only to the current card.
        if (null != currentEndCard) currentEndCard.setExtraJson(json);
    }

    public void initRewardConfig() {
        // Needs a non-null current page. closeDelay comes from the ad config for that page's show
        // count, and the static flag in PlayStats is set afterwards.
        closeDelay = AdConfig2.getMaxCount(adModel, activity.getCurrentPage().getShowCount());
        isPlayable.set(AdConfig2.isSwitchOn(adModel));
        PlayStats.rewardConfigLoaded = true;
    }


    public boolean isReadyToPlay() {
        // True only when both the video is complete and the playable switch is on; onShow and
        // initCountdown then return early.
        return isVideoComplete() && isPlayable.get();
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /**
     * 向模板卡传入渲染信息
     */
    public void setTemplateListener(ExpressRenderInfo expressRenderInfo){
        // Render info is dropped when no template card exists.
        if (templateEndCard==null) {
            return;
        }
        templateEndCard.setRenderInfo(expressRenderInfo);
    }

    /**
     * Resizes only for ads of type one whose impression limit is not exceeded, and any failure is
     * swallowed.
     */
    private void calculateSize() {
        try {
            // Otherwise contentWidth and contentHeight keep their setup values.
            if (TrackInfo.isTypeOne(adModel) && !isCachedResource) {
                //size
                float[] widthAndHeight = EndCardSizeHelper.getContentSize(activity.getApplicationContext(),
                        adModel.getSizePercent(), adModel.getOrientation());
                float widthPx = widthAndHeight[0];
                float heightPx = widthAndHeight[1];
                // At 100 percent the full computed size is used with no padding.
                if (adModel.getSizePercent() == 100) {
                    contentWidth = (int) widthPx;
                    contentHeight = (int) heightPx;
                } else {
                    ///padding
                    int[] paddingAndPaddingX = EndCardSizeHelper.getContentPadding(activity.getApplicationContext(),
                            adModel.getSizePercent(), adModel.getLayoutPosition(), adModel.getOrientation());
                    // The padding comes in dp and is converted to pixels once, for both the
                    // content size and the window's decor view.
                    int paddingLeft = DisplayUtils.dpToPx(activity, paddingAndPaddingX[0]);
                    // Example: if dpToPx gives 60 px for every side and widthPx is 1080,
                    // contentWidth becomes 1080 − 60 − 60 = 960.
                    int paddingTop = DisplayUtils.dpToPx(activity, paddingAndPaddingX[1]);
                    int paddingRight = DisplayUtils.dpToPx(activity, paddingAndPaddingX[2]);
                    int paddingBottom = DisplayUtils.dpToPx(activity, paddingAndPaddingX[3]);


                    // Casting to int truncates any fractional pixels after the padding is
                    // subtracted.
                    contentWidth = (int) (widthPx - paddingLeft - paddingRight);
                    contentHeight = (int) (heightPx - paddingTop - paddingBottom);
                    // The same padding values, in pixels, are applied to the window's decor view.
                    activity.getWindow().getDecorView().setPadding(paddingLeft,
                            paddingTop,
                            paddingRight,
                            paddingBottom);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
