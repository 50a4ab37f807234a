package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the app's activities in b.ab (1 started, 2 stopped) and tells b when the app as a whole
 * comes to the front or goes to the back.
 */
final class c implements Application.ActivityLifecycleCallbacks {
    private Boolean foreground;

    private void update(Activity activity, Integer state) {
        boolean front;
        synchronized (b.ab) {
            if (state == null) {
                b.ab.remove(activity);
            } else {
                b.ab.put(activity, state);
            }
            front = b.ab.containsValue(1);
        }
        if (foreground == null || foreground != front) {
            foreground = front;
            b.b(front);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        b.G();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        update(activity, 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        update(activity, 1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        update(activity, 2);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        update(activity, null);
    }
}
