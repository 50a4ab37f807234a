/*
 * Keeps the state of one ad-driven app download as a flat set of fields so that it can be saved
 * and rebuilt later. The public constructors copy values from a DownloadModel, a
 * DownloadEventConfig and a DownloadController, and set the creation time. The private constructor
 * is used only by fromJson, which refills the fields from a JSONObject of the kind toJson writes.
 * getDownloadModel, getDownloadEventConfig and getDownloadController work in the other direction:
 * they build new builder-made objects from the current fields. Lifecycle and progress are tracked
 * through setters and three shared AtomicBoolean flags, and the toJson/fromJson pair carries most
 * of these values across a save and restore.
 */
package com.ss.android.downloadad.api.model;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Callers that hold this object as an AdDownloadModel2 reach the three build-backed getters and
 * the fixed stubs near the end of the class through that interface type.
 */
public class AdDownloadInfo implements AdDownloadModel2 {

    /**
     * Leaves every field at its declared default, so createTime and recordTime are 0, status and
     * installStatus are 1, and pausedAt is -1 until fromJson fills them in.
     */
    private AdDownloadInfo(){
    }

    /**
     * Passes position 0, so getDownloadId returns 0 on such an instance until setPosition stores
     * another value.
     */
    public AdDownloadInfo(DownloadModel model, DownloadEventConfig config, DownloadController controller) {
        this(model, config, controller, 0);
    }

    /**
     * All three arguments are dereferenced, so a null model, config or controller throws
     * NullPointerException before any field is set. Fields this constructor does not read, such as
     * status, installStatus, pausedAt and enableAutoInstall, keep their declared defaults.
     */
    public AdDownloadInfo(DownloadModel model, DownloadEventConfig config, DownloadController controller, int position) {
        this.adId = model.getId();                                                                      // model
        this.extraValue = model.getExtraValue();
        this.logExtra = model.getLogExtra();
        this.packageName = model.getPackageName();
        this.extra = model.getExtra();
        this.ad = model.isAd();
        this.versionCode = model.getVersionCode();
        this.versionName = model.getVersionName();
        this.downloadUrl = model.getDownloadUrl();
        // When the model has no deep link, openUrl and webUrl stay null. buildAdDownloadModel
        // later wraps those nulls in a new DeepLink.
        if (model.getDeepLink() != null){
                this.openUrl = model.getDeepLink().getOpenUrl();
                this.webUrl = model.getDeepLink().getWebUrl();
            }
        this.modelType = model.getModelType();
        this.appName = model.getName();
        this.appIcon = model.getAppIcon();
        this.mimeType = model.getMimeType();
        this.clickButtonTag = config.getClickButtonTag();                                               // config
        this.refer = config.getRefer();
        this.enableV3Event = config.isEnableV3Event();
        this.enableBackDialog = controller.isEnableBackDialog();                                        // controller
        this.linkMode = controller.getLinkMode();
        this.downloadMode = controller.getDownloadMode();
        this.showComplianceDialog = controller.enableShowComplianceDialog();
        this.autoDownloadOnCardShow = controller.isAutoDownloadOnCardShow();
        this.enableNewActivity = controller.enableNewActivity();
        this.enableAH = controller.enableAH();
        this.enableAM = controller.enableAM();
        this.position = position;                                                                       // extra
        // The chained assignment gives createTime and recordTime the same millisecond.
        // getRecordTime and toJson therefore report this moment until setRecordTime stores a
        // different nonzero value.
        this.recordTime = this.createTime = System.currentTimeMillis();
        this.shouldPatchApply = model.shouldDownloadWithPatchApply();
        // Only an AdDownloadModel exposes a task key. For a plain DownloadModel, taskKey stays
        // null and buildAdDownloadModel passes that null to its builder.
        if(model instanceof AdDownloadModel) {
                this.taskKey = ((AdDownloadModel)model).getTaskKey();
            }
    }

    /**
     * Starts at 0 for new instances. fromJson reads it back with an explicit default of 0, and
     * incrementRetryCount is the locked way to bump it.
     */
    private int retryCount = 0;
    private int pauseCount = 0;
    /**
     * The constructor overwrites enableNewActivity, enableAH and enableAM from the controller.
     * enableAutoInstall is not read there, so it stays true unless setEnableAutoInstall or
     * fromJson changes it.
     */
    private boolean enableNewActivity = true;
    private boolean enableAutoInstall = true;
    /**
     * Protected rather than private, so subclasses and classes in the same package can read these
     * two flags directly.
     */
    protected boolean enableAH = true;
    protected boolean enableAM = true;
    /**
     * Being transient keeps this field out of Java serialization, and toJson does not write it. An
     * instance rebuilt by fromJson therefore always starts with dismissed set to false.
     */
    private transient boolean dismissed;

    /**
     * These are public final flags that other threads can share. Callers can use get, set or
     * compareAndSet on them without locking this object. toJson records a snapshot of each with
     * get(), and fromJson restores each with set().
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public int getRetryCount() {
            return retryCount;
        }

    public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

    /**
     * Holds this object's monitor, so two concurrent increments are both counted. getRetryCount
     * and setRetryCount do not take that monitor.
     */
    public synchronized void incrementRetryCount() {
            this.retryCount++;
        }

    public int getPauseCount() {
            return pauseCount;
        }

    public void setPauseCount(int pauseCount) {
            this.pauseCount = pauseCount;
        }

    /**
     * Uses the same monitor as incrementRetryCount. Only the increments are serialized against
     * each other; the plain getter and setter are not.
     */
    public synchronized void incrementPauseCount() {
            this.pauseCount++;
        }

    // Falls back to the creation time while no record time is set.
    public long getRecordTime() {
            return recordTime == 0 ? createTime : recordTime;
        }

    public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

    /**
     * The value is 0 until setStartTime is called, unless fromJson restored it. No constructor
     * sets a start time.
     */
    public long getStartTime() {
            return this.startTime;
        }

    public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

    /**
     * The stored byte total is read back only by toJson.
     */
    public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

    public int getProgress() {
            return progress;
        }

    public void setProgress(int progress) {
            this.progress = progress;
        }

    public int getOpenCount() {
            return openCount;
        }

    public void setOpenCount(int openCount) {
            this.openCount = openCount;
        }

    public String getCategory() {
            return category;
        }

    public void setCategory(String category) {
            this.category = category;
        }

    @Override
    public long getId() {
            // Returns adId, which the constructor takes from model.getId() and fromJson restores
            // through setAdId.
            return adId;
        }
    public void setAdId(long adId) {
            this.adId = adId;
        }

    @Override
    public long getExtraValue() {
            return extraValue;
        }
    public void setExtraValue(long extraValue) {
            this.extraValue = extraValue;
        }

    public int getStatus() {
            return status;
        }
    public void setStatus(int status) {
            this.status = status;
        }

    @Override
    public String getPackageName() {
            return packageName;
        }
    public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    public long getCreateTime() {
            return createTime;
        }
    public void setCreateTime(long createTime) {
            // Ignores zero and negative values, so createTime keeps its current value in those
            // cases. For example, setCreateTime(-5) and setCreateTime(0) both leave a createTime
            // of 5000 unchanged. On an instance from fromJson, the unchanged value is the default
            // 0.
            if(createTime > 0){
                    this.createTime = createTime;
                }
        }

    @Override
    public String getLogExtra() {
            return logExtra;
        }
    public void setLogExtra(String logExtra) {
            this.logExtra = logExtra;
        }

    @Override
    public boolean isAd() {
            return ad;
        }
    public void setAd(boolean ad) {
            this.ad = ad;
        }

    @Override
    public JSONObject getExtra() {
            return extra;
        }
    public void setExtra(JSONObject extra) {
            this.extra = extra;
        }

    public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

    public int getVersionCode() {
            return versionCode;
        }
    public String getVersionName() {
            return versionName;
        }

    public void setPosition(int position) {
            this.position = position;
        }
    @Override
    public int getDownloadId() {
            // Returns position, meaning the value given to the four-argument constructor or to
            // setPosition, rather than a separately stored id.
            return position;
        }

    public void setEnableV3Event(boolean enableV3Event) {
            this.enableV3Event = enableV3Event;
        }
    @Override
    public boolean isEnableV3Event() {
            return enableV3Event;
        }

    public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    public int getErrorCode() {
            return errorCode;
        }
    public void setInstallStatus(int installStatus) {
            this.installStatus = installStatus;
        }
    public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    @Override
    public int getInstallStatus() {
            // Defaults to 1 in the field declaration, and fromJson uses 1 as well when its key is
            // missing.
            return installStatus;
        }

    public void setEnableBackDialog(boolean enableBackDialog) {
            this.enableBackDialog = enableBackDialog;
        }
    public boolean isEnableBackDialog() {
            return enableBackDialog;
        }

    public void setClickButtonTag(String clickButtonTag) {
            this.clickButtonTag = clickButtonTag;
        }
    @Override
    public String getClickButtonTag() {
            return clickButtonTag;
        }

    public void setRefer(String refer) {
            this.refer = refer;
        }
    @Override
    public String getRefer() {
            return refer;
        }

    public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    @Override
    public String getDownloadUrl() {
            return downloadUrl;
        }

    public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }
    @Override
    public String getOpenUrl() {
            return openUrl;
        }

    public void setPausedAt(long pausedAt) {
            // No constructor sets pausedAt and toJson does not write it, so it reads -1 until this
            // setter is called.
            this.pausedAt = pausedAt;
        }
    public long getPausedAt() {
            return pausedAt;
        }

    public void setAppName(String appName) {
            this.appName = appName;
        }
    public String getAppName() {
            return appName;
        }

    public int getModelType() {
        // Copied from model.getModelType() in the constructor, and passed on unchanged by
        // buildAdDownloadModel.
        return modelType;
    }

    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    public void setFailedResumeTime(long failedResumeTime) {
        // The constructor does not set this value and toJson does not write it, so it lasts only
        // for the life of this instance.
        this.failedResumeTime = failedResumeTime;
    }

    public void setFailedResumeBytes(long failedResumeBytes) {
        this.failedResumeBytes = failedResumeBytes;
    }

    /** Whether a finished download opens the URL from the download settings rather than its own extra field. */
    public boolean useSettingsOpenUrl() {
        // The constructor does not set this flag and toJson does not write it, so it stays false
        // on constructed and restored instances.
        return useSettingsOpenUrl;
    }

    public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

    public void setLinkMode(int linkMode) {
            this.linkMode = linkMode;
        }
    public int getLinkMode() {
            // The value comes from controller.getLinkMode() and is handed back to
            // AdDownloadController.Builder by buildAdDownloadController.
            return linkMode;
        }

    public void setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
        }

    public void setModelType(int modelType) {
            this.modelType = modelType;
        }

    public void setVisible(boolean visible) {
            this.visible = visible;
        }

    public String getEventTag() {
            return eventTag;
        }
    public void setEventTag(String eventTag) {
            this.eventTag = eventTag;
        }

    public boolean isInstalled() {
            return installed;
        }
    public void setInstalled(boolean installed) {
            this.installed = installed;
        }

    public boolean isRetry() {
            return retry;
        }
    public void setRetry(boolean retry) {
            this.retry = retry;
        }

    public boolean isNotified() {
            return notified;
        }
    public void setNotified(boolean notified) {
            this.notified = notified;
        }

    public long getLastUpdateTime() {
            return this.lastUpdateTime;
        }
    public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

    public long getLastOpenTime() {
            return this.lastOpenTime;
        }
    public void setLastOpenTime(long lastOpenTime) {
            this.lastOpenTime = lastOpenTime;
        }

    public boolean isEnableAutoClose() {
            return enableAutoClose;
        }
    public void setEnableAutoClose(boolean enableAutoClose) {
            this.enableAutoClose = enableAutoClose;
        }

    public String getMimeType() {
            return mimeType;
        }
    public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

    public boolean shouldPatchApply() {
            // The constructor takes this flag from model.shouldDownloadWithPatchApply(), but
            // buildAdDownloadModel does not pass it to the model builder.
            return shouldPatchApply;
        }
    public void setShouldPatchApply(boolean shouldPatchApply) {
            this.shouldPatchApply = shouldPatchApply;
        }

    public boolean isDismissed() {
            return dismissed;
        }
    public void setDismissed(boolean dismissed) {
            // This only changes the in-memory flag; because the field is transient and left out of
            // toJson, the change is lost across a save and restore.
            this.dismissed = dismissed;
        }

    public boolean isSilent() {
            return silent;
        }
    public void setSilent(boolean silent) {
            this.silent = silent;
        }

    public boolean isEnableMonitor() {
            return enableMonitor;
        }
    public void setEnableMonitor(boolean enableMonitor) {
            this.enableMonitor = enableMonitor;
        }

    public boolean isWifiOnly() {
            return wifiOnly;
        }
    public void setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
        }

    public boolean isInstallDialogShown() {
            return installDialogShown;
        }
    public void setInstallDialogShown(boolean installDialogShown) {
            this.installDialogShown = installDialogShown;
        }

    public boolean isCanceled() {
            return canceled;
        }
    public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

    public void setShowComplianceDialog(boolean showComplianceDialog) {
            this.showComplianceDialog = showComplianceDialog;
        }
    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
            this.autoDownloadOnCardShow = autoDownloadOnCardShow;
        }

    @Override
    public boolean isEnableNewActivity() {
            // The constructor sets this from controller.enableNewActivity(), and fromJson rebuilds
            // it from a 1/0 integer. It is not passed on by buildAdDownloadController.
            return enableNewActivity;
        }

    public void setEnableNewActivity(boolean enableNewActivity) {
            this.enableNewActivity = enableNewActivity;
        }

    public void setEnableAutoInstall(boolean enableAutoInstall) {
            this.enableAutoInstall = enableAutoInstall;
        }
    public void setEnableAH(boolean enableAH) {
            this.enableAH = enableAH;
        }

    public void setEnableAM(boolean enableAM) {
            this.enableAM = enableAM;
        }

    public boolean isOpenedAd() {
            return openedAd;
        }

    public void setOpenedAd(boolean openedAd) {
            this.openedAd = openedAd;
        }

    public String getTaskKey() {
            return taskKey;
        }

    public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

    public long getFinishTime() {
            return this.finishTime;
        }

    public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

    /**
     * Writes the persisted fields into a new JSONObject, each under a key returned by
     * decrypt_string.decrypt. All the puts share one try block, so if one throws, the keys after
     * it are skipped, the exception goes to the error handler, and the partly filled object is
     * still returned. This method never returns null.
     */
    public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                    json.put(decrypt_string.decrypt(new int[]{37776,253,217,244}),
                            adId);
                    json.put(decrypt_string.decrypt(new int[]{13483,198,238,211,223,253,202,199,222,206}),
                            extraValue);
                    json.put(decrypt_string.decrypt(new int[]{42807,90,123,88,80,114,79,67,69,86}),
                            logExtra);
                    json.put(decrypt_string.decrypt(new int[]{5188,41,0,43,51,42,40,43,37,32,23,48,37,48,49,55}),
                            status);
                    json.put(decrypt_string.decrypt(new int[]{18304,237,208,225,227,235,225,231,229,206,225,237,229}),
                            packageName);
                    json.put(decrypt_string.decrypt(new int[]{24660,57,29,39,21,48}),
                            ad);
                    json.put(decrypt_string.decrypt(new int[]{8655,162,155,166,162,170,156,187,174,162,191}),
                            createTime);
                    json.put(decrypt_string.decrypt(new int[]{46259,222,246,203,199,193,210,192}),
                            extra);
                    json.put(decrypt_string.decrypt(new int[]{13023,178,137,186,173,172,182,176,177,156,176,187,186}),
                            versionCode);
                    json.put(decrypt_string.decrypt(new int[]{20588,1,58,9,30,31,5,3,2,34,13,1,9}),
                            versionName);
                    json.put(decrypt_string.decrypt(new int[]{39293,16,57,18,10,19,17,18,28,25,52,25}),
                            position);
                    json.put(decrypt_string.decrypt(new int[]{29383,170,142,180,145,244,130,177,162,169,179}),
                            enableV3Event);
                    json.put(decrypt_string.decrypt(new int[]{24238,195,253,205,203,192,203}),
                            errorCode);
                    json.put(decrypt_string.decrypt(new int[]{39936,109,69,118,101,110,116,84,97,103}),
                            clickButtonTag);
                    json.put(decrypt_string.decrypt(new int[]{31095,26,50,1,18,25,3,37,18,17,18,5}),
                            refer);
                    json.put(decrypt_string.decrypt(new int[]{38419,126,87,124,100,125,127,124,114,119,70,97,127}),
                            downloadUrl);
                    json.put(decrypt_string.decrypt(new int[]{57759,242,218,241,254,253,243,250,221,254,252,244,219,246,254,243,240,248}),
                            enableBackDialog);
                    // Each flag is read once with get(), so the JSON holds its value at that
                    // moment. Another thread may change the flag right after it is written.
                    json.put(decrypt_string.decrypt(new int[]{29547,3,10,24,56,14,5,15,34,5,24,31,10,7,7,45,2,5,2,24,3}),
                            started.get());
                    json.put(decrypt_string.decrypt(new int[]{40113,217,208,194,226,212,223,213,245,222,198,223,221,222,208,213,247,208,216,221,212,213,247,216,223,208,221,221,200}),
                            paused.get());
                    json.put(decrypt_string.decrypt(new int[]{32671,247,254,236,219,240,205,250,253,240,240,235,210,254,237,244,250,235,214,241,236,235,254,243,243,217,246,241,246,236,247,220,247,250,252,244}),
                            finished.get());
                    json.put(decrypt_string.decrypt(new int[]{12398,3,34,15,29,26,40,15,7,2,11,10,43,28,28,45,1,10,11}),
                            openCount);
                    json.put(decrypt_string.decrypt(new int[]{25270,219,250,215,197,194,240,215,223,218,211,210,243,196,196,251,197,209}),
                            category);
                    json.put(decrypt_string.decrypt(new int[]{13053,144,178,141,152,147,168,143,145}),
                            openUrl);
                    json.put(decrypt_string.decrypt(new int[]{22838,91,122,95,88,93,123,89,82,83}),
                            linkMode);
                    json.put(decrypt_string.decrypt(new int[]{12271,130,171,128,152,129,131,128,142,139,162,128,139,138}),
                            downloadMode);
                    json.put(decrypt_string.decrypt(new int[]{1741,160,128,162,169,168,161,153,180,189,168}),
                            modelType);
                    json.put(decrypt_string.decrypt(new int[]{59278,227,207,254,254,192,239,227,235}),
                            appName);
                    json.put(decrypt_string.decrypt(new int[]{108,1,45,28,28,37,15,3,2}),
                            appIcon);
                    json.put(decrypt_string.decrypt(new int[]{49215,82,123,80,72,81,83,80,94,91,121,94,86,83,90,91,107,86,82,90,76}),
                            retryCount);

                    // Applies the same fallback as getRecordTime. For example, with recordTime 0
                    // and createTime 5000, the value 5000 is written, so after fromJson the
                    // restored recordTime is 5000 rather than 0.
                    json.put(decrypt_string.decrypt(new int[]{55018,135,184,143,137,143,132,158,174,133,157,132,134,133,139,142,184,143,153,159,135,143,190,131,135,143}),
                            recordTime == 0 ? createTime : recordTime);

                    json.put(decrypt_string.decrypt(new int[]{60401,156,178,157,152,146,154,161,144,132,130,148,165,152,156,148,130}),
                            pauseCount);
                    json.put(decrypt_string.decrypt(new int[]{52166,171,140,179,171,182,143,168,181,178,167,170,170,146,175,171,163}),
                            startTime);
                    json.put(decrypt_string.decrypt(new int[]{5787,246,216,250,245,248,254,247,210,245,232,239,250,247,247,207,242,246,254}),
                            totalBytes);
                    json.put(decrypt_string.decrypt(new int[]{15555,174,143,162,176,183,133,162,170,175,166,167,145,166,176,182,174,166,128,172,182,173,183}),
                            progress);
                    json.put(decrypt_string.decrypt(new int[]{47526,203,239,213,243,214,194,199,210,195,226,201,209,200,202,201,199,194}),
                            enableAutoClose);
                    json.put(decrypt_string.decrypt(new int[]{48018,255,221,224,251,245,251,252,223,251,255,247,198,235,226,247}),
                            mimeType);
                    json.put(decrypt_string.decrypt(new int[]{55453,240,212,238,205,252,233,254,245,220,237,237,241,228,213,252,243,249,241,248,249}),
                            shouldPatchApply);
                    json.put(decrypt_string.decrypt(new int[]{10245,97,106,114,107,105,106,100,97,67,108,107,108,118,109,87,96,100,118,106,107}),
                            eventTag);
                    json.put(decrypt_string.decrypt(new int[]{63761,114,125,120,114,122,85,126,102,127,125,126,112,117,69,120,124,116}),
                            lastUpdateTime);
                    json.put(decrypt_string.decrypt(new int[]{35751,196,203,206,196,204,227,200,208,201,203,200,198,195,244,206,221,194}),
                            lastOpenTime);
                    json.put(decrypt_string.decrypt(new int[]{36034,171,172,177,182,163,174,174,131,164,182,167,176,129,174,167,163,172,145,178,163,161,167}),
                            retry);
                    json.put(decrypt_string.decrypt(new int[]{30554,60,47,52,52,63,54,14,35,42,63}),
                            installStatus);
                    json.put(decrypt_string.decrypt(new int[]{2380,59,41,46,25,62,32}),
                            webUrl);
                    json.put(decrypt_string.decrypt(new int[]{13581,104,99,108,111,97,104,94,101,98,122,78,98,96,125,97,100,108,99,110,104,73,100,108,97,98,106}),
                            showComplianceDialog);
                    json.put(decrypt_string.decrypt(new int[]{47592,129,155,169,157,156,135,172,135,159,134,132,135,137,140,167,134,171,137,154,140,187,128,135,159}),
                            autoDownloadOnCardShow);
                    // The four flags are written as the integers 1 or 0 instead of booleans.
                    // fromJson reads them with optInt and a default of 1, and compares the result
                    // with 1.
                    json.put(decrypt_string.decrypt(new int[]{57843,150,157,146,145,159,150,172,157,150,132,172,146,144,135,154,133,154,135,138}),
                            enableNewActivity ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{33104,53,62,49,50,60,53,15,32,49,37,35,53}),
                            enableAutoInstall ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{37560,221,214,217,218,212,221,231,217,208}),
                            enableAH ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{30757,64,75,68,71,73,64,122,68,72}),
                            enableAM ? 1 : 0);
                    // putOpt skips null values, but openedAd and finishTime are autoboxed
                    // primitives that are never null, so both calls act like put.
                    json.putOpt(decrypt_string.decrypt(new int[]{44462,199,192,218,203,192,218,241,196,219,195,222,241,204,220,193,217,221,203,220,241,221,219,205,205,203,221,221}),
                            openedAd);
                    json.put(decrypt_string.decrypt(new int[]{32292,80,69,87,79,123,79,65,93}),
                            taskKey);
                    json.putOpt(decrypt_string.decrypt(new int[]{63058,63,51,32,57,55,38,13,59,60,33,38,51,62,62,13,52,59,60,59,33,58,13,49,58,55,49,57,13,33,38,51,32,38,13,38,59,63,55,33,38,51,63,34}),
                            finishTime);
                }
            catch (Exception e) {
                    // The handler receives the exception and a fixed message string. No exception
                    // leaves toJson, and control falls through to return the partial object.
                    DownloadGlobals.getErrorHandler().handle(e, decrypt_string.decrypt(new int[]{21807,97,78,91,70,89,74,107,64,88,65,67,64,78,75,98,64,75,74,67,15,91,64,101,92,64,65}));
                }
            return json;
        }

    /**
     * Returns null only for a null argument. Otherwise it always returns a new instance built with
     * the private constructor, so any field it does not set keeps its declared default. If a step
     * throws, the fields already set are kept, the error handler is called, and the partly filled
     * object is returned.
     */
    public static AdDownloadInfo fromJson(JSONObject json) {
            if (json == null) {
                    return null;
                }
            AdDownloadInfo adDownloadInfo = new AdDownloadInfo();
            try {
                    // adId and several other long fields are read through JsonUtils.optLong, while
                    // lastOpenTime, lastUpdateTime and finishTime use JSONObject.optLong directly.
                    adDownloadInfo.setAdId(JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{26187,38,2,47})));
                    adDownloadInfo.setExtraValue(JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{9623,250,210,239,227,193,246,251,226,242})));
                    adDownloadInfo.setLogExtra(json.optString(decrypt_string.decrypt(new int[]{4120,117,84,119,127,93,96,108,106,121})));
                    // optInt without a default returns 0 for a missing key. A record without this
                    // entry therefore gets status 0, not the field default of 1.
                    adDownloadInfo.setStatus(json.optInt(decrypt_string.decrypt(new int[]{35260,209,248,211,203,210,208,211,221,216,239,200,221,200,201,207})));
                    adDownloadInfo.setPackageName(json.optString(decrypt_string.decrypt(new int[]{51006,83,110,95,93,85,95,89,91,112,95,83,91})));
                    // The explicit default of true matches the field default, so a record without
                    // this entry is still treated as an ad.
                    adDownloadInfo.setAd(json.optBoolean(decrypt_string.decrypt(new int[]{42070,59,31,37,23,50}), true));
                    // This goes through setCreateTime, which drops values of 0 or below. In that
                    // case createTime stays at 0 from the private constructor.
                    adDownloadInfo.setCreateTime(JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{19848,229,220,225,229,237,219,252,233,229,248})));
                    adDownloadInfo.setVersionCode(json.optInt(decrypt_string.decrypt(new int[]{55765,184,131,176,167,166,188,186,187,150,186,177,176})));
                    adDownloadInfo.setVersionName(json.optString(decrypt_string.decrypt(new int[]{20571,54,13,62,41,40,50,52,53,21,58,54,62})));
                    adDownloadInfo.setPosition(json.optInt(decrypt_string.decrypt(new int[]{43422,243,218,241,233,240,242,241,255,250,215,250})));
                    adDownloadInfo.setEnableV3Event(json.optBoolean(decrypt_string.decrypt(new int[]{17057,204,232,210,247,146,228,215,196,207,213})));
                    adDownloadInfo.setErrorCode(json.optInt(decrypt_string.decrypt(new int[]{61213,112,78,126,120,115,120})));
                    adDownloadInfo.setClickButtonTag(json.optString(decrypt_string.decrypt(new int[]{5607,138,162,145,130,137,147,179,134,128})));
                    adDownloadInfo.setRefer(json.optString(decrypt_string.decrypt(new int[]{50527,50,26,41,58,49,43,13,58,57,58,45})));
                    adDownloadInfo.setDownloadUrl(json.optString(decrypt_string.decrypt(new int[]{39905,140,165,142,150,143,141,142,128,133,180,147,141})));
                    adDownloadInfo.setEnableBackDialog(json.optBoolean(decrypt_string.decrypt(new int[]{34234,215,255,212,219,216,214,223,248,219,217,209,254,211,219,214,213,221})));
                    // optBoolean without a default gives false for a missing key, so a record
                    // without these entries restores all three flags as false.
                    adDownloadInfo.started.set(json.optBoolean(
                            decrypt_string.decrypt(new int[]{4596,156,149,135,167,145,154,144,189,154,135,128,149,152,152,178,157,154,157,135,156})));
                    adDownloadInfo.paused.set(json.optBoolean(
                            decrypt_string.decrypt(new int[]{38006,30,23,5,37,19,24,18,50,25,1,24,26,25,23,18,48,23,31,26,19,18,48,31,24,23,26,26,15})));
                    adDownloadInfo.finished.set(json.optBoolean(
                            decrypt_string.decrypt(new int[]{15174,46,39,53,2,41,20,35,36,41,41,50,11,39,52,45,35,50,15,40,53,50,39,42,42,0,47,40,47,53,46,5,46,35,37,45})));
                    adDownloadInfo.setOpenCount(json.optInt(decrypt_string.decrypt(new int[]{36302,163,130,175,189,186,136,175,167,162,171,170,139,188,188,141,161,170,171})));
                    adDownloadInfo.setCategory(json.optString(decrypt_string.decrypt(new int[]{35127,90,123,86,68,67,113,86,94,91,82,83,114,69,69,122,68,80})));
                    adDownloadInfo.setOpenUrl(json.optString(decrypt_string.decrypt(new int[]{65201,220,254,193,212,223,228,195,221})));
                    adDownloadInfo.setLinkMode(json.optInt(decrypt_string.decrypt(new int[]{8963,110,79,106,109,104,78,108,103,102})));
                    adDownloadInfo.setDownloadMode(json.optInt(decrypt_string.decrypt(new int[]{5642,103,78,101,125,100,102,101,107,110,71,101,110,111})));
                    adDownloadInfo.setModelType(json.optInt(decrypt_string.decrypt(new int[]{28323,206,238,204,199,198,207,247,218,211,198})));
                    adDownloadInfo.setAppName(json.optString(decrypt_string.decrypt(new int[]{5035,198,234,219,219,229,202,198,206})));
                    adDownloadInfo.setAppIcon(json.optString(decrypt_string.decrypt(new int[]{26262,251,215,230,230,223,245,249,248})));
                    // Uses an explicit default of 0, which matches the field's starting value.
                    adDownloadInfo.setRetryCount(json.optInt(decrypt_string.decrypt(new int[]{39670,155,178,153,129,152,154,153,151,146,176,151,159,154,147,146,162,159,155,147,133}), 0));
                    // setRecordTime stores whatever value is read, including 0. For a record
                    // written by toJson, this value was already replaced with createTime when
                    // recordTime was 0.
                    adDownloadInfo.setRecordTime(
                            JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{56659,62,1,54,48,54,61,39,23,60,36,61,63,60,50,55,1,54,32,38,62,54,7,58,62,54})));
                    adDownloadInfo.setPauseCount(json.optInt(decrypt_string.decrypt(new int[]{59453,80,126,81,84,94,86,109,92,72,78,88,105,84,80,88,78})));
                    adDownloadInfo.setStartTime(JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{23313,124,91,100,124,97,88,127,98,101,112,125,125,69,120,124,116})));
                    adDownloadInfo.setTotalBytes(JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{50470,75,101,71,72,69,67,74,111,72,85,82,71,74,74,114,79,75,67})));
                    adDownloadInfo.setProgress(json.optInt(decrypt_string.decrypt(new int[]{13140,57,24,53,39,32,18,53,61,56,49,48,6,49,39,33,57,49,23,59,33,58,32})));
                    adDownloadInfo.setEventTag(json.optString(decrypt_string.decrypt(new int[]{6815,251,240,232,241,243,240,254,251,217,246,241,246,236,247,205,250,254,236,240,241})));
                    // Unlike the JsonUtils reads above, this uses JSONObject.optLong, which gives
                    // 0 for a missing key or a value that cannot be coerced.
                    adDownloadInfo.setLastOpenTime(json.optLong(decrypt_string.decrypt(new int[]{5263,236,227,230,236,228,203,224,248,225,227,224,238,235,220,230,245,234})));
                    adDownloadInfo.setLastUpdateTime(json.optLong(decrypt_string.decrypt(new int[]{22187,200,199,194,200,192,239,196,220,197,199,196,202,207,255,194,198,206})));
                    adDownloadInfo.setEnableAutoClose(json.optBoolean(decrypt_string.decrypt(new int[]{25282,175,139,177,151,178,166,163,182,167,134,173,181,172,174,173,163,166})));
                    adDownloadInfo.setMimeType(json.optString(decrypt_string.decrypt(new int[]{10057,36,6,59,32,46,32,39,4,32,36,44,29,48,57,44})));
                    adDownloadInfo.setShouldPatchApply(json.optBoolean(decrypt_string.decrypt(new int[]{45877,88,124,70,101,84,65,86,93,116,69,69,89,76,125,84,91,81,89,80,81})));
                    adDownloadInfo.setRetry(json.optBoolean(decrypt_string.decrypt(new int[]{64460,165,162,191,184,173,160,160,141,170,184,169,190,143,160,169,173,162,159,188,173,175,169})));
                    // The default of 1 matches the field default, so a missing entry leaves the
                    // install status as it was declared.
                    adDownloadInfo.setInstallStatus(json.optInt(decrypt_string.decrypt(new int[]{35066,156,143,148,148,159,150,174,131,138,159}), 1));
                    adDownloadInfo.setWebUrl(json.optString(decrypt_string.decrypt(new int[]{48923,108,126,121,78,105,119})));
                    // The default of true matches the field default, so the compliance dialog
                    // stays on when the key is missing.
                    adDownloadInfo.setShowComplianceDialog(json.optBoolean(decrypt_string.decrypt(new int[]{1002,143,132,139,136,134,143,185,130,133,157,169,133,135,154,134,131,139,132,137,143,174,131,139,134,133,141}), true));
                    adDownloadInfo.setAutoDownloadOnCardShow(json.optBoolean(decrypt_string.decrypt(new int[]{3338,99,121,75,127,126,101,78,101,125,100,102,101,107,110,69,100,73,107,120,110,89,98,101,125})));
                    // These read with a default of 1 and count only an exact 1 as enabled. A
                    // missing key gives 1, which is true. A stored 0 gives false, and a stored 2
                    // also gives false.
                    adDownloadInfo.setEnableNewActivity(json.optInt(decrypt_string.decrypt(new int[]{42737,148,159,144,147,157,148,174,159,148,134,174,144,146,133,152,135,152,133,136}), 1) == 1);
                    adDownloadInfo.setEnableAutoInstall(json.optInt(decrypt_string.decrypt(new int[]{2318,107,96,111,108,98,107,81,126,111,123,125,107}), 1) == 1);
                    adDownloadInfo.setEnableAH(json.optInt(decrypt_string.decrypt(new int[]{61653,176,187,180,183,185,176,138,180,189}), 1) == 1);
                    adDownloadInfo.setEnableAM(json.optInt(decrypt_string.decrypt(new int[]{49136,149,158,145,146,156,149,175,145,157}), 1) == 1);
                    // optJSONObject returns null when the key is missing or the value is not a
                    // JSON object, so extra can be null after a restore.
                    adDownloadInfo.setExtra(json.optJSONObject(decrypt_string.decrypt(new int[]{22628,9,33,28,16,22,5,23})));
                    // Reads the openedAd and finishTime entries that toJson writes with putOpt.
                    // Both default to false and 0 respectively when absent.
                    adDownloadInfo.setOpenedAd(json.optBoolean(decrypt_string.decrypt(new int[]{39864,209,214,204,221,214,204,231,210,205,213,200,231,218,202,215,207,203,221,202,231,203,205,219,219,221,203,203})));
                    adDownloadInfo.setTaskKey(json.optString(decrypt_string.decrypt(new int[]{613,17,4,22,14,58,14,0,28})));
                    adDownloadInfo.setFinishTime(
                            json.optLong(decrypt_string.decrypt(new int[]{24146,63,51,32,57,55,38,13,59,60,33,38,51,62,62,13,52,59,60,59,33,58,13,49,58,55,49,57,13,33,38,51,32,38,13,38,59,63,55,33,38,51,63,34})));
                }
            catch (Exception e) {
                    // As in toJson, the handler gets the exception and a fixed message, and the
                    // method still returns the instance instead of null.
                    DownloadGlobals.getErrorHandler().handle(e, decrypt_string.decrypt(new int[]{44208,254,209,196,217,198,213,244,223,199,222,220,223,209,212,253,223,212,213,220,144,214,194,223,221,250,195,223,222}));
                }
            return adDownloadInfo;
        }

    @Override
    public DownloadModel getDownloadModel() {
            // Each call builds a new model from the field values at that moment. Setter calls made
            // afterwards on this instance are seen only by later calls.
            return buildAdDownloadModel();
        }
    @Override
    public DownloadEventConfig getDownloadEventConfig() {
            // Like getDownloadModel, this builds a new config on every call, from the three event
            // fields.
            return buildAdDownloadEventConfig();
        }
    @Override
    public DownloadController getDownloadController() {
            // Builds a new controller on every call through buildAdDownloadController.
            return buildAdDownloadController();
        }

    /**
     * Always passes a new DeepLink made from openUrl and webUrl, even when both are null. Its
     * third argument is fixed at null, so no third value from the source model's deep link is
     * carried over.
     */
    public AdDownloadModel buildAdDownloadModel() {
            return new AdDownloadModel
                    .Builder()
                    .setAdId(adId)
                    .setExtraValue(extraValue)
                    .setLogExtra(logExtra)
                    .setPackageName(packageName)
                    .setExtra(extra)
                    .setIsAd(ad)
                    .setVersionCode(versionCode)
                    .setVersionName(versionName)
                    .setDownloadUrl(downloadUrl)
                    .setModelType(modelType)
                    .setMimeType(mimeType)
                    .setAppName(appName)
                    .setAppIcon(appIcon)
                    .setTaskKey(taskKey)
                    .setDeepLink(new DeepLink(openUrl,webUrl,null))
                    .build();
        }
    /**
     * Sets the same three values the constructor read from the DownloadEventConfig: click button
     * tag, refer and the V3 event flag.
     */
    public AdDownloadEventConfig buildAdDownloadEventConfig() {
            return new AdDownloadEventConfig
                    .Builder()
                    .setClickButtonTag(clickButtonTag)
                    .setRefer(refer)
                    .setIsEnableV3Event(enableV3Event)
                    .build();
        }
    /**
     * Sets six of the values the constructor read from the DownloadController.
     * autoDownloadOnCardShow and enableNewActivity are also read there, but they stay only on this
     * object.
     */
    public AdDownloadController buildAdDownloadController() {
            return new AdDownloadController
                    .Builder()
                    .setIsEnableBackDialog(enableBackDialog)
                    .setLinkMode(linkMode)
                    .setDownloadMode(downloadMode)
                    .setEnableShowComplianceDialog(showComplianceDialog)
                    .setEnableAH(enableAH)
                    .setEnableAM(enableAM)
                    .build();
        }

    @Override
    public JSONObject getDownloadSettings() {
            // This and the other stubs below return fixed values: null for the settings, track
            // URLs, extra object, event extra and params, and -1 for the scene type. Callers going
            // through the interface need to check for null.
            return null;
        }

    @Override
    public List<String> getClickTrackUrls() {
            return null;
        }

    @Override
    public Object getExtraObject() {
            return null;
        }

    @Override
    public int getSceneType() {
            return -1;
        }

    @Override
    public JSONObject getEventExtra() {
            return null;
        }

    @Override
    public JSONObject getParamsJson() {
            return null;
        }

    /**
     * The constructor takes this from model.getId(), getId returns it, and fromJson restores it
     * through setAdId.
     */
    private long adId;
    private long failedResumeTime;
    private long failedResumeBytes;
    /**
     * Read by useSettingsOpenUrl. No code in this class sets it, so it keeps its default of false.
     */
    private boolean useSettingsOpenUrl;
    private long extraValue;
    private String logExtra;
    private String packageName;
    /**
     * Holds the JSONObject reference handed in by the model or by fromJson; getExtra and
     * buildAdDownloadModel pass that same reference on.
     */
    private JSONObject extra;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * Both URLs come from the model's deep link and are set only when it is non-null.
     * buildAdDownloadModel wraps them in a new DeepLink.
     */
    private String openUrl;
    private String webUrl;
    private int modelType;
    private String appName;
    private String appIcon;
    private String mimeType;
    private String clickButtonTag;
    private String refer;
    private boolean enableV3Event;
    private int linkMode;
    private int downloadMode;
    private boolean autoDownloadOnCardShow;
    /**
     * The default of false applies only to instances built by fromJson. The constructor overwrites
     * it from controller.isEnableBackDialog().
     */
    private boolean enableBackDialog = false;
    /**
     * The default of true matches fromJson's default for a missing key. The constructor overwrites
     * it from controller.enableShowComplianceDialog().
     */
    private boolean showComplianceDialog = true;
    /**
     * This also serves as the value getDownloadId returns. It is 0 when the three-argument
     * constructor is used.
     */
    private int position;
    /**
     * The constructor sets it once to the current time. Afterwards setCreateTime accepts only
     * positive values, so it cannot be reset to 0.
     */
    private long createTime;
    /**
     * A value of 0 means no record time has been set, in which case getRecordTime and toJson fall
     * back to createTime.
     */
    private long recordTime;
    /**
     * Starts at 1 for instances built through the public constructors. fromJson replaces it with 0
     * when its key is missing.
     */
    private int status = 1;
    private boolean ad = true;
    private int errorCode;
    private int progress;
    private int openCount;
    private String category;
    private long startTime;
    private boolean openedAd;
    private long totalBytes;
    private String taskKey;
    private boolean installed;
    private boolean retry;
    /**
     * The value -1 is the starting point for both constructed and restored instances, because this
     * field is not part of the JSON record.
     */
    private long pausedAt = -1;
    private long finishTime;
    /**
     * The public constructor overwrites this default from the model's
     * shouldDownloadWithPatchApply(). fromJson reads it back with false as the default.
     */
    private boolean shouldPatchApply = false;
    private boolean silent;
    private boolean enableMonitor;
    private boolean wifiOnly;
    private long lastUpdateTime;
    private long lastOpenTime;
    /**
     * The field default and fromJson's fallback are both 1, so a new instance and a restored
     * record without this entry agree.
     */
    private int installStatus = 1;
    private boolean enableAutoClose = false;
    private boolean installDialogShown;
    private boolean visible;
    private boolean canceled;
    private String eventTag;
    private boolean notified;
}
