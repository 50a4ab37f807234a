package com.bytedance.sdk.openadsdk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Network helpers: RequestHelper.requestAd through the SDK's ad loader to a loopback ad server. */
@RunWith(RobolectricTestRunner.class)
public class RequestAdTest {
    private HttpServer server;
    private volatile String answer;
    private volatile int status = 200;
    private volatile JSONObject lastBody;
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(2);

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                lastBody = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                lastBody = null;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
    }

    private Object[] request(AdModel model, JSONObject subExtra, AdMaterial material) throws Exception {
        RequestHelper.requestAd(model, subExtra, (success, ads, fromCache) -> results.add(new Object[]{success, ads}), material);
        return results.poll(10, TimeUnit.SECONDS);
    }

    private static AdModel model() {
        AdModel model = new AdModel();
        model.setIdentity("ad-1");
        return model;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestAdLoadsTheServersAdsForTheSlot() throws Exception {
        AdModel served = new AdModel();
        served.setDescription("next ad");
        answer = new JSONArray().put(served.toJsonObject()).toString();
        AdMaterial slot = new AdMaterial();
        slot.setMaterialType(5);
        Object[] result = request(model(), new JSONObject().put("page", 2), slot);
        assertTrue((Boolean) result[0]);
        List<AdModel> ads = (List<AdModel>) result[1];
        assertEquals("next ad", ads.get(0).getDescription());
        assertSame(slot, ads.get(0).getSlotMaterial());
        assertEquals(5, lastBody.getInt("material_type"));
        assertEquals(2, lastBody.getInt("state"));
        assertEquals(2, lastBody.getJSONObject("extra").getInt("page"));
    }

    @Test
    public void serverErrorsEmptyOrUnreadableAnswersAndMissingModelsFail() throws Exception {
        answer = "[]";
        assertFalse((Boolean) request(model(), null, new AdMaterial())[0]);
        answer = "no ads";
        assertFalse((Boolean) request(model(), null, new AdMaterial())[0]);
        status = 500;
        assertFalse((Boolean) request(model(), null, new AdMaterial())[0]);
        lastBody = null;
        Object[] noModel = request(null, null, new AdMaterial());
        assertFalse((Boolean) noModel[0]);
        assertNull(lastBody);
    }

    /**
     * JSON and data requests: a template is fetched once through its loader, kept under
     * its group and key and served from there the next time; an empty address gives none at once;
     * a data request's server error comes back with its code.
     */
    @Test
    public void templateFetchedOnceThenKeptAndDataErrorsCarryTheirCode() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
        BlockingQueue<Object> templates = new LinkedBlockingQueue<>();
        TemplateLoader.Callback loaded = t -> templates.add(t == null ? "none" : t.optInt("t"));
        answer = "{\"t\":1}";
        TemplateLoader.load(url, "g", "k", loaded);
        assertEquals(1, templates.poll(10, TimeUnit.SECONDS));
        answer = "{\"t\":2}";
        TemplateLoader.load(url, "g", "k", loaded);
        assertEquals(1, templates.poll(10, TimeUnit.SECONDS));
        TemplateLoader.load("", "g2", "k2", loaded);
        assertEquals("none", templates.poll());

        status = 500;
        RequestHelper.requestData(url, new RequestHelper.JsonCallback() {
            public void onSuccess(JSONObject o) { results.add(new Object[]{"ok"}); }
            public void onError(int code, String message) { results.add(new Object[]{code}); }
        });
        assertEquals(500, results.poll(10, TimeUnit.SECONDS)[0]);
    }
}
