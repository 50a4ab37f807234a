package com.dornelia.common;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, which plays the Android host: it creates BaseApp from the
 * manifest, launches MainActivity, takes it through resume, a touch, the back key, pause and
 * destroy, and prints the program's log. It checks nothing; the default test run leaves it out.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() {
        System.out.println("== host: process start (BaseApp created from the manifest)");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("??VDIWEA".charAt(Math.min(item.type, 7)) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        System.out.println("== host: launch MainActivity (create, start, resume)");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("== host: application " + activity.getApplication().getClass().getName());
        System.out.println("== host: touch");
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        System.out.println("== host: back key");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== host: pause, stop, destroy");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== host: done");
    }
}
