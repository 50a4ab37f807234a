/*
 * Decides whether to show a single install reminder for a downloaded package file that is still
 * not installed, and shows it as a dialog through the download provider. Candidates come from two
 * sources: records saved with saveEntry and persisted by PromptStore, and the newest finished
 * download that findLatestDownloadInfo picks out. showIfNeeded checks a config flag and
 * dialogShown, then showForDownload chooses one candidate and passes it to showPrompt. showPrompt
 * clears the saved records and shows the dialog. The dialog's buttons send events, can call
 * AppDownloadManager.checkTaskState for the download, and clear pendingPackageName, which callers
 * test with isPendingPackage.
 */
package com.ss.android.downloadlib.addownload.p;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.AdRecord;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallPrompt {
    /**
     * Created lazily by getInstance, so the first call also loads the persisted records through
     * the constructor.
     */
    private static InstallPrompt instance;
    /**
     * Set in showPrompt; nothing in this class sets it back to false, so showIfNeeded prompts at
     * most once per instance.
     */
    private boolean dialogShown = false;
    private PromptStore store;
    /**
     * Saved records, matched on curBytes; the copy-on-write list lets showForDownload walk a
     * snapshot while showPrompt clears the live list.
     */
    private CopyOnWriteArrayList<AdRecord> entries;
    /**
     * Set to record.title once the dialog is shown, and cleared by resetPendingPackage from the
     * dialog's negative and cancel callbacks.
     */
    private String pendingPackageName;
    private static final String TAG = "p";

    private InstallPrompt() {
        this.store = new PromptStore();
        // Loads under the same preference name and key that saveEntry writes and showPrompt
        // clears.
        this.entries = this.store.loadEntries(decrypt_string.decrypt(new int[]{41525, 70, 69, 106, 84, 81, 106, 92, 91, 70, 65, 84, 89, 89, 106, 87, 84, 86, 94, 106, 81, 92, 84, 89, 90, 82}), decrypt_string.decrypt(new int[]{17377, 138, 132, 152, 190, 148, 143, 136, 143, 146, 149, 128, 141, 141, 132, 133, 190, 141, 136, 146, 149}));
    }

    public static InstallPrompt getInstance() {
        if (instance == null) {
            instance = new InstallPrompt();
        }
        return instance;
    }

    /**
     * Returns true only when a prompt was shown. With no saved records, the download model is
     * shown directly. Otherwise the newest qualifying saved record competes with the model on file
     * modification time.
     */
    private boolean showForDownload(Activity activity, DownloadInfo model, boolean valueOne, Callback2 cb) {
        boolean downloadFlag = false;
        try {
            // Nothing to show when there is neither a finished download nor any saved record.
            if (model == null && this.entries.isEmpty()) {
                return false;
            } else if (activity == null || activity.isFinishing()) {
                return false;
            } else if (model == null || !this.entries.isEmpty()) {
                // Stays 0 when model is null, so any record's lastModified (never negative) wins
                // the comparison and model is not dereferenced.
                long modelTime = 0;
                if (model != null) {
                    File target = new File(model.getTargetFilePath());
                    modelTime = target.lastModified();
                }

                CopyOnWriteArrayList<AdRecord> tmp = this.entries;
                // Starts at size() and walks backward, so the most recently added record is
                // checked first.
                ListIterator<AdRecord> iterator = tmp.listIterator(tmp.size());

                while (true) {
                    // Newest saved record first; only the first one still waiting for install is prompted.
                    while (iterator.hasPrevious()) {
                        AdRecord record = iterator.previous();
                        // A record qualifies when its package is not installed and its file still
                        // exists; records that do not qualify are skipped.
                        if (record != null && !AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), record.title) && AdEventUtils.fileExists(record.packageName)) {
                            downloadFlag = true;
                            File pFile = new File(record.packageName);
                            // For example, a record file modified at 2000 against a model file at
                            // 1500 shows the record; at 1000 the model is shown instead.
                            if (pFile.lastModified() >= modelTime) {
                                this.showPrompt(activity, record, valueOne, cb);
                            } else {
                                // Builds a record from the model with both keys set to 0L, so the
                                // dialog later looks up the ad model under 0.
                                this.showPrompt(activity, new AdRecord(model.getId(), 0L, 0L, model.getPackageName(), model.getTitle(), (String) null, model.getTargetFilePath()), valueOne, cb);
                            }
                            break;
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(decrypt_string.decrypt(new int[]{58717, 41, 47, 36, 14, 53, 50, 42, 20, 51, 46, 41, 60, 49, 49, 25, 52, 60, 49, 50, 58, 125, 52, 46, 14, 53, 50, 42, 103})).append(downloadFlag);
                    AdLog.log(TAG, sb.toString(), (Object) null);
                    return downloadFlag;
                }
            } else {
                this.showPrompt(activity, new AdRecord(model.getId(), 0L, 0L, model.getPackageName(), model.getTitle(), (String) null, model.getTargetFilePath()), valueOne, cb);
                return true;
            }
        } catch (Exception e) {
            // Any failure while checking files or showing the prompt counts as nothing shown.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false without prompting when the config flag equals 1 or a prompt was already shown.
     */
    public boolean showIfNeeded(Activity activity, boolean valueOne, InstallPrompt.Callback2 cb) {
        JSONObject jsonObject = DownloadGlobals.getExtraJson();
        if (jsonObject.optInt(decrypt_string.decrypt(new int[]{52585, 13, 0, 26, 8, 11, 5, 12, 54, 0, 7, 26, 29, 8, 5, 5, 54, 8, 25, 25, 54, 13, 0, 8, 5, 6, 14})) != 1 && !this.dialogShown) {
            DownloadInfo downloadSingle = this.findLatestDownloadInfo(activity);
            return this.showForDownload(activity, downloadSingle, valueOne, cb);
        } else {
            return false;
        }
    }

    /**
     * Order matters: records are cleared before the dialog so a stale list is not reused, and
     * dialogShown is set even if showInstallDialog finds no ad model and shows nothing.
     */
    public void showPrompt(Context context, AdRecord record, boolean valueOne, InstallPrompt.Callback2 cb) {
        this.entries.clear();
        this.showInstallDialog(context, record, cb, valueOne);
        this.dialogShown = true;
        // Refreshes the facade's active time; findLatestDownloadInfo reads getLastActiveTime from
        // the same facade to ignore older files.
        AdDownloadFacade.getInstance(context).updateActiveTime();
        // Overwrites the persisted list as well, so a later process does not reload the records
        // just consumed.
        this.store.clearEntries(decrypt_string.decrypt(new int[]{37138, 97, 98, 77, 115, 118, 77, 123, 124, 97, 102, 115, 126, 126, 77, 112, 115, 113, 121, 77, 118, 123, 115, 126, 125, 117}), decrypt_string.decrypt(new int[]{5536, 203, 197, 217, 255, 213, 206, 201, 206, 211, 212, 193, 204, 204, 197, 196, 255, 204, 201, 211, 212}));
        AdLog.log(TAG, decrypt_string.decrypt(new int[]{40087, 227, 229, 238, 196, 255, 248, 224, 222, 249, 228, 227, 246, 251, 251, 211, 254, 246, 251, 248, 240, 183, 254, 228, 196, 255, 248, 224, 173, 227, 229, 226, 242}), (Object) null);
    }

    /**
     * Returns the newest finished download that passes every filter, or null when the config flag
     * is 0 or nothing qualifies.
     */
    public DownloadInfo findLatestDownloadInfo(Context context) {
        DownloadInfo downloadInfo = null;
        try {
            // Files last modified before this time are ignored.
            long activeTime = AdDownloadFacade.getInstance(context).getLastActiveTime();
            JSONObject configObject = DownloadGlobals.getExtraJson();
            if (configObject.optInt(decrypt_string.decrypt(new int[]{19768, 93, 86, 89, 90, 84, 93, 103, 85, 81, 86, 81, 89, 72, 72, 103, 92, 81, 89, 84, 87, 95}), 0) == 0) {
                return null;
            } else {
                Downloader downloader = Downloader.getInstance(context);
                // Only downloads that finished successfully and have the given mime type are
                // scanned.
                List<DownloadInfo> infoList = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{20285, 92, 77, 77, 81, 84, 94, 92, 73, 84, 82, 83, 18, 75, 83, 89, 19, 92, 83, 89, 79, 82, 84, 89, 19, 77, 92, 94, 86, 92, 90, 88, 16, 92, 79, 94, 85, 84, 75, 88}));
                if (infoList != null) {
                    if (infoList.isEmpty()) {
                        return null;
                    } else {
                        long model = 0;
                        Iterator iterator = infoList.iterator();

                        while (true) {
                            while (true) {
                                DownloadInfo candidate;
                                long modelTime;
                                // The nested loops skip null entries, packages already installed
                                // and missing files before the time and extra checks.
                                do {
                                    do {
                                        do {
                                            if (!iterator.hasNext()) {
                                                return downloadInfo;
                                            }

                                            candidate = (DownloadInfo) iterator.next();
                                        } while (candidate == null);
                                    } while (AdEventUtils.isPackageInstalled(context, candidate.getPackageName()));
                                } while (!AdEventUtils.fileExists(candidate.getTargetFilePath()));

                                File current = new File(candidate.getTargetFilePath());
                                modelTime = current.lastModified();
                                // For example, with an active time of 1000 and candidates at 900,
                                // 1200 and 1500, 900 is skipped and 1500 is kept if its extra has
                                // the key.
                                if (modelTime >= activeTime && candidate.getExtra() != null) {
                                    JSONObject json;
                                    try {
                                        json = new JSONObject(candidate.getExtra());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An extra that is not valid JSON only skips that
                                        // candidate.
                                        continue;
                                    }
                                    // The strict greater-than keeps the first candidate found when
                                    // two share the same time.
                                    if (json.has(decrypt_string.decrypt(new int[]{27931, 114, 104, 86, 114, 117, 114, 90, 107, 107})) && (model == 0L || modelTime > model)) {
                                        model = modelTime;
                                        downloadInfo = candidate;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part-way returns the best candidate found so far, which may be null.
            return downloadInfo;
        }
    }

    /**
     * Upserts by adKey: a record whose curBytes equals adKey is replaced in place, keeping its
     * position for the newest-first scan; otherwise a new record is appended. Both paths persist
     * the whole list.
     */
    public void saveEntry(long downloadKey, long adKey, long downloadId, String packageName, String title, String logExtra, String targetFilePath) {
        for (int i = 0; i < this.entries.size(); ++i) {
            AdRecord existingRecord = this.entries.get(i);
            if (existingRecord != null && existingRecord.curBytes == adKey) {
                this.entries.set(i, new AdRecord(downloadKey, adKey, downloadId, packageName, title, logExtra, targetFilePath));
                this.store.saveEntries(decrypt_string.decrypt(new int[]{12588, 95, 92, 115, 77, 72, 115, 69, 66, 95, 88, 77, 64, 64, 115, 78, 77, 79, 71, 115, 72, 69, 77, 64, 67, 75}), decrypt_string.decrypt(new int[]{11149, 230, 232, 244, 210, 248, 227, 228, 227, 254, 249, 236, 225, 225, 232, 233, 210, 225, 228, 254, 249}), this.entries);
                return;
            }
        }

        this.entries.add(new AdRecord(downloadKey, adKey, downloadId, packageName, title, logExtra, targetFilePath));
        this.store.saveEntries(decrypt_string.decrypt(new int[]{12588, 95, 92, 115, 77, 72, 115, 69, 66, 95, 88, 77, 64, 64, 115, 78, 77, 79, 71, 115, 72, 69, 77, 64, 67, 75}), decrypt_string.decrypt(new int[]{11149, 230, 232, 244, 210, 248, 227, 228, 227, 254, 249, 236, 225, 225, 232, 233, 210, 225, 228, 254, 249}), this.entries);
    }

    /**
     * Shows nothing and only logs a warning when no ad model is cached under record.curBytes;
     * pendingPackageName is then left unchanged.
     */
    private void showInstallDialog(Context context, AdRecord record, Callback2 onInstallCallback, boolean valueOne) {
        AdDownloadInfo model = DownloadModelCache.getInstance().getAdModel(record.curBytes);
        if (model == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{34683, 8, 19, 20, 12, 57, 26, 24, 16, 50, 21, 8, 15, 26, 23, 23, 63, 18, 26, 23, 20, 28, 91, 21, 26, 15, 18, 13, 30, 54, 20, 31, 30, 23, 91, 21, 14, 23, 23}));
        } else {
            DownloadProvider uiFactory = DownloadGlobals.getDownloadProvider();
            // The dialog cannot be cancelled, and its title and negative text both depend on
            // valueOne. When appName is empty, a fixed fallback name fills the message.
            uiFactory.showAlertDialog((new DownloadAlertDialogInfo.Builder(context)).setTitle(valueOne ? decrypt_string.decrypt(new int[]{57312, 98676, 109256, 99433, 87845, 108430, 87108}) : decrypt_string.decrypt(new int[]{51076, 87940, 104062, 114666, 85024})).setMessage(String.format(decrypt_string.decrypt(new int[]{7481, 28, 8, 29, 74, 86834, 102980, 83637, 98089, 123445, 97046, 84255, 92146, 85578, 83632, 103932, 123430}), new Object[]{TextUtils.isEmpty(record.appName) ? decrypt_string.decrypt(new int[]{8367, 94901, 94901, 93860, 110546, 87595, 97851, 87431}) : record.appName})).setPositiveText(decrypt_string.decrypt(new int[]{23143, 73900, 67860, 66030, 119458})).setNegativeText(valueOne ? decrypt_string.decrypt(new int[]{56708, 113414, 103305, 99853, 87361}) : String.format(decrypt_string.decrypt(new int[]{10452, 112852, 96558, 241, 229, 240, 167}), new Object[]{context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)})).setCancelable(false).setIcon(AdEventUtils.getApkIcon(context, record.packageName)).setListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{1585, 83, 80, 82, 90, 85, 88, 80, 93, 94, 86, 110, 88, 95, 66, 69, 80, 93, 93}), model);
                    // downloadId is narrowed to int for the download manager.
                    AppDownloadManager.checkTaskState(context, (int) record.downloadId);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{21229, 143, 140, 142, 134, 137, 132, 140, 129, 130, 138, 178, 136, 149, 132, 153}), model);
                    // The callback runs only on the negative button, not on cancel.
                    if (onInstallCallback != null) {
                        onInstallCallback.onDismissed();
                    }

                    InstallPrompt.this.resetPendingPackage(decrypt_string.decrypt(new int[]{44623}));
                    dialog.dismiss();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    InstallPrompt.this.resetPendingPackage(decrypt_string.decrypt(new int[]{31559}));
                }
            }).setDialogType(1).build());
            // Sent once the dialog has been handed to the provider, after the listener is
            // attached.
            DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{63826, 48, 51, 49, 57, 54, 59, 51, 62, 61, 53, 13, 33, 58, 61, 37}), model);
            this.pendingPackageName = record.title;
        }
    }

    /**
     * Null-safe comparison, so a null argument matches while pendingPackageName is still null.
     */
    public boolean isPendingPackage(String packaging) {
        return TextUtils.equals(this.pendingPackageName, packaging);
    }

    /**
     * Clears pendingPackageName when the argument is empty or equals the current value; any other
     * package leaves it unchanged.
     */
    public void resetPendingPackage(String packaging) {
        if (TextUtils.isEmpty(packaging)) {
            this.pendingPackageName = decrypt_string.decrypt(new int[]{6324});
        } else if (TextUtils.equals(this.pendingPackageName, packaging)) {
            this.pendingPackageName = decrypt_string.decrypt(new int[]{6324});
        }

    }

    /**
     * Opens the delegate activity's dialog at most once per download info, only when the config
     * flag is 1, the info enables the new activity and the SDK level is below 34.
     */
    public void startDelegateActivity(AdDownloadInfo downInfo) {
        JSONObject jsonObject = DownloadGlobals.getExtraJson();
        int isReplacedActivity = jsonObject.optInt(decrypt_string.decrypt(new int[]{42869, 16, 27, 20, 23, 25, 16, 42, 26, 5, 16, 27, 42, 20, 5, 5, 42, 17, 28, 20, 25, 26, 18}), 0);
        if (isReplacedActivity == 1) {
            if (!downInfo.isInstallDialogShown() && downInfo.isEnableNewActivity() && Build.VERSION.SDK_INT < 34) {
                // Marked before launching so a repeated call does not open a second dialog.
                downInfo.setInstallDialogShown(true);
                TTDelegateActivity.showOpenAppDialog(downInfo);
            }
        }
    }

    /**
     * Notified when the user presses the negative button.
     */
    public interface Callback2 {
        void onDismissed();
    }
}
