package com.bytedance.sdk.component.adexpress.webpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressResultCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractExpressViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final ExpressResultCallback callback = new ExpressResultCallback() {
        @Override
        public void onRenderSuccess(View view, ExpressRenderInfo info) {
            results.add("ok " + (view instanceof SSWebView));
        }

        @Override
        public void onRenderFail(int code, String message) {
            results.add("fail " + code);
        }
    };

    private AbstractExpressView expressView(SSWebView pooled) throws Exception {
        WebViewPool.getInstance().clearPools();
        WebViewPool.getInstance().release(pooled);
        DynamicRenderInfo info = new DynamicRenderInfo(new JSONObject(), 0, 320, 0, "u", 0, false);
        AbstractExpressView view = new AbstractExpressView(context, info, new ThemeStatusBroadcastReceiver()) {
            @Override
            public void applyVisibility(int visibility) {
                getWebView().setVisibility(visibility);
            }

            @Override
            public void onRenderLoad() {
            }
        };
        // The template's material, under its (hidden) key.
        view.materialJson = new JSONObject().put(decrypt_string.decrypt(new int[]{49572, 208, 193, 201, 212, 200, 197, 208, 193, 251, 244, 200, 209, 195, 205, 202}), "m");
        view.setPageUrl("http://127.0.0.1/template.html");
        return view;
    }

    @Test
    public void pooledWebViewLoadsAndItsSizedResultReachesTheCallback() throws Exception {
        WebViewPool pool = WebViewPool.getInstance();
        SSWebView pooled = new SSWebView(context);
        AbstractExpressView view = expressView(pooled);
        assertSame(pooled, view.getWebView());
        view.render(callback);
        assertTrue(view.getAdData().getRenderTracker().preloaded);
        assertNotNull(shadowOf(pooled).getLastLoadedUrl());

        view.onRenderResult(new ExpressRenderInfo(true, 0, null, 320, 50));
        assertEquals("[ok true]", results.toString());
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (320 * density), pooled.getLayoutParams().width);
        assertEquals(View.GONE, pooled.getVisibility());
        // A view that rendered goes back to the pool once, however often it is released.
        view.release();
        view.release();
        assertEquals(1, pool.getPoolSize());
    }

    @Test
    public void renderFailuresAreReportedWithTheirCodes() throws Exception {
        AbstractExpressView view = expressView(new SSWebView(context));
        view.setPageUrl(null);
        view.render(callback);
        view.setPageUrl("http://127.0.0.1/template.html");
        view.materialJson = null;
        view.render(callback);
        view.onRenderInfo(null);
        view.onRenderInfo(new ExpressRenderInfo(true, 0, null));
        view.onRenderInfo(new ExpressRenderInfo(false, 107, "timeout", 320, 50));
        assertEquals("[fail 102, fail 103, fail 105, fail 105, fail 107]", results.toString());
    }
}
