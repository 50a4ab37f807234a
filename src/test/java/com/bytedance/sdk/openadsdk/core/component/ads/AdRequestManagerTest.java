package com.bytedance.sdk.openadsdk.core.component.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdCreativeData;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.VideoPlayListener;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeHandler;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** AdRequestManager.loadFeedAds on a loopback ad server gives one video controller per ad and preloads each ad's video; the feed ad takes the clicks of the views the app registers and its first show reaches the app (and its video listener). */
@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    private HttpServer server;
    private String base;
    private volatile String answer;
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private volatile Object result;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = path.equals("/ads") ? answer.getBytes(StandardCharsets.UTF_8) : new byte[4096];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkContext.getNetworkCallbacks().setAdUrl(base + "/ads");
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
    }

    /** A served feed ad with its video (the ad JSON's video section under the parser's names, as tokens). */
    private JSONObject videoAd(String name, boolean withImage) throws Exception {
        AdModel ad = new AdModel();
        ad.setIdentity(name);
        if (withImage) {
            ad.addImageInfo(AdImageInfo.of(640, 360, base + "/" + name + ".jpg", 0));
        }
        JSONObject video = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{39365, 179, 172, 161, 160, 170, 154, 176, 183, 169}), base + "/" + name + ".mp4")
                .put(decrypt_string.decrypt(new int[]{47707, 40, 50, 33, 62}), 4096)
                .put(decrypt_string.decrypt(new int[]{52202, 140, 131, 134, 143, 181, 130, 139, 153, 130}), name + "-video");
        return ad.toJsonObject().put(decrypt_string.decrypt(new int[]{51140, 178, 173, 160, 161, 171}), video);
    }

    private Object load(JSONObject... served) throws Exception {
        JSONArray ads = new JSONArray();
        for (JSONObject ad : served) {
            ads.put(ad);
        }
        answer = ads.toString();
        result = null;
        AdMaterial slot = new AdMaterial();
        slot.setMaterialType(5);
        AdRequestManager.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(), slot, new BaseBridgeHandler(null) {
            @Override
            public void onAdLoaded(List<AdCreativeData> ads) {
                result = ads;
            }

            @Override
            public void onError(int code, String msg) {
                result = code;
            }
        });
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachValidFeedAdBecomesAVideoControllerAndItsVideoIsPreloaded() throws Exception {
        List<AdCreativeData> ads = (List<AdCreativeData>) load(videoAd("a", true), videoAd("b", false), videoAd("c", true));
        assertEquals(2, ads.size());
        for (AdCreativeData ad : ads) {
            assertEquals(5, ((NativeVideoController) ad).getAdType());
        }
        for (int i = 0; i < 200 && !(asked.contains("/a.mp4") && asked.contains("/c.mp4")); i++) {
            Thread.sleep(25);
        }
        assertTrue(asked.toString(), asked.contains("/a.mp4") && asked.contains("/c.mp4"));
    }

    @Test
    public void aClickOnARegisteredViewIsTheFeedAdsClickForTheAppsListener() {
        AdModel ad = new AdModel();
        ad.setIdentity("feed");
        final NativeVideoController feedAd = new NativeVideoController(RuntimeEnvironment.getApplication(), ad, 5, new AdMaterial());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        container.addView(button);
        final List<String> heard = new ArrayList<>();
        feedAd.registerViewForInteraction(container, Collections.singletonList(button), null, new NativeAdListener(null) {
            @Override
            public void onClick(View view, AdMaterialData clicked) {
                heard.add("click " + (clicked == feedAd) + " " + (view == button));
            }
        });
        button.performClick();
        assertEquals("[click true true]", heard.toString());
    }

    @Test
    public void theFeedAdsFirstShowReachesTheAppsListenersAndItsVideoListener() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/feed.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdModel ad = new AdModel();
        ad.setSortRank(5);
        VideoInfo video = new VideoInfo();
        video.setUrl("http://127.0.0.1:9/feed.mp4");
        video.setCacheKey("feed-video");
        video.setLength(1000);
        AdVideoInfo info = new AdVideoInfo();
        info.setVideoInfo(video);
        ad.setVideoInfo(info);
        final NativeVideoController feedAd = new NativeVideoController(activity, ad, 5, new AdMaterial());
        final List<String> heard = new ArrayList<>();
        feedAd.setVideoListener(new VideoPlayListener() {
            public void onVideoLoad(AdMaterialData shown) { }
            public void onVideoProgress(int current, int length) { }
            public void onVideoStart(AdMaterialData shown) { }
            public void onVideoPause(AdMaterialData shown) { }
            public void onVideoContinue(AdMaterialData shown) { }
            public void onVideoProgressTick(long currentPos, long totalDuration) { }
            public void onVideoShown(AdMaterialData shown) { heard.add("video shown " + (shown == feedAd)); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View videoView = feedAd.getNativeView();
        container.addView(videoView);
        NativeAdListener app = new NativeAdListener(null) {
            @Override
            public void onShow(AdMaterialData shown) {
                heard.add("shown " + (shown == feedAd));
            }
        };
        feedAd.registerViewForInteraction(container, Collections.singletonList(videoView), null, app);
        ShadowLooper.idleMainLooper();
        assertEquals("[video shown true, shown true]", heard.toString());
        // registered again, the ad is still shown only once
        feedAd.registerViewForInteraction(container, Collections.singletonList(videoView), null, app);
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());
    }

    @Test
    public void aResponseWithoutAValidAdOrWithoutAdsIsAnError() throws Exception {
        assertEquals(-4, load(videoAd("b", false)));
        assertEquals(-3, load());
    }
}
