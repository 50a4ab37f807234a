package dortanex.tech.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import dortanex.tech.core.mediation.WaterfallManager;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.BannerAdapterListener;
import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.RewardedAdapterListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class DortanexCoreTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        WaterfallManager.getInstance().getAdapters().clear();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Each DortanexCore call runs on its own thread, named by DortanexCore: waits until all have ended. */
    public static void waitForCoreTasks() throws InterruptedException {
        String taskName = decrypt_string.decrypt(new int[]{46610, 97, 97, 98, 124, 119, 102, 60, 102, 119, 113, 122, 60, 102, 122, 96, 119, 115, 118});
        BooleanSupplier done = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(th -> th.getName().equals(taskName));
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) Thread.sleep(10); // the main looper stays paused
        assertTrue(done.getAsBoolean());
    }

    /** Records how initialization ended: "ok", or the failure's code. */
    static class InitResult implements InitializationListener {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public void onInitializeSuccess() {
            results.add("ok");
        }

        @Override
        public void onInitializeFailed(AdException error) {
            results.add("failed " + error.getCode());
        }

        String next() throws InterruptedException {
            return results.poll(5, TimeUnit.SECONDS);
        }
    }

    private String url(String reply, int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The init server's reply, under the keys ResponseParser reads (their tokens). */
    private static String initReply(String label) throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{55971, 213, 198, 209, 208, 202, 204, 205}), "0")
                .put(decrypt_string.decrypt(new int[]{26873, 148, 144, 151, 212, 143, 156, 139, 138, 144, 150, 151}), label)
                .put(decrypt_string.decrypt(new int[]{19751, 73, 66, 83, 80, 72, 85, 76, 84}), new JSONArray());
        return new JSONObject().put(decrypt_string.decrypt(new int[]{3453, 28, 19, 25, 15, 18, 20, 25}), data).toString();
    }

    private void reply(String body, InitResult listener, String appId) throws Exception {
        Request request = new Request.Builder().url(url(body, 200)).get().build();
        new OkHttpClient().newCall(request)
                .enqueue(new InitializationCallback(AdSdkManager.getInstance(), listener, appId));
    }

    @Test
    public void initializeFailsOnEmptyIdThenTheServersReplyDecides() throws Exception {
        InitResult listener = new InitResult();
        DortanexCore.initialize("", listener);
        assertEquals("failed 10", listener.next());

        // The request of initialize2 goes to a hidden address; its reply is handled here.
        reply("not json", listener, "app-9");
        assertEquals("failed 2", listener.next());
        server.stop(0);
        reply(initReply("9"), listener, "app-9"); // a minimum version above this SDK's
        assertEquals("failed 10", listener.next());
        assertFalse(DortanexCore.isInitialized("app-9"));
        server.stop(0);
        reply(initReply("0"), listener, "app-9");
        assertEquals("ok", listener.next());
        assertTrue(DortanexCore.isInitialized("app-9"));
        assertTrue(DortanexCore.isInitialized());

        // The stored id succeeds at once, with no request.
        DortanexCore.initialize("app-9", listener);
        assertEquals("ok", listener.next());
    }

    /** A network adapter in the waterfall that loads and shows at once. */
    public static class InstantAdapter implements UnfiledMediationAdapter {
        final List<String> calls = new ArrayList<>();
        boolean initialized;
        AdapterInitializationParameters initParams;
        AdapterParameters loadParams;
        final MediationInfo info = new MediationInfo("p", 1.5, "USD", "u", "instant");

        @Override public String getShortName() { return "instant"; }
        @Override public void initialize(Activity a, AdapterInitializationParameters p, AdapterInitializationListener l) {
            initParams = p;
            initialized = true;
            l.onInitializationFinished();
        }
        @Override public boolean isInitialized() { return initialized; }
        @Override public void loadInterstitial(Activity a, AdapterParameters p, InterstitialAdapterListener l) {
            loadParams = p;
            calls.add("load");
            l.onAdLoaded(info);
        }
        @Override public void showInterstitial(Activity a, AdapterParameters p, InterstitialAdapterListener l) {
            calls.add("show");
            l.onAdShown(info);
            l.onAdClosed();
        }
        @Override public void destroyInterstitial() { calls.add("destroy"); }
        @Override public void loadRewarded(Activity a, AdapterParameters p, RewardedAdapterListener l) {
            l.onAdLoadFailed(new AdException(AdException.Code.NO_CONTENT_ERROR));
        }
        @Override public void showRewarded(Activity a, AdapterParameters p, RewardedAdapterListener l) {}
        @Override public void destroyRewarded() {}
        @Override public void loadBanner(Activity a, BannerAdapterParameters p, BannerAdapterListener l) {
            l.onAdLoaded(info);
        }
        @Override public void showBanner(Activity a, BannerAdapterParameters p, BannerAdapterListener l) {
            calls.add(p.getBannerView().getParent() == a.findViewById(android.R.id.content) ? "banner on screen" : "banner off");
            l.onAdShown(info);
        }
        @Override public String getSdkVersion() { return "1"; }
        @Override public String getAdapterVersion() { return "1"; }
    }

    @Test
    public void anAdapterIsInitializedOnceForAllWaitingLoadsAndAMissingOneFails() {
        List<String> log = new ArrayList<>();
        AdapterInitializationListener[] pending = new AdapterInitializationListener[1];
        InstantAdapter slow = new InstantAdapter() {
            @Override public void initialize(Activity a, AdapterInitializationParameters p, AdapterInitializationListener l) {
                log.add("init");
                pending[0] = l;
            }
        };
        WaterfallManager waterfall = WaterfallManager.getInstance();
        waterfall.getAdapters().add(slow);
        AdapterInitializationListener recorder = new AdapterInitializationListener() {
            @Override public void onInitializationFinished() { log.add("finished"); }
            @Override public void onInitializationFailed(AdException cause) { log.add("failed " + cause.getCode()); }
        };
        waterfall.initAdapter(null, null, 0, recorder);
        waterfall.initAdapter(null, null, 0, recorder);
        pending[0].onInitializationFinished();
        waterfall.initAdapter(null, null, 1, recorder);
        assertEquals("[init, finished, finished, failed 10]", log.toString());
        assertFalse(waterfall.hasListeners(0));
    }

    @Test
    public void aBannerIsShownAtTheBottomOfTheActivity() throws Exception {
        InstantAdapter adapter = new InstantAdapter();
        WaterfallManager.getInstance().getAdapters().add(adapter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdSdkManager.getInstance().setBannerListener(new DefaultBannerListener() {
            @Override public void onBannerLoaded(AdPayload p) { events.add("loaded"); }
            @Override public void onBannerShown(AdPayload p) { events.add("shown"); }
        });
        AdSdkManager.getInstance().loadAd(activity, DortanexCore.BANNER, "ban-1");
        AdSdkManager.getInstance().showAd(activity, DortanexCore.BANNER, "ban-1");
        ShadowLooper.idleMainLooper();
        dortanex.tech.unfiled.BannerView banner = DortanexCore.getBannerView("ban-1");
        assertTrue(banner.isAttachedToWindow());
        assertEquals(android.view.Gravity.BOTTOM,
                ((android.widget.FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("[loaded, shown]", events.toString());
        assertEquals("[banner on screen]", adapter.calls.toString());
    }

    static class Events extends DefaultInterstitialListener {
        final List<String> events = new ArrayList<>();
        @Override public void onInterstitialLoaded(AdPayload p) { events.add("loaded " + p.getPlacementName()); }
        @Override public void onInterstitialShown(AdPayload p) { events.add("shown"); }
        @Override public void onInterstitialClosed(AdPayload p) { events.add("closed"); }
    }

    @Test
    public void settingsReachTheAdapterAndAnInterstitialLoadsShowsAndCloses() throws Exception {
        AdSdkManager.setAdapterAppId(AdSdkManager.getInstance(), "app-1");
        InstantAdapter adapter = new InstantAdapter();
        WaterfallManager.getInstance().getAdapters().add(adapter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        DortanexCore.setInterstitialListener(events);
        DortanexCore.setUserConsent(true);
        DortanexCore.enableDebug(true);
        DortanexCore.setMetaData("age", 18);
        DortanexCore.setCustomParams("level", "7");
        waitForCoreTasks();
        assertTrue(DortanexCore.hasUserConsent());

        assertTrue(DortanexCore.canLoadAd(DortanexCore.INTERSTITIAL, "inter-1"));
        DortanexCore.loadAd(activity, DortanexCore.INTERSTITIAL, "inter-1");
        waitFor(() -> DortanexCore.isAdLoaded(DortanexCore.INTERSTITIAL, "inter-1"));
        assertEquals("[loaded inter-1]", events.events.toString());
        assertEquals(18, adapter.initParams.getMetaData().get("age"));
        assertTrue(adapter.initParams.hasUserConsent() && adapter.loadParams.hasUserConsent());
        assertTrue(adapter.loadParams.isDebugMode());
        assertFalse(DortanexCore.isAdLoading(DortanexCore.INTERSTITIAL, "inter-1"));

        DortanexCore.showAd(activity, DortanexCore.INTERSTITIAL, "inter-1");
        waitFor(() -> events.events.size() == 3);
        assertEquals("[loaded inter-1, shown, closed]", events.events.toString());
        assertFalse(DortanexCore.isAdLoaded(DortanexCore.INTERSTITIAL, "inter-1"));

        DortanexCore.destroyAd(DortanexCore.INTERSTITIAL, "inter-1");
        waitFor(() -> adapter.calls.contains("destroy"));
        assertEquals("[load, show, destroy]", adapter.calls.toString());
    }

    static class RewardedEvents extends DefaultRewardedListener {
        final BlockingQueue<Integer> failures = new LinkedBlockingQueue<>();
        @Override public void onRewardedLoadFail(AdPayload p, AdException e) { failures.add(e.getCode()); }
    }

    @Test
    public void aWaterfallWithNoFillEndsInALoadFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.setAdapterAppId(AdSdkManager.getInstance(), "app-1");
        RewardedEvents events = new RewardedEvents();
        AdSdkManager.getInstance().setRewardedListener(events);
        // An empty waterfall (no adapter class found) fails at once.
        AdSdkManager.getInstance().loadAd(activity, DortanexCore.REWARDED, "rew-1");
        assertEquals(Integer.valueOf(AdException.Code.INTERNAL_ERROR), events.failures.poll(5, TimeUnit.SECONDS));
        // Two adapters without fill: the last one's error ends the waterfall.
        WaterfallManager.getInstance().getAdapters().add(new InstantAdapter());
        WaterfallManager.getInstance().getAdapters().add(new InstantAdapter());
        AdSdkManager.getInstance().loadAd(activity, DortanexCore.REWARDED, "rew-1");
        assertEquals(Integer.valueOf(AdException.Code.NO_CONTENT_ERROR), events.failures.poll(5, TimeUnit.SECONDS));
        assertTrue(DortanexCore.canLoadAd(DortanexCore.REWARDED, "rew-1"));
        DortanexCore.destroyAd(DortanexCore.REWARDED);
        waitFor(() -> AdSdkManager.getInstance().checkAdShowable(DortanexCore.REWARDED, "rew-1") == false);
        assertNull(DortanexCore.getBannerView("none"));
    }
}
