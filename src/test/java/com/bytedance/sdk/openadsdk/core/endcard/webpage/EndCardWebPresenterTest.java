package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;

import com.bytedance.sdk.component.inject.annotation.InjectField;
import com.bytedance.sdk.component.inject.annotation.InjectTarget;
import com.bytedance.sdk.component.inject.core.RenderContext;
import com.bytedance.sdk.component.inject.core.render.Renderer;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The end card's page, from its ad's address on a local server, and the page's calls to its session. */
@RunWith(RobolectricTestRunner.class)
public class EndCardWebPresenterTest {
    private static final String PAGE = "<html><body>end card</body></html>";

    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    @Test
    public void endCardPageLoadsAndItsCallsReachTheSession() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/endcard", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/endcard";
            // the ad JSON's sections: its video info carries the end card's address, its URL filter the jump policy
            AdModel ad = new AdModel();
            ad.setVideoInfo(new AdVideoInfo(new JSONObject().put(d(51140, 178, 173, 160, 161, 171),
                    new JSONObject().put(d(13222, 195, 200, 194, 197, 199, 212, 194), address))));
            ad.setWebUrlFilter(new WebUrlFilter(new JSONObject().put(d(40834, 224, 238, 237, 225, 233, 221, 227, 247, 246, 237, 221, 237, 242, 231, 236), 2)));
            SSWebView webView = new SSWebView(Robolectric.buildActivity(TTBaseVideoActivity.class).get());
            EndCardWebPresenter presenter = render(ad, webView);
            assertSame(presenter.webViewClient, shadowOf(webView).getWebViewClient());
            presenter.loadUrl();
            String loaded = shadowOf(webView).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(address));
            // what the web view gets from the local server at that address
            try (InputStream in = new URL(loaded).openStream()) {
                assertEquals(PAGE, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // end-card data that comes before the page is ready waits, and goes to the page's session when it has loaded
            presenter.sendEndCardData(1, 2, 3, 4, "tag");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(presenter.jsBridge.getResultInfo().toString().contains("\"tag\""));
            presenter.webViewClient.onPageFinished(webView, loaded);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(presenter.jsBridge.getResultInfo().toString().contains("\"tag\""));

            // no part of the program sets up the page's bridge for the card (README gap): the session still answers
            // a call the page makes through prompt(), taken by the presenter's chrome client, with its ad
            assertEquals(2, presenter.jsBridge.getJumpPolicy(false));
            JsPromptResult result = new JsPromptResult(r -> { });
            assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, address, "page://askedAd?from=prompt", "", result));
            shadowOf(ThreadUtils.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AdModel.toJsonSafe(ad).toString(), presenter.jsBridge.getResultInfo().toString());
            // the card stopped: the ad is paused for the page; resumed while shown: active again
            presenter.onStop();
            assertFalse(presenter.jsBridge.getAdState());
            presenter.onPause();
            assertTrue(presenter.jsBridge.getAdState());
        } finally {
            server.stop(0);
        }
    }

    /** A page whose load fails first is not ready for the card's data, even when the web view finishes afterwards. */
    @Test
    public void aPageThatFailsToLoadGetsNoData() {
        AdModel ad = new AdModel();
        SSWebView webView = new SSWebView(Robolectric.buildActivity(TTBaseVideoActivity.class).get());
        EndCardWebPresenter presenter = render(ad, webView);
        presenter.webViewClient.onReceivedError(webView, -2, "host lookup", "http://127.0.0.1:9/endcard");
        presenter.webViewClient.onPageFinished(webView, "http://127.0.0.1:9/endcard");
        assertFalse(presenter.pageFinished);
        assertFalse(presenter.pageLoadSuccess.get());
    }

    /** A renderer with injected float and double fields. */
    @InjectTarget
    static class Scaled implements Renderer {
        @InjectField(key = "scale")
        float scale;
        @InjectField(key = "ratio")
        double ratio;

        @Override
        public boolean render(Map<String, Object> map, Map<String, Object> params, RenderContext context) {
            return true;
        }
    }

    @Test
    public void floatAndDoubleFieldsTakeTheirEntriesOrStayZero() {
        Scaled scaled = new Scaled();
        Map<String, Object> values = new HashMap<>();
        values.put("scale", 1.5f);
        assertTrue(new RenderContext().render(scaled, values, new HashMap<>()));
        assertEquals(1.5f, scaled.scale, 0f);
        assertEquals(0d, scaled.ratio, 0d);
    }

    /** The end card makes its presenter as the first commit's injection says: the values under its field keys. */
    private static EndCardWebPresenter render(AdModel ad, SSWebView webView) {
        Map<String, Object> values = new HashMap<>();
        values.put("activity", webView.getContext());
        values.put("web_view", new WeakReference<>(webView));
        values.put("material_meta", ad);
        values.put("event_tag", "rewarded_video");
        values.put("is_reward", true);
        values.put("end_card_width", 1080);
        values.put("end_card_height", 1920);
        EndCardWebPresenter presenter = new EndCardWebPresenter();
        assertTrue(new RenderContext().render(presenter, values, new HashMap<>()));
        return presenter;
    }
}
