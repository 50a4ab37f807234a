package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.appinfo.PlayStats;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardDialog;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reward screen's modes: the screen picks a page (mode) for its ad and drives it
 * with its once-a-second progress step (TTBaseVideoActivity's progress runnable -> page.onProgressStep()).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardModesTest {

    private static String key(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }

    /** An ad whose video lasts the given seconds. */
    private static JSONObject videoAd(double seconds) throws Exception {
        JSONObject video = new JSONObject()
                .put(key(41987, 117, 106, 103, 102, 108, 92, 103, 118, 113, 98, 119, 106, 108, 109), seconds);
        return new JSONObject().put(key(51140, 178, 173, 160, 161, 171), video);
    }

    /** The same ad whose material is a playable page. */
    private static JSONObject playableAd(double seconds) throws Exception {
        JSONObject meta = new JSONObject()
                .put(key(8948, 149, 147, 149, 157, 154, 171, 128, 141, 132, 145), 1)
                .put(key(64845, 61, 63, 40, 18, 62, 40, 62, 62, 36, 34, 35, 62), "http://127.0.0.1/playable");
        return videoAd(seconds).put(key(18882, 178, 174, 163, 187, 157, 163, 165, 163, 171, 172), meta);
    }

    private static ActivityController<TTBaseVideoActivity> open(JSONObject ad) {
        return open(TTBaseVideoActivity.class, ad);
    }

    private static <T extends TTBaseVideoActivity> ActivityController<T> open(Class<T> screen, JSONObject ad) {
        return open(screen, ad, 0);
    }

    private static <T extends TTBaseVideoActivity> ActivityController<T> open(Class<T> screen, JSONObject ad, int attempt) {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(RewardPageLauncher.EXTRA_AD, ad.toString())
                .putExtra(RewardPageLauncher.EXTRA_TAG, "rewarded_video")
                .putExtra(RewardPageLauncher.EXTRA_ATTEMPT, attempt);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The screen for an ad handed the rest of a feed, as the next-ad popup hands it (AdModel.mk) before the screen picks its page. */
    public static class FeedScreen extends TTBaseVideoActivity {
        static String feed;

        @Override
        protected BaseRewardBehavior createPage(AdModel ad) {
            ad.mk(feed);
            return super.createPage(ad);
        }
    }

    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void playableAdCountsDownToTheRewardThenItsTopBarCloses() throws Exception {
        ActivityController<TTBaseVideoActivity> screen = open(playableAd(3));
        TTBaseVideoActivity activity = screen.get();
        assertTrue(activity.getCurrentPage() instanceof PlayableRewardBehavior);

        // The top bar's skip/close control does nothing while the countdown runs, then closes.
        View close = activity.getTopController().getCloseButton();
        seconds(1);
        assertEquals(2, PlayStats.rewardSeconds);
        assertFalse(activity.isCloseEnabled());
        close.performClick();
        assertFalse(activity.isFinishing());

        seconds(3);
        assertEquals(0, PlayStats.rewardSeconds);
        assertTrue(activity.isCloseEnabled());
        close.performClick();
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    @Test
    public void videoAdOffersTheRewardDialogOnceItsWaitHasPlayed() throws Exception {
        JSONObject player = new JSONObject()
                .put(key(61135, 189, 170, 184, 174, 189, 171, 144, 163, 166, 185, 170, 144, 188, 187, 182, 163, 170), 2)
                .put(key(42062, 60, 43, 57, 47, 60, 42, 17, 61, 58, 47, 60, 58, 17, 58, 39, 35, 43), 0);
        ActivityController<TTBaseVideoActivity> screen = open(videoAd(30).put(key(17004, 30, 9, 27, 13, 30, 8, 51, 0, 5, 26, 9), player));
        BaseRewardBehavior page = screen.get().getCurrentPage();
        assertTrue(page instanceof VideoRewardBehavior);
        assertFalse(page.isDialogShowing());

        seconds(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardDialog);
        assertTrue(dialog.isShowing());
        assertTrue(page.isDialogShowing());

        // Cancel closes the offer; later ticks don't build it again.
        ViewGroup frame = dialog.findViewById(android.R.id.content);
        LinearLayout content = (LinearLayout) frame.getChildAt(0);
        ((Button) content.getChildAt(2)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isDialogShowing());
        seconds(2);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        screen.destroy();
    }

    /** From the screen: the reward point hands the reward to RewardVerifyController.verifyReward; only a first attempt is granted (the screen may close). */
    @Test
    public void theRewardPointIsVerifiedAndGrantedOnlyOnAFirstAttempt() throws Exception {
        JSONObject meta = new JSONObject()
                .put(key(8948, 149, 147, 149, 157, 154, 171, 128, 141, 132, 145), 2)
                .put(key(64845, 61, 63, 40, 18, 62, 40, 62, 62, 36, 34, 35, 62), "http://127.0.0.1/again");
        JSONObject ad = videoAd(1).put(key(18882, 178, 174, 163, 187, 157, 163, 165, 163, 171, 172), meta);
        for (int attempt = 0; attempt < 2; attempt++) {
            ActivityController<TTBaseVideoActivity> screen = open(TTBaseVideoActivity.class, ad, attempt);
            assertTrue(screen.get().getCurrentPage() instanceof VideoRewardBehavior);
            assertFalse(screen.get().isCloseEnabled());
            seconds(1);
            assertEquals(attempt == 0, screen.get().isCloseEnabled());
            screen.destroy();
        }
    }

    @Test
    public void videoPageTopBarClosesTheScreenOnceItsEndCardCame() throws Exception {
        JSONObject close = new JSONObject().put(key(42623, 25, 16, 17, 11, 32, 12, 22, 5, 26), 0);
        JSONObject display = new JSONObject().put(key(7676, 136, 153, 132, 136, 163, 159, 147, 146, 154, 149, 155), close);
        ActivityController<TTBaseVideoActivity> screen = open(videoAd(30).put(key(25455, 28, 31, 3, 14, 28, 7, 48, 12, 0, 1, 27, 29, 0, 3), display));
        TTBaseVideoActivity activity = screen.get();
        View control = activity.getTopController().getCloseButton();
        // While the video plays the control does not act.
        control.performClick();
        assertFalse(activity.isFinishing());

        // The video's end brings the end card; its countdown (0 s) makes the control close the screen.
        activity.getRewardVideoController().enterEndCard();
        control.performClick();
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    /** The Draw mode: the screen's ad, then the feed's ads, one page at a time; a swipe hint once the first page stayed past its time. */
    @Test
    public void feedAdShowsItsPagesOneAtATimeAndHintsASwipeAfterItsTime() throws Exception {
        FeedScreen.feed = new JSONArray().put(videoAd(10)).put(videoAd(10)).toString();
        JSONObject extra = new JSONObject().put(key(13033, 142, 155, 134, 156, 153, 182, 128, 141), "http://127.0.0.1/feed");
        ActivityController<FeedScreen> screen = open(FeedScreen.class, videoAd(30).put(key(58212, 3, 22, 11, 17, 20, 59, 13, 10, 2, 11), extra));
        RewardDrawPresenter page = (RewardDrawPresenter) screen.get().getCurrentPage();
        DrawLayout.Pager pager = ((DrawLayout) page.rewardLayout).yp();
        ViewGroup overlay = (ViewGroup) pager.getParent();
        View hint = overlay.getChildAt(overlay.getChildCount() - 1);
        assertSame(pager.ut(0), pager.getChildAt(0));
        assertSame(pager.ut(0), pager.ut(3));
        assertEquals(View.GONE, hint.getVisibility());

        seconds(1);
        assertEquals(View.VISIBLE, hint.getVisibility());
        pager.e(1);
        assertSame(pager.ut(1), pager.getChildAt(0));
        assertNotSame(pager.ut(0), pager.ut(1));
        assertEquals(View.GONE, hint.getVisibility());
        Map<String, Object> report = new HashMap<>();
        page.fillReportParams(report);
        assertEquals(2, report.get(key(51953, 150, 131, 158, 132, 129, 174, 129, 158, 130)));
        screen.destroy();
    }

    @Test
    public void drawPagesHandedAgainShowTheNewPagesViews() throws Exception {
        FeedScreen.feed = new JSONArray().put(videoAd(10)).toString();
        JSONObject extra = new JSONObject().put(key(13033, 142, 155, 134, 156, 153, 182, 128, 141), "http://127.0.0.1/feed");
        ActivityController<FeedScreen> screen = open(FeedScreen.class, videoAd(30).put(key(58212, 3, 22, 11, 17, 20, 59, 13, 10, 2, 11), extra));
        RewardDrawPresenter page = (RewardDrawPresenter) screen.get().getCurrentPage();
        DrawLayout layout = (DrawLayout) page.rewardLayout;
        DrawPageItem fresh = new DrawPageItem(screen.get(), page.adModel, "fresh", true, false);
        layout.e().p(Collections.singletonList(fresh));
        assertSame(fresh.getView(), layout.yp().getChildAt(0));
        screen.destroy();
    }

    @Test
    public void interactionPageGrantsTheRewardOnlyForAnUnfinishedLiveRoomResult() throws Exception {
        ActivityController<TTBaseVideoActivity> screen = open(videoAd(30));
        TTBaseVideoActivity activity = screen.get();
        InteractionRewardPresenter page = new InteractionRewardPresenter(activity, activity.getAdInfo());
        String left = key(60901, 134, 150, 143, 203, 151, 128, 146, 132, 151, 129, 186, 134, 138, 144, 139, 145, 129, 138, 146, 139, 186, 129, 144, 151, 132, 145, 140, 138, 139, 186, 136, 150);

        // Time left in the live room: no reward, the screen closes.
        page.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(left, 5000L));
        assertTrue(activity.isFinishing());
        screen.destroy();

        screen = open(videoAd(30));
        activity = screen.get();
        page = new InteractionRewardPresenter(activity, activity.getAdInfo());
        page.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(left, 0L));
        assertFalse(activity.isFinishing());
        seconds(2);
        assertTrue(activity.isFinishing());
        screen.destroy();
    }
}
