/*
 * Shows a dialog over an invisible activity before an install step, using a target intent, a
 * download id and a JSON extra from the launching intent. The activity registers itself with
 * JumpUnknownSourceManager on create and on each new intent. onResume parses the extras, builds
 * the dialog once and shows it. The positive button tries AppInstaller.installWithFallback, while
 * the negative button and cancel start the target intent directly. Each path reports a state
 * through AppInstaller and then finishes.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.JumpUnknownSourceManager;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstaller;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {
    /**
     * Stays null until the JSON extra parses; while it is null onResume builds no dialog. A failed
     * parse on a later resume keeps the previous value.
     */
    private JSONObject extraJson;
    private Intent intent;
    private DownloadDialog dialog;
    private Intent targetIntent;
    /**
     * Set to -1 when the intent has no id extra, and passed as-is to every AppInstaller report.
     */
    private int downloadId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Re-registers this instance so the manager keeps a reference to the activity that is
        // handling the newest intent.
        JumpUnknownSourceManager.getInstance().setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideWindow();
        JumpUnknownSourceManager.getInstance().setActivity(this);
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
        if (this.intent != null) {
            // The target intent may be null. The negative and cancel paths check for that, while
            // the positive path hands it unchanged to installWithFallback.
            this.targetIntent = (Intent) this.intent.getParcelableExtra(decrypt_string.decrypt(new int[]{49145, 144, 151, 141, 156, 151, 141}));
            this.downloadId = this.intent.getIntExtra(decrypt_string.decrypt(new int[]{8590, 231, 234}), -1);
            try {
                // JSONObject throws on a null or malformed string; the exception is printed and
                // extraJson keeps its earlier value.
                this.extraJson = new JSONObject(this.intent.getStringExtra(decrypt_string.decrypt(new int[]{12197, 198, 202, 203, 195, 204, 194})));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.extraJson == null) {
            // With no JSON extra the method returns after this call without building a dialog and
            // without finishing the activity.
            ApkInstaller.isDefaultThemeColor(this);
            return;
        }
        showUnknownSourceDialog();
        // Finishes when building threw and left the dialog null, and skips show() when the dialog
        // is already visible.
        if (this.dialog == null || this.dialog.isShowing()) {
            if (this.dialog == null) {
                finish();
                return;
            }
            return;
        }
        this.dialog.show();
    }

    private void showUnknownSourceDialog() {
        if (this.dialog == null && this.intent != null) {
            try {
                DialogBuilderFactory eventListener = AppDownloadManager.getInstance().getEventListener();
                DialogBuilder builder = null;
                if (eventListener != null) {
                    builder = eventListener.createDialogBuilder(this);
                }
                if (builder == null) {
                    builder = new DefaultDialogBuilder(this);
                }
                int titleId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{15602, 134, 134, 173, 147, 130, 130, 150, 157, 133, 156, 158, 157, 147, 150, 151, 128, 173, 134, 155, 130}));
                int positiveTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{14060, 152, 152, 179, 141, 156, 156, 136, 131, 155, 130, 128, 131, 141, 136, 137, 158, 179, 128, 141, 142, 137, 128, 179, 131, 135}));
                int negativeTextId = ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{32171, 223, 223, 244, 202, 219, 219, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 244, 199, 202, 201, 206, 199, 244, 200, 202, 197, 200, 206, 199}));
                // optString returns an empty string for a missing key, so an absent or empty
                // message falls back to a string resource.
                String message = this.extraJson.optString(decrypt_string.decrypt(new int[]{847, 37, 58, 34, 63, 16, 58, 33, 36, 33, 32, 56, 33, 16, 60, 32, 58, 61, 44, 42, 16, 59, 38, 63, 60}));
                if (TextUtils.isEmpty(message)) {
                    message = getString(ResourceIdFinder.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{8908, 184, 184, 147, 173, 188, 188, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 147, 166, 185, 161, 188, 147, 185, 162, 167, 162, 163, 187, 162, 147, 191, 163, 185, 190, 175, 169, 147, 184, 165, 188, 191})));
                }
                builder.setTitle(titleId).setMessage(message).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JumpUnknownSourceActivity activity = JumpUnknownSourceActivity.this;
                        // Fall back to installing directly when the settings page cannot be opened.
                        if (!AppInstaller.installWithFallback(activity, activity.targetIntent, activity.downloadId, activity.extraJson)) {
                            AppInstaller.startIntent(activity, activity.targetIntent, true);
                        } else {
                            // Retry state is reported only when installWithFallback succeeds, and
                            // auth state is reported on both outcomes.
                            AppInstaller.reportRetryState(activity.downloadId, activity.extraJson);
                        }
                        AppInstaller.reportAuthState(activity.downloadId, activity.extraJson);
                        activity.finish();
                    }
                }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JumpUnknownSourceActivity activity = JumpUnknownSourceActivity.this;
                        if (activity.targetIntent != null) {
                            AppInstaller.startIntent(activity, activity.targetIntent, true);
                        }
                        // The negative button opens the target intent when one exists and reports
                        // install state, the same as cancel.
                        AppInstaller.reportInstallState(activity.downloadId, activity.extraJson);
                        activity.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancel can come only from the back key, because touching outside is
                        // disabled at the end of this builder chain.
                        JumpUnknownSourceActivity activity = JumpUnknownSourceActivity.this;
                        if (activity.targetIntent != null) {
                            AppInstaller.startIntent(activity, activity.targetIntent, true);
                        }
                        AppInstaller.reportInstallState(activity.downloadId, activity.extraJson);
                        activity.finish();
                    }
                }).setCanceledOnTouchOutside(false);
                // An exception from the builder is printed and swallowed, leaving the dialog null
                // so onResume finishes the activity.
                this.dialog = builder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
