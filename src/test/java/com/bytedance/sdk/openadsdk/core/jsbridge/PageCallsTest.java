package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.playback.PlaybackCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCallback;
import com.bytedance.sdk.openadsdk.core.widget.layer.LayerCallback;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a page can call: each handler registered on the page's bridge answers the page's JSON. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    // the handlers' names and their JSON keys, as their tokens (the message keys: PageBridge)
    private static final String AD_INFO = d(39221, 92, 70, 101, 71, 80, 101, 89, 84, 76, 84, 87, 89, 80);
    private static final String AD_STATE = d(51934, 185, 187, 170, 141, 187, 176, 186, 140, 187, 169, 191, 172, 186, 141, 170, 191, 170, 171, 173);
    private static final String STATE_KEY = d(23840, 73, 83, 114, 69, 87, 65, 82, 68);
    private static final String RESULT = d(48275, 192, 251, 252, 228, 198, 244, 246, 253, 215, 252, 228, 253, 255, 252, 242, 247, 215, 250, 242, 255, 252, 244);
    private static final String SNAPSHOT = d(10499, 100, 102, 119, 66, 115, 115, 78, 98, 109, 98, 100, 102);
    private static final String AD_ACTION = d(50529, 18, 4, 15, 5, 49, 13, 0, 24, 0, 3, 13, 4, 51, 4, 22, 0, 19, 5);
    private static final String ACTION = d(21726, 173, 182, 177, 169, 159, 174, 174, 154, 187, 170, 191, 183, 178, 145, 172, 142, 172, 183, 168, 191, 189, 167, 154, 183, 191, 178, 177, 185);
    private static final String ACTION_KEY = d(35785, 186, 161, 166, 190, 150, 173, 160, 168, 165, 166, 174, 150, 186, 189, 176, 165, 172);
    private static final String SPEED = d(58634, 105, 98, 107, 100, 109, 111, 90, 102, 107, 115, 89, 122, 111, 111, 110, 88, 107, 126, 99, 101);
    private static final String SPEED_KEY = d(49943, 101, 118, 99, 126, 120);
    private static final String TOGGLE = d(32166, 212, 195, 200, 194, 195, 212, 249, 196, 211, 210, 210, 201, 200);
    private static final String TOGGLE_KEY = d(46264, 209, 203, 231, 220, 209, 202, 221, 219, 204, 231, 220, 215, 207, 214, 212, 215, 217, 220);
    private static final String TOUCH = d(380, 12, 14, 25, 10, 25, 18, 8, 40, 19, 9, 31, 20, 57, 10, 25, 18, 8);
    private static final String TOUCH_KEY = d(52524, 69, 95, 124, 94, 73, 90, 73, 66, 88);
    private static final String SUCCESS = d(30746, 105, 111, 121, 121, 127, 105, 105);
    private static final String WIDGET = d(34420, 33, 19, 17, 26, 48, 27, 3, 26, 24, 27, 21, 16, 48, 29, 21, 24, 27, 19, 61, 26, 0, 17, 6, 21, 23, 0, 29, 27, 26);
    private static final String WIDGET_KEY = d(28731, 114, 85, 79, 94, 73, 90, 88, 79, 82, 84, 85, 111, 66, 75, 94);
    private static final String SHOW = d(14619, 104, 111, 122, 105, 111, 68, 108, 116, 121, 121, 119, 126, 68, 116, 121, 104, 126, 105, 109, 126, 105);
    private static final String REMOVE = d(50104, 219, 212, 215, 203, 221, 231, 207, 215, 218, 218, 212, 221, 231, 215, 218, 203, 221, 202, 206, 221, 202);
    private static final String CODE = d(2376, 43, 39, 44, 45);

    private final List<String> calls = new ArrayList<>();
    private SSWebView webView;
    private NetworkRequest2 bridge;
    private PageBridge page;
    private AdSession session;
    private final AdModel ad = new AdModel();
    private final List<AdModel> ads = new ArrayList<>();

    @Before
    public void setUp() {
        page = new PageBridge();
        webView = page.webView;
        bridge = page.bridge;
        // the ad's side of the session: records what the page asks of it
        session = new AdSession(webView.getContext()) {
            @Override public void fillAdInfo(JSONObject reply) { calls.add("fillAdInfo"); put(reply, "ad", 7); }
            @Override public boolean getAdState() { calls.add("getAdState"); return true; }
            @Override public JSONObject getResultInfo() { calls.add("getResultInfo"); return put(new JSONObject(), "result", 1); }
            @Override public JSONObject getSnapshot() { calls.add("getSnapshot"); return put(new JSONObject(), "shown", "end card"); }
            @Override public void onBridgeAction() { calls.add("onBridgeAction"); }
            @Override public void onPrimaryAction() { calls.add("onPrimaryAction"); }
            @Override public void onSecondaryAction() { calls.add("onSecondaryAction"); }
            @Override public void setPlaybackSpeed(float speed) { calls.add("setPlaybackSpeed " + speed); }
            @Override public void setPlaybackState(boolean playing) { calls.add("setPlaybackState " + playing); }
            @Override public PlaybackCallback getPlaybackCallback() { calls.add("getPlaybackCallback"); return () -> calls.add("paused"); }
            @Override public AdModel getAdModel() { return ad; }
            @Override public void loadAds(JSONObject params, AdLoadListener listener) { listener.onResult(params != null, ads, false); }
            @Override public JSONObject handleMessage(AdSession.Message message, int version) { return put(new JSONObject(), "answer", message.params); }
            @Override public void reportEvent(AdModel model, int eventType) { calls.add("reportEvent " + eventType); }
            @Override public void onDebugEvent() { calls.add("onDebugEvent"); }
            @Override public void playVideo(int position) { calls.add("playVideo " + position); }
            @Override public void sendEvent(String event, JSONObject data) { calls.add("sendEvent"); }
        };
    }

    /** Posts one call as the page does (PageBridge.call). */
    private JSONObject call(String function, JSONObject params) throws Exception {
        return page.call(function, params);
    }

    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject json(String key, Object value) throws Exception {
        return new JSONObject().put(key, value);
    }

    @Test
    public void pageReadsTheAdAndDrivesItsSession() throws Exception {
        AdInfoHandler.register(bridge, session);
        AdStateQueryHandler.register(bridge, session);
        ResultInfoHandler.register(bridge, session);
        SnapshotTask.register(bridge, session);
        AdActionHandler.register(bridge, session);
        ActionHandler.register(bridge, session);
        PlaybackSpeedHandler.register(bridge, session);
        PlaybackToggleHandler.register(bridge, session);

        assertEquals(7, call(AD_INFO, new JSONObject()).getInt("ad"));
        assertTrue(call(AD_STATE, new JSONObject()).getBoolean(STATE_KEY));
        assertEquals(1, call(RESULT, new JSONObject()).getInt("result"));
        assertEquals("end card", call(SNAPSHOT, new JSONObject()).getString("shown"));
        assertEquals(0, call(AD_ACTION, new JSONObject()).length());
        // the action task answers nothing on its own: the session acts
        call(ACTION, json(ACTION_KEY, 1));
        call(ACTION, json(ACTION_KEY, 2));
        call(ACTION, json(ACTION_KEY, 3));
        call(SPEED, json(SPEED_KEY, 1.5));
        call(TOGGLE, json(TOGGLE_KEY, true));
        call(TOGGLE, json(TOGGLE_KEY, false));
        assertEquals("[fillAdInfo, getAdState, getResultInfo, getSnapshot, onBridgeAction, onPrimaryAction, "
                + "onSecondaryAction, setPlaybackSpeed 1.5, setPlaybackState false, getPlaybackCallback, paused, "
                + "setPlaybackState true]", calls.toString());
    }

    @Test
    public void speedOutsideItsRangeAndTogglesWithoutTheFlagAreDropped() throws Exception {
        PlaybackSpeedHandler.register(bridge, session);
        PlaybackToggleHandler.register(bridge, session);
        for (Object speed : new Object[]{0, 3, 3.5, -1, "fast"}) {
            assertEquals(0, call(SPEED, json(SPEED_KEY, speed)).length());
        }
        call(TOGGLE, json("other", true));
        assertEquals("[setPlaybackSpeed 3.0]", calls.toString());
    }

    @Test
    public void widgetActionsOpenAndCloseTheLayers() throws Exception {
        LayerCallback layers = (LayerCallback) Proxy.newProxyInstance(LayerCallback.class.getClassLoader(),
                new Class<?>[]{LayerCallback.class}, (proxy, m, args) -> calls.add(m.getName()));
        WidgetActionHandler.register(bridge, layers);
        for (int type = 0; type <= 6; type++) {
            assertEquals(0, call(WIDGET, json(WIDGET_KEY, type)).length());
        }
        assertEquals("[showCountdownLayer, closeTipLayer, showRatingLayer, closeRatingLayer, sendRating]", calls.toString());
    }

    /** Job: a session bound to its page by the web events sends events to the page and taps the page's view. */
    @Test
    public void boundSessionSendsEventsToThePageAndTouchesItsView() throws Exception {
        AdSession own = new AdSession(webView.getContext());
        WebEventHandler.registerAll(bridge, webView, own);
        own.sendEvent("stateOfTheAd", json("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("stateOfTheAd"));
        List<Integer> touches = new ArrayList<>();
        webView.setOnTouchListener((v, e) -> touches.add(e.getActionMasked()));
        own.handleClick(3, 4);
        own.handleSlide(Integer.MAX_VALUE, 0, 5, 5);
        own.handleSlide(0, 0, 5, 5);
        assertEquals("[0, 1, 0, 2, 1]", touches.toString());
    }

    @Test
    public void webViewEventsAreEachRegisteredAndAnswered() throws Exception {
        WebEventHandler.registerAll(bridge, webView, session);
        JSONObject point = json(d(64508, 143, 149, 134, 153), new JSONArray("[10, 20]"));
        // hide, show, visibility, click, slide: what each does hangs on names hidden apart (README)
        for (String name : new String[]{d(1527, 148, 155, 152, 132, 146, 160, 146, 149, 129, 158, 146, 128),
                d(51255, 90, 86, 92, 82, 97, 94, 68, 94, 85, 91, 82),
                d(7205, 66, 64, 81, 102, 80, 87, 87, 64, 75, 81, 115, 76, 86, 76, 71, 73, 64, 118, 81, 68, 81, 64),
                d(58029, 206, 197, 204, 195, 202, 200, 254, 196, 215, 200), d(8896, 163, 168, 161, 174, 167, 165, 134, 178, 161, 173, 165)}) {
            assertTrue(name, call(name, point) != null);
        }
    }

    @Test
    public void pageResultReachesTheUgenoCallbackAsSuccessOnlyFor200() throws Exception {
        ResultCallbackHandler.register(bridge, new UgenoCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailure(int code, String message) {
                calls.add("failure " + code + " " + message);
            }
        });
        String name = d(42272, 114, 69, 78, 68, 117, 71, 69, 78, 100, 79, 87, 78, 76, 79, 65, 68, 100, 73, 65, 76, 79, 71, 115, 84, 65, 84, 69);
        String status = d(64304, 83, 95, 84, 85);
        assertEquals(0, call(name, json(status, 200)).length());
        call(name, json(status, 404).put(d(4360, 109, 122, 122, 103, 122, 69, 123, 111), "gone"));
        call(name, new JSONObject());
        assertEquals("[success, failure 404 gone, failure 0 ]", calls.toString());
    }

    @Test
    public void pageBlocksTouchesOnItsWebViewAndIsRefusedShowAndRemove() throws Exception {
        WebViewTouchHandler.register(bridge, webView);
        ShowWebViewHandler.register(bridge, webView, "page");
        WebViewRemover.register(bridge, webView, "page");
        com.bytedance.sdk.openadsdk.core.a.p.u.p(bridge, webView, "page");
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);

        assertTrue(call(TOUCH, json(TOUCH_KEY, true)).getBoolean(SUCCESS));
        assertFalse(webView.dispatchTouchEvent(down));
        assertTrue(call(TOUCH, new JSONObject()).getBoolean(SUCCESS));
        // the host has not let pages show or remove their web view: each answers -1
        assertEquals(-1, call(SHOW, new JSONObject()).getInt(CODE));
        assertEquals(-1, call(REMOVE, new JSONObject()).getInt(d(62528, 35, 47, 36, 37)));
        assertEquals(-1, call(d(50627, 160, 175, 172, 176, 166, 156, 183, 180, 170, 176, 183, 156, 172, 161, 176, 166, 177, 181, 166, 177),
                new JSONObject()).getInt(d(34416, 19, 31, 20, 21)));
    }

    @Test
    public void pageGetsTheAdsCreativesAndLoadedAdsAndItsOwnCalls() throws Exception {
        List<JSONObject> creatives = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            creatives.add(json("n", i));
        }
        CreativesHandler.register(bridge, ad, creatives);
        String creativesKey = d(31232, 99, 114, 101, 97, 116, 105, 118, 101, 115);
        JSONObject data = call(d(41341, 26, 24, 9, 60, 25, 14, 57, 28, 9, 28), json(d(43505, 144, 149, 130, 174, 159, 132, 156), 2))
                .getJSONObject(d(35391, 91, 94, 75, 94));
        // the page asked for 2 of 5: the first two; the ad itself goes under its own key
        assertEquals(2, data.getJSONObject(d(25319, 148, 130, 132, 136, 137, 131, 181, 130, 148)).getJSONArray(creativesKey).length());
        assertEquals(1, data.getJSONObject(d(58718, 56, 55, 44, 45, 42, 12, 59, 45)).getJSONArray(creativesKey).length());
        // more than 3 are never sent
        assertEquals(3, call(d(41341, 26, 24, 9, 60, 25, 14, 57, 28, 9, 28), json(d(43505, 144, 149, 130, 174, 159, 132, 156), 9))
                .getJSONObject(d(35391, 91, 94, 75, 94)).getJSONObject(d(25319, 148, 130, 132, 136, 137, 131, 181, 130, 148))
                .getJSONArray(creativesKey).length());

        ads.addAll(Arrays.asList(new AdModel(), new AdModel()));
        DataReportHandler.register(bridge, session, ad);
        String load = d(9234, 117, 119, 102, 92, 119, 102, 101, 125, 96, 121, 86, 115, 102, 115);
        assertEquals(2, call(load, new JSONObject()).getJSONArray(d(3934, 61, 44, 59, 63, 42, 55, 40, 59, 45)).length());

        com.bytedance.sdk.openadsdk.core.a.p.uu.p(bridge, session);
        String own = d(55277, 140, 157, 157, 164, 131, 139, 130);
        assertEquals(4, call(own, json("x", 4)).getJSONObject("answer").getInt("x"));
    }

    @Test
    public void pageOpensAUrlButNotAnEmptyOne() throws Exception {
        OpenUrlHandler.register(bridge, RuntimeEnvironment.getApplication(), ad);
        String open = d(24420, 11, 20, 1, 10, 42, 1, 19, 39, 11, 9, 9, 11, 10, 51, 1, 6, 52, 5, 3, 1);
        String url = d(64926, 233, 251, 252, 193, 235, 236, 242);
        call(open, json(url, ""));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        call(open, json(url, "https://127.0.0.1/landing"));
        assertEquals("https://127.0.0.1/landing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageQueriesTheAdsExtraInfoAndReportsItsEventsAndData() throws Exception {
        AdInfoQueryHandler.register(bridge, ad);
        EventReportHandler.register(bridge, session);
        AdDataHandler.register(bridge, session, ad);
        com.bytedance.sdk.openadsdk.core.a.p.ut.p(bridge, session);
        String query = d(11356, 59, 57, 40, 16, 53, 42, 57, 15, 61, 61, 47, 29, 41, 40, 52, 15, 40, 61, 40, 41, 47);
        String clickable = d(55813, 109, 100, 118, 90, 105, 108, 115, 96, 90, 118, 108, 105, 96, 107, 113, 90, 100, 112, 113, 109);
        String sources = d(1137, 16, 6, 20, 28, 20, 46, 16, 4, 5, 25, 46, 1, 3, 30, 5, 30, 18, 30, 29);
        // the page's own extra info wins over the ad's (which has none)
        JSONObject extra = json(d(33131, 2, 24, 52, 24, 2, 7, 14, 5, 31, 52, 10, 30, 31, 3), true)
                .put(d(27442, 83, 69, 87, 95, 87, 109, 83, 85, 64, 87, 87, 95, 87, 92, 70, 65), "label");
        JSONObject answer = call(query, json(d(53267, 127, 122, 101, 118, 76, 122, 125, 117, 124), extra));
        assertTrue(answer.getBoolean(clickable));
        assertEquals("label", answer.getJSONObject(sources).getString(d(43808, 65, 87, 69, 77, 69, 127, 65, 71, 82, 69, 69, 77, 69, 78, 84, 83)));
        // no live plug-in: nothing is available through it
        assertFalse(answer.getBoolean(d(38560, 200, 193, 211, 255, 208, 204, 193, 217, 193, 194, 204, 197, 255, 193, 213, 212, 200, 255, 211, 215, 201, 212, 195, 200)));
        answer = call(query, new JSONObject());
        assertFalse(answer.getBoolean(clickable));
        assertEquals(0, answer.getJSONObject(sources).length());

        // an event the page reports goes to the session for its ad, with its type; the page hears 200
        String report = d(13348, 71, 75, 73, 73, 75, 74, 103, 75, 74, 82, 65, 86, 80);
        String type = d(38230, 60, 9, 58, 63, 32, 51, 9, 37, 55, 55, 37, 9, 38, 55, 36, 55, 59, 9, 63, 56, 34, 51, 36, 55, 53, 34, 63, 57, 56, 9, 34, 47, 38, 51);
        assertEquals(200, call(report, json(type, 5)).getInt(d(13946, 25, 21, 30, 31)));
        call(report, new JSONObject());
        // the page's data for the ad goes to the ad service; its answer is empty
        assertEquals(0, call(d(29456, 101, 96, 124, 127, 113, 116, 64, 124, 113, 105, 113, 114, 124, 117, 67, 121, 119, 126, 113, 124), json("k", 1)).length());
        call(d(30203, 146, 150, 150, 158, 137, 136, 146, 141, 158, 173, 146, 159, 158, 148, 171, 154, 156, 158, 185, 154, 152, 144), new JSONObject());
        assertEquals("[reportEvent 5, reportEvent -1, onDebugEvent]", calls.toString());
    }

    @Test
    public void pageAsksForAnActivitysPermissionAndHasItsImageBlurred() throws Exception {
        // the live plug-in (the host's bridge 2): takes the SDK's live bridge (9) and answers a status question (7) later, through its listener
        com.bytedance.sdk.component.storage.AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        String statusKey = d(54652, 31, 19, 24, 25);
        com.bytedance.sdk.openadsdk.core.live.adapter.LiveBridge[] fromSdk = new com.bytedance.sdk.openadsdk.core.live.adapter.LiveBridge[1];
        com.bykv.vk.openvk.api.proto.Bridge plugin = new com.bykv.vk.openvk.api.proto.Bridge() {
            public com.bykv.vk.openvk.api.proto.ValueSet values() {
                return null;
            }

            public <T> T call(int code, com.bykv.vk.openvk.api.proto.ValueSet args, Class<T> type) {
                if (code == 9) {
                    fromSdk[0] = args.objectValue(0, com.bytedance.sdk.openadsdk.core.live.adapter.LiveBridge.class);
                }
                if (code == 7) {
                    for (Object value : args.objectValue(0, java.util.Map.class).values()) {
                        if (value instanceof Object[] && ((Object[]) value)[1] instanceof com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent) {
                            ((com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent) ((Object[]) value)[1]).onEvent(java.util.Map.of(statusKey, "3"));
                        }
                    }
                }
                return null;
            }
        };
        com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdController live = (com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdController)
                com.bytedance.sdk.openadsdk.core.live.LiveConfig.getInstance().getLiveBridge();
        // the singleton's plug-in before this test (setBridge ignores null) goes back afterwards
        java.lang.reflect.Field held = com.bytedance.sdk.openadsdk.core.live.bridge.BaseLiveHandler.class.getDeclaredField("bridge");
        held.setAccessible(true);
        Object before = held.get(live);
        try {
            live.setBridge(plugin);
            live.init();
            fromSdk[0].call(2, com.xiaomi.ad.mediation.sdk.CallBuilder.create().add(0, 2).add(1, "ok").add(2, new java.util.HashMap<>()).build(), Void.class);
            PermissionHandler.register(bridge, session);
            String permission = d(18956, 97, 109, 96, 96, 88, 99, 124, 110, 109, 126, 79, 96, 101, 111, 103);
            String activity = d(30578, 1, 17, 26, 23, 31, 19);
            // the plug-in's answer (not 1: a toast shows) reaches the page
            assertEquals(3, call(permission, json(activity, "room")).getInt(statusKey));
            assertTrue(org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            // without an activity the call fails
            assertEquals(0, call(permission, new JSONObject()).getInt("code"));
        } finally {
            held.set(live, before);
        }

        ImageBlurHandler.register(bridge, ad);
        String blur = d(46222, 252, 235, 254, 225, 252, 250, 222, 226, 239, 247, 239, 236, 226, 235, 221, 237, 252, 235, 235, 224, 253, 230, 225, 250);
        String image = d(45144, 49, 53, 57, 63, 61);
        String status = d(8388, 167, 171, 160, 161);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // a picture the page sends is taken (no error); none is refused with 1
        assertEquals(0, call(blur, json(image, android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP))).length());
        assertEquals(1, call(blur, new JSONObject()).getInt(status));
    }
}
