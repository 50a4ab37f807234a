/*
 * Starts and stops the in-process DownloadService with explicit intents and tracks whether it is
 * running, so the base class can flush its queued tasks. A start failure is printed and swallowed,
 * and stopping clears running. The same feature gate decides whether release or handleCommand
 * marks the service running. handleCommand then flushes the queued tasks whatever the gate says.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.util.FeatureGate;

public class DownloadServiceController extends BaseDownloadService {
    private static final String TAG = "t";

    @Override
    public void startService(Context context, ServiceConnection serviceConnection) {
        try {
            // Any failure here, including an exception thrown by startService itself, is only
            // printed; running is not changed, so tasks stay queued until a command arrives.
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void stopService(Context context, ServiceConnection serviceConnection) {
        context.stopService(new Intent(context, DownloadService.class));
        this.running = false;
    }

    @Override
    public void release() {
        // With the gate on, release is what marks the service running and clears startRequested,
        // so handleCommand leaves running as it is.
        if (FeatureGate.isEnabled(262144)) {
            this.running = true;
            this.startRequested = false;
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{17794, 237, 236, 209, 246, 227, 240, 246, 193, 237, 239, 239, 227, 236, 230, 205, 236, 207, 227, 235, 236, 214, 234, 240, 231, 227, 230}));
            }
        }
    }

    @Override
    public void handleCommand(Intent intent, int flags, int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{29888, 175, 174, 147, 180, 161, 178, 180, 131, 175, 173, 173, 161, 174, 164}));
        }
        // With the gate off, the first command marks the service running; flushTasks runs after
        // this check whichever way the gate is set.
        if (!FeatureGate.isEnabled(262144)) {
            this.running = true;
        }
        flushTasks();
    }
}
