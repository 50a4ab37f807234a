package com.bytedance.sdk.openadsdk.webcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A landing page's resources are fetched again, kept, zipped and uploaded (all on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    // tokens: the config's key and label fields, the GET method, the content-type header, the media
    // type separator, the answer header and the upload reply's code, message and success text
    private static final String KEY_FIELD = d(40438, 149, 159, 146);
    private static final String LABEL_KEY = d(56695, 5, 18, 6, 40, 30, 19);
    private static final String GET = d(32684, 203, 201, 216);
    private static final String CONTENT_TYPE = d(11311, 108, 64, 65, 91, 74, 65, 91, 2, 123, 86, 95, 74);
    private static final String SEP = d(29915, 244);
    private static final String ANSWERED = d(54935, 214, 244, 244, 242, 228, 228, 186, 212, 248, 249, 227, 229, 248, 251, 186, 214, 251, 251, 248, 224, 186, 216, 229, 254, 240, 254, 249);
    private static final String CODE = d(5652, 119, 123, 112, 113);
    private static final String MSG = d(2430, 19, 13, 25);
    private static final String SUCCESS = d(48356, 151, 145, 135, 135, 129, 151, 151);

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String uploadReply = "{}";
    private ServerSocket server;
    private String base;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the device is online (the cache is packed and uploaded only then)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort() + "/";
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (IOException ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        SdkContext.getSettings().setWebCache(1, 1, 1, base, Collections.singleton("text" + SEP + "html"));
    }

    @After
    public void tearDown() throws Exception {
        SdkContext.getSettings().setWebCache(0, 0, 1, null, null);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
        // applied settings: the web filter's loaded state and the cached settings go back
        AppConfig.getInstance().clear();
        WebUrlFilter.loadFrom(AppConfig.getInstance());
        SdkContext.getInstance().clearCache();
        server.close();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    /** A page resource for GET, the upload reply for POST; each request is recorded as "METHOD bodyLength". */
    private void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String first = readLine(in);
        int length = 0;
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            if (h.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(h.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        boolean get = first.startsWith("GET");
        byte[] out = (get ? "<html>cached</html>" : uploadReply).getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\n" + (get ? CONTENT_TYPE + ": text/html\r\n" : "")
                + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n";
        OutputStream os = socket.getOutputStream();
        os.write(head.getBytes(StandardCharsets.ISO_8859_1));
        os.write(out);
        os.flush();
        requests.add(first.split(" ")[0] + " " + length);
    }

    private static AdModel adWithConfig(String config) {
        return new AdModel() {
            @Override
            public String getWebCacheConfig() {
                return config;
            }
        };
    }

    private WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return GET; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private int posts() {
        synchronized (requests) {
            int n = 0;
            for (String r : requests) {
                n += r.startsWith("POST") && !r.endsWith(" 0") ? 1 : 0;
            }
            return n;
        }
    }

    private void waitForPosts(int count) throws InterruptedException {
        for (int i = 0; i < 200 && posts() < count; i++) {
            Thread.sleep(50);
        }
    }

    private AdWebInterceptor interceptor(String page) throws Exception {
        JSONObject config = new JSONObject().put(KEY_FIELD, page).put(LABEL_KEY, "label");
        return AdWebInterceptor.createFromAd(adWithConfig(config.toString()), "<html></html>");
    }

    /** Job: the page's request is answered with a fresh copy that is also kept, and the kept copy is zipped and uploaded. */
    @Test
    public void pageResourcesAreServedKeptAndUploaded() throws Exception {
        uploadReply = new JSONObject().put(CODE, 0).put(MSG, SUCCESS).toString();
        AdWebInterceptor interceptor = interceptor("page-ok");
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebResourceResponse original = new WebResourceResponse("text/html", "UTF-8", null);

        WebResourceResponse answer = interceptor.interceptRequest(view, get(base + "style.html"), original);

        assertNotSame(original, answer);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream data = answer.getData();
        for (int c = data.read(); c != -1; c = data.read()) {
            body.write(c);
        }
        assertEquals("<html>cached</html>", body.toString("UTF-8"));
        assertTrue(answer.getResponseHeaders().containsKey(ANSWERED));

        interceptor.startDelegate();
        waitForPosts(1);
        Thread.sleep(200);
        assertEquals(1, posts());
        // once a key is uploaded, the page's requests pass through untouched
        assertEquals(original, interceptor.interceptRequest(view, get(base + "style.html"), original));
    }

    /**
     * Job as the program joins it: the settings applier takes the server settings' web cache
     * section, the ad loader an ad with its web cache section, and the ad's page answers its
     * requests through the ad's interceptor.
     */
    @Test
    public void aLoadedAdsPageGetsItsInterceptorUnderTheAppliedSettings() throws Exception {
        SdkContext.getSettings().setWebCache(0, 0, 1, null, null);
        SdkContext.getInstance().onConfigLoaded(new JSONObject().put("web_cache", new JSONObject().put("mode", 1)
                .put("intercept_mode", 1).put("upload_host", base).put("mime_types", new JSONArray().put("text" + SEP + "html"))));
        // the ad server's answer (the loader posts its request)
        uploadReply = new JSONArray().put(new JSONObject().put("web_cache",
                new JSONObject().put(KEY_FIELD, "page-loaded").put(LABEL_KEY, "label"))).toString();
        SdkContext.getNetworkCallbacks().setAdUrl(base + "ads");
        BlockingQueue<AdModel> loaded = new ArrayBlockingQueue<>(1);
        SdkContext.getInstance().requestAds(new AdMaterial(), new StatsRecord(), 5, new NetworkCallbacks.Callback() {
            @Override
            public void onError(int code, String message, ReportEntry entry) {
            }

            @Override
            public void onSuccess(AdResponse response, ReportEntry entry) {
                loaded.add(response.getAds().get(0));
            }
        });
        AdModel ad = loaded.poll(10, TimeUnit.SECONDS);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        AdWebViewClient page = new AdWebViewClient(RuntimeEnvironment.getApplication(),
                new AdSession(RuntimeEnvironment.getApplication()).setMaterial(ad), "key", null,
                AdWebInterceptor.createFromAd(ad, "<html></html>"));

        WebResourceResponse answer = page.shouldInterceptRequest(view, get(base + "page.html"));

        assertTrue(answer.getResponseHeaders().containsKey(ANSWERED));
    }

    /** Starting an already uploaded page again clears only its own files; another live page's kept files stay. */
    @Test
    public void anUploadedPageStartedAgainKeepsAnotherPagesFiles() throws Exception {
        SdkContext.getSettings().setWebCache(1, 1, 2, base, Collections.singleton("text" + SEP + "html"));
        uploadReply = new JSONObject().put(CODE, 0).put(MSG, SUCCESS).toString();
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        AdWebInterceptor other = interceptor("page-other");
        AdWebInterceptor uploaded = interceptor("page-uploaded");
        other.interceptRequest(view, get(base + "other.html"), null);
        File kept = new File(WebResourceCache.getCacheDir(RuntimeEnvironment.getApplication()), "page-other");
        for (int i = 0; i < 200 && !(kept.list() != null && kept.list().length > 0); i++) {
            Thread.sleep(50);
        }
        uploaded.startDelegate();
        waitForPosts(1);
        Thread.sleep(200);
        assertEquals(1, posts());

        uploaded.startDelegate();
        Thread.sleep(200);
        assertTrue(kept.list() != null && kept.list().length > 0);
    }

    /** A rejected upload is tried again, as often as the settings allow (3 retries: 4 uploads). */
    @Test
    public void rejectedUploadsAreRetried() throws Exception {
        uploadReply = new JSONObject().put(CODE, 1).toString();
        AdWebInterceptor interceptor = interceptor("page-rejected");
        interceptor.interceptRequest(new WebView(RuntimeEnvironment.getApplication()), get(base + "script.html"), null);
        interceptor.startDelegate();
        waitForPosts(4);
        Thread.sleep(300);
        assertEquals(4, posts());
    }

    /** Ads without a web cache config, or with one missing its label, get no interceptor. */
    @Test
    public void adsWithoutUsableConfigGetNoInterceptor() throws Exception {
        assertNull(AdWebInterceptor.createFromAd(adWithConfig(null), ""));
        assertNull(AdWebInterceptor.createFromAd(adWithConfig(new JSONObject().put(KEY_FIELD, "page").toString()), ""));
    }
}
