/*
 * Controls one ad download. It binds to cached click parameters by id, decides how a click is
 * handled (deep link, immediate download, compliance dialog or quick app), and builds and starts
 * the download task in a resolved directory. It also turns engine status changes into listener
 * calls and event reports. DownloadMessageListener packs each engine callback into a what=3
 * Message whose arg1 carries an event code, which is the shape dispatchDownloadMessage reads.
 * bindDownload must run before the other instance methods, because nearly all of them read adModel
 * and downloadId. pendingCallback is a one-shot slot armed by ensurePendingCallback, and
 * statsReported limits reportStatusOnce to one report until onDownloadInfoChanged clears it.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionResultListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.ExtendedStatusListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.cleanup.SpeedTestListener;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.db.DownloadStorage;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.EventJsonBuilder;
import com.ss.android.socialbase.downloader.task.MessageHandler;
import com.ss.android.downloadlib.jump.PermissionChecker;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.LoggingDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//下载控制器
public class DownloadController2 implements MessageHandler.Callback {

    /**
     * Id given to bindDownload. It is the key for the cache lookup and for every event sent
     * through DownloadEventSender (action, click and by-id events), and for the hasRecentRecord
     * check.
     */
    private long downloadId;

    /**
     * Receives the next DownloadInfo once; the type of the one-shot pendingCallback slot.
     */
    public interface DownloadInfoCallback {
        void onDownloadInfo(DownloadInfo info);
    }

    /**
     * Click parameters fetched in bindDownload; its model, controller and eventConfig are
     * dereferenced by most methods, so those methods require bindDownload to have run first.
     */
    public DownloadClickParams adModel;

    /**
     * Cleared by onDownloadInfoChanged and set by reportStatusOnce, so the label event is sent at
     * most once per delivered download info.
     */
    private boolean statsReported = false;  // 当前下载点击的统计上报是否完成

    /**
     * Flow that owns this controller; handleDownloadClick hands compliance-dialog, quick-app and
     * after-download handling to it.
     */
    private AdDownloadTask downloadFlow;
    /**
     * Set only while null by ensurePendingCallback; cleared right after it is invoked, either by
     * notifyPendingCallback or by dispatchDownloadMessage once byte totals are known.
     */
    private DownloadInfoCallback pendingCallback;

    public DownloadController2(AdDownloadTask flow) {
        this.downloadFlow = flow;
    }

    /**
     * Stores the id and replaces adModel with the cached bundle for it; an invalid bundle is only
     * logged as a warning, so the controller stays bound to it and later calls still use it.
     */
    public void bindDownload(long id) {
        this.downloadId = id;
        adModel = DownloadModelCache.getInstance()
                .getDownloadBundle(id);
        if (adModel.isInvalid()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{35490, 209, 199, 214, 227, 198, 235, 198, 130, 239, 205, 198, 199, 206,
                    224, 205, 218, 130, 204, 205, 214, 244, 195, 206, 203, 198}));
        }
    }

    /**
     * Called with fresh download info: resetting statsReported first lets reportStatusOnce report
     * again for this info, then any armed callback receives it.
     */
    public void onDownloadInfoChanged(DownloadInfo downloadInfo) {
        statsReported = false;
        notifyPendingCallback(downloadInfo);
    }

    /**
     * Fires the armed callback at most once; clearing the slot after the call means a repeat call
     * does nothing until ensurePendingCallback arms it again.
     */
    public void notifyPendingCallback(DownloadInfo info) {
        if (pendingCallback != null) {
            pendingCallback.onDownloadInfo(info);
            pendingCallback = null;
        }
    }

    /**
     * Returns true when the click is consumed here. Checks run in order: deep-link models first,
     * then immediate-download mode with a package name unless the extra-json flag equals 1, then
     * download mode 4 with autoHandle. Example: mode 2, click type 2, package "a.b", flag 0 goes
     * to AdClickHandler.handleDownloadEvent; mode 1 with autoHandle returns false.
     */
    boolean handleDownloadClick(Context context, int clickActionType, boolean autoHandle) {

        if (AdEventUtils.isDeepLinkModel(adModel.model)) {
            // This local shadows the field: this.adModel is the click bundle, while adModel here
            // is the cached AdDownloadInfo for its download id, which may be absent, hence the
            // null check before cancelling its notification.
            AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(this.adModel.downloadId);
            if (adModel != null)
                DownloadNotificationManager.getInstance().cancelNotification(adModel.getDownloadId());
            return AdClickHandler.handleDeepLinkClick(this.adModel);
        }

        boolean downloadNow = shouldDownloadNow(clickActionType);
        if (downloadNow && !TextUtils.isEmpty(adModel.model.getPackageName())
                && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{20100, 224, 237, 247, 229, 230, 232, 225, 219, 233, 229, 246,
                239, 225, 240})) != 1) {

            // A true result from the click handler ends processing; otherwise the compliance
            // dialog decides.
            if (AdClickHandler.handleDownloadEvent(adModel, clickActionType)) {
                return true;
            }

            // Consumed only when a compliance dialog is shown and handleComplianceDialog2(true)
            // returns true; the && ensures the dialog is handled only when it is shown.
            return downloadFlow.isComplianceDialogShown() && downloadFlow.handleComplianceDialog2(true);
        }

        // Mode 4 with autoHandle: if the quick app cannot be opened, fall back to
        // handleAfterDownload(true) and consume the click; if it opens, the method returns false.
        if (autoHandle && adModel.controller.getDownloadMode() == 4 && !downloadFlow.tryOpenQuickApp()) {
            downloadFlow.handleAfterDownload(true);
            return true;
        }
        return false;
    }

    /**
     * True only when RomUtils matches the device ROM, shouldDownloadNow holds for this click type,
     * and the passed model is not a deep-link model. The mode check still reads the bound adModel,
     * not the passed model.
     */
    public boolean canDownloadWithModel(int clickType, DownloadModel model) {
        return RomUtils.isSamsungRom() && this.shouldDownloadNow(clickType) && !AdEventUtils.isDeepLinkModel(model);
    }

    /**
     * True for download mode 1 only when the click is not auto-handled.
     */
    boolean isMode1Download(boolean autoHandle) {
        return !autoHandle && adModel.controller.getDownloadMode() == 1;
    }

    /**
     * Requires download mode 2, with either click type 2 or click type 1 plus the extra-json flag
     * equal to 1 (missing counts as 0). Example: mode 2, type 1, flag absent gives false; mode 3,
     * type 2 gives false.
     */
    public boolean shouldDownloadNow(int clickActionType) {
        return adModel.controller.getDownloadMode() == 2 && clickActionType == 2 ||
                (adModel.controller.getDownloadMode() == 2 && clickActionType == 1
                        && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{25910, 82, 95, 69, 87, 84, 90, 83, 105, 90, 70, 105, 95, 80, 105, 91, 87, 68, 93, 83, 66}), 0) == 1);
    }

    /**
     * Result is passed to DownloadAdUtils.startDownloadTask; needs package name and URL plus the
     * controller's add-to-download-manager setting.
     */
    private boolean isDownloadReady() {
        return hasPackageAndUrl() && isAddedToDownloadManager();
    }

    /**
     * Unlike most methods here, this tolerates a null model and then returns false.
     */
    private boolean hasPackageAndUrl() {
        return adModel.model != null && !TextUtils.isEmpty(adModel.model.getPackageName())
                && !TextUtils.isEmpty(adModel.model.getDownloadUrl());
    }

    private boolean isAddedToDownloadManager() {
        return adModel.controller.isAddToDownloadManage();
    }

    /**
     * Grants at once when the model has an explicit file path under the data directory or under
     * the parent of the app's external cache dir. Otherwise it goes through checkInstallState; a
     * denial is first shown as a toast and reported as action event 1 for downloadId before being
     * forwarded.
     */
    void ensureFileAvailable(PermissionResultListener callback) {
        if (!TextUtils.isEmpty(adModel.model.getFilePath())) {
            String filePath = adModel.model.getFilePath();

            if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                callback.onGranted();
                return;
            }

            try {
                // getExternalCacheDir returns null when external storage is unavailable, so
                // getParent can throw; the empty catch then falls through to the permission check.
                String externalDir = DownloadGlobals.getContext().getExternalCacheDir().getParent();
                if (filePath.startsWith(externalDir)) {
                    callback.onGranted();
                    return;
                }
            } catch (Exception e) {
            }
        }

        // The wrapper only adds the toast and event on denial; a grant is passed straight through.
        checkInstallState(new PermissionResultListener() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(String permission) {
                DownloadGlobals.getDownloadProvider().showToast(
                        1,
                        DownloadGlobals.getContext(),
                        DownloadController2.this.adModel.model,
                        decrypt_string.decrypt(new int[]{32744, 73536, 74266, 67177, 70794, 77975, 68288, 74928, 77632,
                                71851, 125368, 98532, 128031, 72800, 71851, 76774, 77413, 78307, 127125}),
                        null,
                        1);
                DownloadEventSender.getInstance().sendDownloadActionEventById(DownloadController2.this.downloadId, 1);
                callback.onDenied(permission);
            }
        });
    }

    /**
     * Grants when the first permission is already held. On legacy storage, any one of three
     * permissions is enough; otherwise readPerm is swapped for a different name. If nothing is
     * held, only readPerm is requested and the outcome is forwarded. callback may be null in every
     * branch.
     */
    private void checkInstallState(PermissionResultListener callback) {

        if (PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{63462, 135, 136, 130, 148, 137, 143, 130, 200, 150, 131, 148, 139, 143, 149, 149,
                143, 137, 136, 200, 177, 180, 175, 178, 163, 185, 163, 190, 178, 163, 180, 168, 167, 170, 185, 181,
                178, 169, 180, 167, 161, 163}))) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // Decides which permission set is checked; readPerm starts as the legacy name, so the
        // request below asks for exactly one permission chosen by this flag.
        final boolean isVersionLow = AdEventUtils.isLegacyStorage();
        String readPerm = decrypt_string.decrypt(new int[]{60204, 77, 66, 72, 94, 67, 69, 72, 2, 92, 73, 94, 65, 69, 95, 95, 69, 67, 66, 2, 126, 105, 109, 104,
                115, 97, 105, 104, 101, 109, 115, 101, 97, 109, 107, 105, 127});
        if (isVersionLow) {
            if (PermissionChecker.isGranted(readPerm)
                    || PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{49202, 83, 92, 86, 64, 93, 91, 86, 28, 66, 87, 64, 95, 91, 65, 65,
                    91, 93, 92, 28, 96, 119, 115, 118, 109, 127, 119, 118, 123, 115, 109, 115, 103, 118, 123, 125}))
                    || PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{6898, 147, 156, 150, 128, 157, 155, 150, 220, 130, 151, 128, 159, 155,
                    129, 129, 155, 157, 156, 220, 160, 183, 179, 182, 173, 191, 183, 182, 187, 179, 173, 164,
                    187, 182, 183, 189}))) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
        } else {
            readPerm = decrypt_string.decrypt(new int[]{33169, 240, 255, 245, 227, 254, 248, 245, 191, 225, 244, 227, 252, 248, 226, 226, 248, 254, 255, 191,
                    195, 212, 208, 213, 206, 212, 201, 197, 212, 195, 223, 208, 221, 206, 194, 197, 222, 195, 208, 214, 212});
        }

        // Reached only when no check above granted; both outcomes guard against a null callback.
        PermissionChecker.request(new String[]{readPerm}, new PermissionChecker.Callback() {

            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String reason) {
                if (callback != null) {
                    callback.onDenied(reason);
                }
            }
        });
    }

    /**
     * Handles only what == 3 messages, where obj is the DownloadInfo and arg1 the event code set
     * by DownloadMessageListener. It updates shortInfo, computes percent progress, may fire the
     * pending callback, then notifies completion and status listeners from the holder.
     */
    void dispatchDownloadMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> statusListenerHolder) {
        if (msg == null) {
            return;
        }
        if (msg.what == 3) {
            int progress = 0;
            final DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
            // The condition reduces to arg1 == 2 (the start event). On the first start it notifies
            // DownloadTaskManager and clears the first-download flag, so later starts only send
            // the info event.
            if (msg.arg1 != 1 && msg.arg1 != 6 && msg.arg1 == 2) {
                if (downloadInfo.isFirstDownload()) {
                    DownloadTaskManager.getInstance().notifyDownloadStart(adModel.model, adModel.controller, adModel.eventConfig);
                    downloadInfo.setFirstDownload(false);
                }
                DownloadEventSender.getInstance().sendDownloadInfoEvent(downloadInfo);
            }
            // shortInfo is updated in place and adjusted once, so every listener called for this
            // message sees the same values.
            shortInfo.updateFromNewDownloadInfo(downloadInfo);
            DownloadBytesUtils.adjustShortInfo(shortInfo);

            // The switch below tests this mapped state (1, 2, 3) and reads the raw status only to
            // split state 1 and state 3 into specific callbacks.
            final int status = ApkInstaller.mapStatusToInstallState(downloadInfo.getStatus());

            long totalBytes = downloadInfo.getTotalBytes();
            // Integer percent; division by totalBytes is in long arithmetic and skipped when the
            // total is 0 or less, leaving 0. Example: cur 2500, total 10000 gives 25.
            if (totalBytes > 0) {
                progress = (int) (downloadInfo.getCurBytes() * 100 / totalBytes);
            }

            // The armed callback fires once the total is known, or earlier when the setting is
            // enabled; it is then cleared so it fires only once.
            if ((totalBytes > 0 || DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{36109, 107, 100, 117, 82, 110, 97, 100, 110,
                    102, 82, 126, 121, 108, 127, 121}))) && pendingCallback != null) {
                pendingCallback.onDownloadInfo(downloadInfo);
                pendingCallback = null;
            }

            // Raw status 11 under mapped state 1 goes to completion listeners; the state-1 case
            // below skips raw 11, so those listeners are not also told the download is active.
            if (status == 1 && downloadInfo.getStatus() == 11) {
                // Every completion listener is called once, whatever the number of status
                // listeners in the holder.
                for (ExtendedStatusListener completeListener
                        : getCompletionListeners(
                        statusListenerHolder
                )) {
                    completeListener.onExtendedStatus(downloadInfo);
                }
            }

            // Built fresh from the holder on each message, so listeners whose soft or weak
            // reference was cleared are skipped.
            for (DownloadStatusChangeListener listener : getStatusListeners(
                    statusListenerHolder
            )
            ) {
                switch (status) {
                    case 1:
                        if (downloadInfo.getStatus() != 11) {
                            listener.onDownloadActive(shortInfo, DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), progress));
                        }
                        break;
                    case 3:
                        // Within mapped state 3: raw -4 means idle, -1 failed, -3 installed for
                        // deep-link models and finished otherwise; any other raw value produces no
                        // call.
                        if (downloadInfo.getStatus() == -4) {
                            listener.onIdle();
                        } else if (downloadInfo.getStatus() == -1) {
                            listener.onDownloadFailed(shortInfo);
                        } else if (downloadInfo.getStatus() == -3) {
                            if (AdEventUtils.isDeepLinkModel(adModel.model)) {
                                listener.onInstalled(shortInfo);
                            } else {
                                listener.onDownloadFinished(shortInfo);
                            }
                        }
                        break;
                    case 2:
                        // Paused listeners get the same adjusted progress as active ones.
                        listener.onDownloadPaused(shortInfo, DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), progress));
                        break;
                }
            }
        }
    }

    /**
     * Ad models only, and once until onDownloadInfoChanged resets the flag. The value is 1 for a
     * valid target path and 2 when the info is null or its path is invalid. Example: info with an
     * invalid target path sends 2 and blocks further reports.
     */
    void reportStatusOnce(DownloadInfo downloadInfo) {
        if (DownloadAdUtils.isAdDownloadModel(adModel.model) && !statsReported) {
            int status = 1;
            if (downloadInfo == null || !AdEventUtils.isValidTargetPath(downloadInfo.getTargetFilePath())) {
                status = 2;
            }
            DownloadEventSender.getInstance().sendLabelEventWithValue(decrypt_string.decrypt(new int[]{43609, 63, 48, 53, 60, 6, 42, 45, 56, 45, 44, 42}), status, adModel);
            statsReported = true;
        }
    }

    /**
     * Arms a callback that sends action event 2 with the next info; if one is already armed it is
     * kept, so repeated calls do not stack callbacks.
     */
    void ensurePendingCallback() {
        if (pendingCallback == null) {
            pendingCallback = new DownloadInfoCallback() {
                @Override
                public void onDownloadInfo(DownloadInfo info) {
                    DownloadEventSender.getInstance().sendDownloadActionEvent(downloadId, 2, info);
                }
            };
        }
    }

    /**
     * Deep-link models are intercepted when the link mode is pending; other models are intercepted
     * when a finished file exists. Only one branch can apply to a given model.
     */
    boolean shouldInterceptDownload(DownloadInfo downloadInfo) {
        return isInstalledWithLinkMode() || isDownloadNotInstalled(downloadInfo);
    }


    private boolean isDownloadNotInstalled(DownloadInfo downloadInfo) {
        return !AdEventUtils.isDeepLinkModel(adModel.model) && isCompletedFileValid(downloadInfo);
    }

    private boolean isInstalledWithLinkMode() {
        return AdEventUtils.isDeepLinkModel(adModel.model)
                && DownloadAdUtils.isPendingStatus(adModel.controller.getLinkMode());
    }

    /**
     * Null-safe; requires raw status -3 and a file present at the save path with the info's name.
     */
    private boolean isCompletedFileValid(DownloadInfo downloadInfo) {
        return downloadInfo != null &&
                downloadInfo.getStatus() == -3 &&
                DownloadUtils.isFileExist(downloadInfo.getSavePath(), downloadInfo.getName());
    }


    /**
     * 启动下载任务
     */
    int startDownloadTask(Context context, IDownloadListener listener) {

        // Without a context nothing is built and 0 is returned; otherwise the returned value is
        // the id from DownloadAdUtils.startDownloadTask.
        if (context == null) {
            return 0;
        }
        // The header list gets the optional log-extra header first, then the model headers with
        // null entries skipped; it goes to setDownloadInfos.
        Map<String, String> headerMap = adModel.model.getHeaders();
        List<KeyValue> headers = new ArrayList<KeyValue>();

        int logExtraHeaderSwitch;
        // This switch defaults to 1, so the log-extra header is added unless the flag is set to
        // another value.
        logExtraHeaderSwitch = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{21724, 185, 178, 189, 190, 176, 185, 131, 175, 185, 178, 184,
                131, 191, 176, 181, 191, 183, 131, 181, 184, 131, 181, 178, 131, 189, 172, 183}), 1);

        if (logExtraHeaderSwitch == 1 && !TextUtils.isEmpty(adModel.model.getLogExtra())) {
            KeyValue log_extra_header = parseLogExtra(adModel.model.getLogExtra());
            if (log_extra_header != null) {
                headers.add(log_extra_header);
            }
        }

        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (entry != null) {
                    headers.add(new KeyValue(entry.getKey(), entry.getValue()));
                }
            }
        }
        // Despite its name, this holds the event JSON built from model id, notification jump URL,
        // toast flag and model type; it is what setPackageName receives.
        String packageName = EventJsonBuilder.buildEventJson(String.valueOf(adModel.model.getId()),
                adModel.model.getNotificationJumpUrl(),
                adModel.model.isShowToast(),
                String.valueOf(adModel.model.getModelType()));

        DownloadSettings downloadSettings = AdDownloadSettings.getDownloadInfo(adModel.model);
        JSONObject extraMap = AdDownloadSettings.getSettings(adModel.model);
        // When the controller does not enable AH, extraMap is wrapped and an empty JSON array is
        // stored under a nested key.
        if (!adModel.controller.enableAH()) {
            extraMap = AdEventUtils.wrapExtra(extraMap);
            JSONArray whiteList = new JSONArray();
            AdEventUtils.putNestedArray(extraMap, decrypt_string.decrypt(new int[]{30236, 125, 116, 67, 108, 112, 125, 114, 111}), whiteList);
        }
        // Starts from the model's executor group but is forced to 4 for ad or direct-download
        // models; the value feeds setMaxRetry.
        int subDownLoaderCount = adModel.model.getExecutorGroup();
        if (adModel.model.isAd() || DownloadAdUtils.isDirectDownloadModel(adModel.model)) {
            subDownLoaderCount = 4;
        }

        // The directory is resolved before the id lookup because the id is looked up from both URL
        // and directory, so the info found belongs to this path.
        String downloadPath = resolveDownloadDir(downloadSettings);
        int downId = DownloadManager.getDownloadIdByKey(adModel.model.getDownloadUrl(), downloadPath);
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downId);
        // For model type 3 an existing info is flagged as a first download again, so
        // dispatchDownloadMessage calls notifyDownloadStart on its next start event.
        if (info != null && 3 == adModel.model.getModelType()) {
            info.setFirstDownload(true);
        }

        // Setting toggles compare getInt with 1. They default to 0 except retry, which defaults to
        // 1; max concurrency defaults to 5 and thread count to 0.
        final DownloadTaskBuilder builder = new DownloadTaskBuilder(context, adModel.model.getDownloadUrl())
                .setHeaders(adModel.model.getBackupUrls())
                .setTitle(adModel.model.getName())//name
                .setPackageName(packageName)//jobid
                .setDownloadInfos(headers)//userInfo
                .setEnabled(adModel.model.isShowNotification())//visibility
                .setPersistEnabled(adModel.model.isNeedWifi())//wifiRecommended
                .setEventTag(adModel.model.getFileName())//tag
                .setFileDir(downloadPath)//filedir
                .setBackupUrl(adModel.model.getAppIcon())//icon
                .setChecksum(adModel.model.getMd5())
                .setVersionTag(adModel.model.getSdkMonitorScene())
                .setTotalSize(adModel.model.getExpectFileLength())
                .setDownloadListener(listener)
                .setIgnoreCache(
                        adModel.model.needIndependentProcess()
                                || downloadSettings.getInt(decrypt_string.decrypt(new int[]{64746, 132, 143, 143, 142, 181, 131, 132, 142, 143, 154, 143, 132, 142, 143,
                                132, 158, 181, 154, 152, 133, 137, 143, 153, 153}), 0) == 1)
                .setUriProvider(adModel.model.getDownloadFileUriProvider())
                .setSilentMode(adModel.model.autoInstallWithoutNotification())
                .setDescription(adModel.model.getPackageName())
                .setConnectTimeout(1000)
                .setPriority(100)
                .setExtraJson(extraMap)
                .setHasResume(true)
                .setForceRedownload(true)
                .setMaxConcurrent(downloadSettings.getInt(decrypt_string.decrypt(new int[]{12696, 234, 253, 236, 234, 225, 199, 251, 247, 237, 246, 236}), 5))
                .setThreadCount(downloadSettings.getInt(decrypt_string.decrypt(new int[]{24494, 204, 207, 205, 197, 219, 222, 241, 219, 220, 194, 241, 220, 203, 218, 220, 215, 241, 205,
                        193, 219, 192, 218}), 0))
                .setForceRedownload(true)
                .setIgnoreSameVersion(downloadSettings.getInt(decrypt_string.decrypt(new int[]{38936, 118, 125, 125, 124, 71, 112, 125, 121, 124, 71, 123, 119, 118, 118, 125, 123, 108, 113, 119
                        , 118}), 0) == 1)
                .setHideNotification(downloadSettings.getInt(decrypt_string.decrypt(new int[]{10397, 243, 248, 248, 249, 194, 245, 233, 233, 237, 238, 194, 233, 242, 194, 245, 233, 233,
                        237, 194, 239, 248, 233, 239, 228}), 0) == 1)
                .setRetryEnabled(downloadSettings.getInt(decrypt_string.decrypt(new int[]{59344, 190, 181, 181, 180, 143, 179, 184, 165, 190, 187, 143, 180, 191, 167, 190, 183, 162, 177, 180
                        , 181, 143, 162, 181, 164, 162, 169}), 1) == 1)
                .setWifiOnly(downloadSettings.getInt(decrypt_string.decrypt(new int[]{38236, 50, 57, 57, 56, 3, 46, 57, 40, 46, 37, 3, 56, 57, 48, 61, 37}), 0) == 1)
                .setLogTag(downloadSettings.getString(decrypt_string.decrypt(new int[]{37260, 254, 233, 248, 254, 245, 211, 232, 233, 224, 237, 245, 211, 248, 229, 225, 233, 211
                        , 237, 254, 254, 237, 245})))
                .setShowNotification(downloadSettings.getInt(decrypt_string.decrypt(new int[]{56884, 90, 81, 81, 80, 107, 70, 81, 65, 71, 81, 107, 70, 65, 90, 90, 85, 86, 88, 81}), 0) == 1)
                .setMaxRetry(subDownLoaderCount)
                .setSmartRetry(adModel.model.isAutoInstall())
                .setDebugMode(adModel.model.distinctDir());

        // The model's MIME type goes to setUserAgent when present; otherwise a fixed fallback
        // string is used.
        if (!TextUtils.isEmpty(adModel.model.getMimeType())) {
            builder.setUserAgent(adModel.model.getMimeType());
        } else {
            builder.setUserAgent(decrypt_string.decrypt(new int[]{32224, 129, 144, 144, 140, 137, 131, 129, 148, 137, 143, 142, 207, 150, 142, 132, 206, 129, 142, 132, 146, 143, 137
                    , 132, 206, 144, 129, 131, 139, 129, 135, 133, 205, 129, 146, 131, 136, 137, 150, 133}));
        }

        // When this setting is 1, the enabled flag is turned off and silent mode forced on,
        // overriding the values set in the chain above.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{61605, 203, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203, 250, 202, 213, 209, 250, 151}), 0) == 1) {
            builder.setEnabled(false);
            builder.setSilentMode(true);
        }

        SpeedTestListener speedTestListener = null;
        // The speed-test listener is attached only when the setting is 1; it is given the download
        // id after the start, because the id is unknown until then.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{2729, 202, 197, 204, 200, 219, 246, 218, 217, 200, 202, 204, 246, 220, 218, 204, 246, 205, 192, 218, 194, 246, 193,
                200, 199, 205, 197, 204, 219}), 0) == 1) {
            speedTestListener = new SpeedTestListener();
            builder.addListener(speedTestListener);
        }

        // Only AdDownloadModel carries a task key; a non-empty key becomes the builder's
        // signature.
        if (adModel.model instanceof AdDownloadModel && !TextUtils.isEmpty(((AdDownloadModel) adModel.model).getTaskKey())) {
            builder.setSignature(((AdDownloadModel) adModel.model).getTaskKey());
        }

        int downloadId = DownloadAdUtils.startDownloadTask(adModel, isDownloadReady(), builder);
        if (speedTestListener != null) {
            speedTestListener.setDownloadId(downloadId);
        }
        return downloadId;
    }

    /**
     * Resolution order: an explicit model path wins. Next, an existing download for the URL keeps
     * its save path when allowed; otherwise it is cancelled. Then the permission result is
     * reported and the setting picks cases 1-4, falling back to ApkInstaller's default dir.
     * Example: case 1, no write permission, external dir "/x" returns "/x".
     */
    private String resolveDownloadDir(DownloadSettings downloadSettings) {
        if (!TextUtils.isEmpty(adModel.model.getFilePath())) {
            return adModel.model.getFilePath();
        }

        DownloadInfo info = AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), adModel.model.getDownloadUrl());


        // Legacy storage accepts any of three permissions; newer storage checks a single one.
        boolean canWriteExternal = false;
        if (AdEventUtils.isLegacyStorage()) {
            if (PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{127, 30, 17, 27, 13, 16, 22, 27, 81, 15, 26, 13, 18, 22, 12, 12, 22, 16, 17, 81
                    , 45, 58, 62, 59, 32, 50, 58, 59, 54, 62, 32, 54, 50, 62, 56, 58, 44})) ||
                    PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{33342, 95, 80, 90, 76, 81, 87, 90, 16, 78, 91, 76, 83, 87, 77, 77, 87, 81, 80, 16, 108, 123, 127, 122, 97,
                            115, 123, 122, 119, 127, 97, 127, 107, 122, 119, 113})) ||
                    PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{64225, 128, 143, 133, 147, 142, 136, 133, 207, 145, 132, 147, 140, 136, 146, 146, 136, 142, 143, 207,
                            179, 164, 160, 165, 190, 172, 164, 165, 168, 160, 190, 183, 168, 165, 164, 174}))) {
                canWriteExternal = true;
            }
        } else {
            canWriteExternal = PermissionChecker.isGranted(decrypt_string.decrypt(new int[]{57359, 110, 97, 107, 125, 96, 102, 107, 33, 127, 106, 125, 98, 102, 124, 124, 102, 96, 97, 33
                    , 88, 93, 70, 91, 74, 80, 74, 87, 91, 74, 93, 65, 78, 67, 80, 92, 91, 64, 93, 78, 72, 74}));
        }
        final String externalDir = getExternalDownloadDir();

        // An existing save path is kept if write permission is held, if it lies under the data
        // directory, or if it lies under the app's external downloads dir; any other path gets its
        // task cancelled before a new directory is chosen.
        if (info != null && !TextUtils.isEmpty(info.getSavePath())) {

            final String savePath = info.getSavePath();

            if (canWriteExternal) {
                return savePath;
            }

            if (savePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                return savePath;
            }

            try {
                if (!TextUtils.isEmpty(externalDir)) {
                    if (savePath.startsWith(externalDir)) {
                        return savePath;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Downloader.getInstance(DownloadManager.getAppContext()).cancel(info.getId());
        }

        // Reports 1 when write permission is held and 2 otherwise, sent before any directory from
        // the settings is chosen.
        JSONObject log = new JSONObject();
        try {
            log.putOpt(
                    decrypt_string.decrypt(new int[]{46737, 229, 229, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227, 206, 242, 254, 245, 244}),
                    canWriteExternal ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{45450, 230, 235, 232, 239, 230, 213, 239, 242, 254, 239, 248, 228, 235, 230, 213, 250, 239, 248, 231, 227, 249, 249, 227, 229, 228}),
                log, adModel);

        // If getDefaultDir throws, this stays null and null is returned when no case below yields
        // a directory.
        String defaultDownloadDir = null;
        try {
            defaultDownloadDir = ApkInstaller.getDefaultDir();
        } catch (Exception e) {
        }

        // Cases 1 and 2 apply only without write permission (external downloads dir, then internal
        // files dir); cases 3 and 4 apply regardless. A directory that cannot be obtained falls
        // through to the default.
        final int dir = AdDownloadSettings.getDownloadInfoByAd(downloadSettings);
        switch (dir) {
            case 1:
                if (!canWriteExternal) {
                    if (!TextUtils.isEmpty(externalDir)) {
                        return externalDir;
                    }
                }
                break;
            case 2:
                if (!canWriteExternal) {
                    // mkdirs is followed by a second exists check, so a failed creation falls back
                    // instead of returning a missing path.
                    File targetDir = DownloadGlobals.getContext().getFilesDir();
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                    }
                    if (targetDir.exists()) {
                        return targetDir.getAbsolutePath();
                    }
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(externalDir)) {
                    return externalDir;
                }
                break;
            case 4:
                File targetDir = DownloadGlobals.getContext().getFilesDir();
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                if (targetDir.exists()) {
                    return targetDir.getAbsolutePath();
                }
                break;
            default:
                break;
        }
        return defaultDownloadDir;
    }

    /**
     * Returns the app-specific Downloads dir under external files, creating it if needed. Returns
     * null when external storage is unavailable or creation fails; resolveDownloadDir treats null
     * as empty.
     */
    public String getExternalDownloadDir() {
        File targetDir = DownloadGlobals.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (targetDir != null) {
            if (!targetDir.exists()) targetDir.mkdirs();
            if (targetDir.exists()) {
                return targetDir.getAbsolutePath();
            }
        }
        return null;
    }


    /**
     * Ignored when the model or info is null or the engine id is 0. Otherwise a click event may be
     * sent first, then an action event chosen by raw status.
     */
    void onDownloadStatusChanged(DownloadInfo downloadInfo, boolean isSavedData) {
        if (adModel.model != null && downloadInfo != null && downloadInfo.getId() != 0) {
            int status = downloadInfo.getStatus();

            // Click event 2 is sent for every failure or cancel, for every ad model, and for
            // non-ad saved data in mobile-only storage when paused or finished.
            if (status == -1 ||
                    status == -4) {
                DownloadEventSender.getInstance().sendClickEvent(
                        this.downloadId, 2
                );
            } else {
                if (DownloadAdUtils.isAdDownloadModel(adModel.model)) {
                    DownloadEventSender.getInstance().sendClickEvent(
                            this.downloadId, 2
                    );
                } else if (isSavedData && DownloadStorage.getInstance().isMobileOnly()
                        && (status == -2 || status == -3)) {
                    DownloadEventSender.getInstance().sendClickEvent(
                            this.downloadId, 2
                    );
                }
            }

            switch (status) {
                case -4:
                case -1:
                    // After a failure or cancel, the next info sends action event 2. The bundle is
                    // cached as an AdDownloadInfo under the engine id so it can be looked up
                    // later.
                    ensurePendingCallback();
                    DownloadModelCache.getInstance()
                            .addAdModel(
                                    new AdDownloadInfo(
                                            adModel.model,
                                            adModel.eventConfig,
                                            adModel.controller,
                                            downloadInfo.getId()
                                    )
                            );
                    break;
                case -3:
                    // A finished deep-link model is only logged. Others send action event 5, and
                    // with saved data in wifi-only storage they send click event 2 unless a recent
                    // record exists for this id and log extra.
                    if (AdEventUtils.isDeepLinkModel(adModel.model)) {

                        ExceptionLogger.getInstance()
                                .logInfo(decrypt_string.decrypt(new int[]{9318, 53, 51, 37, 37, 35, 53, 53, 35, 34, 70, 15, 21, 47, 8, 21, 18, 7, 10, 10,
                                                3, 2, 39, 22, 22}));
                    } else {
                        DownloadEventSender.getInstance().sendDownloadActionEvent(this.downloadId, 5, downloadInfo);

                        if (isSavedData) {
                            if (DownloadStorage.getInstance().isWifiOnly()) {
                                boolean wifiDownEver = DownloadStorage.getInstance().hasRecentRecord(this.downloadId, adModel.model.getLogExtra());
                                if (!wifiDownEver) {
                                    DownloadEventSender.getInstance().sendClickEvent(this.downloadId, 2);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    // All running or queued raw states report as action event 3.
                    DownloadEventSender.getInstance().sendDownloadActionEvent(this.downloadId, 3, downloadInfo);
                    break;
                case -2:
                    // A pause sends action event 4 and applies the same wifi-only click rule as
                    // the finished case.
                    DownloadEventSender.getInstance().sendDownloadActionEvent(this.downloadId, 4, downloadInfo);
                    if (isSavedData) {
                        if (DownloadStorage.getInstance().isWifiOnly()) {
                            boolean wifiDownEver = DownloadStorage.getInstance().hasRecentRecord(this.downloadId, adModel.model.getLogExtra());
                            if (!wifiDownEver) {
                                DownloadEventSender.getInstance().sendClickEvent(this.downloadId, 2);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns at once for an empty list. When info or shortInfo is null, every listener gets
     * onIdle; otherwise each listener gets one callback chosen by raw status.
     */
    void notifyListeners(DownloadInfo downloadInfo, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> pendingListeners, boolean executeInstall) {
        if (pendingListeners.isEmpty()) {
            return;
        }
        if (downloadInfo != null && shortInfo != null) {

            int progress;
            try {
                // Any exception while computing falls back to 0. Example: cur 300, total 1200
                // gives 25; total 0 gives 0.
                progress = downloadInfo.getTotalBytes() > 0 ? (int) (downloadInfo.getCurBytes() * 100 / downloadInfo.getTotalBytes()) : 0;
            } catch (Exception e) {
                progress = 0;
                e.printStackTrace();
            }
            // Negative byte counts would give negative percent; clamped to 0 before adjusting.
            if (progress < 0) {
                progress = 0;
            }
            shortInfo.updateFromNewDownloadInfo(downloadInfo);
            DownloadBytesUtils.adjustShortInfo(shortInfo);

            for (DownloadStatusChangeListener listener : pendingListeners) {
                switch (downloadInfo.getStatus()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        listener.onDownloadActive(shortInfo, DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), progress));
                        break;
                    case -3:
                        if (executeInstall) {
                            listener.onInstalled(shortInfo);
                        } else {
                            listener.onDownloadFinished(shortInfo);
                        }
                        break;
                    case -2:
                        listener.onDownloadPaused(shortInfo, DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), progress));
                        break;
                    case -1:
                        listener.onDownloadFailed(shortInfo);
                        break;
                    case -4:
                    case 0:
                        // Idle or canceled deep-link models are reported as installed.
                        // shortInfo.status is rewritten to -3 on the shared object, so later
                        // listeners in the loop also see -3.
                        if (AdEventUtils.isDeepLinkModel(adModel.model)) {
                            shortInfo.status = -3;
                            listener.onInstalled(shortInfo);
                        } else {
                            listener.onIdle();
                        }
                        break;
                    case 11:
                        // Extended listeners get the raw info for status 11; plain listeners see
                        // it as active progress.
                        if (listener instanceof ExtendedStatusListener) {
                            ((ExtendedStatusListener) listener).onExtendedStatus(downloadInfo);
                        } else {
                            listener.onDownloadActive(shortInfo, DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), progress));
                        }
                        break;
                }
            }

        } else {
            for (DownloadStatusChangeListener listener : pendingListeners) {
                listener.onIdle();
            }
        }
    }

    /**
     * Never returns null. Values stored directly or behind a soft or weak reference are included;
     * cleared references and other types are skipped.
     */
    public static List<DownloadStatusChangeListener> getStatusListeners(Map<Integer, Object> holder) {
        List<DownloadStatusChangeListener> array = new ArrayList<>();
        if (holder == null || holder.isEmpty()) {
            return array;
        }

        Collection<Object> callbacks = holder.values();
        for (Object callback : callbacks) {
            if (callback instanceof DownloadStatusChangeListener) {
                array.add((DownloadStatusChangeListener) callback);
            } else if (callback instanceof SoftReference && ((SoftReference) callback).get() instanceof DownloadStatusChangeListener) {
                array.add((DownloadStatusChangeListener) ((SoftReference) callback).get());
            } else if (callback instanceof WeakReference && ((WeakReference) callback).get() instanceof DownloadStatusChangeListener) {
                array.add((DownloadStatusChangeListener) ((WeakReference) callback).get());
            }
        }

        return array;
    }

    /**
     * Same filtering as getStatusListeners, but keeps ExtendedStatusListener values;
     * dispatchDownloadMessage uses it for raw status 11.
     */
    public static List<ExtendedStatusListener> getCompletionListeners(Map<Integer, Object> holder) {
        List<ExtendedStatusListener> array = new ArrayList<>();
        if (holder == null || holder.isEmpty()) {
            return array;
        }

        Collection<Object> callbacks = holder.values();
        for (Object callback : callbacks) {
            if (callback instanceof ExtendedStatusListener) {
                array.add((ExtendedStatusListener) callback);
            } else if (callback instanceof SoftReference && ((SoftReference) callback).get() instanceof ExtendedStatusListener) {
                array.add((ExtendedStatusListener) ((SoftReference) callback).get());
            } else if (callback instanceof WeakReference && ((WeakReference) callback).get() instanceof ExtendedStatusListener) {
                array.add((ExtendedStatusListener) ((WeakReference) callback).get());
            }
        }

        return array;
    }

    /**
     * Parses logExtra as JSON and returns a KeyValue with a fixed key and optString's value, empty
     * when the key is absent. Empty input or invalid JSON returns null; invalid JSON is also
     * reported to the error handler.
     */
    private KeyValue parseLogExtra(String logExtra) {

        String key = decrypt_string.decrypt(new int[]{15083, 136, 135, 130, 136, 128, 130, 143});
        String value;
        try {
            if (!TextUtils.isEmpty(logExtra)) {
                final JSONObject jsonObject = new JSONObject(logExtra);
                value = jsonObject.optString(key);
                KeyValue keyValue = new KeyValue(key, value);
                return keyValue;
            }
        } catch (JSONException e) {
            DownloadGlobals.getErrorHandler().handle(e, decrypt_string.decrypt(new int[]{51294, 46, 63, 44, 45, 59, 18, 49, 57, 27, 38, 42, 44, 63, 126, 27, 44, 44, 49, 44}));
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Converts each engine callback into a what=3 message with the info in obj. Codes: prepare 1,
     * start 2, progress 4, pause -2, success -3, failure -1 (exception dropped), cancel -4,
     * waiting-complete 11.
     */
    public static class DownloadMessageListener extends LoggingDownloadListener {

        private MessageHandler controller;

        DownloadMessageListener(MessageHandler controller) {
            this.controller = controller;
        }

        private void sendEvent(DownloadInfo downloadInfo, int downloadStatus) {
            // Message.obtain reuses a pooled instance; each callback sends a new message to the
            // handler.
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = downloadInfo;
            msg.arg1 = downloadStatus;
            controller.sendMessage(msg);
        }

        @Override
        public void onPrepare(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, 1);
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, 2);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, 4);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, -2);
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, -3);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
            sendEvent(downloadInfo, -1);
        }

        @Override
        public void onCanceled(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, -4);
        }

        @Override
        public void onWaitingDownloadCompleteHandler(DownloadInfo downloadInfo) {
            sendEvent(downloadInfo, 11);
        }
    }
}
