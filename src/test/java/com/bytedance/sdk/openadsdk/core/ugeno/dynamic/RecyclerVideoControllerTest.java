package com.bytedance.sdk.openadsdk.core.ugeno.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.BaseUgenoView;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The video list page: RecyclerVideoController renders the ad's list template (the
 * kept template its cache strategy names) into its container, and an item coming on screen plays
 * its video; the list's next page is asked again while retries are left, then given up.
 * VideoTemplateView asks the ad server (on this machine) for the list's ads and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerVideoControllerTest {
    private final List<Object> heard = new ArrayList<>();

    /** An ad whose cache strategy names the kept list template (its two item templates show a video). */
    private AdModel listAd(Activity activity) throws Exception {
        AppContextHolder.setContext(activity.getApplication());
        AdModel ad = new AdModel();
        // The ad's cache strategy names its list template (the keys as the parser's tokens).
        JSONObject strategy = new JSONObject().put(decrypt_string.decrypt(new int[]{12681, 251, 236, 254, 232, 251, 237, 214, 235, 251, 230, 254, 250, 236, 214, 235, 232, 231, 231, 236, 251}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{44373, 32, 50, 48, 59, 10, 32, 39, 57}), "videolist")
                        .put(decrypt_string.decrypt(new int[]{35570, 135, 149, 151, 156, 173, 159, 150, 199}), "1"));
        ad.setControlConfig(new AdControlConfig(new JSONObject().put(decrypt_string.decrypt(new int[]{63592, 12, 1, 26, 13, 11, 28, 55, 4, 9, 6, 12, 1, 6, 15, 55, 24, 9, 15, 13, 55, 1, 6, 14, 7}), strategy)));
        JSONObject item = new JSONObject().put("type", "View").put("children", new JSONArray().put(new JSONObject().put("type", "Video")
                .put("id", decrypt_string.decrypt(new int[]{33917, 11, 20, 25, 24, 18, 34}) + "0").put("props", new JSONObject().put("src", "file:///ad.mp4"))));
        JSONObject list = new JSONObject().put("type", "List").put("id", decrypt_string.decrypt(new int[]{30665, 187, 172, 170, 176, 170, 165, 172, 187, 150, 165, 168, 176, 166, 188, 189}))
                .put("layout", new JSONObject().put("width", "match").put("height", "match"))
                .put("props", new JSONObject().put("templates", new JSONObject().put("-1221270899", item).put("-2134548432", item).toString()));
        AdTokenProvider.getInstance().put("videolist", "1", list.toString());
        return ad;
    }

    private RecyclerVideoController render(Activity activity, FrameLayout container) throws Exception {
        AdModel ad = listAd(activity);

        RecyclerVideoController controller = new RecyclerVideoController(activity, container, new PlayTimeReporter(ad), ad, "slot", 0);
        controller.setRenderListener(new RenderCallback() {
            public void onRenderSuccess(View view) { heard.add("shown"); }
            public void onRenderFail(int code) { heard.add(code); }
        });
        controller.load();
        activity.setContentView(container);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoView found = findVideo(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rendersTheAdsVideoListAndPlaysTheVideoOfAnItemOnScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        RecyclerVideoController controller = render(activity, container);

        assertEquals("[shown]", heard.toString());
        android.view.ViewGroup list = (android.view.ViewGroup) container.getChildAt(0);
        assertEquals(controller.rootWidget.getView(), list);
        // The ad's two templates are the list's items; the first one on screen plays its video.
        assertEquals(2, list.getChildCount());
        assertEquals(ShadowVideoView.START, shadowOf(findVideo(list.getChildAt(0))).getCurrentVideoState());
    }

    @Test
    public void theNextPageIsAskedAgainWhileRetriesAreLeftThenGivenUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerVideoController controller = render(activity, new FrameLayout(activity));
        controller.setLoadCallback(new BaseUgenoView.LoadCallback() {
            public void onSuccess() { heard.add("more"); }
            public void onFailure() { heard.add("no more"); }
        });
        // The list reached its end (the renderer's onRefresh): an ad with no id gets no page.
        controller.onRefresh(controller.rootWidget);
        for (int i = 0; i < 200 && heard.size() < 2; i++) {
            Thread.sleep(25);
        }
        assertEquals("[shown, no more]", heard.toString());
        assertEquals(0, controller.retryCount.get());
    }

    @Test
    public void videoTemplateViewShowsTheAdsTheAdServerGivesAsItsList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = listAd(activity);
        ad.setIdentity("list");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdModel served = new AdModel();
        served.setIdentity("a");
        byte[] body = new JSONArray().put(served.toJsonObject()).put(served.toJsonObject()).toString().getBytes("UTF-8");
        server.createContext("/ads", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        try {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            VideoTemplateView view = new VideoTemplateView(activity, container, new PlayTimeReporter(ad), ad, "slot", 0);
            view.setRenderListener(new RenderCallback() {
                public void onRenderSuccess(View v) { heard.add("shown"); }
                public void onRenderFail(int code) { heard.add(code); }
            });
            view.load();
            for (int i = 0; i < 200 && heard.isEmpty(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            assertEquals("[shown]", heard.toString());
            // The two served ads are the list's items.
            assertEquals(2, ((android.view.ViewGroup) container.getChildAt(0)).getChildCount());
        } finally {
            server.stop(0);
            SdkContext.getNetworkCallbacks().setAdUrl(null);
        }
    }
}
