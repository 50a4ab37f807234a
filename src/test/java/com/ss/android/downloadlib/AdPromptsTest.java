package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiPauseHelper;
import com.ss.android.downloadlib.addownload.compliance.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.compliance.AdModelCache;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.compliance.ComplianceCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.event.PreDownloadChain;
import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.xiaomi.ad.mediation.mimonew.R;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The compliance prompt and the tips before a download. */
@RunWith(RobolectricTestRunner.class)
public class AdPromptsTest {

    private Application app;

    private final List<ActivityController<? extends Activity>> opened = new CopyOnWriteArrayList<>();

    /** Opens an activity as the host would; each is closed after the test, so no other test sees it running. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        EngineReset.reset();
        AdDownloadLayerTest.resetLayer();
        app = RuntimeEnvironment.getApplication();
        AdDownloadFacade.getInstance(app);
    }

    private static String t(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's network: answers every request from a script, recording the URLs. */
    private static class Host implements TaskExecutor {
        final List<String> urls = new CopyOnWriteArrayList<>();
        final List<HttpCallback> held = new CopyOnWriteArrayList<>();
        String answer;
        int failures;

        @Override
        public void execute(String method, String url, Map<String, Object> params, HttpCallback callback) {
            urls.add(method + " " + url);
            callback.onResponse(answer);
        }

        @Override
        public void post(String url, byte[] body, String contentType, int flags, HttpCallback callback) {
            urls.add(url);
            if (urls.size() <= failures) {
                callback.onError(new java.io.IOException("offline"));
            } else {
                held.add(callback);
            }
        }
    }

    private DownloadClickParams click(long extraId, String logExtra) {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(extraId).setIsAd(true).setLogExtra(logExtra)
                .setPackageName("org.example.game").setAppName("Game").build();
        return new DownloadClickParams(extraId, model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
    }

    @Test
    public void complianceAnswerIsCachedAndShownInTheAppInfoDialog() throws Exception {
        Host host = new Host();
        // The answer the compliance query gets; its keys are the tokens of the names the layer reads.
        JSONObject ad = new JSONObject()
                .put(t(19985, 112, 97, 97, 78, 127, 112, 124, 116), "1.2.0")
                .put(t(2745, 201, 216, 218, 210, 216, 222, 220, 230, 215, 216, 212, 220), "Example Studio")
                .put(t(7578, 254, 255, 236, 255, 246, 245, 234, 255, 232, 197, 244, 251, 247, 255), "Game")
                .put(t(42820, 52, 33, 54, 41, 45, 55, 55, 45, 43, 42, 55), new JSONArray().put(new JSONObject()
                        .put(t(48828, 204, 217, 206, 209, 213, 207, 207, 213, 211, 210, 227, 210, 221, 209, 217), "Camera")
                        .put(t(56026, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 133, 190, 191, 169, 185), "takes photos")));
        host.answer = new JSONObject().put(t(46764, 220, 205, 207, 199, 205, 203, 201), ad).toString();
        DownloadGlobals.setExecutor(host);

        String logExtra = new JSONObject().put(t(48332, 175, 163, 162, 186, 169, 190, 184, 147, 165, 168), 88).toString();
        assertTrue(AdDownloadHandler.getInstance().handleDownloadClick(click(5L, logExtra)));
        waitFor(() -> AdModelCache.getInstance().get(88L) != null && shadowOf(app).peekNextStartedActivity() != null);
        AdModel model = AdModelCache.getInstance().get(88L);
        assertEquals("Game", model.appName);
        assertEquals("Camera", model.extraList.get(0).first);
        assertTrue(host.urls.get(0), host.urls.get(0).startsWith("GET ") && host.urls.get(0).contains("88"));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), prompt.getComponent().getClassName());

        // The dialog the prompt shows binds the answer, up to the icon's hidden colour string, which
        // the token does not name (the job stops there).
        Activity activity = open(Activity.class, null);
        AppInfoDialog dialog = new AppInfoDialog(activity, 88L);
        try {
            dialog.show();
        } catch (IllegalArgumentException hiddenColour) {
            assertTrue(hiddenColour.getMessage().contains("color"));
        }
        assertEquals("Game", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_app_version)).getText().toString().endsWith("1.2.0"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_app_developer)).getText().toString().endsWith("Example Studio"));

        // The detail page (read with its own key) lists the answer's permissions.
        AppDetailInfoActivity detail = open(AppDetailInfoActivity.class, new Intent(app, AppDetailInfoActivity.class)
                .putExtra(t(7568, 241, 224, 224, 207, 249, 254, 246, 255, 207, 249, 244), 88L));
        assertFalse(detail.isFinishing());
        RecyclerView list = detail.findViewById(R.id.permission_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void complianceReportRetriesSwitchesHostAndHandsOnThePermissionPage() throws Exception {
        Host host = new Host();
        host.failures = 3;
        DownloadGlobals.setExecutor(host);
        final List<String> results = new CopyOnWriteArrayList<>();
        ComplianceCallback callback = new ComplianceCallback() {
            @Override
            public void onComplianceResult(String permission) {
                results.add(permission);
            }

            @Override
            public void onComplianceConfirmed() {
                results.add("confirmed");
            }
        };
        ComplianceManager.getInstance().sendEvent(click(6L, "{}"), callback);
        waitFor(() -> host.held.size() == 1);
        // Three failures, then the same host again; a report sent now goes to the second host.
        assertEquals(4, host.urls.size());
        assertEquals(host.urls.get(0), host.urls.get(3));
        ComplianceManager.getInstance().sendEvent(click(6L, "{}"), callback);
        waitFor(() -> host.held.size() == 2);
        assertNotEquals(host.urls.get(0), host.urls.get(4));

        String page = "http://127.0.0.1/permissions";
        host.held.get(0).onResponse(new JSONObject().put(t(27771, 31, 30, 30, 11, 36, 23, 18, 21, 16), page).toString());
        host.held.get(1).onResponse("");
        assertEquals("[" + page + ", confirmed]", results.toString());
    }

    @Test
    public void tipsBeforeTheDownloadHoldItUntilWifiOrLetItGo() throws Exception {
        final List<AdDownloadInfo> proceeded = new CopyOnWriteArrayList<>();
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(31L).setIsAd(true)
                .setDownloadUrl("http://127.0.0.1:1/game.apk").build();
        AdDownloadInfo ad = new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        // The ad's download allows holding it until Wi-Fi.
        ad.setPosition(301);
        DownloadSettings.bindJson(301, new JSONObject().put("reserve_wifi_install", 1));
        // Without an engine record there is nothing to check: the download goes on at once.
        PreDownloadChain.getInstance().dispatch(ad, 1, proceeded::add);
        assertEquals(1, proceeded.size());

        assertFalse(WifiPauseHelper.isSupportedStatus(6));
        assertFalse(WifiPauseHelper.startPauseReserve(ad, AdEventUtils.newDownloadInfo(model.getDownloadUrl()), 6,
                proceeded::add, false, null));
        // Off Wi-Fi a running download is offered the reservation through the invisible activity.
        assertTrue(WifiPauseHelper.startPauseReserve(ad, AdEventUtils.newDownloadInfo(model.getDownloadUrl()), 1,
                proceeded::add, false, null));
        assertEquals(TTDelegateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(WifiPauseHelper.getPauseCallback());

        // The pause tip (read with the activity's own keys) shows the host's dialog; its button reserves.
        com.ss.android.downloadlib.addownload.matching.DownloadModelCache.getInstance().addAdModel(ad);
        Intent pause = new Intent(app, TTDelegateActivity.class).putExtra(t(29941, 129, 140, 133, 144), 5)
                .putExtra(t(29157, 136, 138, 129, 128, 137, 186, 140, 129), 31L);
        open(TTDelegateActivity.class, pause);
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, proceeded.size());
        assertEquals(null, WifiPauseHelper.getPauseCallback());
    }
}
