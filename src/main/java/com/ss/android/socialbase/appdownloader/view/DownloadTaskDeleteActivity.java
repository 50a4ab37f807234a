/*
 * Shows a confirmation dialog over an invisible activity that either deletes a download task or,
 * for an unfinished task on a mobile network when a per-task setting allows it, switches the task
 * to Wi-Fi only. On each resume the activity reads its current intent, looks up the DownloadInfo
 * for the id extra and builds the dialog once. The builder comes from AppDownloadManager's
 * DialogBuilderFactory, with DefaultDialogBuilder as the fallback. Every button and the cancel
 * path finish the activity, and deletions go through deleteTask. If no dialog can be built, the
 * activity finishes straight away.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Refreshed from getIntent() on every onResume; showDeleteDialog reads the task id from it.
     */
    private Intent intent;
    /**
     * Built at most once per activity instance, because showDeleteDialog returns early once it is
     * set. A later intent with a different id still shows the dialog built for the first task.
     */
    private DownloadDialog dialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the onResume that follows reads its extras instead of the
        // launching intent's.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideWindow();
    }

    // Makes the activity window fully transparent so only the dialog is visible.
    private void hideWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.0f;
        window.setAttributes(attributes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.intent = getIntent();
        showDeleteDialog();
        // A null dialog means building failed (unknown task, empty title or a caught exception),
        // so the activity finishes rather than stay invisible. A dialog already on screen is left
        // alone instead of being shown twice.
        if (this.dialog == null || this.dialog.isShowing()) {
            if (this.dialog == null) {
                finish();
                return;
            }
            return;
        }
        this.dialog.show();
    }

    private void showDeleteDialog() {
        if (this.dialog == null && this.intent != null) {
            try {
                boolean isWifiDialog = false;
                // The task id comes from an int extra and defaults to 0 when absent; the listeners
                // later pass this same value to deleteTask.
                final int id = this.intent.getIntExtra(decrypt_string.decrypt(new int[]{11974, 163, 190, 178, 180, 167, 153, 165, 170, 175, 165, 173, 153, 162, 169, 177, 168, 170, 169, 167, 162, 153, 175, 162, 181}), 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(id);
                // Returning here leaves the dialog null, so onResume finishes the activity.
                if (downloadInfo == null) {
                    return;
                }
                String title = downloadInfo.getTitle();
                // Without a title there is nothing to put in the message, so the dialog is skipped
                // after a warning and the activity finishes.
                if (TextUtils.isEmpty(title)) {
                    Log.w(decrypt_string.decrypt(new int[]{9667, 135, 166, 175, 166, 183, 166, 130, 160, 183, 170, 181, 170, 183, 186}), decrypt_string.decrypt(new int[]{42972, 145, 181, 175, 175, 181, 178, 187, 252, 189, 172, 172, 146, 189, 177, 185, 231, 252, 175, 183, 181, 172, 172, 181, 178, 187, 252, 180, 189, 178, 184, 176, 185}));
                    return;
                }
                // The task title fills the placeholder of a format string resource to make the
                // delete message. In Wi-Fi mode this message is replaced below.
                String titleFormat = String.format(getString(ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{51661, 185, 185, 146, 172, 189, 189, 169, 162, 186, 163, 161, 162, 172, 169, 168, 191, 146, 163, 162, 185, 164, 171, 164, 174, 172, 185, 164, 162, 163, 146, 169, 162, 186, 163, 161, 162, 172, 169, 146, 169, 168, 161, 168, 185, 168}))), new Object[]{title});
                DialogBuilderFactory eventListener = AppDownloadManager.getInstance().getEventListener();
                DialogBuilder builder = null;
                if (eventListener != null) {
                    builder = eventListener.createDialogBuilder(this);
                }
                if (builder == null) {
                    builder = new DefaultDialogBuilder(this);
                }
                if (builder == null) {
                    return;
                }
                // These default title and button ids are looked up by name; the positive and
                // negative ids are swapped for Wi-Fi-mode ones below.
                int titleId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{12196, 208, 208, 251, 197, 212, 212, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 251, 208, 205, 212}));
                int positiveTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{62440, 156, 156, 183, 137, 152, 152, 140, 135, 159, 134, 132, 135, 137, 140, 141, 154, 183, 132, 137, 138, 141, 132, 183, 135, 131}));
                int negativeTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{21231, 155, 155, 176, 142, 159, 159, 139, 128, 152, 129, 131, 128, 142, 139, 138, 157, 176, 131, 142, 141, 138, 131, 176, 140, 142, 129, 140, 138, 131}));
                DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
                String decrypt = decrypt_string.decrypt(new int[]{64571, 88, 90, 85, 88, 94, 87, 100, 76, 82, 79, 83, 100, 85, 94, 79, 100, 84, 75, 79});
                // Wi-Fi mode needs the task's setting to equal 1, a mobile network and an
                // unfinished transfer. For example, 40 of 100 bytes on mobile data qualifies, but
                // 100 of 100 does not. An exception here, such as from a missing settings object,
                // is caught below and leaves no dialog.
                if (settings.getInt(decrypt, 0) == 1 && DownloadUtils.isMobileNetwork() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                    isWifiDialog = true;
                }
                // An unfinished download can be switched to Wi-Fi only instead of being deleted.
                if (isWifiDialog) {
                    positiveTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{47510, 226, 226, 201, 247, 230, 230, 242, 249, 225, 248, 250, 249, 247, 242, 243, 228, 201, 250, 247, 244, 243, 250, 201, 228, 243, 229, 243, 228, 224, 243, 201, 225, 255, 240, 255}));
                    negativeTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{48747, 31, 31, 52, 10, 27, 27, 15, 4, 28, 5, 7, 4, 10, 15, 14, 25, 52, 7, 10, 9, 14, 7, 52, 8, 10, 5, 8, 14, 7, 52, 15, 2, 25, 14, 8, 31, 7, 18}));
                    titleFormat = getResources().getString(ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{36802, 182, 182, 157, 163, 178, 178, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 157, 176, 167, 177, 183, 175, 167, 157, 171, 172, 157, 181, 171, 164, 171})));
                }
                // The listeners read this final copy, so the mode stays fixed even if the
                // conditions change while the dialog is open.
                final boolean onlyWifi = isWifiDialog;
                builder.setTitle(titleId).setMessage(titleFormat).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In Wi-Fi mode the positive button sets the Wi-Fi-only flag, pauses the
                        // task and resumes it 100 ms later on the main looper, so the task
                        // restarts with the flag set. Otherwise the positive button deletes the
                        // task.
                        if (onlyWifi) {
                            downloadInfo.setOnlyWifi(true);
                            Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                }
                            }, 100);
                        } else {
                            DownloadTaskDeleteActivity.this.deleteTask(downloadInfo, id);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button deletes only in Wi-Fi mode; in plain delete mode it
                        // only dismisses, and the task is kept.
                        if (onlyWifi) {
                            DownloadTaskDeleteActivity.this.deleteTask(downloadInfo, id);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling, for example with the back key, changes nothing about the
                        // task.
                        DownloadTaskDeleteActivity.this.finish();
                    }
                });
                // Any exception while building is printed and swallowed, leaving the dialog null
                // so onResume finishes the activity.
                this.dialog = builder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs three steps in a fixed order: the install interceptor's handleTaskDelete, then
     * notification event 10 to the task's listener, then cancel on the downloader. Each step is
     * skipped when its handler, listener or app context is null, and cancel runs last so the first
     * two still see the task.
     */
    private void deleteTask(DownloadInfo downloadInfo, int downloadId) {
        InstallInterceptor downloadHandler = AppDownloadManager.getInstance().getDownloadHandler();
        if (downloadHandler != null) {
            downloadHandler.handleTaskDelete(downloadInfo);
        }
        TaskExtraInfo downloadNotificationEventListener = Downloader.getInstance(DownloadManager.getAppContext()).getDownloadNotificationEventListener(downloadId);
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(10, downloadInfo, decrypt_string.decrypt(new int[]{62902}), decrypt_string.decrypt(new int[]{62902}));
        }
        if (DownloadManager.getAppContext() != null) {
            Downloader.getInstance(DownloadManager.getAppContext()).cancel(downloadId);
        }
    }
}
