/*
 * Turns recognised broadcast actions into starts of DownloadNotificationService that carry the
 * same action. One action starts the service after 2000 ms, and only when DownloadManager allows
 * automatic refresh of unfinished tasks. Four other actions start it straight away through
 * DownloadManager.executeTask. A null context or intent, an empty action and any unrecognised
 * action are ignored.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Matched with equals on a non-empty action, so the comparison is exact and
        // case-sensitive.
        if (action.equals(decrypt_string.decrypt(new int[]{27017, 232, 231, 237, 251, 230, 224, 237, 167, 231, 236,
                253, 167, 234, 230, 231, 231, 167, 202, 198, 199, 199, 204, 202, 221, 192, 223, 192, 221, 208, 214,
                202, 193, 200, 199, 206, 204}))) {
            if (DownloadLogger.isDebug()) {
                DownloadLogger.d(TAG, decrypt_string.decrypt(new int[]{41842, 32, 23, 17, 23, 27, 4, 23, 22, 82, 16, 0,
                        29, 19, 22, 17, 19, 1, 6, 82, 27, 28, 6, 23, 28, 6, 82, 20, 29, 0, 82, 19, 28, 22, 0, 29, 27,
                        22, 92, 28, 23, 6, 92, 17, 29, 28, 28, 92, 49, 61, 60, 60, 55, 49, 38, 59, 36, 59, 38, 43, 45,
                        49, 58, 51, 60, 53, 55}));
            }
            startServiceDelayed(context, action);
        } else if (action.equals(decrypt_string.decrypt(new int[]{11049, 72, 71, 77, 91, 70, 64, 77, 7, 64, 71, 93,
                76, 71, 93, 7, 72, 74, 93, 64, 70, 71, 7, 100, 108, 109, 96, 104, 118, 124, 103, 100, 102, 124, 103,
                125, 108, 109}))
                || action.equals(decrypt_string.decrypt(new int[]{45524, 181, 186, 176, 166, 187, 189, 176, 250, 189,
                186, 160, 177, 186, 160, 250, 181, 183, 160, 189, 187, 186, 250, 153, 145, 144, 157, 149, 139, 134,
                145, 153, 155, 130, 145, 144}))
                || action.equals(decrypt_string.decrypt(new int[]{14073, 152, 151, 157, 139, 150, 144, 157, 215, 144,
                151, 141, 156, 151, 141, 215, 152, 154, 141, 144, 150, 151, 215, 180, 188, 189, 176, 184, 166, 187,
                184, 189, 166, 171, 188, 180, 182, 175, 184, 181}))
                || action.equals(decrypt_string.decrypt(new int[]{31943, 166, 169, 163, 181, 168, 174, 163, 233, 174,
                169, 179, 162, 169, 179, 233, 166, 164, 179, 174, 168, 169, 233, 138, 130, 131, 142, 134, 152, 130,
                141, 130, 132, 147}))) {
            // Each of the four matched actions is forwarded unchanged, so the service can tell
            // which one fired.
            startService(context, action);
        }
    }

    private void startServiceDelayed(Context context, String action) {
        // The delayed start happens only while DownloadManager.needAutoRefreshUnSuccessTask() is true;
        // otherwise this action is dropped.
        if (!DownloadManager.needAutoRefreshUnSuccessTask()) {
            return;
        }
        // The lambda captures context and action. When it runs 2000 ms later, any Throwable from
        // building the intent or starting the service is printed and swallowed.
        DownloadManager.scheduleTask(() -> {
            try {
                Intent intent = new Intent(context, DownloadNotificationService.class);
                intent.setAction(action);
                context.startService(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Same start as the delayed path, handed to DownloadManager.executeTask with no delay and no
     * precondition.
     */
    private void startService(final Context context, final String action) {
        DownloadManager.executeTask(() -> {
            try {
                Intent intent = new Intent(context, DownloadNotificationService.class);
                intent.setAction(action);
                context.startService(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
