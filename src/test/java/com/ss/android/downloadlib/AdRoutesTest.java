package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.EmptyDownloadStatusChangeListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.PermissionChecker;
import com.ss.android.socialbase.downloader.downloader.EngineReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ad URI clicks, market and store routing, and the invisible trampoline. */
@RunWith(RobolectricTestRunner.class)
public class AdRoutesTest {

    private final List<DownloadModel2> events = new CopyOnWriteArrayList<>();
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
        AdDownloadFacade.getInstance(app).getDefaultDownloadHandler().setEventSender(new com.ss.android.download.api.config.EventSender() {
            @Override
            public void sendImmediately(DownloadModel2 event) {
                events.add(event);
            }

            @Override
            public void sendDelayed(DownloadModel2 event) {
                events.add(event);
            }
        });
    }

    /** A token the layer compares a URI scheme with (the primary store scheme). */
    private static String storeScheme() {
        return decrypt_string.decrypt(new int[]{64915, 254, 242, 225, 248, 246, 231});
    }

    @Test
    public void adUriClickIsCachedReportedAndStopsAtTheHiddenStoreAddress() {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(21L).setIsAd(true).setLogExtra("{}")
                .setPackageName("org.example.game").build();
        // Not a store scheme: nothing is taken.
        assertFalse(AdDownloadFacade.getInstance(app).getAdConfig().handleUriDownload(app,
                Uri.parse("https://127.0.0.1/x"), model, null, null));
        assertNull(DownloadModelCache.getInstance().getModel(21L));

        boolean opened = AdDownloadFacade.getInstance(app).getAdConfig().handleUriDownload(app,
                Uri.parse(storeScheme() + "://details"), model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        // The model, config and controller are cached under the ad id, the click is reported, and the
        // store address (a hidden prefix) does not parse as a URI here, so the jump fails (12).
        assertFalse(opened);
        assertNotNull(DownloadModelCache.getInstance().getModel(21L));
        assertTrue(DownloadModelCache.getInstance().getDownloadBundle(21L).controller.getDownloadMode() == 2);
        assertEquals(2, events.size());
        assertTrue(events.get(1).toString(), String.valueOf(events.get(1).getExtra()).contains(":12"));
    }

    @Test
    public void deepLinkClickOfAnAbsentAppOpensItsLinkOnTheWeb() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Page");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        String link = "https://127.0.0.1/landing";
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(23L).setIsAd(true).setLogExtra("{}")
                .setPackageName("org.example.absent").setDownloadUrl("https://127.0.0.1/a.apk")
                .setDeepLink(new DeepLink(link, null, null)).build();
        AdDownloadFacade facade = AdDownloadFacade.getInstance(app);
        facade.showDownloadDialog(app, 1, new EmptyDownloadStatusChangeListener(), model);
        // The button's click: the app is not there and no store intent is made, so the link opens in the browser.
        facade.bindDownloadEventBasic(model.getDownloadUrl(), 23L, 2, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void storeRoutesOpenWhatResolvesAndReportCodesOtherwise() {
        assertEquals(11, AdJumpHelper.openUrl(app, "").getCode());
        String scheme = decrypt_string.decrypt(new int[]{7107, 174, 162, 177, 168, 166, 183});
        Uri page = Uri.parse(scheme + "://details?id=org.example.game");
        // Nothing on this device takes the store page: 13.
        assertEquals(13, AdJumpHelper.openSchemeUri(app, page).getCode());
        // A store app that takes it: the page is opened (5) in a new task.
        IntentFilter filter = new IntentFilter(decrypt_string.decrypt(new int[]{27041, 192, 207, 197, 211, 206, 200, 197, 143, 200,
                207, 213, 196, 207, 213, 143, 192, 194, 213, 200, 206, 207, 143, 247, 232, 228, 246}));
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName store = new ComponentName("org.example.store", "org.example.store.Page");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        assertEquals(5, AdJumpHelper.openSchemeUri(app, page).getType());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page, started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An installed app is opened by its launcher activity (3); an unknown one has no intent (22).
        assertEquals(22, AdJumpHelper.openAppByPackage(app, "org.example.none").getCode());
        ComponentName game = new ComponentName("org.example.game", "org.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        assertEquals(3, AdJumpHelper.openAppByPackage(app, "org.example.game").getType());
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void trampolineAsksPermissionsThroughTheHostAndFinishes() {
        final List<String[]> asked = new CopyOnWriteArrayList<>();
        DownloadGlobals.setDownloadDepend(new DownloadDepend() {
            @Override
            public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
                asked.add(permissions);
                callback.onGranted();
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int code, String[] permissions, int[] results) {
            }
        });
        final List<String> outcome = new CopyOnWriteArrayList<>();
        PermissionChecker.request(new String[]{"android.permission.CAMERA"}, new PermissionChecker.Callback() {
            @Override
            public void onGranted() {
                outcome.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                outcome.add("denied");
            }
        });
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The launcher and the activity name the extras with different hidden keys, so the type does
        // not arrive: the invisible activity just finishes.
        assertTrue(open(TTDelegateActivity.class, sent).isFinishing());
        assertTrue(asked.isEmpty());

        // With the keys the activity reads (tokens), the permission type runs: the host is asked and
        // the waiting caller hears the grant under its tag.
        Intent permission = new Intent(app, TTDelegateActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{29941, 129, 140, 133, 144}), 1)
                .putExtra(decrypt_string.decrypt(new int[]{59484, 44, 57, 46, 49, 53, 47, 47, 53, 51, 50, 3, 53, 56, 3, 55, 57, 37}), "1")
                .putExtra(decrypt_string.decrypt(new int[]{56744, 216, 205, 218, 197, 193, 219, 219, 193, 199, 198, 247, 203, 199, 198, 220, 205, 198, 220, 247, 195, 205, 209}),
                        new String[]{"android.permission.CAMERA"});
        Activity trampoline = open(TTDelegateActivity.class, permission);
        assertEquals(1, asked.size());
        assertEquals("android.permission.CAMERA", asked.get(0)[0]);
        assertEquals("[granted]", outcome.toString());
        assertTrue(trampoline.isFinishing());

        // The web-page trampoline without a URL or id finishes at once.
        assertTrue(open(JumpKllkActivity.class, new Intent(app, JumpKllkActivity.class)).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A system request that was interrupted delivers no results: the default depend reports a denial. */
    @Test
    public void interruptedPermissionRequestIsDenied() {
        final List<String> outcome = new CopyOnWriteArrayList<>();
        Activity activity = open(Activity.class, new Intent(app, Activity.class));
        DownloadDepend depend = new com.ss.android.download.api.impl.DefaultDownloadDepend();
        depend.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                outcome.add("granted");
            }

            @Override
            public void onDenied(String msg) {
                outcome.add("denied");
            }
        });
        depend.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertEquals("[denied]", outcome.toString());
    }
}
