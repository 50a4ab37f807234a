package com.bytedance.sdk.openadsdk.core.component.splash.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashBaseInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.media.image.ImageResult;
import com.common.decrypt_string;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener.AdDownloadListener;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.deeplink.AdDownloadActionTest;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Splash display: the presenter bound with a loaded ad shows it — the show reaches the
 * app's listener, the 3 s default countdown closes it (reason 2), skip closes it (reason 1), a tap
 * on the screen is the ad's click.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {
    private final List<String> events = new ArrayList<>();
    private final AdModel ad = new AdModel();
    private SplashAdResult loaded = new SplashAdResult(ad, 1);
    private boolean startHidden;

    private SplashPresenter showSplash() {
        return showSplash(false, true);
    }

    private SplashPresenter showSplash(boolean hideSkip, boolean withAd) {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // a second resumed activity would meet the SDK's activity tracker (hidden resume id)
        android.content.Context activity = withAd ? Robolectric.buildActivity(Activity.class).setup().get()
                : RuntimeEnvironment.getApplication();
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(ad));
        SplashPresenter presenter = new SplashPresenter();
        presenter.setSplashInteractionListener(SplashExpressAdTest.recorder(events));
        presenter.bindSplashData(new SplashLoadParams(activity, "slot", null, withAd ? new SplashAd(response, false) : null,
                loaded, false), new SplashLoadCallback<SplashBaseInfo, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashBaseInfo result) {
            }

            @Override
            public void onPreviewReady(SplashBaseInfo preview) {
            }

            @Override
            public void onError(SplashAdInfo error) {
                events.add("error" + error.getAdType());
            }
        });
        if (!withAd) {
            return presenter;
        }
        if (hideSkip) {
            presenter.hideSkipButton();
        }
        if (startHidden) {
            presenter.tsView.setVisibility(android.view.View.INVISIBLE);
        }
        ((ViewGroup) ((Activity) activity).findViewById(android.R.id.content)).addView(presenter.tsView);
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    @Test
    public void shownSplashCountsDownAndCloses() {
        Map<String, Object> extra = new java.util.HashMap<>();
        ad.setExtraMap(extra);
        SplashPresenter presenter = showSplash();
        // an ad without images gives its own extra map
        assertEquals(extra, presenter.getMediaExtraInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(Collections.singletonList("show"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("show", "close2"), events);
    }

    @Test
    public void skipClosesBeforeTheCountdownEnds() {
        SplashPresenter presenter = showSplash();
        // the skip control is TsView's 4th child (text, ad logo, voice, skip, click bar)
        presenter.tsView.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("show", "close1"), events);
    }

    @Test
    public void tapOnTheScreenIsTheAdsClick() {
        SplashPresenter presenter = showSplash();
        presenter.tsView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "click"), events);
    }

    @Test
    public void hiddenSkipKeepsTheCountdownFromClosingAndNoAdIsError3() {
        showSplash(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("show"), events);
        events.clear();
        assertEquals(null, showSplash(false, false).tsView);
        assertEquals(List.of("error3"), events);
    }

    @Test
    public void clickEyeTakesTheSplashsPlaceWithItsImage() throws Exception {
        // the ad's follow-up section (under its hidden key) and the splash's loaded image
        ad.setFrequencyConfig(new AdFrequencyConfig(new JSONObject().put(
                decrypt_string.decrypt(new int[]{14584, 139, 136, 148, 153, 139, 144, 167, 145, 155, 151, 150}), new JSONObject())));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        loaded = new SplashAdResult(new ImageResult(png.toByteArray(), 200), ad, 1);
        SplashPresenter presenter = showSplash();
        ViewGroup content = (ViewGroup) presenter.tsView.getParent();
        presenter.startClickEye();
        presenter.showClickEyeView(content);
        ViewGroup clickEye = (ViewGroup) presenter.getClickEyeView();
        assertEquals(content, clickEye.getParent());
        assertEquals(null, presenter.tsView);
        assertTrue(((ImageView) clickEye.getChildAt(0)).getDrawable() != null);
    }

    /** The download events reach SplashPresenter's first-commit names through EventListener2's default chain. */
    @Test
    public void appDownloadStatesReachTheAppsDownloadListener() throws Exception {
        // an app ad (interaction type 4): the shown splash makes the ad's download handler, whose
        // status listener the host's download side (bridge 0) gets
        AdDownloadActionTest.HostDownloads downloads = new AdDownloadActionTest.HostDownloads();
        BridgeManager.getInstance().setBridge(0, downloads);
        ad.setRawJson("{}");
        ad.setIdentity("7");
        ad.setInteractionType(4);
        ReportItem app = new ReportItem();
        app.setLabel("Shop");
        app.setPath("http://127.0.0.1/shop.apk");
        ad.setReportItem(app);
        try {
            startHidden = true;
            SplashPresenter presenter = showSplash();
            presenter.setDownloadListener(new DownloadListener() {
                public void onIdle() { } // the handler's first status may come before or after this listener
                public void onDownloadActive(long t, long c, String f, String a) { events.add("active " + c + "/" + t); }
                public void onDownloadPaused(long t, long c, String f, String a) { events.add("paused"); }
                public void onDownloadFailed(long t, long c, String f, String a) { events.add("failed"); }
                public void onDownloadFinished(long t, String f, String a) { events.add("finished"); }
                public void onInstalled(String f, String a) { events.add("installed " + a); }
            });
            AdDownloadListener status = null;
            for (int i = 0; i < 250 && status == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (Map<?, ?> request : new ArrayList<>(downloads.requests)) {
                    for (Object v : request.values()) {
                        if (v instanceof AdDownloadListener) status = (AdDownloadListener) v;
                    }
                }
            }
            // shown once the handler exists: the show rebinds it, setting the presenter's listener again
            presenter.tsView.setVisibility(android.view.View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idle();
            DownloadShortInfo info = new DownloadShortInfo();
            info.totalBytes = 100;
            info.currentBytes = 40;
            info.fileName = "shop.apk";
            status.onDownloadActive(info, 40);
            status.onDownloadPaused(info, 40);
            status.onDownloadFinished(info);
            status.onInstalled(info);
            shadowOf(Looper.getMainLooper()).idle();
            // each state reaches the app once
            assertEquals(List.of("show", "active 40/100", "paused", "finished", "installed Shop"), events);
        } finally {
            BridgeManager.getInstance().setBridge(0, null);
        }
    }
}
