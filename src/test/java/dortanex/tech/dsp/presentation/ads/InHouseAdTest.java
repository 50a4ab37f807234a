package dortanex.tech.dsp.presentation.ads;

import static dortanex.tech.core.DortanexCoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.network.IntentUtils;
import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.UrlFetcher;
import dortanex.tech.dsp.presentation.views.AdInfoBottomSheet;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.BannerListener;
import dortanex.tech.dsp.unfiled.CertificateWebViewClient;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.RewardedAdListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class InHouseAdTest {
    private HttpServer server;
    final AtomicInteger hits = new AtomicInteger();
    final List<String> events = new ArrayList<>();
    final AdConfig config = new AdConfig("pub-1", "unit-1", "https://advertiser.test/", "cabinet", "android", false, "en");

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private String serve(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The ad server's reply for one creative of the given format. */
    private static String reply(int format) throws Exception {
        return new JSONObject().put("format", format).put("creative", "<p>ad</p>").put("requestId", "req-1")
                .put("dspRequestId", "dsp-1").put("advertiser", "Acme").put("clickUrl", "http://127.0.0.1:9/landing/")
                .toString();
    }

    class Listener implements BannerListener {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdLoadFailed(Throwable t, RequestInfo info) { events.add("failed " + t.getMessage()); }
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdShowFailed(Throwable t) { events.add("show failed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onImpression() { events.add("impression"); }
    }

    /** Sends the ad's request to the loopback server (the ad server's address is hidden) and reads the reply. */
    private void fetch(BaseAd ad, dortanex.tech.dsp.unfiled.AdCallback callback, String body) throws Exception {
        Request request = new Request.Builder().url(serve(body)).build();
        new OkHttpClient().newCall(request).enqueue(new AdResponseCallback(ad, callback));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void anInterstitialLoadsFromTheRepliesAndShowsInItsActivityUntilClosed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(config, host);
        ad.setListener(new Listener());
        List<String> tracked = new ArrayList<>();
        ad.setAnalyticReporter(new AnalyticReporterLog(tracked));
        ad.loadAd(host); // inflates the layout, then asks for the advertising id on its own thread
        idle();
        assertEquals("[load start]", tracked.toString());
        assertNotNull(ad.view);

        // The ad server's reply, through the load's own callbacks.
        fetch(ad, new AdLoadCallback(ad, new AdLoadHandler(ad, host), "req-0", host), reply(1));
        waitFor(() -> events.contains("loaded"));
        assertTrue(ad.canShowAd());
        assertEquals("req-1", ad.requestInfo.getRequestID());

        ad.showAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // (its AppCompat base is on the run's class path only, so it is named here, not typed)
        assertEquals("dortanex.tech.dsp.presentation.activities.InterstitialAdActivity",
                started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        assertEquals("[loaded, shown]", events.toString());
        assertEquals("Acme", ((android.widget.TextView) activity.findViewById(R.id.advertiser)).getText().toString());
        View informerText = activity.findViewById(R.id.infromer_text);
        activity.findViewById(R.id.informer_button).performClick();
        assertEquals(View.VISIBLE, informerText.getVisibility());
        View close = activity.findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, close.getVisibility());

        activity.findViewById(R.id.action_btn).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("[loaded, shown, closed]", events.toString());
        assertFalse(ad.canShowAd());
    }

    class RewardedListener extends Listener implements RewardedAdListener {
        @Override public void onVideoStarted() { events.add("video started"); }
        @Override public void onVideoCompleted() { events.add("video completed"); }
        @Override public void onUserRewarded() { events.add("rewarded"); }
    }

    @Test
    public void aRewardedAdPlaysInItsActivityAndRewardsAtTheEndOfTheVideo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAd ad = new RewardedAd(config, host);
        ad.setListener(new RewardedListener());
        ad.view = android.view.LayoutInflater.from(host).inflate(ad.getLayoutId(), null);
        fetch(ad, new AdLoadCallback(ad, new AdLoadHandler(ad, host), "req-0", host), reply(3));
        waitFor(() -> events.contains("loaded"));

        ad.showAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        assertEquals("[loaded, shown]", events.toString());

        // The creative's page reports through its bridge.
        VideoWebBridge bridge = AdWebLoader.getWebCallback(ad.creatives.get(0));
        bridge.reportVideoStarted();
        bridge.reportComplete();
        idle();
        assertEquals("[loaded, shown, video started, video completed, rewarded, closed]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBannerOfTheWrongFormatFailsAndARightOneShowsClicksAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd ad = new BannerAd(config, host);
        ad.setListener(new Listener());
        ad.setBannerSettings(DortanexBannerSettings.builder().setShowCloseButton(true).build());
        fetch(ad, new BannerLoadCallback(ad, "req-0", host), reply(1));
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0).startsWith("failed"));
        server.stop(0);
        events.clear();

        fetch(ad, new BannerLoadCallback(ad, "req-0", host), reply(2));
        waitFor(() -> events.contains("loaded"));
        DortanexBannerView view = ad.getBannerView();
        host.runOnUiThread(() -> {
            ad.showAd(host);
            FrameLayout container = new FrameLayout(host);
            host.setContentView(container);
            container.addView(view); // on screen: the impression
        });
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("[loaded, shown, impression]", events.toString());

        view.handleWebViewUrl(null, "http://127.0.0.1:9/landing/");
        view.findViewById(R.id.action_btn).performClick();
        idle();
        assertEquals("[loaded, shown, impression, clicked, closed]", events.toString());
        assertEquals(View.GONE, view.getVisibility());
    }

    /** A screen that offers the layout inflater under the hidden name the sheet's list asks for. */
    public static class SheetHost extends FragmentActivity {
        @Override
        public Object getSystemService(String name) {
            String hidden = decrypt_string.decrypt(new int[]{22472, 164, 169, 177, 167, 189, 188, 151, 161, 166, 174, 164, 169, 188, 173, 186});
            return super.getSystemService(hidden.equals(name) ? LAYOUT_INFLATER_SERVICE : name);
        }
    }

    @Test
    public void theAdInfoSheetShowsAgainWhenItsScreenIsRecreated() throws Exception {
        ActivityController<SheetHost> screen = Robolectric.buildActivity(SheetHost.class).setup();
        AdInfoBottomSheet sheet = new AdInfoBottomSheet(config);
        sheet.show(screen.get().getSupportFragmentManager(), "info");
        idle();
        CharSequence title = ((TextView) sheet.requireView().findViewById(R.id.textView1)).getText();
        screen.recreate();
        idle();
        sheet = (AdInfoBottomSheet) screen.get().getSupportFragmentManager().findFragmentByTag("info");
        assertEquals(title, ((TextView) sheet.requireView().findViewById(R.id.textView1)).getText());
    }

    @Test
    public void trackingLinksAreFetchedAndLandingPagesOpenOnlyWithAHandler() throws Exception {
        UrlFetcher fetcher = new UrlFetcher();
        fetcher.setClient(new OkHttpClient());
        fetcher.fetch("not a url");
        fetcher.fetch(serve("ok") + "impression");
        waitFor(() -> hits.get() == 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String landing = "http://127.0.0.1:9/landing/page";
        assertFalse(IntentUtils.openUri(host, landing));
        Intent view = new Intent(decrypt_string.decrypt(new int[]{10976, 129, 142, 132, 146, 143, 137, 132, 206, 137,
                142, 148, 133, 142, 148, 206, 129, 131, 148, 137, 143, 142, 206, 182, 169, 165, 183}), Uri.parse(landing));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser.test";
        browser.activityInfo.name = "Browser";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(IntentUtils.openUri(host, landing));
        assertEquals(Uri.parse(landing), shadowOf(host).getNextStartedActivity().getData());
    }

    @Test
    public void aCertificateNotIssuedUnderTheBundledOneIsRefused() throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n" + SELF_SIGNED + "\n-----END CERTIFICATE-----\n";
        X509Certificate stranger = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> decisions = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { decisions.add("proceed"); }
            @Override public void cancel() { decisions.add("cancel"); }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(stranger), "https://ads.test/");
        new CertificateWebViewClient().onReceivedSslError(new WebView(host), handler, error);
        assertEquals("[cancel]", decisions.toString());
        assertNotNull(host.getResources().openRawResource(R.raw.alphassl_intermediate_cert));
    }

    /** Collects the ad's analytics steps. */
    static class AnalyticReporterLog implements dortanex.tech.dsp.unfiled.AnalyticReporter {
        final List<String> steps;
        AnalyticReporterLog(List<String> steps) { this.steps = steps; }
        @Override public void onTrackLoadStart(ReporterPayload p) { steps.add("load start"); }
        @Override public void onTrackAdLoaded(ReporterPayload p) { steps.add("loaded"); }
        @Override public void onTrackAdLoadFailed(ReporterPayload p, Throwable t) { steps.add("load failed"); }
        @Override public void onTrackAdShown(ReporterPayload p) { steps.add("shown"); }
        @Override public void onTrackAdShowFailed(ReporterPayload p, Throwable t) { steps.add("show failed"); }
        @Override public void onTrackAdClicked(ReporterPayload p) { steps.add("clicked"); }
    }

    /** A self-signed certificate made for this test (not issued under the bundled one). */
    static final String SELF_SIGNED = "MIICDDCCAXWgAwIBAgIUP6hnXjS51J81wxe3E18YFWADsAowDQYJKoZIhvcNAQELBQAwGDEWMBQGA1UEAwwNc3RyYW5nZXIudGVzdDAeFw0yNjEyMTQxNjQ3MzJaFw00NjEyMDkxNjQ3MzJaMBgxFjAUBgNVBAMMDXN0cmFuZ2VyLnRlc3QwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKnDJolIDuAT1lAsGhYYfSPceXICCFWI3Ms2B52fBEgsbovWxhds8KQbfu8ceLxeinQ5YQVnr13L/6FQbSaPmZtsFlAaSHak/SbeH+qpavLd6JUI6wVyLwrj2NCBJzYdG0jA6OIS9MP9liXkRQcIJacXuEQqOtykHW2WTQ18SYjlAgMBAAGjUzBRMB0GA1UdDgQWBBTpBkvy1SHf1s8bHuKTjcmTZEFAyDAfBgNVHSMEGDAWgBTpBkvy1SHf1s8bHuKTjcmTZEFAyDAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBABqjQmZq4t1qoXgRfC8Wq90O2mvHlmqPZtX1mrd7Ldq+6CXkw/mFMZJYOfNNYHg90/8X2u9ezdYZKtf6ehu8NpyYqihWxJbCs8rpmUHDhe9JX7ET6yojMeckbKk5xknJM+1/3S5r5BowM1RdPrKaycoitswiOCe18KsLkEf/EJGe";
}
