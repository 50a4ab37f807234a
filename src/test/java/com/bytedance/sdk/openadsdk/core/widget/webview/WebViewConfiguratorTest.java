package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The end card's web view setup, as EndCardWebPresenter asks for it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewConfiguratorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void endCardWebViewIsSetUpWithoutZoomOrHardwareLayer() {
        SSWebView webView = new SSWebView(activity);
        // a JS interface an earlier page left under the first of the SDK's interface names
        String oldInterface = decrypt_string.decrypt(new int[]{5531, 232, 254, 250, 233, 248, 243, 217, 244, 227, 209, 250, 237, 250, 217, 233, 242, 255, 252, 254, 196});
        webView.addJavascriptInterface(new Object(), oldInterface);
        WebViewConfigurator.create(activity).setHardwareAccelerated(false).setZoomEnabled(false).configure(webView);

        WebSettings settings = webView.getSettings();
        assertNull(shadowOf(webView).getJavascriptInterface(oldInterface));
        assertTrue(settings.getJavaScriptEnabled());
        assertFalse(settings.supportZoom());
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(View.LAYER_TYPE_NONE, webView.getLayerType());
    }

    @Test
    public void hostsWebViewGetsZoomWithoutButtonsOnAHardwareLayer() {
        SSWebView webView = new SSWebView(activity);
        WebViewConfigurator.create(activity).configureAsync(webView);
        shadowOf(Looper.getMainLooper()).idle();
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.supportZoom() && settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertEquals(View.LAYER_TYPE_HARDWARE, webView.getLayerType());
    }

    @Test
    public void templateTakesTheCodeAtEveryTagOrNothing() {
        String tag = decrypt_string.decrypt(new int[]{31716, 159, 159, 133, 128, 187, 141, 128, 153, 153});
        String marker = decrypt_string.decrypt(new int[]{15922, 2});
        String filled = WebViewConfigurator.replaceTemplate("<p>" + tag + "</p><i>" + tag + "</i>", "code");
        assertTrue(filled, filled.contains("<p>code</p><i>code</i>") && !filled.contains(tag) && !filled.startsWith("<p>"));
        assertNull(WebViewConfigurator.replaceTemplate("<p></p>", "code"));
        assertNull(WebViewConfigurator.replaceTemplate(tag, marker));
        assertNull(WebViewConfigurator.replaceTemplate("", "code"));
    }
}
