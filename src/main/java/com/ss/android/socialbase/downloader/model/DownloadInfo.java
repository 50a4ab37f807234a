package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The record of one download: what to fetch and where, its options, and its progress. The
 * persistent part maps to one row (toContentValues / the Cursor constructor); the same values
 * carry it across a binder.
 */
public class DownloadInfo implements Parcelable {

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private int id;
    private String name;
    private String title;
    private String url;
    private String savePath;
    private String tempPath;
    private String mimeType;
    private String packageName;
    private String md5;
    private String extra;
    private String eTag;
    private String lastModified;
    private String cacheControl;
    private long cacheExpiredTime;
    private volatile int status;
    private int statusAtDbInit;
    private final AtomicLong curBytes = new AtomicLong();
    private long totalBytes;
    private int chunkCount = 1;
    private boolean onlyWifi;
    private boolean pauseReserveOnWifi;
    private boolean force;
    private boolean showNotification;
    private boolean autoResumed;
    private boolean showNotificationForNetworkResumed;
    private boolean needHttpsToHttpRetry;
    private boolean httpsToHttpRetryUsed;
    private boolean needRetryDelay;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needReuseFirstConnection;
    private boolean needReuseChunkRunnable;
    private boolean needIndependentProcess;
    private boolean needChunkDowngradeRetry;
    private boolean chunkDowngradeRetryUsed;
    private boolean headConnectionAvailable = true;
    private boolean needSDKMonitor;
    private boolean ignoreDataVerify;
    private boolean expiredRedownload;
    private boolean deleteCacheIfCheckFailed;
    private boolean addListenerToSameTask;
    private boolean needPostProgress = true;
    private boolean autoInstall = true;
    private boolean autoInstallWithoutNotification;
    private boolean supportPartial = true;
    private boolean savePathRedirected;
    private boolean forbiddenRetryed;
    private boolean firstDownload = true;
    private boolean firstSuccess = true;
    private boolean successByCache;
    private boolean downloadFromReserveWifi;
    private boolean distinctDirectory;
    private boolean rwConcurrent;
    private boolean forceIgnoreRecommendSize;
    private boolean chunked;
    private boolean backUpUrlUsed;
    private boolean skipStatusHandler;
    private int retryCount;
    private int backUpUrlRetryCount;
    private int curRetryTime;
    private int curRetryTimeInTotal;
    private int retryScheduleCount;
    private List<String> backUpUrls;
    private int curBackUpUrlIndex = -1;
    private List<String> forbiddenBackupUrls;
    private int minProgressTimeMsInterval;
    private int maxProgressCount;
    private int maxBytes;
    private String retryDelayTimeArray;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.NONE;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.NONE;
    private ByteInvalidRetryStatus byteInvalidRetryStatus = ByteInvalidRetryStatus.NONE;
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private int httpStatusCode;
    private String httpStatusMessage;
    private String headConnectionException;
    private BaseException failedException;
    private long downloadTime;
    private long realDownloadTime;
    private long startDownloadTime;
    private long realStartDownloadTime;
    private long allConnectTime;
    private long downloadPrepareTime;
    private long firstSpeedTime;
    private long lastDownloadTime;
    private long lastNotifyProgressTime;
    private String networkQuality;
    private int preconnectLevel;
    private int linkMode;
    private int executorGroup;
    private long throttleNetSpeed;
    private boolean openLimitSpeed;
    private long expectFileLength;
    private String monitorScene;
    private int[] extraMonitorStatus;
    private String iconUrl;
    private String taskKey;
    private int notificationVisibility = 1;
    private int appVersionCode;
    private String filePackageName;
    private PackageInfo packageInfo;
    private int failedResumeCount;
    private long lastFailedResumeTime;
    private int uninstallResumeCount;
    private long lastUninstallResumeTime;
    private int pausedResumeCount;
    private String downloadSettingString;
    private JSONObject dbJsonData = new JSONObject();
    private final ConcurrentHashMap<String, Object> tempCacheData = new ConcurrentHashMap<>();
    private List<KeyValue> extraHeaders;
    private String errorBytesLog;
    private boolean newTask = true;

    public DownloadInfo() {
    }

    public DownloadInfo(Cursor cursor) {
        this(toValues(cursor));
        statusAtDbInit = status;
        newTask = false;
    }

    public DownloadInfo(ContentValues v) {
        if (v == null) {
            return;
        }
        id = intOf(v, "_id");
        name = v.getAsString("name");
        title = v.getAsString("title");
        url = v.getAsString("url");
        savePath = v.getAsString("savePath");
        tempPath = v.getAsString("tempPath");
        mimeType = v.getAsString("mimeType");
        packageName = v.getAsString("packageName");
        md5 = v.getAsString("md5");
        extra = v.getAsString("extra");
        eTag = v.getAsString("eTag");
        lastModified = v.getAsString("lastModified");
        cacheControl = v.getAsString("cacheControl");
        cacheExpiredTime = longOf(v, "cacheExpiredTime");
        status = intOf(v, "status");
        curBytes.set(longOf(v, "curBytes"));
        totalBytes = longOf(v, "totalBytes");
        chunkCount = Math.max(1, intOf(v, "chunkCount"));
        onlyWifi = intOf(v, "onlyWifi") == 1;
        force = intOf(v, "force") == 1;
        showNotification = intOf(v, "showNotification") == 1;
        needRetryDelay = intOf(v, "needRetryDelay") == 1;
        needHttpsToHttpRetry = intOf(v, "needHttpsToHttpRetry") == 1;
        needIndependentProcess = intOf(v, "needIndependentProcess") == 1;
        autoResumed = intOf(v, "autoResumed") == 1;
        retryCount = intOf(v, "retryCount");
        curRetryTime = intOf(v, "curRetryTime");
        backUpUrlRetryCount = intOf(v, "backUpUrlRetryCount");
        backUpUrls = listOf(v.getAsString("backUpUrls"));
        retryDelayTimeArray = v.getAsString("retryDelayTimeArray");
        downloadTime = longOf(v, "downloadTime");
        realDownloadTime = longOf(v, "realDownloadTime");
        taskKey = v.getAsString("taskKey");
        iconUrl = v.getAsString("iconUrl");
        monitorScene = v.getAsString("monitorScene");
        executorGroup = intOf(v, "executorGroup");
        expectFileLength = longOf(v, "expectFileLength");
        notificationVisibility = intOf(v, "notificationVisibility");
        appVersionCode = intOf(v, "appVersionCode");
        filePackageName = v.getAsString("filePackageName");
        failedResumeCount = intOf(v, "failedResumeCount");
        lastFailedResumeTime = longOf(v, "lastFailedResumeTime");
        uninstallResumeCount = intOf(v, "uninstallResumeCount");
        lastUninstallResumeTime = longOf(v, "lastUninstallResumeTime");
        pausedResumeCount = intOf(v, "pausedResumeCount");
        lastDownloadTime = longOf(v, "lastDownloadTime");
        downloadSettingString = v.getAsString("downloadSetting");
        savePathRedirected = intOf(v, "savePathRedirected") == 1;
        pauseReserveOnWifi = intOf(v, "pauseReserveOnWifi") == 1;
        downloadFromReserveWifi = intOf(v, "downloadFromReserveWifi") == 1;
        httpStatusCode = intOf(v, "httpStatusCode");
        extraHeaders = headersOf(v.getAsString("extraHeaders"));
        String json = v.getAsString("dbJsonData");
        if (!TextUtils.isEmpty(json)) {
            try {
                dbJsonData = new JSONObject(json);
            } catch (Exception ignored) {
                dbJsonData = new JSONObject();
            }
        }
        String failedCode = v.getAsString("failedCode");
        if (!TextUtils.isEmpty(failedCode)) {
            failedException = new BaseException(Integer.parseInt(failedCode), v.getAsString("failedMessage"));
        }
    }

    protected DownloadInfo(Parcel in) {
        this((ContentValues) in.readParcelable(ContentValues.class.getClassLoader()));
        statusAtDbInit = in.readInt();
        newTask = in.readInt() == 1;
    }

    private static ContentValues toValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        if (cursor != null) {
            DatabaseUtils.cursorRowToContentValues(cursor, values);
        }
        return values;
    }

    private static int intOf(ContentValues v, String key) {
        Integer i = v.getAsInteger(key);
        return i == null ? 0 : i;
    }

    private static long longOf(ContentValues v, String key) {
        Long l = v.getAsLong(key);
        return l == null ? 0 : l;
    }

    private static List<String> listOf(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static List<KeyValue> headersOf(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<KeyValue> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new KeyValue(o.optString("name"), o.optString("value")));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static String headersJson(List<KeyValue> headers) {
        if (headers == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (KeyValue h : headers) {
                array.put(new JSONObject().put("name", h.getName()).put("value", h.getValue()));
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }

    /** The persistent part as one row; the table's columns are these keys. */
    public ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("name", name);
        v.put("title", title);
        v.put("url", url);
        v.put("savePath", savePath);
        v.put("tempPath", tempPath);
        v.put("mimeType", mimeType);
        v.put("packageName", packageName);
        v.put("md5", md5);
        v.put("extra", extra);
        v.put("eTag", eTag);
        v.put("lastModified", lastModified);
        v.put("cacheControl", cacheControl);
        v.put("cacheExpiredTime", cacheExpiredTime);
        v.put("status", status);
        v.put("curBytes", getCurBytes());
        v.put("totalBytes", totalBytes);
        v.put("chunkCount", chunkCount);
        v.put("onlyWifi", onlyWifi ? 1 : 0);
        v.put("force", force ? 1 : 0);
        v.put("showNotification", showNotification ? 1 : 0);
        v.put("needRetryDelay", needRetryDelay ? 1 : 0);
        v.put("needHttpsToHttpRetry", needHttpsToHttpRetry ? 1 : 0);
        v.put("needIndependentProcess", needIndependentProcess ? 1 : 0);
        v.put("autoResumed", autoResumed ? 1 : 0);
        v.put("retryCount", retryCount);
        v.put("curRetryTime", curRetryTime);
        v.put("backUpUrlRetryCount", backUpUrlRetryCount);
        v.put("backUpUrls", backUpUrls == null ? null : new JSONArray(backUpUrls).toString());
        v.put("retryDelayTimeArray", retryDelayTimeArray);
        v.put("downloadTime", downloadTime);
        v.put("realDownloadTime", realDownloadTime);
        v.put("taskKey", taskKey);
        v.put("iconUrl", iconUrl);
        v.put("monitorScene", monitorScene);
        v.put("executorGroup", executorGroup);
        v.put("expectFileLength", expectFileLength);
        v.put("notificationVisibility", notificationVisibility);
        v.put("appVersionCode", appVersionCode);
        v.put("filePackageName", filePackageName);
        v.put("failedResumeCount", failedResumeCount);
        v.put("lastFailedResumeTime", lastFailedResumeTime);
        v.put("uninstallResumeCount", uninstallResumeCount);
        v.put("lastUninstallResumeTime", lastUninstallResumeTime);
        v.put("pausedResumeCount", pausedResumeCount);
        v.put("lastDownloadTime", lastDownloadTime);
        v.put("downloadSetting", downloadSettingString);
        v.put("savePathRedirected", savePathRedirected ? 1 : 0);
        v.put("pauseReserveOnWifi", pauseReserveOnWifi ? 1 : 0);
        v.put("downloadFromReserveWifi", downloadFromReserveWifi ? 1 : 0);
        v.put("httpStatusCode", httpStatusCode);
        v.put("extraHeaders", headersJson(extraHeaders));
        v.put("dbJsonData", dbJsonData.toString());
        v.put("failedCode", failedException == null ? null : String.valueOf(failedException.getErrorCode()));
        v.put("failedMessage", failedException == null ? null : failedException.getErrorMessage());
        return v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(toContentValues(), flags);
        dest.writeInt(statusAtDbInit);
        dest.writeInt(newTask ? 1 : 0);
    }

    // ---- identity and files

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? name : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Partial data goes next to the save path unless a temp path is set. */
    public String getTempPath() {
        return TextUtils.isEmpty(tempPath) ? savePath : tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTempName() {
        return name == null ? null : name + ".tp";
    }

    public String getTargetFilePath() {
        return savePath == null || name == null ? null : new File(savePath, name).getAbsolutePath();
    }

    public String getTempFilePath() {
        return getTempPath() == null || getTempName() == null ? null : new File(getTempPath(), getTempName()).getAbsolutePath();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<KeyValue> getExtraHeaders() {
        return extraHeaders;
    }

    public void setExtraHeaders(List<KeyValue> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public void setDownloadSettingString(String downloadSettingString) {
        this.downloadSettingString = downloadSettingString;
    }

    public boolean isDistinctDirectory() {
        return distinctDirectory;
    }

    public void setDistinctDirectory(boolean distinctDirectory) {
        this.distinctDirectory = distinctDirectory;
    }

    /** Same url and same target file: the same task under another id. */
    public boolean equalsTask(DownloadInfo other) {
        return other != null && TextUtils.equals(url, other.url) && TextUtils.equals(savePath, other.savePath)
                && TextUtils.equals(name, other.name);
    }

    public boolean isEntityInvalid() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name);
    }

    public boolean isNewTask() {
        return newTask;
    }

    // ---- status and progress

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The status, with the engine's internal waiting states shown as their public ones. */
    public int getRealStatus() {
        return status;
    }

    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(status);
    }

    public boolean statusInPause() {
        return status == DownloadStatus.PAUSED;
    }

    public long getCurBytes() {
        return curBytes.get();
    }

    public void setCurBytes(long bytes) {
        curBytes.set(bytes);
    }

    public void increaseCurBytes(long delta) {
        curBytes.addAndGet(delta);
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public void setExpectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public boolean isChunked() {
        return chunked;
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public boolean isDownloaded() {
        return status == DownloadStatus.SUCCESSED;
    }

    /** Partial data is there and the server can resume it. */
    public boolean isBreakpointAvailable() {
        return supportPartial && getCurBytes() > 0 && !isDownloadOverStatus() && !TextUtils.isEmpty(getTempFilePath())
                && new File(getTempFilePath()).exists();
    }

    public boolean isSupportPartial() {
        return supportPartial;
    }

    public void setSupportPartial(boolean supportPartial) {
        this.supportPartial = supportPartial;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public void setMinProgressTimeMsInterval(int interval) {
        this.minProgressTimeMsInterval = interval;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public void setMaxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
    }

    /** Progress is posted to the main thread at most maxProgressCount times over the file. */
    public long getMinByteIntervalForPostToMainThread(long totalBytes) {
        return maxProgressCount > 0 && totalBytes > 0 ? totalBytes / maxProgressCount : 0;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public boolean isNeedPostProgress() {
        return needPostProgress;
    }

    public void setNeedPostProgress(boolean needPostProgress) {
        this.needPostProgress = needPostProgress;
    }

    public double getDownloadSpeed() {
        long time = realDownloadTime;
        return time <= 0 ? -1 : getCurBytes() * 1000.0 / time;
    }

    public String getErrorBytesLog() {
        return errorBytesLog != null ? errorBytesLog : "cur=" + getCurBytes() + " total=" + totalBytes;
    }

    public void setErrorBytesLog(String errorBytesLog) {
        this.errorBytesLog = errorBytesLog;
    }

    /** Clears the progress so the download starts over. */
    public void reset() {
        curBytes.set(0);
        totalBytes = 0;
        chunkCount = 1;
        eTag = null;
        failedException = null;
        httpStatusCode = 0;
        byteInvalidRetryStatus = ByteInvalidRetryStatus.NONE;
        firstDownload = true;
        firstSuccess = true;
    }

    /** Its files were deleted: the record starts from nothing. */
    public void erase() {
        reset();
        status = 0;
        tempCacheData.clear();
    }

    /** The server's file changed: keep the new ETag and start over. */
    public void resetDataForEtagEndure(String newETag) {
        reset();
        eTag = newETag;
    }

    /** Takes the progress of an earlier run of the same task. */
    public void copyFromCacheData(DownloadInfo cache, boolean copyStatus) {
        if (cache == null) {
            return;
        }
        setCurBytes(cache.getCurBytes());
        totalBytes = cache.totalBytes;
        chunkCount = cache.chunkCount;
        eTag = cache.eTag;
        lastModified = cache.lastModified;
        cacheControl = cache.cacheControl;
        cacheExpiredTime = cache.cacheExpiredTime;
        mimeType = mimeType == null ? cache.mimeType : mimeType;
        downloadTime = cache.downloadTime;
        realDownloadTime = cache.realDownloadTime;
        firstDownload = cache.firstDownload;
        failedResumeCount = cache.failedResumeCount;
        pausedResumeCount = cache.pausedResumeCount;
        uninstallResumeCount = cache.uninstallResumeCount;
        dbJsonData = cache.dbJsonData;
        newTask = false;
        if (copyStatus) {
            status = cache.status;
            statusAtDbInit = cache.statusAtDbInit;
            failedException = cache.failedException;
        }
    }

    public void changeSkipStatus() {
        skipStatusHandler = true;
    }

    public boolean canSkipStatusHandler() {
        return skipStatusHandler;
    }

    // ---- network options

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    /** A download waiting for Wi-Fi may run only on Wi-Fi. */
    public boolean isPauseReserveWithWifiValid() {
        return !pauseReserveOnWifi || com.ss.android.socialbase.downloader.util.DownloadUtils.isWifi(
                com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext());
    }

    /** A Wi-Fi-only download may run only on Wi-Fi. */
    public boolean isDownloadWithWifiValid() {
        return !onlyWifi || com.ss.android.socialbase.downloader.util.DownloadUtils.isWifi(
                com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext());
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setCacheExpiredTime(long cacheExpiredTime) {
        this.cacheExpiredTime = cacheExpiredTime;
    }

    public long getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    public boolean isExpiredRedownload() {
        return expiredRedownload;
    }

    public void setExpiredRedownload(boolean expiredRedownload) {
        this.expiredRedownload = expiredRedownload;
    }

    public boolean isDeleteCacheIfCheckFailed() {
        return deleteCacheIfCheckFailed;
    }

    public boolean isIgnoreDataVerify() {
        return ignoreDataVerify;
    }

    public void setIgnoreDataVerify(boolean ignoreDataVerify) {
        this.ignoreDataVerify = ignoreDataVerify;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public void setHeadConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
    }

    public String getHeadConnectionException() {
        return headConnectionException;
    }

    public void setHeadConnectionException(String headConnectionException) {
        this.headConnectionException = headConnectionException;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getHttpStatusMessage() {
        return httpStatusMessage;
    }

    public void setHttpStatusMessage(String httpStatusMessage) {
        this.httpStatusMessage = httpStatusMessage;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public void setNeedHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return httpsToHttpRetryUsed;
    }

    public void setHttpsToHttpRetryUsed(boolean httpsToHttpRetryUsed) {
        this.httpsToHttpRetryUsed = httpsToHttpRetryUsed;
    }

    public boolean canReplaceHttpForRetry() {
        return needHttpsToHttpRetry && !httpsToHttpRetryUsed && url != null && url.startsWith("https");
    }

    /** The url of the next connection: the current backup url, or the main url, https turned to http once that retry is used. */
    public String getConnectionUrl() {
        String u = url;
        if (backUpUrlUsed && backUpUrls != null && curBackUpUrlIndex >= 0 && curBackUpUrlIndex < backUpUrls.size()) {
            u = backUpUrls.get(curBackUpUrlIndex);
        }
        if (httpsToHttpRetryUsed && u != null && u.startsWith("https")) {
            u = "http" + u.substring(5);
        }
        return u;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public void setBackUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
    }

    public int getCurBackUpUrlIndex() {
        return curBackUpUrlIndex;
    }

    public boolean isBackUpUrlUsed() {
        return backUpUrlUsed;
    }

    public boolean hasNextBackupUrl() {
        return backUpUrls != null && curBackUpUrlIndex + 1 < backUpUrls.size();
    }

    public boolean trySwitchToNextBackupUrl() {
        if (!hasNextBackupUrl()) {
            return false;
        }
        curBackUpUrlIndex++;
        backUpUrlUsed = true;
        httpsToHttpRetryUsed = false;
        return true;
    }

    public List<String> getForbiddenBackupUrls() {
        return forbiddenBackupUrls;
    }

    /** Backup urls given by the forbidden handler replace the list; the next connection uses the first. */
    public void setForbiddenBackupUrls(List<String> urls, boolean switchNow) {
        forbiddenBackupUrls = urls;
        if (urls != null && !urls.isEmpty()) {
            backUpUrls = new ArrayList<>(urls);
            curBackUpUrlIndex = switchNow ? 0 : -1;
            backUpUrlUsed = switchNow;
        }
    }

    public boolean isForbiddenRetryed() {
        return forbiddenRetryed;
    }

    public void setForbiddenRetryed() {
        forbiddenRetryed = true;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public void setNetworkQuality(String networkQuality) {
        this.networkQuality = networkQuality;
    }

    public int getPreconnectLevel() {
        return preconnectLevel;
    }

    public void setPreconnectLevel(int preconnectLevel) {
        this.preconnectLevel = preconnectLevel;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public boolean getOpenLimitSpeed() {
        return openLimitSpeed;
    }

    public void setOpenLimitSpeed(boolean openLimitSpeed) {
        this.openLimitSpeed = openLimitSpeed;
    }

    public void setIsRwConcurrent(boolean rwConcurrent) {
        this.rwConcurrent = rwConcurrent;
    }

    public boolean isRwConcurrent() {
        return rwConcurrent;
    }

    // ---- retries

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public void setBackUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    /** Given the retries left, counts the ones used. */
    public void updateCurRetryTime(int remaining) {
        int max = backUpUrlUsed ? backUpUrlRetryCount : retryCount;
        curRetryTime = Math.max(0, max - remaining);
        curRetryTimeInTotal++;
    }

    public int getCurRetryTimeInTotal() {
        return curRetryTimeInTotal;
    }

    public int getTotalRetryCount() {
        return retryCount + (backUpUrls == null ? 0 : backUpUrls.size() * backUpUrlRetryCount);
    }

    public void setRetryScheduleCount(int retryScheduleCount) {
        this.retryScheduleCount = retryScheduleCount;
    }

    public int getRetryScheduleCount() {
        return retryScheduleCount;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public void setNeedRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public void setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public void setRetryDelayStatus(RetryDelayStatus retryDelayStatus) {
        this.retryDelayStatus = retryDelayStatus;
    }

    public boolean canStartRetryDelayTask() {
        return needRetryDelay && retryDelayStatus == RetryDelayStatus.WAITING;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    public void setAsyncHandleStatus(AsyncHandleStatus asyncHandleStatus) {
        this.asyncHandleStatus = asyncHandleStatus;
    }

    public boolean canReStartAsyncTask() {
        return asyncHandleStatus == AsyncHandleStatus.DONE || asyncHandleStatus == AsyncHandleStatus.ASYNC_HANDLE_RESTART;
    }

    public ByteInvalidRetryStatus getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public void setByteInvalidRetryStatus(ByteInvalidRetryStatus status) {
        this.byteInvalidRetryStatus = status;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public void setNeedChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
        this.needChunkDowngradeRetry = needChunkDowngradeRetry;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return chunkDowngradeRetryUsed;
    }

    public void setChunkDowngradeRetryUsed(boolean chunkDowngradeRetryUsed) {
        this.chunkDowngradeRetryUsed = chunkDowngradeRetryUsed;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    // ---- engine options

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public void setNeedDefaultHttpServiceBackUp(boolean value) {
        this.needDefaultHttpServiceBackUp = value;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public void setNeedReuseFirstConnection(boolean value) {
        this.needReuseFirstConnection = value;
    }

    public boolean isNeedReuseChunkRunnable() {
        return needReuseChunkRunnable;
    }

    public void setNeedReuseChunkRunnable(boolean value) {
        this.needReuseChunkRunnable = value;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public void setNeedIndependentProcess(boolean value) {
        this.needIndependentProcess = value;
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public void setAddListenerToSameTask(boolean value) {
        this.addListenerToSameTask = value;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public void setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType == null ? EnqueueType.ENQUEUE_NONE : enqueueType;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public void setExecutorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
    }

    public boolean isFirstSuccess() {
        return firstSuccess;
    }

    public void setFirstSuccess(boolean firstSuccess) {
        this.firstSuccess = firstSuccess;
    }

    public void setSuccessByCache(boolean successByCache) {
        this.successByCache = successByCache;
    }

    public boolean isSuccessByCache() {
        return successByCache;
    }

    public void setForceIgnoreRecommendSize(boolean value) {
        this.forceIgnoreRecommendSize = value;
    }

    public boolean isForceIgnoreRecommendSize() {
        return forceIgnoreRecommendSize;
    }

    // ---- notification and install

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean canShowNotification() {
        return showNotification && (!autoResumed || showNotificationForNetworkResumed);
    }

    public boolean canNotifyProgress() {
        return System.currentTimeMillis() - lastNotifyProgressTime > 1000;
    }

    public void setLastNotifyProgressTime() {
        lastNotifyProgressTime = System.currentTimeMillis();
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public boolean isShowNotificationForNetworkResumed() {
        return showNotificationForNetworkResumed;
    }

    public void setShowNotificationForNetworkResumed(boolean value) {
        this.showNotificationForNetworkResumed = value;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public void setAutoInstallWithoutNotification(boolean value) {
        this.autoInstallWithoutNotification = value;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public int getAntiHijackErrorCode(int defaultValue) {
        return dbJsonData.optInt("anti_hijack_error_code", defaultValue);
    }

    public void setAntiHijackErrorCode(int code) {
        safePutToDBJsonData("anti_hijack_error_code", code);
    }

    // ---- monitor

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public void setNeedSDKMonitor(boolean needSDKMonitor) {
        this.needSDKMonitor = needSDKMonitor;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public void setMonitorScene(String monitorScene) {
        this.monitorScene = monitorScene;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public void setExtraMonitorStatus(int[] extraMonitorStatus) {
        this.extraMonitorStatus = extraMonitorStatus;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void updateStartDownloadTime() {
        startDownloadTime = System.currentTimeMillis();
        lastDownloadTime = startDownloadTime;
    }

    public void updateRealStartDownloadTime() {
        if (realStartDownloadTime == 0) {
            realStartDownloadTime = System.currentTimeMillis();
        }
    }

    public void resetRealStartDownloadTime() {
        realStartDownloadTime = 0;
    }

    public void updateDownloadTime() {
        if (startDownloadTime > 0) {
            downloadTime += System.currentTimeMillis() - startDownloadTime;
            startDownloadTime = 0;
        }
    }

    /** Adds the time since the real start; with reset the next call counts from now. */
    public void updateRealDownloadTime(boolean reset) {
        if (realStartDownloadTime > 0) {
            long now = System.currentTimeMillis();
            realDownloadTime += now - realStartDownloadTime;
            realStartDownloadTime = reset ? now : 0;
        }
    }

    public void increaseAllConnectTime(long ms) {
        allConnectTime += ms;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public void increaseDownloadPrepareTime(long ms) {
        downloadPrepareTime += ms;
    }

    public long getDownloadPrepareTime() {
        return downloadPrepareTime;
    }

    public void setFirstSpeedTime(long firstSpeedTime) {
        this.firstSpeedTime = firstSpeedTime;
    }

    public long getFirstSpeedTime() {
        return firstSpeedTime;
    }

    // ---- free-form data

    public ConcurrentHashMap<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    public String getDBJsonString(String key) {
        return dbJsonData.optString(key, null);
    }

    public void safePutToDBJsonData(String key, Object value) {
        synchronized (this) {
            try {
                dbJsonData.put(key, value);
            } catch (Exception ignored) {
            }
        }
    }

    /** Values kept in memory only are folded into the persisted JSON before a save. */
    public void updateSpData() {
        safePutToDBJsonData("paused_resume_count", pausedResumeCount);
        safePutToDBJsonData("failed_resume_count", failedResumeCount);
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", name='" + name + "', url='" + url + "', savePath='" + savePath + "', status=" + status
                + ", cur=" + getCurBytes() + ", total=" + totalBytes + "}";
    }
}
