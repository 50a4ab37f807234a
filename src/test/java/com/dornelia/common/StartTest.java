package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import org.robolectric.RuntimeEnvironment;

import com.brabedex.android.Helper;
import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.IActivityCallback;
import com.valtevio.rhsdk.IApplicationListener;
import com.valtevio.rhsdk.YDSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: BaseApp from the manifest, MainActivity's lifecycle,
 * its background music, back key and touches, and the login report.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Records every hook YDSDK passes on to its activity callbacks. */
    static final List<String> hooks = new ArrayList<>();
    static final List<String> proxyHooks = new ArrayList<>();

    @Before
    public void setUp() {
        hooks.clear();
        proxyHooks.clear();
        MainActivity.first = false;
        MainActivity.stopMusic(null);
    }

    /** An application proxy as the manifest's meta-data names one. */
    public static class Proxy implements IApplicationListener {
        public void onProxyCreate() {
            proxyHooks.add("create");
        }

        public void onProxyAttachBaseContext(Context base) {
            proxyHooks.add("attach");
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
            proxyHooks.add("configuration");
        }

        public void onProxyTerminate() {
            proxyHooks.add("terminate");
        }
    }

    @Test
    public void processStartCreatesBaseAppAndHandsItsHooksToTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        // Helper.init kept the application: the shield it raises lands in the app's preferences.
        Helper.onShield();
        assertTrue(app.getSharedPreferences("brabedex_helper", 0).getBoolean("shield", false));
    }

    @Test
    public void manifestProxiesGetTheApplicationHooks() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(decrypt_string.decrypt(new int[]{24306, 171, 182, 173, 179, 162, 162, 190, 187, 177, 179, 166, 187, 189, 188, 173, 162, 160, 189, 170, 171, 173, 188, 179, 191, 183}), Proxy.class.getName());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        YDSDK.getInstance().SDKAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        assertEquals("[attach, create, configuration, terminate]", proxyHooks.toString());
        // With the proxy gone from the manifest, a new attach drops it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        YDSDK.getInstance().SDKAppAttachBaseContext(app, app.getBaseContext());
        app.onTerminate();
        assertEquals(4, proxyHooks.size());
    }

    @Test
    public void lifecycleReachesSdkCallbacksAndAdSdk() {
        YDSDK.getInstance().setActivityCallback(recorder());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(activity, YDSDK.getInstance().getContext());
        assertSame(activity, YDUniAdSDK.getInstance().getContext());
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        activity.onActivityResult(7, -1, null);
        activity.onRequestPermissionsResult(9, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().restart().destroy();
        assertEquals("[create, start, resume, newIntent, result 7, permission 9, pause, stop, restart, start, destroy]",
                hooks.toString());
        assertNull(YDUniAdSDK.getInstance().getContext());
    }

    @Test
    public void musicPlaysWhenTheFlagIsSetAndIsRebuiltAfterPause() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{49813, 187, 227, 167, 187, 229, 249, 244, 236, 240, 231, 229, 231, 240, 243, 230}), 0)
                .edit().putBoolean(decrypt_string.decrypt(new int[]{11704, 218, 223, 213, 205, 203, 209, 219}), true).commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer first = player();
        assertNotNull(first);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        controller.pause();
        assertNull(player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.resume();
        assertTrue(player() != null && player() != first && player().isPlaying());
        MainActivity.stopMusic(controller.get());
        assertNull(player());
        controller.pause().stop().destroy();
    }

    @Test
    public void noFlagNoMusic() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{49813, 187, 227, 167, 187, 229, 249, 244, 236, 240, 231, 229, 231, 240, 243, 230}), 0)
                .edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(MainActivity.first);
        assertNull(player());
    }

    @Test
    public void backKeyGoesToTheSdkExitAndKeyUpsAreConsumed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        // No channel plugin supports the exit, so the game keeps running.
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void downsAndMovesAreCountedUpsAreNot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int before = YDUniAdSDK.getInstance().getTouchCount();
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 15, 25, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 15, 25, 0));
        assertEquals(before + 2, YDUniAdSDK.getInstance().getTouchCount());
    }

    @Test
    public void loginResultsFourAndFiveAreReported() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLog.clear();
        YDSDK.getInstance().onResult(4, "first");
        YDSDK.getInstance().onResult(5, "failed");
        YDSDK.getInstance().onResult(8, "ignored");
        // Each MainActivity created in this process has registered its listener, and each reports.
        int first = 0;
        int failed = 0;
        for (ShadowLog.LogItem report : ShadowLog.getLogsForTag("AdManager")) {
            assertFalse(report.msg.contains("ignored"));
            first += report.msg.contains("=1,") || report.msg.endsWith("=1}") ? 1 : 0;
            failed += report.msg.contains("=0") && report.msg.contains("failed") ? 1 : 0;
        }
        assertTrue(first > 0);
        assertEquals(first, failed);
    }

    private static MediaPlayer player() throws Exception {
        Field field = MainActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static IActivityCallback recorder() {
        return new IActivityCallback() {
            public void onCreate() { hooks.add("create"); }
            public void onStart() { hooks.add("start"); }
            public void onResume() { hooks.add("resume"); }
            public void onPause() { hooks.add("pause"); }
            public void onStop() { hooks.add("stop"); }
            public void onRestart() { hooks.add("restart"); }
            public void onDestroy() { hooks.add("destroy"); }
            public void onNewIntent(Intent intent) { hooks.add("newIntent"); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { hooks.add("result " + requestCode); }
            public void onBackPressed() { hooks.add("back"); }
            public void onConfigurationChanged(Configuration newConfig) { hooks.add("configuration"); }
            public void onSaveInstanceState(Bundle outState) { hooks.add("save"); }
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { hooks.add("permission " + requestCode); }
        };
    }
}
