package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.InstallPermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

/**
 * Whether the app may post notifications, and the request for it: a fragment opens the settings
 * page and, when the user comes back, the pending callback hears the answer.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "notification_permission";
    private static PermissionCallback pending;

    public static boolean hasPermission() {
        Context context = DownloadManager.getAppContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static synchronized void requestPermission(Activity activity, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (hasPermission()) {
            callback.onGranted();
            return;
        }
        pending = callback;
        try {
            FragmentManager fm = activity.getFragmentManager();
            InstallPermissionFragment fragment = new InstallPermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
            fragment.openSettings();
        } catch (Throwable t) {
            dismissDialogAndNotify(false);
        }
    }

    /** The settings page was left: tells the pending callback the answer. */
    public static synchronized void dismissDialogAndNotify(boolean granted) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
