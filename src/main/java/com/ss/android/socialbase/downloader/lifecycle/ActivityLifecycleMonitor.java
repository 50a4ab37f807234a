/*
 * Tracks whether the app has a started activity by hooking the Application's activity lifecycle
 * callbacks, and passes foreground and background transitions on to registered listeners. The
 * single instance comes from getInstance, and register must receive the Application before any
 * events are seen. Starting or resuming an activity records its hash in activeHash, and a change
 * from zero fires notifyForeground. Stopping that same activity resets the hash to zero and fires
 * notifyBackground. state caches the last transition, and paused is set between a pause and the
 * following stop or resume.
 */
package com.ss.android.socialbase.downloader.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleMonitor {

    private ForegroundCallback listener;
    private Application application;
    private WeakReference<Activity> activityRef;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * -1 means unknown until the first transition or isForeground call, 1 means foreground and 0
     * means background.
     */
    private volatile int state = -1;
    /**
     * Hash of the activity currently tracked; 0 means none is tracked.
     */
    private int activeHash;
    private volatile boolean paused = false;

    private ActivityLifecycleMonitor() {
    }

    public static ActivityLifecycleMonitor getInstance() {
        return Holder.instance;
    }

    /**
     * Only an Application context is accepted; any other context is ignored, so a later call with
     * the Application still registers. The second check under the lock keeps two racing callers
     * from registering the callbacks twice.
     */
    public void register(Context context) {
        if (application != null) {
            return;
        }
        if (context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    public void setListener(ForegroundCallback listener) {
        this.listener = listener;
    }

    /**
     * An unknown state is resolved once from the process check and cached; later lifecycle events
     * overwrite it.
     */
    public boolean isForeground() {
        int current = state;
        if (current == -1) {
            // Before any lifecycle event, assume foreground only in the main process
            current = checkMainProcess() ? 1 : 0;
            state = current;
        }
        return current == 1;
    }

    public boolean isActiveInForeground() {
        return isForeground() && !paused;
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void addListener(Listener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Copies the list under the lock so listeners can add or remove themselves while being
     * notified. It returns null when the list is empty, so no array is made.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    /**
     * state is set before the callbacks run, so a listener calling isForeground sees the new
     * value.
     */
    private void notifyForeground() {
        state = 1;
        Object[] arr = snapshotListeners();
        if (arr != null) {
            for (Object o : arr) {
                ((Listener) o).onForeground();
            }
        }
    }

    private void notifyBackground() {
        state = 0;
        Object[] arr = snapshotListeners();
        if (arr != null) {
            for (Object o : arr) {
                ((Listener) o).onBackground();
            }
        }
    }

    /**
     * The main process is the one whose process name equals the package name. This returns false
     * when register has not run or on any Throwable.
     */
    private boolean checkMainProcess() {
        try {
            if (application == null) return false;
            ActivityManager am = (ActivityManager) application.getSystemService(decrypt_string.decrypt(new int[]{28776, 9, 11, 28, 1, 30, 1, 28, 17}));
            return TextUtils.equals(application.getPackageName(), DownloadUtils.getProcessName(application));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityRef = new WeakReference<>(activity);
            int prev = activeHash;
            activeHash = activity != null ? activity.hashCode() : prev;
            paused = false;
            // This fires only on a change from no tracked activity. For example, A starts (fires),
            // then B starts (no fire), A stops (not tracked, ignored), and B stops (background).
            if (prev == 0) notifyForeground();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int prev = activeHash;
            paused = false;
            activeHash = activity != null ? activity.hashCode() : prev;
            if (prev == 0) notifyForeground();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true;
            // If an activity is paused while none is tracked, it is adopted, so its later stop can
            // still fire the background event.
            if (activeHash == 0 && activity != null) {
                activeHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only stopping the tracked activity counts. Stopping an older activity after a newer
            // one has started leaves foreground unchanged.
            if (activity != null && activity.hashCode() == activeHash) {
                activeHash = 0;
                notifyBackground();
            }
            paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Holder class: instance is created when Holder is first loaded, i.e. on the first getInstance
     * call.
     */
    public static class Holder {
        private static final ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();
    }

    public interface Listener {
        void onForeground();
        void onBackground();
    }

    public interface ForegroundCallback {
    }
}
