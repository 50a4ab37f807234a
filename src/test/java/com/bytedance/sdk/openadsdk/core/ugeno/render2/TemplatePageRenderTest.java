package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateModel;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.in;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A template page rendered by render2's TemplateRenderer from the fetched template: its view, its click with the touch, its web page. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePageRenderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> ends = new ArrayList<>();
    private final RenderCallback callback = new RenderCallback() {
        public void onRenderSuccess(View view) { ends.add(view); }
        public void onRenderFail(int code) { ends.add(code); }
    };

    private static TemplateModel model(String id) {
        TemplateModel model = new TemplateModel();
        model.setId(id);
        model.setVersion("1");
        return model;
    }

    @Test
    public void rendersTheFetchedTemplateAndHandsOnTheClickWithItsTouch() throws Exception {
        // ugeno's widgets are registered with the engine by the SDK's start (not in this source).
        in.register("WebView", PageWebView.class);
        JSONObject click = new JSONObject().put("type", 1)
                .put(decrypt_string.decrypt(new int[]{22692, 208, 221, 212, 193}), decrypt_string.decrypt(new int[]{64878, 13, 2, 7, 13, 5, 43, 24, 11, 0, 26}));
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("id", "cta").put("props", new JSONObject().put("text", "Open"))
                        .put("events", new JSONArray().put(click)))
                .put(new JSONObject().put("type", "WebView").put("id", "page")));
        AdTokenProvider.getInstance().put("page-2", "1", template.toString());
        FrameLayout container = new FrameLayout(context);
        TemplateRenderer renderer = new TemplateRenderer(context, container, model("page-2"), new AdModel());
        renderer.setRenderCallback(callback);
        final List<Object> clicks = new ArrayList<>();
        renderer.setCallback((view, touch) -> { clicks.add(view); clicks.add(touch); });

        renderer.render();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = (ViewGroup) container.getChildAt(0);
        assertSame(root, ends.get(0));
        View cta = root.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        cta.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30f, 9f, 0));
        cta.performClick();
        assertSame(cta, clicks.get(0));
        assertEquals(30, ((ClickInfo2) clicks.get(1)).getDownX());

        // The page's downloads go to the listener set on the renderer; destroy releases the page.
        WebView page = (WebView) root.getChildAt(1);
        DownloadListener downloads = (url, agent, disposition, type, length) -> { };
        renderer.setDownloadListener(downloads);
        assertSame(downloads, shadowOf(page).getDownloadListener());
        renderer.destroy();
        assertEquals(true, shadowOf(page).wasDestroyCalled());
        AdTokenProvider.getInstance().put("page-2", "1", null);
    }

    @Test
    public void failsWithoutATemplateModelAndWhenNothingCanBeFetched() {
        TemplateRenderer noModel = new TemplateRenderer(context, new FrameLayout(context), null, new AdModel());
        noModel.setRenderCallback(callback);
        noModel.render();
        // Not fetched and no URL to fetch it from.
        TemplateRenderer unknown = new TemplateRenderer(context, new FrameLayout(context), model("none"), new AdModel());
        unknown.setRenderCallback(callback);
        unknown.render();
        assertEquals(List.of(-1, -1), ends);
    }
}
