package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The layer after the engine has a download: its callbacks, installs, reminders, clean-up, state and notification clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdAfterDownloadTest {

    private final List<DownloadModel2> events = new CopyOnWriteArrayList<>();
    private Application app;
    private AdDownloadFacade facade;

    @Before
    public void setUp() throws Exception {
        EngineReset.reset();
        AdDownloadLayerTest.resetLayer();
        app = RuntimeEnvironment.getApplication();
        facade = AdDownloadFacade.getInstance(app);
        facade.getDefaultDownloadHandler().setEventSender(new EventSender() {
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

    /** A download the engine keeps a record of. */
    private DownloadInfo engineRecord(int id, String pkg, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setId(id);
        info.setUrl("http://127.0.0.1:1/" + id + ".apk");
        info.setName(id + ".apk");
        info.setPackageName(pkg);
        info.setSavePath(app.getCacheDir().getAbsolutePath());
        info.setStatus(status);
        DownloadManager.getDownloadCache().insertInfo(info);
        return info;
    }

    private void install(String pkg, String label) {
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        installed.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    /** The ad the layer cached for that download. */
    private AdDownloadInfo cachedAd(DownloadInfo info, long adId) {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).setLogExtra("{}")
                .setPackageName(info.getPackageName()).setAppName("Game").setDownloadUrl(info.getUrl()).build();
        AdDownloadInfo ad = new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build(), info.getId());
        DownloadModelCache.getInstance().addAdModel(ad);
        return ad;
    }

    @Test
    public void engineCallbacksBecomeAdEventsOnlyForAdDownloads() throws Exception {
        DownloadInfo info = engineRecord(901, "org.example.nine", 4);
        cachedAd(info, 91L);
        DownloadInfo plain = engineRecord(902, "org.example.plain", 4);

        // The engine's monitor reports go to the registered status listener; a download with no ad is dropped.
        DownloadMonitor.reportChunks(plain, new ArrayList<>());
        assertEquals(0, events.size());
        DownloadMonitor.reportChunks(info, new ArrayList<>());
        assertEquals(1, events.size());
        assertEquals("org.example.nine", events.get(0).getPackageName());

        // A click on the running download's notification pauses it; the registered handler reports that.
        DownloadHandlerService.dispatchStatusAction(app, info, AppDownloadManager.getInstance().getDownloadHandler(), null);
        assertEquals(2, events.size());

        // The Wi-Fi reservation listener the layer registered reports both values.
        Downloader.getInstance(app).getReserveWifiStatusListener().onReserveWifiStatusChanged(info, 2, 3);
        assertEquals(3, events.size());

        // Reservation changes: the first change not made by the user is reported once, a user's each time.
        com.ss.android.socialbase.appdownloader.depend.DownloadEventListener notifier =
                AppDownloadManager.getInstance().getDownloadNotifier();
        notifier.onReserveStateChanged(info, false);
        waitFor(() -> events.size() == 4);
        notifier.onReserveStateChanged(info, false);
        notifier.onReserveStateChanged(info, true);
        notifier.onReserveStateChanged(info, false);
        waitFor(() -> events.size() >= 6);
        assertEquals(6, events.size());
        for (DownloadModel2 event : events) {
            assertEquals("org.example.nine", event.getPackageName());
        }
    }

    /** An event goes out under the label it was sent with, not the app's version name. */
    @Test
    public void eventKeepsItsLabel() {
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(95L).setIsAd(true)
                .setVersionName("9.9").build(), new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
        com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendNamedEvent("tag", "install_finish", ad);
        assertEquals(1, events.size());
        assertEquals("install_finish", events.get(0).getVersionName());
    }

    @Test
    public void installedAdAppIsReportedOnceAndTheGuideAndPromptFollow() throws Exception {
        DownloadInfo info = engineRecord(1001, "org.example.ten", -3);
        cachedAd(info, 101L);
        install("org.example.ten", "Ten");
        // The engine's package receiver hears the install (its action is a token) and hands it to the layer.
        android.content.Intent added = new android.content.Intent(t(35151, 46, 33, 43, 61, 32, 38, 43, 97, 38, 33, 59, 42, 33, 59,
                97, 46, 44, 59, 38, 32, 33, 97, 31, 14, 12, 4, 14, 8, 10, 16, 14, 11, 11, 10, 11))
                .setData(android.net.Uri.parse("package:org.example.ten"));
        new com.ss.android.socialbase.appdownloader.DownloadReceiver().onReceive(app, added);
        // The cache may have swapped in its stored copy of the ad: the one it holds now is checked.
        BooleanSupplier started = () -> DownloadModelCache.getInstance().getAdModel(101L).started.get();
        waitFor(() -> started.getAsBoolean() && !events.isEmpty());
        assertTrue(started.getAsBoolean());
        AdDownloadInfo ad = DownloadModelCache.getInstance().getAdModel(101L);
        int reported = events.size();
        assertEquals(1, reported);
        new com.ss.android.socialbase.appdownloader.DownloadReceiver().onReceive(app, added);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reported, events.size());

        // An install no ad is cached for is kept, and reported for the ad whose label it matches when
        // that ad's own package never arrived.
        install("org.example.other", "Other");
        AppDownloadManager.getInstance().getDownloadHandler().onPackageEvent(app, "org.example.other");
        DownloadModelCache.getInstance().addAdModel(new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(102L)
                .setAppName("other").setPackageName("org.example.renamed").build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build()));
        DownloadController2.getInstance().sendDownloadEvent(102L);
        assertEquals(reported + 1, events.size());
        assertEquals("org.example.renamed", events.get(reported).getPackageName());
        reported = events.size();
        DownloadController2.getInstance().sendDownloadEvent(102L);
        assertEquals(reported, events.size());

        // The install guide answers at once and then reports whether its monitor is on.
        final List<Boolean> guide = new CopyOnWriteArrayList<>();
        int before = events.size();
        com.ss.android.downloadlib.click.InstallGuideTimer.showInstallGuide(ad, guide::add);
        assertEquals(1, guide.size());
        waitFor(() -> events.size() > before);
        assertEquals(before + 1, events.size());

        // The install reminder: a saved record of a finished, not installed file is offered once.
        java.io.File apk = new java.io.File(app.getCacheDir(), "ten.apk");
        assertTrue(apk.createNewFile());
        com.ss.android.downloadlib.addownload.p.InstallPrompt prompt = com.ss.android.downloadlib.addownload.p.InstallPrompt.getInstance();
        prompt.saveEntry(1001, 101L, 0, "org.example.none", "Game", "{}", apk.getPath());
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(prompt.showIfNeeded(activity, false, null));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prompt.showIfNeeded(activity, false, null));
    }

    @Test
    public void lostEngineServiceSchedulesTheRemindersThatAreOn() throws Exception {
        DownloadInfo paused = engineRecord(1101, "org.example.eleven", -2);
        cachedAd(paused, 111L);
        // The periodic check and its first step are on for this download (keys are tokens).
        DownloadSettings.bindJson(1101, new JSONObject()
                .put(t(38496, 14, 15, 20, 9, 6, 9, 3, 1, 20, 9, 15, 14, 63, 15, 16, 20, 63, 82), 1)
                .put(t(64674, 204, 205, 214, 203, 196, 203, 193, 195, 214, 203, 205, 204, 253, 205, 210, 214, 253, 144), 1));
        DownloadManager.notifyStatusListeners(com.ss.android.socialbase.downloader.constants.ConnectionState.DISCONNECTED);
        // Five seconds to the check, five more to the paused download's reminder: a notification and two events.
        for (int i = 0; i < 150 && events.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, events.size());
        assertNotNull(com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().getPendingTask(1101));
    }

    @Test
    public void failedDownloadCleansStaleFilesAndAMismatchedApkIsRemoved() throws Exception {
        // A week-old unfinished download of the type the clean-up looks for (that type is a token).
        DownloadInfo stale = new DownloadInfo();
        stale.setId(1202);
        stale.setUrl("http://127.0.0.1:1/stale.apk");
        stale.setName("stale.apk");
        stale.setSavePath(app.getCacheDir().getAbsolutePath());
        stale.setMimeType(t());
        stale.setStatus(-2);
        DownloadManager.getDownloadCache().insertInfo(stale);
        java.io.File temp = new java.io.File(stale.getTempPath(), stale.getTempName());
        assertTrue(temp.createNewFile());
        assertTrue(temp.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600_000L));
        // An ad download fails for a reason space may cure, with the space clean-up on for it.
        DownloadInfo failed = engineRecord(1201, "org.example.twelve", -1);
        cachedAd(failed, 121L);
        DownloadSettings.bindJson(1201, new JSONObject().put("space_fill_enable", 1));
        AppDownloadManager.getInstance().getDownloadListener().onDownloadFailed(failed,
                new com.ss.android.socialbase.downloader.exception.BaseException(1000, "reset"), -1);
        waitFor(() -> !temp.exists() && Downloader.getInstance(app).getDownloadInfo(1202) == null);
        assertFalse(temp.exists());
        assertNull(Downloader.getInstance(app).getDownloadInfo(1202));

        // A finished APK whose package differs from the ad's: kept while the host has removal off, removed when on.
        DownloadInfo done = engineRecord(1203, "org.example.done", -3);
        java.io.File apk = new java.io.File(done.getSavePath(), done.getName());
        assertTrue(apk.createNewFile());
        android.content.pm.PackageInfo changed = new android.content.pm.PackageInfo();
        changed.packageName = "org.example.changed";
        assertFalse(com.ss.android.socialbase.appdownloader.ApkInstaller.handleSignatureMismatch(app, done, changed));
        assertTrue(apk.exists());
        // The layer took the archive's package as the download's; a later mismatch names another.
        assertEquals("org.example.changed", done.getPackageName());
        changed.packageName = "org.example.changed.again";
        JSONObject extra = new JSONObject().put(t(46756, 194, 203, 214, 198, 205, 192, 251, 205, 202, 210, 197, 200, 205, 192, 208, 193,
                251, 192, 203, 211, 202, 200, 203, 197, 192, 251, 194, 205, 200, 193, 251, 205, 202, 215, 208, 197, 200, 200), 1);
        DownloadGlobals.setExtraInfo(() -> extra);
        try {
            assertTrue(com.ss.android.socialbase.appdownloader.ApkInstaller.handleSignatureMismatch(app, done, changed));
        } finally {
            DownloadGlobals.setExtraInfo(null);
        }
        waitFor(() -> Downloader.getInstance(app).getDownloadInfo(1203) == null);
        assertFalse(apk.exists());
        assertNull(Downloader.getInstance(app).getDownloadInfo(1203));
    }

    @Test
    public void finishedApkIsRenamedAfterItsApp() throws Exception {
        facade.getDefaultDownloadHandler().initDownloader(new com.ss.android.socialbase.downloader.downloader.DownloaderBuilder(app)
                .httpService(new com.ss.android.socialbase.downloader.impls.OkHttpDownloadService()));
        List<com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler> handlers =
                DownloadManager.getDownloadCompleteHandlers();
        com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler layer = handlers.get(handlers.size() - 1);
        assertTrue(layer instanceof com.ss.android.downloadlib.download.DownloadCompleteHandler);

        DownloadInfo info = engineRecord(1301, "org.example.thirteen", -3);
        java.io.File apk = new java.io.File(info.getSavePath(), info.getName());
        assertTrue(apk.createNewFile());
        android.content.pm.PackageInfo parsed = new android.content.pm.PackageInfo();
        parsed.packageName = "org.example.thirteen";
        parsed.applicationInfo = new ApplicationInfo();
        parsed.applicationInfo.nonLocalizedLabel = "Thirteen";
        info.setPackageInfo(parsed);
        // Without the media step switched on for it, the engine's completion leaves the file alone.
        assertFalse(layer.needHandle(info));
        DownloadSettings.bindJson(1301, new JSONObject().put("media_scan_enable", 1));
        assertTrue(layer.needHandle(info));
        // Renamed after the app's label (its suffix is a token); the media-store lookup that follows
        // names its column and filter with hidden strings, so the query fails there (the job stops).
        try {
            layer.handle(info);
            throw new AssertionError("the hidden media-store column was found");
        } catch (android.database.sqlite.SQLiteException hiddenColumn) {
            assertTrue(info.getName().startsWith("Thirteen"));
            assertFalse(apk.exists());
            assertTrue(new java.io.File(info.getSavePath(), info.getName()).exists());
        }
    }

    @Test
    public void adStateIsStoredRemovedAndClearedUnderItsTokenNames() throws Exception {
        DownloadInfo info = engineRecord(1401, "org.example.fourteen", -2);
        cachedAd(info, 141L);
        // The cache writes each ad to the store (a preference file whose name is a token), keyed by its id.
        android.content.SharedPreferences store = app.getSharedPreferences(
                t(63345, 2, 1, 46, 16, 21, 46, 21, 30, 6, 31, 29, 30, 16, 21, 46, 20, 7, 20, 31, 5), 0);
        waitFor(() -> store.contains("141"));
        assertTrue(store.contains("141"));
        DownloadModelCache.getInstance().removeAdModels(java.util.Collections.singletonList(141L));
        waitFor(() -> !store.contains("141"));
        assertFalse(store.contains("141"));
        assertNull(DownloadModelCache.getInstance().getAdModel(141L));

        // A refresh clears the layer's preference files and the engine's records.
        android.content.SharedPreferences first = app.getSharedPreferences(
                t(3715, 240, 243, 220, 226, 231, 220, 231, 236, 244, 237, 239, 236, 226, 231, 220, 230, 245, 230, 237, 247), 0);
        first.edit().putString("k", "v").commit();
        facade.refreshDownloadState();
        waitFor(() -> !first.contains("k") && Downloader.getInstance(app).getDownloadInfo(1401) == null);
        assertFalse(first.contains("k"));
        assertNull(Downloader.getInstance(app).getDownloadInfo(1401));

        // The click record database is created by a hidden statement, which does not run here, so
        // nothing is recorded and no click counts as recent.
        String compliance = new JSONObject().put(t(10811, 73, 94, 74, 100, 82, 95), "c").toString();
        com.ss.android.downloadlib.db.DownloadStorage.getInstance().saveRecord(141L, compliance);
        assertFalse(com.ss.android.downloadlib.db.DownloadStorage.getInstance().hasRecentRecord(141L, compliance));
    }

    @Test
    public void notificationClickOnAFinishedInstalledAppOpensIt() throws Exception {
        facade.getDefaultDownloadHandler().initDownloader(new com.ss.android.socialbase.downloader.downloader.DownloaderBuilder(app)
                .httpService(new com.ss.android.socialbase.downloader.impls.OkHttpDownloadService()));
        install("org.example.fifteen", "Fifteen");
        android.content.ComponentName main = new android.content.ComponentName("org.example.fifteen", "org.example.fifteen.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // A finished APK (its type is a token) of an app already installed at that version, and no ad.
        DownloadInfo info = engineRecord(1501, "org.example.fifteen", -3);
        info.setMimeType(t(47271, 198, 215, 215, 203, 206, 196, 198, 211, 206, 200, 201, 136, 209, 201, 195, 137, 198, 201, 195, 213,
                200, 206, 195, 137, 215, 198, 196, 204, 198, 192, 194, 138, 198, 213, 196, 207, 206, 209, 194));
        assertTrue(new java.io.File(info.getSavePath(), info.getName()).createNewFile());
        info.setPackageInfo(app.getPackageManager().getPackageInfo("org.example.fifteen", 0));
        DownloadHandlerService.dispatchStatusAction(app, info, AppDownloadManager.getInstance().getDownloadHandler(), null);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // An ad's download is clicked as the ad: no store intent is made and its link finds no web page
        // taker, so the app is opened.
        cachedAd(info, 151L);
        DownloadHandlerService.dispatchStatusAction(app, info, AppDownloadManager.getInstance().getDownloadHandler(), null);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        // With the click-to-resume switch on (a token key), a click on a download that is not
        // paused is taken and nothing else happens.
        DownloadSettings.bindJson(1501, new JSONObject().put(t(50738, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92, 109, 93, 66, 70, 109, 0), 1));
        assertTrue(com.ss.android.socialbase.downloader.downloader.DownloadCenter.getInstance().getChunkListener(1501).interceptInstall(info));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachGuardedAdIsHeldForItsOwnWindow() throws Exception {
        // The install guard and its timer are on for both downloads; the host's window (a token key) is one second.
        JSONObject guard = new JSONObject().put("install_guard_enable", 1).put("install_guard_timer", 1);
        DownloadSettings.bindJson(1601, guard);
        DownloadSettings.bindJson(1602, guard);
        JSONObject extra = new JSONObject().put(t(45931, 6, 10, 25, 0, 14, 31, 52, 2, 5, 24, 31, 10, 7, 7, 52, 13, 2, 5, 2,
                24, 3, 52, 8, 3, 14, 8, 0, 52, 31, 2, 6, 14), 1);
        DownloadGlobals.setExtraInfo(() -> extra);
        try {
            AdDownloadInfo first = cachedAd(engineRecord(1601, "org.example.first", -3), 161L);
            AdDownloadHandler.getInstance().handleDownload(null, first);
            assertTrue(first.isDismissed());
            waitFor(() -> !first.isDismissed());
            assertFalse(first.isDismissed());
            // A later download is held in its own window.
            AdDownloadInfo second = cachedAd(engineRecord(1602, "org.example.second", -3), 162L);
            AdDownloadHandler.getInstance().handleDownload(null, second);
            assertTrue(second.isDismissed());
            assertFalse(first.isDismissed());
        } finally {
            DownloadGlobals.setExtraInfo(null);
        }
    }

    @Test
    public void loggerIsSilencedByTheHostSwitch() {
        DownloadGlobals.init(app);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The host's extra JSON turns logging off (its key is a token): a debuggable build then does not throw.
        JSONObject extra = new JSONObject();
        DownloadGlobals.setExtraInfo(() -> extra);
        try {
            extra.put(t(29098, 207, 196, 203, 200, 198, 207, 245, 199, 197, 196, 195, 222, 197, 216), 0);
            ExceptionLogger.getInstance().logError(new IllegalStateException("x"), "msg");
            ExceptionLogger.getInstance().logWarning("warn");
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            DownloadGlobals.setExtraInfo(null);
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }
}
