/*
 * Presents a reward ad as a paged feed: the main ad comes first, followed by ads parsed from the
 * JSON array returned by adModel.sr(). loadPages builds the page list. initContent then hands that
 * list to the DrawLayout and installs a page listener, so both createLayout and loadPages must run
 * before it. The listener tracks the selected position and binds a VideoEventListener to the
 * visible page, which feeds reported play time into playDuration and rewardProgress. Each
 * updateProgress call refreshes the bottom bar, grants the reward once the remaining time reaches
 * 0, and can call the layout's b() when no page has been selected in time. currentPosition,
 * currentIndex and currentVideo are the state shared by the listener, the reporting methods and
 * the play and resume methods.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import android.text.TextUtils;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.appinfo.PlayStats;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.DefaultEndCardPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.RewardPopupBase;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageListener;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageView;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.PlaySettings;
import com.bytedance.sdk.openadsdk.res.ResourceFactory;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardDrawPresenter extends BaseRewardBehavior {
    /**
     * Index 0 is always the main ad and the rest come from the JSON array. currentIndex indexes
     * this list, while currentPosition can run past its size.
     */
    private final List<DrawPageItem> pages = new ArrayList<>();

    /**
     * 当前报告播放总时长
     */
    private int playDuration = 0;

    /**
     * 用来控制主动触发奖励条件的 rewardProgress
     */
    private int rewardProgress = 0;

    /**
     * 当前滑动到的视频（item）index
     */
    private int currentIndex = 0;

    /**
     * The raw position reported by the page listener. It is mapped back into pages by taking it
     * modulo the page count: with 3 pages, position 7 gives index 1.
     */
    private int currentPosition = 0;

    /**
     * One more than the largest position reached so far, so reaching position 4 stores 5.
     */
    private int maxPosition = 0;

    public RewardDrawPresenter(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    /**
     * Checks only that the model is not null, that play settings are enabled, and that the page
     * string is not empty. The string is not parsed here, so malformed JSON still passes this
     * check.
     */
    public static boolean isAvailable(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        if (!PlaySettings.isEnabled(adModel)) {
            return false;
        }

        final String data = adModel.sr();
        return !TextUtils.isEmpty(data);
    }

    @Override
    public RewardLayout createLayout(boolean isVideoInfoExist) {
        DrawLayout layout = new DrawLayout(activity, adModel, isVideoInfoExist);
        float[] contentSize = new float[]{
                screenWidth,
                screenHeight
        };
        // When either screen dimension is below 10, for example 0 before the screen has been
        // measured, both dimensions come from getDefaultSize instead.
        if (contentSize[0] < 10 || contentSize[1] < 10) {
            contentSize = getDefaultSize();
        }
        layout.p(contentSize);
        this.rewardLayout = layout;
        return this.rewardLayout;
    }

    @Override
    public View createContentView() {
        return ResourceFactory.createView(activity);
    }

    private DrawLayout getDrawLayout() {
        return rewardLayout instanceof DrawLayout ? (DrawLayout) rewardLayout : null;
    }

    @Override
    public void resumeCurrentVideo() {
        // Returns without resuming anything while RewardStatus.xp() is true. Otherwise it resumes
        // the page at currentPosition. Any exception, including one from a layout that is not a
        // DrawLayout, is only logged, and the base resume still runs.
        if (RewardStatus.xp()) {
            return;
        }
        try {
            final DrawPageView pageView = (DrawPageView) getDrawLayout().yp().ut(currentPosition);
            if (pageView != null) {
                pageView.yp();
            }
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{6547, 240, 230, 241, 250, 240, 179, 179, 225, 246, 224, 230, 254, 246, 179, 246, 235, 240, 246, 227, 231, 250, 252, 253, 169}) + e.getMessage());
        }
        super.resumeCurrentVideo();
    }

    @Override
    public boolean isVerticalOrientation() {
        // Vertical only when in() returns 2. The value is passed to every page built in loadPages.
        return adModel.in() == 2;
    }

    @Override
    public void configureBar() {
        bottomBar.p(true);
        bottomBar.yp(adModel.lv());
        bottomBar.e(true);
        bottomBar.b(true);
    }

    @Override
    public void loadPages() {
        super.loadPages();
        final boolean isVerticalOrientation = isVerticalOrientation();
        // The main ad is always added first and is the only page built with true as its last
        // argument.
        pages.add(new DrawPageItem(activity, adModel, sessionId, isVerticalOrientation, true));

        try {
            // A JSONException stops the loop at the failing element. Pages added before it stay in
            // the list, and every page in the list still receives the options below.
            final JSONArray array = new JSONArray(adModel.sr());
            for (int i = 0; i < array.length(); i++) {
                pages.add(
                        new DrawPageItem(
                                activity,
                                AdModelParser.parse(array.getJSONObject(i)),
                                sessionId,
                                isVerticalOrientation, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (DrawPageItem t : pages) {
            t.p(options);
        }
    }

    @Override
    public void initContent() {
        rewardLayout.e(true);

        final DrawLayout drawLayout = getDrawLayout();
        // When the layout is not a DrawLayout, no listener is installed, but initPlayer still
        // runs.
        if (drawLayout != null) {
            drawLayout.e().p(pages);
            drawLayout.ut().p(new DrawPageListener() {
                @Override
                public void p() {
                    currentIndex = 0;
                    bindPage((DrawPageView) getDrawLayout().yp().ut(0));
                    updateStats();
                    if (pages.size() > 1) {
                        pages.get(1).av();
                    }
                    activity.setBarsHidden(false, true);
                }

                @Override
                public void p(final boolean next, final int position, final boolean update) {
                    // Play progress is reported for the page being left, as a 1-based position,
                    // before the position changes. Leaving position 2 for position 3 reports 3,
                    // then stores 3 in currentPosition and 4 in maxPosition.
                    int lastPosition = currentPosition;
                    if (currentVideo != null) {
                        activity.getEventReporter().reportPlayProgress(next, lastPosition + 1, currentVideo.y());
                    }

                    currentPosition = position;
                    maxPosition = Math.max(maxPosition, position + 1);
                    currentIndex = position % pages.size();
                    bindPage((DrawPageView) getDrawLayout().yp().ut(position));

                    getDrawLayout().q();
                    // The first selection sets videoStarted, which stops checkShowEndCard from
                    // acting from then on.
                    videoStarted.set(true);
                }

                @Override
                public void p(boolean next, int position) {
                    final DrawPageView out = (DrawPageView) getDrawLayout().yp().ut(position);
                    if (out != null) {
                        out.yp(false);
                    }
                }

                // A null page clears currentVideo's playing state but leaves currentVideo
                // unchanged. The stats are updated in both cases.
                private void bindPage(final DrawPageView vp) {
                    if (vp != null) {
                        currentVideo = vp;
                        currentVideo.yp(true);

                        currentVideo.p(new VideoEventListener() {
                            @Override
                            public void p() {
                                playing = true;
                                getDrawLayout().p(false);
                            }

                            @Override
                            public void yp() {
                                playing = false;
                                getDrawLayout().p(true);
                            }

                            @Override
                            public void p(int duration) {
                                // Each reported duration is added to both counters, so
                                // rewardProgress grows by the same amount as playDuration.
                                playDuration += duration;
                                rewardProgress += duration;
                            }

                            @Override
                            public Map<String, Object> e() {
                                return activity.getExtraInfo();
                            }

                            @Override
                            public void ut() { // do slide
                                // Automatic slides move to the next position only when play
                                // settings enable them.
                                if (PlaySettings.isAutoSlide(adModel)) {
                                    if (getDrawLayout() != null) {
                                        getDrawLayout().yp().e(currentPosition + 1);
                                    }
                                }
                            }
                        });
                        playing = currentVideo.xp();
                        getDrawLayout().p(!currentVideo.zd());
                    } else {
                        playing = false;
                    }

                    updateStats();
                }
            });
        }

        initPlayer();
    }

    @Override
    public void onEnd() {
        // Sets one flag in RewardStatus to false, then plays the page at currentPosition again.
        super.onEnd();
        final JSONObject overlapMap = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{10252, 122, 101, 127, 101, 110, 96, 105});
        try {
            overlapMap.put(key, false);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        RewardStatus.p(overlapMap);
        playCurrentVideo();
    }

    @Override
    protected int getRemainingReward() {
        return PlaySettings.getCloseDelay(adModel) - rewardProgress;
    }

    @Override
    protected int getTotalReward(boolean is) {
        // A true argument gives the remaining reward. A false argument measures against the
        // adaptive delay instead.
        return is ? getRemainingReward() : PlaySettings.getAdaptiveDelay(adModel) - rewardProgress;
    }

    @Override
    protected int getRewardProgress() {
        return this.rewardProgress;
    }

    @Override
    protected void updateProgress() {
        // The bar is refreshed first, the reward is granted next, and the end card check runs
        // last.
        updateTopBar();
        updateRewardState();
        checkShowEndCard();
    }

    /**
     * Makes sure the reward callbacks on the activity fire only once, however many updates find
     * the remaining reward at 0 or below.
     */
    private final AtomicBoolean rewardGiven = new AtomicBoolean(false);

    private void updateRewardState() {
        // Returns before any counting while the current page's xp() is true.
        if (currentVideo != null && currentVideo.xp()) {
            return;
        }
        // A positive duration reported by the current page is added to playDuration.
        // rewardProgress then grows by 1 per call while it is below playDuration, so with 5 and 3
        // it becomes 4.
        final int duration = pages.get(currentIndex).ut();
        if (duration > 0) {
            playDuration += duration;
        }

        final int progress = getRemainingReward();
        final boolean reward = progress <= 0;
        if (reward && !rewardGiven.get()) {
            activity.updateRewardState(0);
            activity.onCountdownFinished();
            rewardGiven.set(true);
        }
        if (rewardProgress < playDuration) {
            rewardProgress++;
        }
    }

    private final AtomicBoolean videoStarted = new AtomicBoolean(false);

    private void updateTopBar() {
        final int currentCount = getCurrentCount();

        // Skipping is enabled once the current count has reached totalCount. The max() call keeps
        // an overshoot from giving a negative value.
        boolean skipEnable = Math.max(0, totalCount - currentCount) == 0;
        final int rewardMaxCount = PlaySettings.getMaxCount(adModel);
        final int rewardMinCount = PlaySettings.getMinCount(adModel);

        String title;
        boolean showMaxCount = false;

        final int remaining = getRemaining(false);
        // This default title is used when nothing remains. Otherwise the title is the remaining
        // number plus a suffix, and the suffix depends on whether the maximum count is 0.
        String text = decrypt_string.decrypt(new int[]{19463, 119937, 73681, 77335, 73368});
        if (rewardMaxCount == 0) {
            if (remaining > 0) {
                text = (remaining + decrypt_string.decrypt(new int[]{31374, 253, 77440, 76129, 123400, 76120, 74712, 75839}));
            }
            showMaxCount = true;
        } else {
            if (remaining > 0) {
                text = (remaining + decrypt_string.decrypt(new int[]{54661, 246}));
            }
        }

        title = text;

        // The title uses getRemaining(false), while the stored remaining value uses
        // getRemaining(true).
        setRemaining(getRemaining(true));

        // Closing is enabled only when skipping is enabled and the minimum count is 0. A subtitle
        // appears only when skipping is enabled and the minimum count is 1.
        final boolean closeEnable = skipEnable && rewardMinCount == 0;

        String subtitle = null;
        if (skipEnable && rewardMinCount == 1) {
            subtitle = decrypt_string.decrypt(new int[]{26513, 125538, 125014});
        }

        bottomBar.p(showMaxCount, title, subtitle, closeEnable, skipEnable);
    }

    private void checkShowEndCard() {
        final int skipTime = PlaySettings.getLifetime(adModel);
        // Acts only when no page has been selected yet. With a lifetime of 5 and 6 elapsed
        // seconds, it calls b() on the layout.
        if (elapsedSeconds > skipTime && !videoStarted.get()) {
            if (getDrawLayout() != null) {
                getDrawLayout().b();
            }
        }
    }

    /**
     * Returns 8 for every model, and getVideoType reports this value.
     */
    public static int getMaxDrawPages(AdModel model) {
        return 8;
    }

    @Override
    public boolean shouldShowCloseButton() {
        return false;
    }

    @Override
    public boolean isEndCardEnabled() {
        return true;
    }

    @Override
    public void setMuted(boolean mute) {
        super.setMuted(mute);
        if (currentVideo != null) {
            currentVideo.e(mute);
        }
        for (DrawPageItem item : pages) {
            item.p(mute);
        }
    }

    /**
     * The video is paused and a default end card is shown at the current time. Two of the
     * callbacks resume the video, and one of them also moves to the next position and reports an
     * event with the value 0. The third callback is only passed on to the listener.
     */
    public RewardPopupBase.RenderResult showEndCard(final EndCardListener listener) {
        activity.pauseVideo();

        EndCardPresenter presenter = new DefaultEndCardPresenter(activity, adModel);

        presenter.p(getCurrentTime());
        final RewardPopupBase.RenderResult renderResult = presenter.show(new EndCardListener() {
            @Override
            public void p() {
                super.p();
                if (listener != null) {
                    listener.p();
                }
                activity.resumeVideo();
            }

            @Override
            public void yp() {
                if (listener != null) {
                    listener.yp();
                }
            }

            @Override
            public void e() {
                super.e();
                if (listener != null) {
                    listener.e();
                }
                activity.resumeVideo();
                if (getDrawLayout() != null) {
                    getDrawLayout().yp().e(currentPosition + 1);
                }

                activity
                        .getEventReporter()
                        .reportWithValue(
                                decrypt_string.decrypt(new int[]{36076, 158, 137, 155, 141, 158, 136, 179, 158, 137, 152, 141, 133, 130, 179, 136, 133, 141, 128, 131, 139, 179, 130, 137, 148, 152}),
                                0, decrypt_string.decrypt(new int[]{8169}));
            }
        });


        return renderResult;
    }

    @Override
    public void release() {
        super.release();
        if (pages != null) {
            for (DrawPageItem page : pages) {
                page.o();
            }
        }
        if (getDrawLayout() != null) {
            getDrawLayout().e().ut();
        }
    }

    private void updateStats() {
        // Reads pages at currentIndex, so at least one page must have been loaded. A null
        // currentVideo passes a null player.
        VideoPlayer videoPlayer = currentVideo != null ? currentVideo.mk() : null;
        final DrawPageItem item = pages.get(currentIndex);
        PlayStats.p(item != null ? item.p() : null, videoPlayer, item != null ? item.z() : null);
        PlayStats.p(activity.getExtraInfo());
    }

    @Override
    public int getVideoType() {
        return getMaxDrawPages(adModel);
    }

    @Override
    public void fillReportParams(Map<String, Object> params) {
        super.fillReportParams(params);

        String positionKey = decrypt_string.decrypt(new int[]{51953, 150, 131, 158, 132, 129, 174, 129, 158, 130});

        params.put(positionKey, currentPosition + 1);
        if (currentVideo != null) {
            String videoKey = decrypt_string.decrypt(new int[]{19531, 47, 62, 57, 42, 63, 34, 36, 37});
            params.put(videoKey, currentVideo.y());
        }
    }

    @Override
    public void fillReportExtras(JSONObject extras) {
        super.fillReportExtras(extras);
        final String indexKey = decrypt_string.decrypt(new int[]{61825, 230, 243, 238, 244, 241, 222, 241, 238, 242});
        try {
            // The index is stored 1-based. If this put fails, the method returns without adding
            // the video entry.
            extras.put(indexKey, currentIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final String videoKey = decrypt_string.decrypt(new int[]{19820, 8, 25, 30, 13, 24, 5, 3, 2});
        try {
            extras.put(videoKey, currentVideo.y());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        currentVideo.p(view);
    }

    @Override
    public boolean canSkip() {
        return false;
    }

    @Override
    public void playCurrentVideo() {
        super.playCurrentVideo();
        try {
            final DrawPageView video = (DrawPageView) getDrawLayout().yp().ut(currentPosition);
            if (video != null) {
                video.p();
            }
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{32408, 251, 237, 250, 241, 251, 184, 232, 249, 237, 235, 253, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246, 162}) + e.getMessage());
        }
    }

    /**
     * Callbacks from a bound page to this presenter: playback starting and stopping, play-time
     * increments, a request for the activity's extra info, and a request to slide to the next
     * page.
     */
    public interface VideoEventListener {
        void p();

        void yp();

        void p(int duration);

        Map<String, Object> e();

        void ut();
    }

    /**
     * Set only by bindPage, and null until the first page is bound.
     */
    private DrawPageView currentVideo;
}
