package com.bytedance.sdk.openadsdk.core.component.reward.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardAdLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardLoadCallback;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeRenderer;
import com.daldera.nextbots.sandbox.R;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.BundleEventStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.p.av;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reward verification — verifyReward, performAction (verify dialog; the "play again" ad), toJson/restoreFromJson. */
@RunWith(RobolectricTestRunner.class)
public class RewardVerifyControllerTest {
    private HttpServer server;
    private volatile int status = 200;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final AdSettings.Host host = new AdSettings.Host() {
        final AdModel ad = adWithMeta();

        public Activity getActivity() { return activity; }
        public AdModel getAdInfo() { return ad; }
        public String getSlotId() { return "901"; }
        public void setOverlayState(int visibility, View view) { events.add("overlay " + (visibility == View.VISIBLE)); }
        public void onRewardResult(boolean verified, String name, String extra) { events.add("result " + verified); }
        public void onRewardGranted() { events.add("granted"); }
        public void pauseAd() { events.add("pause"); }
        public void close() { events.add("close"); }
    };

    /** Play-again material as the ad server sends it: the style (1 playable, 2 video), an address, and the slot key "reward-slot". */
    private static JSONObject withMeta(JSONObject ad, int style) throws Exception {
        JSONObject meta = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{8948, 149, 147, 149, 157, 154, 171, 128, 141, 132, 145}), style)
                .put(decrypt_string.decrypt(new int[]{64845, 61, 63, 40, 18, 62, 40, 62, 62, 36, 34, 35, 62}), "http://127.0.0.1/again")
                .put(decrypt_string.decrypt(new int[]{10014, 110, 114, 127, 103, 65, 127, 121, 127, 119, 112, 65, 108, 119, 106}), "reward-slot");
        return ad.put(decrypt_string.decrypt(new int[]{18882, 178, 174, 163, 187, 157, 163, 165, 163, 171, 172}), meta);
    }

    private static AdModel adWithMeta() {
        try {
            AdModel ad = new AdModel();
            ad.setMetaInfo(new MaterialMeta(withMeta(new JSONObject(), 1)));
            return ad;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private volatile String requestBody;
    private volatile byte[] answer;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        AdModel next = new AdModel();
        next.setTitle("next");
        answer = new JSONArray().put(withMeta(next.toJsonObject(), 2)).toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer;
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        AdMaterial slot = new AdMaterial();
        slot.setCodeId("901");
        RewardCacheManager.getInstance().saveInfo(slot, "reward-slot");
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
        // the binders' recycle actions drop what a shown ad registered
        BundleEventStub.getInstance().invoke(MaterialMeta.withAltSuffix("901"), decrypt_string.decrypt(new int[]{10686, 204, 219, 221, 199, 221, 210, 219, 236, 219, 205}), null);
        av.yp().dispatch("901", decrypt_string.decrypt(new int[]{25558, 164, 179, 181, 175, 181, 186, 179, 132, 179, 165}), null);
    }

    /** The host's side of a load listener: each call's code and values. */
    private final List<String> hostCalls = new ArrayList<>();
    private volatile RewardPageLauncher loadedAd;
    private final Bridge hostBridge = new Bridge() {
        public ValueSet values() { return null; }
        public <T> T call(int code, ValueSet args, Class<T> type) {
            hostCalls.add(code == 5 ? "5 " + args.booleanValue(0) : String.valueOf(code));
            if (code == 2) {
                loadedAd = args.objectValue(0, RewardPageLauncher.class);
            }
            return null;
        }
    };

    /** An app's reward ad: loaded through RewardAdLoader with the host's listener, shown, its screen played to the reward point. */
    private ActivityController<TTBaseVideoActivity> showLoadedAdToItsRewardPoint(boolean verifyRequired) throws Exception {
        RewardAdLoader.getInstance().load(RewardCacheManager.getInstance().getInfo("reward-slot"), null, 0, new RewardLoadCallback(new BaseBridgeRenderer(hostBridge)));
        for (int i = 0; i < 500 && loadedAd == null; i++) {
            Thread.sleep(10);
        }
        loadedAd.setSlotId("901");
        loadedAd.setVerifyRequired(verifyRequired);
        loadedAd.setActivity(activity);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        ActivityController<TTBaseVideoActivity> screen = Robolectric.buildActivity(TTBaseVideoActivity.class, shown).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Without a server check the screen's verdict at the reward point, then its close, reach the load's listener. */
    @Test
    public void theVerdictAndTheCloseReachTheLoadsListener() throws Exception {
        ActivityController<TTBaseVideoActivity> screen = showLoadedAdToItsRewardPoint(false);
        assertTrue(screen.get().isCloseEnabled());
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2", "5 true", "6"), hostCalls);
    }

    /**
     * A required check: the screen's query stops at the bundle binder's action name (another hidden
     * string), so the binder is asked with its own query action, as the screen's would be: the ad
     * asks the ad server, whose answer is the verdict the listener hears and the screen gets back.
     */
    @Test
    public void aRequiredCheckIsDecidedByTheAdServersAnswer() throws Exception {
        ActivityController<TTBaseVideoActivity> screen = showLoadedAdToItsRewardPoint(true);
        assertFalse(screen.get().isCloseEnabled());
        answer = "true".getBytes(StandardCharsets.UTF_8);
        Bundle round = new Bundle();
        round.putInt(decrypt_string.decrypt(new int[]{64060, 95, 93, 80, 80, 94, 93, 95, 87, 99, 89, 68, 72, 78, 93, 99, 87, 89, 69, 99, 82, 89, 68, 72, 99, 76, 80, 93, 69, 99, 93, 91, 93, 85, 82, 99, 95, 83, 73, 82, 72}), 1);
        Bundle verdict = BundleEventStub.getInstance().invoke(MaterialMeta.withAltSuffix("901"),
                decrypt_string.decrypt(new int[]{38706, 85, 87, 70, 98, 94, 83, 75, 115, 85, 83, 91, 92, 113, 93, 92, 86, 91, 70, 91, 93, 92}), round);
        assertEquals(1, new JSONObject(requestBody).getInt("retries"));
        assertTrue(verdict.getBoolean(decrypt_string.decrypt(new int[]{46484, 228, 248, 245, 237, 203, 245, 243, 245, 253, 250, 203, 245, 248, 248, 251, 227})));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2", "5 true", "6"), hostCalls);
    }

    @Test
    public void verifyDialogShowsAndItsCloseClosesTheHost() {
        RewardVerifyController controller = new RewardVerifyController(host);
        assertTrue(controller.performAction(2));
        assertTrue(controller.isDialogShowing());
        assertEquals(List.of("pause"), events);

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button close = findButton(dialog.getWindow().getDecorView(), activity.getString(R.string.rctl_reward_close));
        close.performClick();
        assertFalse(controller.isDialogShowing());
        assertEquals(List.of("pause", "close"), events);
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The "play again" request that performAction starts (past its progress view): loader, launcher, screen. */
    @Test
    public void playAgainAdStartsTheRewardScreenWithTheCarriedState() throws Exception {
        final Object[] loaded = new Object[1];
        AdMaterial slot = RewardCacheManager.getInstance().getInfo("reward-slot");
        RewardAdLoader.getInstance().load(slot, "http://127.0.0.1/again", 1, new RewardLoadCallback(new BaseBridgeRenderer(null) {
            @Override
            public void onAdLoaded(AdEventData ad) {
                loaded[0] = ad;
            }

            @Override
            public void onError(int code, String message) {
                loaded[0] = code;
            }
        }));
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
        }
        RewardPageLauncher launcher = (RewardPageLauncher) loaded[0];
        // the request carries the play-again round and the material's address
        JSONObject sent = new JSONObject(requestBody);
        assertEquals(1, sent.getInt("retries"));
        assertEquals("http://127.0.0.1/again", sent.getJSONObject("extra").getString("url"));
        launcher.setAttemptCount(2);
        launcher.setRewarded(true);
        launcher.setActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardPageLauncher.SCREEN, started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(RewardPageLauncher.EXTRA_ATTEMPT, 0));
        assertTrue(started.getBooleanExtra(RewardPageLauncher.EXTRA_REWARDED, false));
        assertEquals("next", AdModelParser.parse(new JSONObject(started.getStringExtra(RewardPageLauncher.EXTRA_AD))).getTitle());

        status = 500;
        loaded[0] = null;
        RewardAdLoader.getInstance().load(slot, null, 1, new RewardLoadCallback(new BaseBridgeRenderer(null) {
            @Override
            public void onError(int code, String message) {
                loaded[0] = code;
            }
        }));
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(500, loaded[0]);
    }

    /** (The first attempt's grant from the screen: RewardModesTest.) A refused or pending verdict turns the actions off. */
    @Test
    public void aRefusedOrPendingVerdictTurnsTheActionsOff() {
        RewardVerifyController again = new RewardVerifyController(host);
        again.setAttemptCount(1);
        again.verifyReward();
        assertFalse(again.performAction(1));

        RewardVerifyController checked = new RewardVerifyController(host);
        checked.setVerifyRequired(true);
        checked.verifyReward();
        assertEquals(List.of("result false", "result false"), events);
        assertFalse(checked.performAction(1));
    }

    @Test
    public void stateIsWrittenAndRestoredUnderItsKeys() throws Exception {
        RewardVerifyController controller = new RewardVerifyController(host);
        controller.setRewarded(true);
        controller.setRewardAmount(30);
        controller.setExtraData("extra");
        JSONObject written = new JSONObject(controller.toJson());
        assertTrue(written.getBoolean(decrypt_string.decrypt(new int[]{8715, 98, 120, 91, 103, 106, 114, 74, 108, 106, 98, 101})));
        assertEquals(30, written.getInt(decrypt_string.decrypt(new int[]{3539, 190, 128, 188, 166, 161, 176, 182, 129, 186, 167, 154, 183})));
        assertEquals("extra", written.getString(decrypt_string.decrypt(new int[]{18686, 147, 178, 159, 141, 138, 172, 155, 137, 159, 140, 154, 176, 159, 147, 155})));

        RewardVerifyController restored = new RewardVerifyController(host);
        restored.restoreFromJson("{}");
        assertFalse(restored.isRewarded());
        restored.restoreFromJson(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34467, 202, 208, 243, 207, 194, 218, 226, 196, 194, 202, 205}), true).toString());
        assertTrue(restored.isRewarded());
        assertFalse(restored.performAction(1));
    }
}
