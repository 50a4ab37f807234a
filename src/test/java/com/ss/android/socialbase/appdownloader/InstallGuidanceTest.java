package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Unknown-sources guidance and after-install tracking. */
@RunWith(RobolectricTestRunner.class)
public class InstallGuidanceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        EngineReset.reset();
        for (String name : new String[]{"instance", "initialized", "receiverRegistered"}) {
            Field f = AppDownloadManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        // FileProvider keeps the roots of an earlier test's data directory.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        Downloader.getInstance(app);
        AppDownloadManager.getInstance().setDownloadScene("com.daldera.nextbots.sandbox.socialbase.fileprovider");
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitor.getInstance();
        for (Object[] pair : new Object[][]{{"application", null}, {"activeHash", 0}, {"state", -1}}) {
            Field field = ActivityLifecycleMonitor.class.getDeclaredField((String) pair[0]);
            field.setAccessible(true);
            field.set(monitor, pair[1]);
        }
        monitor.register(app);
    }

    private Intent nextInstaller() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void unknownSourceJumpsInForegroundOnly() throws Exception {
        ApkInstallerTest.finished(app, 31, ApkInstallerTest.APK_TYPE);
        ActivityController<Activity> ui = Robolectric.buildActivity(Activity.class).create().start().resume();
        shadowOf(app).clearNextStartedActivities();
        JumpUnknownSourceManager jumps = JumpUnknownSourceManager.getInstance();

        // In the foreground the installer opens at once.
        assertEquals(1, jumps.requestJump(app, 31, false));
        Intent first = nextInstaller();
        assertNotNull(first);
        assertEquals("content", first.getData().getScheme());

        // A second request within a second of the jump waits for the second to pass, then jumps.
        assertEquals(1, jumps.requestJump(app, 31, false));
        assertNull(shadowOf(app).getNextStartedActivity());
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNotNull(nextInstaller());

        // In the background (from Android Q on) the request is dropped.
        ui.pause().stop();
        Thread.sleep(1100);
        assertEquals(1, jumps.requestJump(app, 31, false));
        assertNull(nextInstaller());

        // Without the "install unknown apps" grant the settings route is tried; its settings
        // action is a hidden string that nothing answers, so the fallback reports false.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        app.getApplicationInfo().targetSdkVersion = 34; // the manifest's target
        assertFalse(AppInstaller.canInstallUnknownSources(app));
        assertFalse(AppInstaller.installWithFallback(app, first, 31, new JSONObject()));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(AppInstaller.canInstallUnknownSources(app));
    }

    @Test
    public void afterInstallReceiverIsRegisteredButStopsAtHiddenActions() throws Exception {
        final List<String> packages = new CopyOnWriteArrayList<>();
        InstallInterceptor interceptor = (InstallInterceptor) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{InstallInterceptor.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPackageEvent")) {
                        packages.add((String) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        AppDownloadManager.getInstance().init(app, null, null, interceptor, null);
        boolean registered = false;
        for (android.content.BroadcastReceiver r : shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> w.broadcastReceiver).toArray(android.content.BroadcastReceiver[]::new)) {
            registered |= r instanceof DownloadReceiver;
        }
        assertTrue(registered);

        // The system's package-added broadcast: the receiver's filters and its action checks are
        // hidden strings, so the after-install work does not start.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"));
        app.sendBroadcast(added);
        new DownloadReceiver().onReceive(app, added);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(packages.isEmpty());
    }
}
