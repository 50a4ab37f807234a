/*
 * Runs as an invisible Activity that other download code starts whenever it needs a foreground
 * screen for dialogs, permission prompts, or jumps to other apps and pages. Each static launcher
 * builds an explicit intent for this class, adds FLAG_ACTIVITY_NEW_TASK, and stores an int type
 * plus its arguments as extras. onCreate or onNewIntent keeps that intent in launchIntent, and
 * handleIntent switches on the type to pick one handler. Handlers that only hand off to another
 * screen finish the activity at once. Dialog handlers keep it alive and either finish from their
 * listeners, or set finishOnStop and downloadModel so that onStop finishes once that download is
 * complete.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.addownload.DownloadBytesUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiPauseHelper;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.dialog.DownloadTipDialog;
import com.ss.android.downloadlib.addownload.event.ProgressTipHandler;
import com.ss.android.downloadlib.addownload.event.ProgressThresholdTipHandler;
import com.ss.android.downloadlib.addownload.event.SizeConfirmInterceptor;
import com.ss.android.downloadlib.addownload.event.SizeLimitTipHandler;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.PermissionChecker;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRequestPermissionsResultCallback so that permission results reaching this activity
 * can be forwarded to the download dependency in onRequestPermissionsResult.
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * The intent waiting to be dispatched. handleIntent reads it and then sets it to null, so it
     * is non-null only between onCreate/onNewIntent and the end of dispatch.
     */
    protected Intent launchIntent = null;
    /**
     * The download a shown dialog is about, which onStop checks for completion. handlePauseDialog
     * may store null here, and then onStop does nothing.
     */
    private AdDownloadInfo downloadModel;
    /**
     * Set to true by handleTipDialog and handlePauseDialog after they show a dialog. No method
     * here resets it, so it stays true for the rest of this instance's life.
     */
    private boolean finishOnStop;
    /**
     * Static, so the callback set by invokeInstallGuide is still there when a new activity
     * instance handles type 9. It is not cleared after onFinish, so it keeps its value until the
     * next invokeInstallGuide call replaces it.
     */
    private static InstallGuideCallback pendingCallback;

    /**
     * Starts this activity with type 1 to request runtime permissions. The tag is handed back to
     * PermissionChecker together with the outcome, so callers can match the result to their
     * request. NEW_TASK is required because the global context used here is not an Activity.
     */
    public static void requestPermission(String tag, String[] permissions) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{31868, 8, 5, 12, 25}), 1);
        intent.putExtra(decrypt_string.decrypt(new int[]{36763, 235, 254, 233, 246, 242, 232, 232, 242, 244, 245, 196, 242, 255, 196, 240, 254, 226}), tag);
        intent.putExtra(decrypt_string.decrypt(new int[]{63276, 92, 73, 94, 65, 69, 95, 95, 69, 67, 66, 115, 79, 67, 66, 88, 73, 66, 88, 115, 71, 73, 85}), permissions);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 2: handleOpenUrl parses the string extra into a Uri, starts an activity for it, and
     * finishes in every case, even when the string is empty or the start fails.
     */
    public static void openUrl(final String dialogTag, final AdDownloadModel2 model) {
        Intent intent = createIntent(model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{12622, 58, 55, 62, 43}), 2);
        intent.putExtra(decrypt_string.decrypt(new int[]{8216, 119, 104, 125, 118, 71, 109, 106, 116}), dialogTag);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 11: handleLaunchApp asks AdEventUtils for a launch intent for the tag. If it gets none,
     * the activity just finishes.
     */
    public static void launchApp(final String dialogTag, final AdDownloadModel2 model) {
        Intent intent = createIntent(model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{7265, 21, 24, 17, 4}), 11);
        intent.putExtra(decrypt_string.decrypt(new int[]{56482, 210, 195, 193, 201, 195, 197, 199, 253, 204, 195, 207, 199}), dialogTag);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 4: only the model's id is sent. handleOpenAppDialog fetches the model again from
     * DownloadModelCache, so it must be cached under getId(), or a warning is logged and the
     * activity finishes with no dialog.
     */
    public static void showOpenAppDialog(final AdDownloadModel2 model) {
        Intent intent = createIntent(model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{56926, 42, 39, 46, 59}), 4);
        long downloadId = model.getId();
        intent.putExtra(decrypt_string.decrypt(new int[]{5588, 185, 187, 176, 177, 184, 139, 189, 176}), downloadId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 9: the callback cannot travel in the intent, so it goes into the static
     * pendingCallback, and case 9 calls its onFinish before finishing.
     */
    public static void invokeInstallGuide(final AdDownloadModel2 model, InstallGuideCallback callback) {
        Intent intent = createIntent(model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{49187, 87, 90, 83, 70}), 9);
        // Stored before startActivity so it is in place when the new instance runs case 9. A
        // second call made before that point overwrites the earlier callback.
        pendingCallback = callback;
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 10: handleAppInfoDialog shows an AppInfoDialog for this id and does not finish the
     * activity itself.
     */
    public static void showAppInfoDialog(long downloadId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{60986, 78, 67, 74, 95}), 10);
        intent.putExtra(decrypt_string.decrypt(new int[]{49506, 3, 18, 18, 61, 11, 12, 4, 13, 61, 11, 6}), downloadId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 12: case 12 reads a url, an id and two strings back out and passes them to
     * AdJumpHelper.openMarketPage, then finishes immediately.
     */
    public static void jump(String url, long downloadId, String logExtra,
                            final JSONObject extras) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{12587, 95, 82, 91, 78}), 12);
        intent.putExtra(decrypt_string.decrypt(new int[]{15547, 203, 218, 216, 208, 218, 220, 222, 228, 213, 218, 214, 222}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{50051, 238, 236, 231, 230, 239, 220, 234, 231}), downloadId);
        intent.putExtra(decrypt_string.decrypt(new int[]{3043, 147, 130, 145, 130, 142}), logExtra);
        // extras must be non-null, because toString is called on it. It is sent as JSON text
        // because a JSONObject is neither Parcelable nor Serializable and so cannot be an intent
        // extra directly.
        String extraJson = extras.toString();
        intent.putExtra(decrypt_string.decrypt(new int[]{62052, 1, 28, 16, 59, 14, 23, 11, 10}), extraJson);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 13: case 13 passes url, id and package name to AdJumpHelper.openFallbackPage and then
     * finishes.
     */
    public static void jump(String appUrl, long downloadId, String packageName) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{10988, 152, 149, 156, 137}), 13);
        intent.putExtra(decrypt_string.decrypt(new int[]{64692, 196, 213, 215, 223, 213, 211, 209, 235, 218, 213, 217, 209}), appUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{24577, 108, 110, 101, 100, 109, 94, 104, 101}), downloadId);
        intent.putExtra(decrypt_string.decrypt(new int[]{59012, 234, 225, 225, 224, 219, 231, 235, 233, 233, 225, 234, 240}), packageName);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 14: same argument set as type 13, but case 14 routes it to
     * AdJumpHelper.openPackageDownloadPage.
     */
    public static void jumpAlternative(String appUrl, long downloadId, String packageName) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{26833, 165, 168, 161, 180}), 14);
        intent.putExtra(decrypt_string.decrypt(new int[]{17416, 120, 105, 107, 99, 105, 111, 109, 87, 102, 105, 101, 109}), appUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{7606, 219, 217, 210, 211, 218, 233, 223, 210}), downloadId);
        intent.putExtra(decrypt_string.decrypt(new int[]{3059, 158, 146, 129, 152, 150, 135, 172, 146, 131, 131, 172, 154, 151}), packageName);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 15: url and id only. Case 15 hands them to AdJumpHelper.openEncodedMarket and finishes.
     */
    public static void jump(String appUrl, long downloadId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{3783, 179, 190, 183, 162}), 15);
        intent.putExtra(decrypt_string.decrypt(new int[]{24032, 144, 129, 131, 139, 129, 135, 133, 191, 142, 129, 141, 133}), appUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{45458, 255, 253, 246, 247, 254, 205, 251, 246}), downloadId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 16: the only launcher that builds and starts the intent with a caller-supplied Context
     * instead of DownloadGlobals.getContext().
     */
    public static void jumpAlternative(Context context, String appUrl, long downloadId) {
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{7943, 115, 126, 119, 98}), 16);
        intent.putExtra(decrypt_string.decrypt(new int[]{62558, 46, 63, 61, 53, 63, 57, 59, 1, 48, 63, 51, 59}), appUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{16245, 24, 26, 17, 16, 25, 42, 28, 17}), downloadId);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds an explicit intent for this class from the global context. Callers add the flags and
     * every extra, including the type.
     */
    private static Intent createIntent(final AdDownloadModel2 model) {
        return new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
    }

    /**
     * Type 5: case 5 reads only the download id and calls handlePauseDialog with a fixed string of
     * its own, so the text strings passed here do not change what handleIntent does.
     */
    public static void showPauseDialog(final AdDownloadModel2 model) {
        showTipDialog(model, 5, decrypt_string.decrypt(new int[]{1736}), decrypt_string.decrypt(new int[]{191}), decrypt_string.decrypt(new int[]{19927}), decrypt_string.decrypt(new int[]{26732}));
    }

    /**
     * Type 19: the tips text is put as the message extra. Case 19 reads one string extra as
     * appDeepLink; when that is non-empty, handlePauseDialog adds a delete button and picks the
     * other event name.
     */
    public static void showPauseDialog(final AdDownloadModel2 model, String tips) {
        showTipDialog(model, 19, decrypt_string.decrypt(new int[]{56430}), decrypt_string.decrypt(new int[]{20069}), decrypt_string.decrypt(new int[]{55169}), tips);
    }

    /**
     * Type 8: handleTipDialog wires the primary button to SizeLimitTipHandler's pending task. It
     * shows nothing if that task is null.
     */
    public static void showSizeLimitDialog(final AdDownloadModel2 model, final String cancelTag, final String continueTag,
                                           final String sizeInfo) {
        showTipDialog(model, 8, cancelTag, continueTag, sizeInfo, decrypt_string.decrypt(new int[]{3470}));
    }

    /**
     * Type 21: the dialog needs both SizeConfirmInterceptor's callback and its listener, and adds
     * a secondary button for the latter.
     */
    public static void showSizeConfirmDialog(final AdDownloadModel2 model, final String cancelTag, final String continueTag,
                                             final String title, final String message) {
        showTipDialog(model, 21, cancelTag, continueTag, title, message);
    }

    /**
     * Type 7: the primary button runs ProgressThresholdTipHandler's pending task, and the dialog
     * is skipped when that task is null.
     */
    public static void showProgressThresholdDialog(final AdDownloadModel2 model, final String cancelTag, final String continueTag,
                                                   final String sizeInfo) {
        showTipDialog(model, 7, cancelTag, continueTag, sizeInfo, decrypt_string.decrypt(new int[]{57049}));
    }

    /**
     * Type 20: like type 21, but the primary and secondary actions come from ProgressTipHandler.
     * Both must be set for the dialog to appear.
     */
    public static void showProgressTipDialog(final AdDownloadModel2 model, final String cancelTag, final String continueTag,
                                             final String title, final String message) {
        showTipDialog(model, 20, cancelTag, continueTag, title, message);
    }

    /**
     * Shared builder for types 5, 7, 8, 19, 20 and 21. A null or empty string is left out of the
     * intent, so the reader gets null for it, and the dialog builder receives null text.
     */
    private static void showTipDialog(final AdDownloadModel2 model, int type, final String cancelTag, final String continueTag,
                                      final String sizeInfo, final String message) {
        Intent intent = createIntent(model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{40544, 20, 25, 16, 5}), type);
        if (!TextUtils.isEmpty(continueTag)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{2085, 85, 74, 86, 76, 81, 76, 83, 64, 122, 71, 80, 81, 81, 74, 75, 122, 81, 64, 93, 81}), continueTag);
        }

        if (!TextUtils.isEmpty(sizeInfo)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{60756, 58, 49, 51, 53, 32, 61, 34, 49, 11, 54, 33, 32, 32, 59, 58, 11, 32, 49, 44, 32}), sizeInfo);
        }

        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{24354, 70, 71, 78, 71, 86, 71, 125, 64, 87, 86, 86, 77, 76, 125, 86, 71, 90, 86}), message);
        }

        if (!TextUtils.isEmpty(cancelTag)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{14464, 237, 229, 243, 243, 225, 231, 229, 223, 244, 229, 248, 244}), cancelTag);
        }

        // model must be non-null. Only its id is sent, so the handlers look the model up again in
        // DownloadModelCache.
        long downloadId = model.getId();
        intent.putExtra(decrypt_string.decrypt(new int[]{50766, 35, 33, 42, 43, 34, 17, 39, 42}), downloadId);

        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hideWindow runs before anything can show, so the activity never flashes a visible
        // window.
        super.onCreate(savedInstanceState);
        hideWindow();
        launchIntent = getIntent();
        // Makes this activity the global context only when none is set yet. Handlers read the
        // context back through DownloadGlobals.getContext().
        DownloadGlobals.initContextIfAbsent(this);
        handleIntent();
    }

    // Keeps this delegate activity invisible.
    private void hideWindow() {
        // An alpha of 0 makes the window fully transparent, so only the dialogs this activity
        // shows are visible.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an intent delivered to an instance that already exists. setIntent keeps
        // getIntent() in step with the intent just dispatched, and the same steps as onCreate
        // follow, apart from hiding the window.
        super.onNewIntent(intent);
        setIntent(intent);
        this.launchIntent = intent;
        DownloadGlobals.initContextIfAbsent(this);
        handleIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the same download dependency that handlePermissionRequest asked
        // to request the permissions.
        DownloadGlobals.getDownloadDepend().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        // After a dialog has set finishOnStop, the activity finishes when it goes to the
        // background, but only if the download is complete. Otherwise it stays, so the dialog can
        // come back.
        super.onStop();
        if (finishOnStop && downloadModel != null) {
            DownloadInfo info = null;
            // Looks the download up by task key when the model has one, and by download URL
            // otherwise. handleTipDialog uses the same order.
            if (!TextUtils.isEmpty(downloadModel.getTaskKey())) {
                info = AdDownloadFacade
                        .getInstance(DownloadGlobals.getContext())
                        .findDownloadInfoByName(downloadModel.getTaskKey(), null, true);
            } else {
                info = AdDownloadFacade
                        .getInstance(DownloadGlobals.getContext())
                        .findDownloadInfo(downloadModel.getDownloadUrl());
            }
            // Example: 50 MiB of 50 MiB finishes the activity; 30 MiB of 50 MiB keeps it. A record
            // with both counts at 0 also passes the check. The isFinishing test avoids calling
            // finish twice.
            if (info != null && info.getCurBytes() >= info.getTotalBytes() && !isFinishing())
                finish();
        }
    }

    // Dispatches on the type extra set by the static launchers.
    protected void handleIntent() {
        // The null check makes a repeat call do nothing until a new intent arrives, because the
        // dispatched intent is cleared at the end.
        if (launchIntent != null) {
            // If the type extra is missing, it reads as 0 and falls to the default branch, which
            // only finishes the activity.
            int next = launchIntent.getIntExtra(decrypt_string.decrypt(new int[]{29941, 129, 140, 133, 144}), 0);
            String KEY_TAG = decrypt_string.decrypt(new int[]{5884, 140, 157, 159, 151, 157, 155, 153, 163, 146, 157, 145, 153});
            String KEY_DOWNLOAD_ID = decrypt_string.decrypt(new int[]{29157, 136, 138, 129, 128, 137, 186, 140, 129});
            // Cases 1, 2 and 11 finish inside their handlers. Cases 12 to 16 finish right after
            // the jump call. Cases 4, 5, 7, 8, 10, 19, 20 and 21 leave the activity open for a
            // dialog.
            switch (next) {
                case 1:
                    handlePermissionRequest(launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{59484, 44, 57, 46, 49, 53, 47, 47, 53, 51, 50, 3, 53, 56, 3, 55, 57, 37})),
                            launchIntent.getStringArrayExtra(decrypt_string.decrypt(new int[]{56744, 216, 205, 218, 197, 193, 219, 219, 193, 199, 198, 247, 203, 199, 198, 220, 205, 198, 220, 247, 195, 205, 209})));
                    break;
                case 2:
                    handleOpenUrl(launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{1826, 77, 82, 71, 76, 125, 87, 80, 78})));
                    break;
                case 4:
                    // A missing id reads as 0, which handleOpenAppDialog passes to the cache
                    // lookup.
                    long modelId = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    handleOpenAppDialog(modelId);
                    break;
                case 5:
                    handlePauseDialog(launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0), decrypt_string.decrypt(new int[]{27756}));
                    break;
                case 8:
                case 21:
                case 7:
                case 20:
                    handleTipDialog();
                    break;
                case 9:
                    if (pendingCallback != null) {
                        // The callback is notified before the activity finishes, and only when
                        // invokeInstallGuide has set one.
                        pendingCallback.onFinish();
                    }
                    ApkInstaller.finishActivity(this);
                    break;
                case 10:
                    long downloadId = launchIntent.getLongExtra(decrypt_string.decrypt(new int[]{17450, 75, 90, 90, 117, 67, 68, 76, 69, 117, 67, 78}), 0);
                    handleAppInfoDialog(downloadId);
                    break;
                case 11:
                    String tag = launchIntent.getStringExtra(KEY_TAG);
                    handleLaunchApp(tag);
                    break;
                case 12:
                    String appUrl = launchIntent.getStringExtra(KEY_TAG);
                    long downloadId2 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    String extras = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{20365, 253, 236, 255, 236, 224}));
                    String logExtra = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{24719, 234, 247, 251, 208, 229, 252, 224, 225}));
                    // Finishing right after the jump call means this transparent activity does not
                    // stay on the back stack behind the opened screen.
                    AdJumpHelper.openMarketPage(this, appUrl, downloadId2, extras, logExtra);
                    ApkInstaller.finishActivity(this);
                    break;
                case 13:
                    String appUrl2 = launchIntent.getStringExtra(KEY_TAG);
                    long downloadId3 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    String packageName = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{59261, 19, 24, 24, 25, 34, 30, 18, 16, 16, 24, 19, 9}));
                    AdJumpHelper.openFallbackPage(this, appUrl2, downloadId3, packageName);
                    ApkInstaller.finishActivity(this);
                    break;
                case 14:
                    String appUrl3 = launchIntent.getStringExtra(KEY_TAG);
                    long downloadId4 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    String packageName2 = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{38687, 114, 126, 109, 116, 122, 107, 64, 126, 111, 111, 64, 118, 123}));
                    AdJumpHelper.openPackageDownloadPage(this, appUrl3, downloadId4, packageName2);
                    ApkInstaller.finishActivity(this);
                    break;
                case 15:
                    String appUrl4 = launchIntent.getStringExtra(KEY_TAG);
                    long downloadId5 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    AdJumpHelper.openEncodedMarket(this, appUrl4, downloadId5);
                    ApkInstaller.finishActivity(this);
                    break;
                case 16:
                    String appUrl5 = launchIntent.getStringExtra(KEY_TAG);
                    long downloadId6 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    AdJumpHelper.openOppoMarketPage(this, appUrl5, downloadId6);
                    ApkInstaller.finishActivity(this);
                    break;
                case 19:
                    long downloadId8 = launchIntent.getLongExtra(KEY_DOWNLOAD_ID, 0);
                    String deepLink = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{4622, 106, 107, 98, 107, 122, 107, 81, 108, 123, 122, 122, 97, 96, 81, 122, 107, 118, 122}));
                    handlePauseDialog(downloadId8, deepLink);
                    break;
                default:
                    ApkInstaller.finishActivity(this);
                    break;
            }
            // Cleared so the same intent is never dispatched twice, for example when handleIntent
            // is called again before the next onNewIntent.
            launchIntent = null;
        }
    }

    private void handleTipDialog() {
        // Rebuilds a tip dialog from the intent extras, wires it to the static task or listener of
        // the handler that matches the type, then records an event with the download's progress.
        long downloadId = launchIntent.getLongExtra(decrypt_string.decrypt(new int[]{34961, 252, 254, 245, 244, 253, 206, 248, 245}), 0);
        String title = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{46163, 62, 54, 32, 32, 50, 52, 54, 12, 39, 54, 43, 39}));
        String message = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{50013, 45, 50, 46, 52, 41, 52, 43, 56, 2, 63, 40, 41, 41, 50, 51, 2, 41, 56, 37, 41}));
        String btn = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{52765, 115, 120, 122, 124, 105, 116, 107, 120, 66, 127, 104, 105, 105, 114, 115, 66, 105, 120, 101, 105}));
        String key = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{22542, 106, 107, 98, 107, 122, 107, 81, 108, 123, 122, 122, 97, 96, 81, 122, 107, 118, 122}));
        int type = launchIntent.getIntExtra(decrypt_string.decrypt(new int[]{19813, 17, 28, 21, 0}), 0);
        String eventName = decrypt_string.decrypt(new int[]{4427});
        String eventNameD = decrypt_string.decrypt(new int[]{24873, 77, 70, 94, 71, 69, 70, 72, 77, 118, 89, 76, 91, 74, 76, 71, 93});
        String eventNameSize = decrypt_string.decrypt(new int[]{2462, 255, 238, 245, 193, 237, 247, 228, 251});
        String eventNameC = decrypt_string.decrypt(new int[]{44245, 180, 165, 190, 138, 166, 188, 175, 176, 138, 182, 180, 187, 182, 176, 185});
        String eventNameDown = decrypt_string.decrypt(new int[]{17428, 112, 123, 99, 122, 120, 123, 117, 112, 75, 100, 113, 102, 119, 113, 122, 96, 75, 119, 117, 122, 119, 113, 120});

        AdDownloadInfo downloadModel = DownloadModelCache.getInstance().getAdModel(downloadId);
        // -1 marks progress as unknown. It stays -1, with both MiB values at 0, when the model or
        // download record is missing or either byte count is 0.
        int percent = -1;
        int mCurMb = 0;
        int mTotalMb = 0;
        if (downloadModel != null) {
            DownloadInfo downloadInfo = null;
            if (!TextUtils.isEmpty(downloadModel.getTaskKey())) {
                downloadInfo = AdDownloadFacade
                        .getInstance(DownloadGlobals.getContext())
                        .findDownloadInfoByName(downloadModel.getTaskKey(), null, true);
            } else {
                downloadInfo = AdDownloadFacade
                        .getInstance(DownloadGlobals.getContext())
                        .findDownloadInfo(downloadModel.getDownloadUrl());
            }

            if (downloadInfo != null) {
                long curBytes = downloadInfo.getCurBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Example: 31457280 of 104857600 bytes gives 30 MiB of 100 MiB and a raw 30
                // percent. Integer division truncates, so 1.9 MiB becomes 1. curBytes * 100 is
                // computed in long, so it does not overflow for realistic sizes.
                if (curBytes > 0 && totalBytes > 0) {
                    mCurMb = (int) (curBytes / (1024 * 1024));
                    mTotalMb = (int) (totalBytes / (1024 * 1024));
                    // The raw percent goes through DownloadBytesUtils.adjustProgressInt along with
                    // the download id, so the value logged is whatever that method returns.
                    percent = DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), (int) (curBytes * 100 / totalBytes));
                }
            }
        }

        // The dialog is not cancelable, so the user must pick a button; the callbacks set below
        // decide what each button does.
        DownloadTipDialog.Builder builder = new DownloadTipDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title).setMessage(message)
                .setButtonText(btn);

        // Each branch returns early when its handler has no pending task or listener. In that case
        // no dialog is shown, finishOnStop stays unset, no event is sent, and this handler does
        // not finish the activity.
        if (type == 7) {
            if (ProgressThresholdTipHandler.getPendingTask() == null) {
                return;
            }

            builder.setPrimaryCallback(ProgressThresholdTipHandler.getPendingTask());
            builder.build().show();
            eventName = eventNameD;
        } else if (type == 8) {
            if (SizeLimitTipHandler.getPendingTask() == null) {
                return;
            }

            builder.setPrimaryCallback(SizeLimitTipHandler.getPendingTask());
            builder.build().show();
            eventName = eventNameSize;
        } else if (type == 20) {
            if (ProgressTipHandler.getPendingTask() == null
                    || ProgressTipHandler.getPendingListener() == null) {
                return;
            }

            // Types 20 and 21 also add a secondary button whose text is the extra read into key
            // and whose action is the handler's listener.
            builder.setPrimaryCallback(ProgressTipHandler.getPendingTask())
                    .setSecondaryText(key)
                    .setSecondaryCallback(ProgressTipHandler.getPendingListener());
            builder.build().show();
            eventName = eventNameDown;
        } else if (type == 21) {
            if (SizeConfirmInterceptor.getCallback() == null
                    || SizeConfirmInterceptor.getListener() == null) {
                return;
            }

            builder.setPrimaryCallback(SizeConfirmInterceptor.getCallback())
                    .setSecondaryText(key)
                    .setSecondaryCallback(SizeConfirmInterceptor.getListener());
            builder.build().show();
            eventName = eventNameC;
        }

        if (!TextUtils.isEmpty(eventName)) {
            // After a dialog is shown, the model is stored and finishOnStop is set so that onStop
            // can finish the activity once this download completes.
            finishOnStop = true;
            this.downloadModel = downloadModel;

            JSONObject jsonObject = new JSONObject();
            try {
                // putOpt skips null values, so a missing name or progress field is left out rather
                // than causing an error. The percent is stored under the eventNameD string as its
                // key.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{54443, 219, 202, 222, 216, 206, 244, 196, 219, 223, 194, 198, 194, 216, 206, 244, 223, 210, 219, 206}), eventName);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{16742, 22, 7, 19, 21, 3, 57, 9, 22, 18, 15, 11, 15, 21, 3, 57, 7, 5, 18, 15, 9, 8}), decrypt_string.decrypt(new int[]{42766, 125, 102, 97, 121, 81, 106, 103, 111, 98, 97, 105}));
                jsonObject.putOpt(eventNameD, percent);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{57479, 227, 232, 240, 233, 235, 232, 230, 227, 216, 228, 242, 245, 245, 226, 233, 243, 216, 229, 254, 243, 226, 244}), mCurMb);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{29558, 18, 25, 1, 24, 26, 25, 23, 18, 41, 2, 25, 2, 23, 26, 41, 20, 15, 2, 19, 5}), mTotalMb);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The threshold and size-limit dialogs report one event label, and the progress and
            // size-confirm dialogs another. Any other eventName value sends nothing.
            if (TextUtils.equals(eventName, eventNameD)
                    || TextUtils.equals(eventName, eventNameSize)) {
                DownloadEventSender
                        .getInstance()
                        .sendEventWithObject(decrypt_string.decrypt(new int[]{31523, 83, 66, 86, 80, 70, 124, 76, 83, 87, 74, 78, 74, 80, 70}), jsonObject, downloadModel);
            } else if (TextUtils.equals(eventName, eventNameDown)
                    || TextUtils.equals(eventName, eventNameC)) {
                DownloadEventSender
                        .getInstance()
                        .sendEventWithObject(decrypt_string.decrypt(new int[]{33248, 144, 129, 149, 147, 133, 191, 131, 129, 142, 131, 133, 140, 191, 143, 144, 148, 137, 141, 137, 147, 133}), jsonObject, downloadModel);
            }
        }
    }

    private void handlePauseDialog(long downloadId, final String appDeepLink) {
        // Without a pause callback the method returns at once. No dialog or event follows, and
        // this method does not finish the activity.
        if (WifiPauseHelper.getPauseCallback() == null) {
            return;
        }

        final AdDownloadInfo modelNew = DownloadModelCache.getInstance().getAdModel(downloadId);
        if (modelNew != null) {
            // The download record is found through Downloader using the model's own download id,
            // not through AdDownloadFacade as in the other handlers.
            final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(modelNew.getDownloadId());

            final JSONObject jsonObject = new JSONObject();
            try {
                // Milliseconds from the model's create time to now.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{43811, 87, 74, 78, 70, 124, 66, 69, 87, 70, 81, 124, 64, 79, 74, 64, 72}), (System.currentTimeMillis() - modelNew.getCreateTime()));
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{12443, 248, 247, 242, 248, 240, 196, 255, 244, 236, 245, 247, 244, 250, 255, 196, 232, 242, 225, 254}), modelNew.getExtra());
                if (downloadInfo != null) {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{44262, 130, 137, 145, 136, 138, 137, 135, 130, 185, 138, 131, 136, 129, 146, 142}), downloadInfo.getCurBytes());
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{3750, 194, 201, 209, 200, 202, 201, 199, 194, 249, 214, 195, 212, 197, 195, 200, 210}), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{32973, 169, 162, 186, 163, 161, 162, 172, 169, 146, 172, 189, 166, 146, 190, 164, 183, 168}), downloadInfo.getTotalBytes());
                    // Byte counts are turned into whole MiB by truncating division, so 5767168
                    // bytes becomes 5.
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{26056, 172, 167, 191, 166, 164, 167, 169, 172, 151, 171, 189, 186, 186, 173, 166, 188, 151, 170, 177, 188, 173, 187}), (int) (downloadInfo.getCurBytes() / (1024 * 1024)));
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{48888, 156, 151, 143, 150, 148, 151, 153, 156, 167, 140, 151, 140, 153, 148, 167, 154, 129, 140, 157, 139}), (int) (downloadInfo.getTotalBytes() / (1024 * 1024)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The event label depends only on whether a deep-link string was passed, so it matches
            // whether the dialog below gets a second button.
            if (!TextUtils.isEmpty(appDeepLink)) {
                DownloadEventSender
                        .getInstance()
                        .sendEventWithObject(decrypt_string.decrypt(new int[]{60337, 210, 208, 223, 210, 212, 221, 238, 193, 208, 196, 194, 212, 238, 195, 212, 194, 212, 195, 199, 212, 238, 198, 216, 215, 216, 238, 213, 216, 208, 221, 222, 214, 238, 194, 217, 222, 198}),
                                jsonObject, modelNew);
            } else {
                DownloadEventSender
                        .getInstance()
                        .sendEventWithObject(decrypt_string.decrypt(new int[]{52798, 78, 95, 75, 77, 91, 97, 76, 91, 77, 91, 76, 72, 91, 97, 73, 87, 88, 87, 97, 90, 87, 95, 82, 81, 89, 97, 77, 86, 81, 73}),
                                jsonObject, modelNew);
            }
        }

        // The dialog is shown even when the model is not cached. The pause callback is the primary
        // action, and the dialog cannot be dismissed without a button.
        final DownloadTipDialog.Builder builder = new DownloadTipDialog.Builder(this).setCancelable(false).setPrimaryCallback(WifiPauseHelper.getPauseCallback());
        if (!TextUtils.isEmpty(appDeepLink)) {
            // The second button and its delete action are added only when appDeepLink is
            // non-empty. For case 5 this depends on the fixed string handleIntent passes in.
            builder.setSecondaryText(appDeepLink).setSecondaryCallback(WifiPauseHelper.getDeleteCallback());
        }
        builder.build().show();

        // modelNew may be null here, and then onStop never finishes the activity on its own
        // account.
        this.finishOnStop = true;
        this.downloadModel = modelNew;
    }

    private void handlePermissionRequest(final String tag, final String[] permission) {
        // A missing tag or an empty permission array cannot be requested, so the activity just
        // finishes.
        if (TextUtils.isEmpty(tag) || null == permission || permission.length <= 0) {
            ApkInstaller.finishActivity(this);
            return;
        }

        final PermissionCallback callBack = new PermissionCallback() {
            // A weak reference, so a callback kept by the dependency does not hold on to this
            // activity. If the activity is already gone, finishActivity receives null.
            private WeakReference<Activity> weakActivity = new WeakReference<Activity>(TTDelegateActivity.this);

            @Override
            public void onGranted() {
                PermissionChecker.notifyGranted(tag);
                ApkInstaller.finishActivity(weakActivity.get());
            }

            @Override
            public void onDenied(String msg) {
                PermissionChecker.notifyDenied(tag, msg);
                ApkInstaller.finishActivity(weakActivity.get());
            }
        };

        // Runtime permission prompts exist only from API 23. Below that, permissions are granted
        // at install time, so the callback reports granted right away.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                DownloadGlobals.getDownloadDepend().requestPermissions(this, permission, callBack);
            } catch (Exception e) {
                DownloadGlobals.getErrorHandler().handle(e, decrypt_string.decrypt(new int[]{55474, 192, 215, 195, 199, 215, 193, 198, 226, 215, 192, 223, 219, 193, 193, 219, 221, 220}));
                callBack.onGranted();
            }

        } else {
            callBack.onGranted();
        }
    }

    private void handleOpenUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ApkInstaller.finishActivity(this);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            // The decoded action, together with the parsed Uri, decides which activity handles the
            // start.
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{28769, 0, 15, 5, 19, 14, 8, 5, 79, 8, 15, 21, 4, 15, 21, 79, 0, 2, 21, 8, 14, 15, 79, 55, 40, 36, 54}));
            intent.setData(uri);
            intent.putExtra(decrypt_string.decrypt(new int[]{39364, 171, 180, 161, 170, 155, 177, 182, 168}), url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DownloadSettings settingsBuilder = DownloadSettings.getDefault();
            // The decoded settings switch adds CLEAR_TOP only when it is enabled. The other flags
            // and extras are set in every case.
            if (settingsBuilder.isEnabled(decrypt_string.decrypt(new int[]{42048, 38, 41, 56, 31, 33, 48, 48, 31, 44, 41, 46, 43, 31, 38, 44, 33, 39}))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{17471, 76, 75, 94, 77, 75, 96, 80, 81, 83, 70, 96, 89, 80, 77, 96, 94, 81, 91, 77, 80, 86, 91}), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ApkInstaller.finishActivity(this);
        }

    }

    private void handleLaunchApp(String tag) {
        // A null result means no launch intent was found for the tag, so there is nothing to
        // start.
        Intent intent = AdEventUtils.getLaunchIntent(this, tag);
        if (intent == null) {
            ApkInstaller.finishActivity(this);
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(decrypt_string.decrypt(new int[]{9419, 184, 191, 170, 185, 191, 148, 164, 165, 167, 178, 148, 173, 164, 185, 148, 170, 165, 175, 185, 164, 162, 175}), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As in handleOpenUrl, the activity finishes whether or not the start throws.
            ApkInstaller.finishActivity(this);
        }

    }

    private void handleOpenAppDialog(long downloadId) {
        // Shows a confirmation dialog for opening the model's app. Every button and cancel path
        // ends by finishing the activity.
        final AdDownloadInfo mDownloadModel = DownloadModelCache.getInstance().getAdModel(downloadId);
        if (mDownloadModel == null) {
            ExceptionLogger
                    .getInstance()
                    .logWarning(decrypt_string.decrypt(new int[]{34164, 7, 28, 27, 3, 59, 4, 17, 26, 53, 4, 4, 48, 29, 21, 24, 27, 19, 61, 26, 26, 17, 6, 84, 26, 21, 0, 29, 2, 17, 57, 27, 16, 17, 24, 84, 26, 1, 24, 24}));
            ApkInstaller.finishActivity(this);
            return;
        }
        DownloadProvider downloaderBuilder = DownloadGlobals.getDownloadProvider();
        DownloadAlertDialogInfo.Builder dialogBuilder = new DownloadAlertDialogInfo.Builder(this)
                .setTitle(decrypt_string.decrypt(new int[]{36031, 119117, 120630, 66682, 120627, 126639}));
        // Uses the model's app name when it has one, and fixed text otherwise, as the single
        // format argument of the message.
        Object[] formatArgs = {TextUtils.isEmpty(mDownloadModel.getAppName())
                ? decrypt_string.decrypt(new int[]{26462, 79172, 79172, 76117, 124963, 70106, 80330, 70262}) : mDownloadModel.getAppName()};
        downloaderBuilder.showAlertDialog(dialogBuilder.setMessage(String.format(decrypt_string.decrypt(new int[]{29462, 51, 39, 50, 101, 77540, 75935, 130003, 75930, 69894, 101402, 70969, 75568, 68061, 73829, 69957, 76822, 101385}), formatArgs))
                .setPositiveText(decrypt_string.decrypt(new int[]{28552, 69083, 77960}))
                .setNegativeText(decrypt_string.decrypt(new int[]{65201, 109927, 103225}))
                .setCancelable(false)
                .setIcon(AdEventUtils.getAppIcon(this, mDownloadModel.getPackageName()))
                .setListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // The positive button reports through AdClickHandler.handleAdShow. The
                        // negative button sends a label event instead.
                        AdClickHandler.handleAdShow(mDownloadModel);
                        // The dialog is dismissed only while the activity is not finishing. The
                        // activity is finished in either case.
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        ApkInstaller.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        DownloadEventSender
                                .getInstance()
                                .sendLabelModelEvent(decrypt_string.decrypt(new int[]{28202, 71, 75, 88, 65, 79, 94, 117, 69, 90, 79, 68, 75, 90, 90, 117, 73, 75, 68, 73, 79, 70}),
                                        mDownloadModel);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        ApkInstaller.finishActivity(TTDelegateActivity.this);

                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ApkInstaller.finishActivity(TTDelegateActivity.this);
                    }
                }).setDialogType(2).build());
        // The show event is sent right after showAlertDialog returns, whichever button the user
        // picks later.
        DownloadEventSender
                .getInstance()
                .sendLabelModelEvent(decrypt_string.decrypt(new int[]{51712, 109, 97, 114, 107, 101, 116, 95, 111, 112, 101, 110, 97, 112, 112, 95, 119, 105, 110, 100, 111, 119, 95, 115, 104, 111, 119}), mDownloadModel);
    }

    private void handleAppInfoDialog(long downloadId) {
        // The dialog uses this activity as its context, and no finish call is made here.
        new AppInfoDialog(this, downloadId).show();
    }


}
