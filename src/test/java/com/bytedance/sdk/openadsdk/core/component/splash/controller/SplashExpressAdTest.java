package com.bytedance.sdk.openadsdk.core.component.splash.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashBaseInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The express splash: the express view renders (its native backup: the ad has no
 * template), the app gets the rendered splash, its screen in the app's container shows it, and
 * the presenter's countdown and skip reach the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExpressAdTest {
    private static final String VIDEO = "http://127.0.0.1:9/splash.mp4";
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private boolean video;

    private SplashExpressAd renderSplash(float width, float height) throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // one activity a test: a second resumed one would meet the SDK's activity tracker (hidden resume id)
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        AdModel ad = new AdModel();
        // the ad's display section with its (empty) extra settings, under their hidden keys
        ad.setDisplayConfig(new AdDisplayConfig(new JSONObject().put(
                decrypt_string.decrypt(new int[]{8519, 34, 38, 52, 62, 24, 55, 43, 38, 62, 38, 37, 43, 34, 24, 36, 43, 46, 34, 41, 51}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{26691, 32, 44, 46, 51, 44, 45, 38, 45, 55, 48}), new JSONObject()))));
        SplashAdResult loaded = new SplashAdResult(ad, 1);
        if (video) {
            VideoInfo info = new VideoInfo();
            info.setUrl(VIDEO);
            info.setCacheKey("splash-video");
            info.setLength(1000);
            AdVideoInfo videoInfo = new AdVideoInfo();
            videoInfo.setVideoInfo(info);
            ad.setVideoInfo(videoInfo);
            loaded.setVideo(true);
        }
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(ad));
        com.bytedance.sdk.openadsdk.api.model.material.AdMaterial slot = new com.bytedance.sdk.openadsdk.api.model.material.AdMaterial();
        slot.setExpressViewAcceptedSize(width, height);
        SplashLoadParams params = new SplashLoadParams(activity, "slot", null, new SplashAd(response, false),
                loaded, false);
        SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback = new SplashLoadCallback<SplashBaseInfo, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashBaseInfo result) {
                events.add("rendered");
            }

            @Override
            public void onPreviewReady(SplashBaseInfo preview) {
            }

            @Override
            public void onError(SplashAdInfo error) {
                events.add("error" + error.getAdType());
            }
        };
        SplashExpressAd splash = new SplashExpressAd(activity, slot, "slot", 3, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        splash.setSplashInteractionListener(recorder(events));
        splash.reload(params, callback);
        splash.showSplashView((ViewGroup) activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The app's splash listener: records show, click and close with its reason (SplashPresenterTest's and SplashLoaderTest's too). */
    public static SplashInteractionListener recorder(List<String> events) {
        return new SplashInteractionListener() {
            @Override
            public void onAdShow(AdMaterial shown) {
                events.add("show");
            }

            @Override
            public void onAdClicked(AdMaterial clicked) {
                events.add("click");
            }

            @Override
            public void onAdClose(AdMaterial closed, int closeType) {
                events.add("close" + closeType);
            }
        };
    }

    @Test
    public void renderedExpressSplashShowsCountsDownAndSkips() throws Exception {
        renderSplash(360, 640);
        // the presenter's show step tells the app of the show, once
        assertEquals(List.of("rendered", "show"), events.subList(0, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, Collections.frequency(events, "show"));
        assertEquals("close2", events.get(events.size() - 1));
        events.clear();
        SplashExpressAd splash = renderSplash(360, 640);
        // the skip control follows the screen's text, the express view and its layer, logo and voice
        splash.tsView.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("close1", events.get(events.size() - 1));
        assertEquals(1, Collections.frequency(events, "close1") + Collections.frequency(events, "close2"));
    }

    /** A video splash's voice control turns the sound of the splash's video off and on again; its end stops the video. */
    @Test
    public void voiceTurnsTheSplashVideosSoundOffAndOnAndTheEndStopsIt() throws Exception {
        List<ShadowMediaPlayer> engines = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> engines.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        video = true;
        SplashExpressAd splash = renderSplash(360, 640);
        splash.videoView.onSurfaceTextureAvailable(new SurfaceTexture(0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer engine = engines.get(engines.size() - 1);
        // the voice control follows the screen's text, the express view and its layer, and the logo
        View voice = splash.tsView.getChildAt(4);
        voice.performClick();
        assertEquals(0f, engine.getLeftVolume(), 0f);
        voice.performClick();
        assertEquals(1f, engine.getLeftVolume(), 0f);
        assertEquals(ShadowMediaPlayer.State.STARTED, engine.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("close2", events.get(events.size() - 1));
        assertEquals(ShadowMediaPlayer.State.END, engine.getState());
    }

    @Test
    public void renderWithoutTheAcceptedSizeIsError3() throws Exception {
        renderSplash(0, 0);
        assertEquals(List.of("error3"), events);
    }

    /** The express view's template page fails and no backup takes over: its later page finish reports no render. */
    @Test
    public void failedTemplatePageWithoutBackupStaysUnrendered() {
        AdModel ad = new AdModel();
        AdModel.ExpressInfo template = new AdModel.ExpressInfo();
        template.setTemplateUrl("http://127.0.0.1:9/template.html");
        ad.setExpressInfo(template);
        NativeExpressView view = new NativeExpressView(false, RuntimeEnvironment.getApplication(), ad,
                new com.bytedance.sdk.openadsdk.api.model.material.AdMaterial(), "slot", true);
        view.setExpressInteractionListener(new ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View shown, int type) {
            }

            @Override
            public void onRenderFail(View failed, String msg, int code) {
                events.add("fail" + code);
            }

            @Override
            public void onRenderSuccess(View rendered, float width, float height) {
                events.add("rendered");
            }
        });
        view.render();
        WebView page = (WebView) view.getChildAt(1);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", template.getTemplateUrl());
        client.onPageFinished(page, template.getTemplateUrl());
        assertEquals(List.of("fail1"), events);
        assertEquals(-1, view.getRenderFlag());
    }
}
