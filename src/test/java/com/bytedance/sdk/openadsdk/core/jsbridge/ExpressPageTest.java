package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.adexpress.cache.ResourceLoadResult;
import com.bytedance.sdk.component.adexpress.util.TemplateUtils;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.adjson.AdJsonBuilder;
import com.bytedance.sdk.openadsdk.core.nativeexpress.adjson.ResourceInterceptor;
import com.bytedance.sdk.openadsdk.telemetry.ImageLoader;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The native-express page: the ad's JSON it asks for and the images it loads. */
@RunWith(RobolectricTestRunner.class)
public class ExpressPageTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    // the handlers' names and the JSON keys, as tokens (the message keys: PageBridge)
    private static final String AD_JSON = d(9106, 245, 247, 230, 214, 243, 230, 243);
    private static final String FIELDS = d(43876, 15, 1, 29, 23);
    private static final String SIZE = d(41413, 189, 150, 172, 191, 160);
    private static final String WIDTH = d(20551, 48, 46, 35, 51, 47);
    private static final String EXPRESS = d(6128, 153, 131, 188, 145, 158, 148, 131, 147, 145, 128, 149);
    private static final String TEMPLATE = d(1349, 61, 17, 32, 40, 53, 41, 36, 49, 32);

    private SSWebView webView;
    private NetworkRequest2 bridge;
    private PageBridge page;

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        page = new PageBridge();
        webView = page.webView;
        bridge = page.bridge;
    }

    /** Posts one call as the page does (PageBridge.call). */
    private JSONObject call(String function, JSONObject params) throws Exception {
        return page.call(function, params);
    }

    /** Job: the page asks for the ad's JSON (AdJsonBuilder's, fixed at registration) and gets the fields it names. */
    @Test
    public void pageGetsTheFieldsItNamesOfTheAdsJson() throws Exception {
        // the ad's meta carries its template (id = title, version = subtitle, content = iconUrl)
        JSONObject meta = new JSONObject().put(d(34321, 120, 117), "tpl-7").put(d(9724, 145, 152, 201), "v2")
                .put(d(60175, 107, 110, 123, 110), "{\"layout\":\"card\"}");
        AdModel ad = AdModelParser.parse(new JSONObject().put(d(23471, 219, 223, 195, 240, 198, 193, 201, 192, 240, 217, 156), meta));
        JSONObject data = AdJsonBuilder.buildAdInfoJson(320, 180, true, ad);
        NativeExpressHandler.register(bridge, data);

        JSONObject reply = call(AD_JSON, new JSONObject().put(FIELDS, new JSONArray().put(SIZE).put(TEMPLATE).put("absent")));
        assertEquals(2, reply.length());
        assertEquals(320, reply.getJSONObject(SIZE).getInt(WIDTH));
        assertTrue(reply.getJSONObject(SIZE).getBoolean(EXPRESS));
        assertEquals("card", reply.getJSONObject(TEMPLATE).getString("layout"));
        // no field list: the whole JSON
        assertEquals(data.toString(), call(AD_JSON, new JSONObject()).toString());
    }

    /** Job: an image the page loads is served from the SDK image loader's cache, under the key the ad names for it. */
    @Test
    public void pagesImageIsServedFromTheLoadersCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            String key = "logo" + System.nanoTime();
            AdModel ad = AdModelParser.parse(new JSONObject().put(d(50106, 211, 215, 219, 221, 223), new JSONArray()
                    .put(new JSONObject().put(d(61669, 144, 151, 137), url).put(d(24726, 255, 251, 247, 241, 243, 201, 253, 243, 239), key))));
            // not loaded yet: no stream to answer with
            assertNull(ResourceInterceptor.interceptRequest(webView, ad, url, null).getResponse());
            // the SDK loader fetches the image under the ad's key (its own key of a URL needs a hidden digest name)
            Request2 load = ImageLoader.load(url);
            load.setBitmapKey(key);
            load.setBytesKey(key);
            final CountDownLatch loaded = new CountDownLatch(1);
            load.request(new Callback2() {
                @Override public void onSuccess(ImageResponse r) { loaded.countDown(); }
                @Override public void onFailure(int code, String m, Throwable e) { }
            });
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
            ResourceLoadResult result = null;
            for (int i = 0; i < 100 && (result == null || result.getResponse() == null); i++) {
                Thread.sleep(50);
                result = ResourceInterceptor.interceptRequest(webView, ad, url, null);
            }
            assertEquals(5, result.getType());
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            try (InputStream in = result.getResponse().getData()) {
                for (int b; (b = in.read()) != -1; ) served.write(b);
            }
            assertEquals(bytes.length, served.size());
        } finally {
            server.stop(0);
        }
        // other resources are the provider's to answer, if it is on
        final ResourceLoadResult own = new ResourceLoadResult();
        ResourceInterceptor.InterceptProvider provider = new ResourceInterceptor.InterceptProvider() {
            @Override public ResourceLoadResult getLocalResponse(String u, TemplateUtils.ResourceType t, String tag) { return own; }
            @Override public boolean isEnabled() { return true; }
        };
        assertSame(own, ResourceInterceptor.interceptRequest(webView, null, "http://127.0.0.1/app.js", provider));
        assertNull(ResourceInterceptor.interceptRequest(webView, null, "http://127.0.0.1/app.js", null));
    }

    /** The template's render JSON names the ad's template (its express info) and carries its material; the fallback names the backup template. */
    @Test
    public void renderJsonNamesTheAdsTemplateAndTheFallbackItsBackup() throws Exception {
        String title = d(59641, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141);
        AdModel ad = AdModelParser.parse(new JSONObject().put(title, "Shoes")
                .put(d(46550, 162, 166, 186, 137, 191, 184, 176, 185), new JSONObject()
                        .put(d(18234, 83, 94), "t1").put(d(46346, 103, 110, 63), "3"))
                .put(d(25556, 185, 189, 176, 176, 184, 177, 139, 160, 164, 184, 139, 189, 186, 178, 187), new JSONObject()
                        .put(d(57906, 95, 91, 86, 86, 94, 87, 109, 91, 86), "t9").put(d(34241, 172, 168, 165, 165, 173, 164, 158, 172, 165, 244), "1")));
        JSONObject render = AdJsonBuilder.buildRenderJson(300, 200, false, ad);
        assertEquals("t1", render.getString(d(14659, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45)));
        assertEquals("3", render.getString(d(22670, 234, 231, 232, 232, 209, 250, 235, 227, 254, 226, 239, 250, 235, 209, 222, 226, 251, 233, 231, 224)));
        assertEquals("Shoes", render.getJSONObject(d(39839, 252, 237, 250, 254, 235, 246, 233, 250)).getString(title));
        JSONObject fallback = AdJsonBuilder.buildFallbackJson(300, 200, false, ad);
        assertEquals("t9", fallback.getString(d(44472, 204, 221, 213, 200, 212, 217, 204, 221, 231, 232, 212, 205, 223, 209, 214)));
        assertEquals("1", fallback.getString(d(8393, 173, 160, 175, 175, 150, 189, 172, 164, 185, 165, 168, 189, 172, 150, 153, 165, 188, 174, 160, 167)));
    }
}
