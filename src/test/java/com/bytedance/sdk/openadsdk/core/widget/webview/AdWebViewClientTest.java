package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.stats.WebViewListener;
import com.common.decrypt_string;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An ad page loads through AdWebViewClient (URL filter, other schemes handed on, finish). */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {
    private final List<String> seen = new ArrayList<>();

    /** The page's jump policy is the type of its ad's URL filter (as the ad JSON gives it). */
    private AdSession session(int jumpPolicy, AdModel ad) throws Exception {
        ad.setWebUrlFilter(new WebUrlFilter(new JSONObject().put(decrypt_string.decrypt(new int[]{40834, 224, 238, 237, 225, 233, 221, 227, 247, 246, 237, 221, 237, 242, 231, 236}), jumpPolicy)));
        return new AdSession(RuntimeEnvironment.getApplication()).setMaterial(ad).setEventTag("tag");
    }

    @Test
    public void pageLoadsThroughTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SSWebView view = new SSWebView(app);
        AdModel ad = new AdModel();
        WebViewListener tracker = new WebViewListener(ad, view) {
            @Override public void onPageStarted(WebView v, String url, Bitmap icon) { seen.add("started " + url); }
            @Override public void onPageFinished(WebView v) { seen.add("finished"); }
        }.setTrackingEnabled(true);
        List<Intent> started = new ArrayList<>();
        // The host's context: an app targeting 34 whose permission check is refused, so the client
        // starts the other app itself.
        ApplicationInfo info = new ApplicationInfo(app.getApplicationInfo());
        info.targetSdkVersion = 34;
        ContextWrapper host = new ContextWrapper(app) {
            @Override public ApplicationInfo getApplicationInfo() { return info; }
            @Override public int checkSelfPermission(String permission) { return PackageManager.PERMISSION_DENIED; }
            @Override public void startActivity(Intent intent) { started.add(intent); }
        };
        AdWebViewClient client = new AdWebViewClient(host, session(0, ad), "key", tracker);

        // A web link the page's jump policy lets through stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://127.0.0.1/landing"));
        assertTrue(started.isEmpty());
        // Another scheme is handed on to the app that takes it, and the WebView doesn't load it.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=app"));
        assertEquals(1, started.size());
        Intent handedOn = started.get(0);
        assertEquals(Uri.parse("market://details?id=app"), handedOn.getData());
        assertTrue((handedOn.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        client.onPageStarted(view, "https://127.0.0.1/landing", null);
        client.onPageFinished(view, "https://127.0.0.1/landing");
        assertEquals("[started https://127.0.0.1/landing, finished]", seen.toString());

        // A policy that takes every jump before the filter's config is loaded blocks the link.
        AdWebViewClient strict = new AdWebViewClient(host, session(3, new AdModel()), "key", tracker);
        assertTrue(strict.shouldOverrideUrlLoading(view, "https://127.0.0.1/other"));
        assertTrue(strict.shouldOverrideUrlLoading(view, "market://details?id=app"));
        assertEquals(1, started.size());
    }
}
