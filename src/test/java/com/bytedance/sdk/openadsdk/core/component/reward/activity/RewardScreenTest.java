package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoController;
import com.common.decrypt_string;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** The reward screen started as the SDK starts it plays the ad's video in its frame, then shows the end card, whose download goes to the page tracker. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreenTest {
    static final String URL = "http://127.0.0.1:9/reward.mp4";

    private static String key(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }

    /**
     * The ad's JSON as the ad server sends it (the parser's keys, as tokens), which the SDK's
     * launcher (RewardPageLauncher) hands on as it came; the intent is otherwise the launcher's.
     */
    private static Intent sdkIntent(String endCardPage) throws Exception {
        JSONObject video = new JSONObject()
                .put(key(13222, 195, 200, 194, 197, 199, 212, 194), endCardPage)
                .put(key(39365, 179, 172, 161, 160, 170, 154, 176, 183, 169), URL)
                .put(key(52202, 140, 131, 134, 143, 181, 130, 139, 153, 130), "reward")
                .put(key(41987, 117, 106, 103, 102, 108, 92, 103, 118, 113, 98, 119, 106, 108, 109), 1.0);
        JSONObject ad = new JSONObject().put(key(51140, 178, 173, 160, 161, 171), video)
                .put(key(59641, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141), "Reward title")
                .put(key(43591, 35, 62, 41, 38, 42, 46, 36, 24, 36, 40, 41, 33, 46, 32, 52), "http://127.0.0.1:9/app.apk")
                .put(key(52063, 62, 59, 0, 54, 59), "1001");
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), RewardPageLauncher.SCREEN)
                .putExtra(RewardPageLauncher.EXTRA_AD, ad.toString())
                .putExtra(RewardPageLauncher.EXTRA_TAG, "reward-slot");
    }

    @Test
    public void screenStartedByTheSdkPlaysTheVideoThenShowsTheEndCard() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TTBaseVideoActivity screen = Robolectric.buildActivity(TTBaseVideoActivity.class, sdkIntent(null)).setup().get();

        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup player = (ViewGroup) page.getChildAt(0);
        ViewGroup endCard = (ViewGroup) page.getChildAt(1);
        assertTrue(player.getChildCount() > 0);
        assertEquals(View.GONE, endCard.getVisibility());

        AbstractVideoController frame = screen.getVideoController();
        frame.getVideoController().onSurfaceTextureAvailable(new SurfaceTexture(0));
        ShadowLooper.idleMainLooper();
        assertTrue(frame.getMediaPlayer().isPlaying());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, endCard.getVisibility());
        ViewGroup card = (ViewGroup) endCard.getChildAt(0);
        assertEquals("Reward title", ((TextView) card.getChildAt(0)).getText().toString());
        // an ad without a close time: the end card's close control shows at once
        assertTrue(screen.getTopController().isCloseShown());
        // the card's action hands the ad's download to the page tracker's handler, which pauses the video
        int pauses = frame.getPauseCount();
        card.getChildAt(2).performClick();
        assertEquals(pauses + 1, frame.getPauseCount());
    }

    /** An ad with an end-card page gets the web card; the end card closes only once the video is over. */
    @Test
    public void webEndCardIsPreferredAndClosesOnlyAfterTheVideo() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        String page = "http://127.0.0.1:9/endcard";
        TTBaseVideoActivity screen = Robolectric.buildActivity(TTBaseVideoActivity.class, sdkIntent(page)).setup().get();
        EndCardController endCard = screen.getEndCardController();
        assertTrue(endCard.isWebCard());
        endCard.closeEndCard(false);
        assertFalse(endCard.canClose());

        screen.showEndCard(true);
        ViewGroup layer = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String loaded = shadowOf((WebView) layer.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
        endCard.closeEndCard(false);
        assertTrue(endCard.canClose());
    }

    /**
     * NetworkStateController: once the sound is off (or the video over), a network change the system
     * announces sets up and loads the web end card that has not loaded. Under tokens the connectivity
     * service's name is hidden, so the receiver always finds a network (README): the offline side isn't reached.
     */
    @Test
    public void aNetworkChangeWhileMutedLoadsTheWebEndCardThatHasNotLoaded() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        TTBaseVideoActivity screen = Robolectric.buildActivity(TTBaseVideoActivity.class, sdkIntent("http://127.0.0.1:9/endcard")).setup().get();
        Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertNull(screen.getEndCardController().getWebCardAd());

        find(screen.getWindow().getDecorView(), "\u266A").performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getEndCardController().getWebCardAd());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
