package com.bytedance.sdk.component.adexpress.backup;

import android.view.ViewGroup;

/**
 * Renders an express ad's native backup when its template does not render (SplashExpressAd puts
 * the splash's own image or video into the express view).
 */
public interface BackupRenderListener {
    /** Fills backupView (the express view) with the ad's native form; false when it can't. */
    boolean onRenderBackup(ViewGroup backupView, int errorCode);
}
