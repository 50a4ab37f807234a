/*
 * A mutable holder for every option of one download task. The constructor fixes the url and the
 * application context and fills in defaults. Each chainable setter stores one value and returns
 * the same builder, and the getters read the stored values back without copying them. Several
 * pairs of methods reach one field under different names: setFileDir and savePath, setChecksum and
 * md5, setWifiOnly and onlyWifi, setMaxRetry and retryCount, setForceRedownload and autoInstall. A
 * change made through either name shows through both getters. The completion-handler list is the
 * one shared collection, and both add methods lock on it.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.config.AppConfig;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.appdownloader.depend.DownloadStatusCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadEventCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadHandler;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadSource;
import com.ss.android.socialbase.downloader.downloader.SpeedProvider;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadTaskBuilder {
    private boolean enabled = true;
    private SpeedProvider downloadConfig;
    private boolean showNotification;
    private boolean cancelable;
    private IDownloadListener completeListener;
    private JSONObject extraJson;
    private boolean debugMode;
    private MonitorDepend interceptor;
    private String backupUrl;
    private DownloadEventCallback eventCallback;
    private List<String> headers;
    private boolean wifiOnly;
    private List<KeyValue> downloadInfos;
    private String userAgent;
    private String fileDir;
    private boolean ignoreCache;
    private boolean signature;
    private boolean foreground;
    private String description;
    /**
     * getByteRanges returns this array itself, so a caller that changes its entries changes the
     * builder's copy too.
     */
    private int[] byteRanges;
    private String checksum;
    private int priority;
    private int visibility;
    private IDownloadFileUriProvider uriProvider;
    private boolean hideNotification;
    private DownloadNotification notifier;
    private boolean showSuccess;
    private long totalSize;
    private String logTag;
    private String url;
    private String eventTag;
    private String packageName;
    private int connectTimeout;
    private AppConfig notificationBuilder;
    private boolean resumeEnabled;
    private boolean ignoreSameVersion;
    private boolean hasResumeFlag;
    private boolean showNotificationEnabled;
    private boolean forceRedownload;
    private int maxConcurrent;
    private String tagSignature;
    private boolean silentMode;
    /**
     * Created once in the constructor and never replaced. Both add methods use it as their lock.
     * It holds no null and no two handlers that are equal by equals.
     */
    private List<DownloadCompleteHandler> listeners;
    /**
     * Always the application context of the Context given to the constructor, never the caller's
     * own object.
     */
    private Context context;
    private boolean persistEnabled;
    private String title;
    private String versionTag;
    private int threadCount;
    private IDownloadListener downloadListener;
    private DownloadChunkListener errorHandler;
    private DownloadHandler downloadHandler;
    private boolean smartRetry;
    private long startTime;
    private DownloadDepend mDownloadCallback;
    private boolean hasResume;
    private EnqueueType enqueueType;
    private Activity activity;
    private int maxRetry;
    private DownloadSource downloadSource;
    private String name;
    private String mimeType;
    private String extra;
    private int extraFlag;
    private String iconUrl;
    private String taskKey;
    private String monitorScene;
    private String retryDelayTimeArray;
    private int backUpUrlRetryCount;
    private List<String> backUpUrls;
    private int minProgressTimeMsInterval;
    private int maxProgressCount;
    private int executorGroup;
    private long expectFileLength;
    private long throttleNetSpeed;
    private int antiHijackErrorCode;
    private int[] extraMonitorStatus;
    private JSONObject downloadSetting;
    private ChunkCntCalculator chunkStrategy;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private DownloadDepend depend;
    private DiskSpaceHandler diskSpaceHandler;
    private DownloadStatusCallback notificationEventListener;
    private boolean autoResumed;
    private boolean distinctDirectory;
    private boolean force;
    private boolean forceShowNotification;
    private boolean headConnectionAvailable;
    private boolean needChunkDowngradeRetry;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needHttpsToHttpRetry;
    private boolean needIndependentProcess;
    private boolean needRetryDelay;
    private boolean needReuseChunkRunnable;
    private boolean needReuseFirstConnection;
    private boolean needSDKMonitor;
    private boolean showNotificationForAutoResumed;
    private boolean showPermissionDialog;
    private boolean autoInstallWithoutNotification;
    private boolean fromExistingTask;

    // 构造函数
    public DownloadTaskBuilder(Context context, String url) {
        // Using the application context keeps a long-lived builder from holding a short-lived
        // Activity. A null context throws NullPointerException here, so the builder cannot be made
        // without one.
        this.context = context.getApplicationContext();
        this.url = url;
        this.enabled = true;
        this.persistEnabled = false;
        this.showNotificationEnabled = true;
        this.silentMode = false;
        // The default user agent is built at run time from an int array. setUserAgent replaces it,
        // and setting null stores null rather than restoring this default.
        this.userAgent = decrypt_string.decrypt(new int[]{51235, 66, 83, 83, 79, 74, 64, 66, 87, 74, 76, 77, 12, 85, 77, 71, 13, 66, 77, 71, 81, 76, 74, 71, 13, 83, 66, 64, 72, 66, 68, 70, 14, 66, 81, 64, 75, 74, 85, 70});
        // Defaults set before any setter runs: maxConcurrent 5, connectTimeout 150, enqueueType
        // ENQUEUE_NONE. hasResumeFlag, ignoreSameVersion, smartRetry and foreground all start
        // true.
        this.maxConcurrent = 5;
        this.hasResumeFlag = true;
        this.enqueueType = EnqueueType.ENQUEUE_NONE;
        this.connectTimeout = 150;
        this.ignoreSameVersion = true;
        this.listeners = new ArrayList<>();
        this.smartRetry = true;
        this.foreground = true;
    }

    /**
     * Every getter in this block returns its field as stored, with no copy. Lists, arrays and JSON
     * objects therefore come back live, and changing them changes the builder.
     */
    public Activity getActivity(){return activity;}
    public Context getContext(){return context;}
    public String getUrl(){return url;}
    public String getTitle(){return title;}
    public String getFileDir(){return fileDir;}
    public List<KeyValue> getDownloadInfos(){return downloadInfos;}
    public boolean isEnabled(){return enabled;}
    public boolean isSilentMode(){return silentMode;}
    public boolean isShowNotificationEnabled(){return showNotificationEnabled;}
    public boolean isPersistEnabled(){return persistEnabled;}
    public IDownloadListener getDownloadListener(){return downloadListener;}
    public IDownloadListener getCompleteListener(){return completeListener;}
    public String getPackageName(){return packageName;}
    public String getUserAgent(){return userAgent;}
    public boolean isHideNotification(){return hideNotification;}
    public DownloadNotification getNotifier(){return notifier;}
    public DownloadHandler getDownloadHandler(){return downloadHandler;}
    public DownloadSource getDownloadSource(){return downloadSource;}
    public boolean isShowSuccess(){return showSuccess;}
    public boolean isResumeEnabled(){return resumeEnabled;}
    public int getVisibility(){return visibility;}
    /**
     * Unlike the chainable setters, setVisibility returns nothing, so it cannot sit inside a
     * builder chain.
     */
    public void setVisibility(int visibility){this.visibility = visibility;}
    /**
     * Returns the text stored by setDescription, not a separate configuration field.
     */
    public String getDownloadConfig(){return description;}
    public String getChecksum(){return checksum;}
    public long getTotalSize(){return totalSize;}
    public int getMaxConcurrent(){return maxConcurrent;}
    public int getThreadCount(){return threadCount;}
    public boolean isWifiOnly(){return wifiOnly;}
    public String getLogTag(){return logTag;}
    /**
     * Reads hasResumeFlag, which starts true and is written by setHasResume. isSkipSizeCheck reads
     * a different field, hasResume.
     */
    public boolean isHasResume(){return hasResumeFlag;}
    /**
     * Reads forceRedownload, which both setForceRedownload and autoInstall write. Whichever of the
     * two runs last wins.
     */
    public boolean isAutoInstall(){return forceRedownload;}
    public int getConnectTimeout(){return connectTimeout;}
    public int getPriority(){return priority;}
    public boolean isShowNotification(){return showNotification;}
    /**
     * Reads the boolean field signature, which only setRetryEnabled writes. It is unrelated to the
     * string that setSignature stores.
     */
    public boolean isForceRedownload(){return signature;}
    public EnqueueType getEnqueueType(){return enqueueType;}
    /**
     * Reads hasResume, which setSkipSizeCheck writes. It starts false, unlike hasResumeFlag.
     */
    public boolean isSkipSizeCheck(){return hasResume;}
    public String getEventTag(){return eventTag;}
    public MonitorDepend getInterceptor(){return interceptor;}
    public DownloadDepend getDownloadCallback(){return mDownloadCallback;}
    public AppConfig getNotificationBuilder(){return notificationBuilder;}
    public IDownloadFileUriProvider getUriProvider(){return uriProvider;}
    public DownloadChunkListener getErrorHandler(){return errorHandler;}
    /**
     * Returns the live list, not a copy. A caller that iterates it should hold synchronized(list),
     * as the add methods do. Otherwise an add on another thread can make ArrayList iteration throw
     * ConcurrentModificationException.
     */
    public List<DownloadCompleteHandler> getListeners(){return listeners;}
    /**
     * Returns tagSignature, the string stored by setSignature, not the boolean field named
     * signature.
     */
    public String getSignature(){return tagSignature;}
    public boolean isCancelable(){return cancelable;}
    public int getMaxRetry(){return maxRetry;}
    public long getStartTime(){return startTime;}
    public boolean isForeground(){return foreground;}
    public String getVersionTag(){return versionTag;}
    public int[] getByteRanges(){return byteRanges;}
    public boolean isDebugMode(){return debugMode;}
    public boolean isSmartRetry(){return smartRetry;}
    public boolean isIgnoreCache(){return ignoreCache;}
    public boolean isIgnoreSameVersion(){return ignoreSameVersion;}
    /**
     * Returns downloadConfig, the same object that getRetryDelayTimeCalculator returns.
     */
    public SpeedProvider getEventCallbackHandler(){return downloadConfig;}

    public String getBackupUrl(){return backupUrl;}
    public List<String> getHeaders(){return headers;}
    public DownloadEventCallback getEventCallback(){return eventCallback;}
    public JSONObject getExtraJson(){return extraJson;}

    // --- Setter methods ---
    public DownloadTaskBuilder setTitle(String value){this.title = value;return this;}
    public DownloadTaskBuilder setEventTag(String value){this.eventTag = value;return this;}
    /**
     * Writes fileDir, the same field savePath writes. Both getFileDir and getSavePath read it.
     */
    public DownloadTaskBuilder setFileDir(String path){this.fileDir = path;return this;}
    /**
     * Writes downloadInfos, the same field extraHeaders writes. getHeaders does not read it.
     */
    public DownloadTaskBuilder setDownloadInfos(List<KeyValue> value){this.downloadInfos = value;return this;}
    public DownloadTaskBuilder setEnabled(boolean value){this.enabled = value;return this;}
    public DownloadTaskBuilder setSignature(String value){this.tagSignature = value;return this;}
    public DownloadTaskBuilder setSilentMode(boolean value){this.silentMode = value;return this;}
    public DownloadTaskBuilder setPersistEnabled(boolean value){this.persistEnabled = value;return this;}
    public DownloadTaskBuilder setDownloadListener(IDownloadListener value){this.downloadListener = value;return this;}
    public DownloadTaskBuilder setPackageName(String value){this.packageName = value;return this;}
    /**
     * Replaces the default agent set in the constructor. Nothing restores that default afterwards.
     */
    public DownloadTaskBuilder setUserAgent(String value){this.userAgent = value;return this;}
    public DownloadTaskBuilder setHideNotification(boolean value){this.hideNotification = value;return this;}
    public DownloadTaskBuilder setShowSuccess(boolean value){this.showSuccess = value;return this;}
    public DownloadTaskBuilder setResumeEnabled(boolean value){this.resumeEnabled = value;return this;}
    public DownloadTaskBuilder setDescription(String value){this.description = value;return this;}
    /**
     * Shares checksum with md5. getChecksum and getMd5 both return the last value written by
     * either method.
     */
    public DownloadTaskBuilder setChecksum(String value){this.checksum = value;return this;}
    public DownloadTaskBuilder setTotalSize(long size){this.totalSize = size;return this;}
    public DownloadTaskBuilder setMaxConcurrent(int value){this.maxConcurrent = value;return this;}
    public DownloadTaskBuilder setThreadCount(int value){this.threadCount = value;return this;}
    public DownloadTaskBuilder setWifiOnly(boolean value){this.wifiOnly = value;return this;}
    public DownloadTaskBuilder setLogTag(String value){this.logTag = value;return this;}
    /**
     * Writes the boolean signature field that isForceRedownload returns. It does not touch
     * maxRetry.
     */
    public DownloadTaskBuilder setRetryEnabled(boolean value){this.signature = value;return this;}
    /**
     * Turns hasResumeFlag off or back on. It starts true, so a false value must be set explicitly.
     */
    public DownloadTaskBuilder setHasResume(boolean value){this.hasResumeFlag = value;return this;}
    public DownloadTaskBuilder setForceRedownload(boolean value){this.forceRedownload = value;return this;}
    public DownloadTaskBuilder setShowNotification(boolean value){this.showNotification = value;return this;}
    public DownloadTaskBuilder setIgnoreCache(boolean value){this.ignoreCache = value;return this;}
    public DownloadTaskBuilder setConnectTimeout(int value){this.connectTimeout = value;return this;}
    public DownloadTaskBuilder setPriority(int value){this.priority = value;return this;}
    public DownloadTaskBuilder setIgnoreSameVersion(boolean value){this.ignoreSameVersion = value;return this;}
    public DownloadTaskBuilder setEnqueueType(EnqueueType type){this.enqueueType = type;return this;}
    /**
     * Writes hasResume, which isSkipSizeCheck reads. It is separate from the hasResumeFlag set by
     * setHasResume.
     */
    public DownloadTaskBuilder setSkipSizeCheck(boolean value){this.hasResume = value;return this;}
    public DownloadTaskBuilder setUriProvider(IDownloadFileUriProvider value){this.uriProvider = value;return this;}
    public DownloadTaskBuilder setVersionTag(String value){this.versionTag = value;return this;}
    public DownloadTaskBuilder setBackupUrl(String value){this.backupUrl = value;return this;}
    /**
     * Shares maxRetry with retryCount. getMaxRetry and getRetryCount return the same number.
     */
    public DownloadTaskBuilder setMaxRetry(int times){this.maxRetry = times;return this;}
    /**
     * Stores the string list that getHeaders returns. KeyValue pairs given to extraHeaders go to a
     * different field.
     */
    public DownloadTaskBuilder setHeaders(List<String> value){this.headers = value;return this;}
    public DownloadTaskBuilder setEventCallback(DownloadEventCallback callback){this.eventCallback = callback;return this;}
    public DownloadTaskBuilder setExtraJson(JSONObject json){this.extraJson = json;return this;}

    /**
     * The contains check and the add run under one lock, so two threads adding handler h cannot
     * both pass the check and store it twice. Adding h twice leaves one entry, and null is
     * ignored.
     */
    public DownloadTaskBuilder addListener(DownloadCompleteHandler handler){
        synchronized(listeners){
            if(handler!=null && !listeners.contains(handler))listeners.add(handler);
        }
        return this;
    }

    /** The disk-space handler of the task: the listener told when space runs short. */
    public DownloadTaskBuilder addListener(DiskSpaceHandler handler){this.diskSpaceHandler = handler;return this;}

    public DownloadTaskBuilder setDebugMode(boolean value){this.debugMode = value;return this;}
    public DownloadTaskBuilder setSmartRetry(boolean value){this.smartRetry = value;return this;}

    public String getName() {
        return name;
    }

    /**
     * From here on, setters are named after their field without the set prefix and still return
     * the builder, so they chain like the setX methods.
     */
    public DownloadTaskBuilder name(String value) {
        this.name = value;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public DownloadTaskBuilder mimeType(String value) {
        this.mimeType = value;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public DownloadTaskBuilder extra(String value) {
        this.extra = value;
        return this;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public DownloadTaskBuilder iconUrl(String value) {
        this.iconUrl = value;
        return this;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public DownloadTaskBuilder taskKey(String value) {
        this.taskKey = value;
        return this;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public DownloadTaskBuilder monitorScene(String value) {
        this.monitorScene = value;
        return this;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public DownloadTaskBuilder retryDelayTimeArray(String value) {
        this.retryDelayTimeArray = value;
        return this;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public DownloadTaskBuilder backUpUrlRetryCount(int value) {
        this.backUpUrlRetryCount = value;
        return this;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public DownloadTaskBuilder backUpUrls(List<String> value) {
        this.backUpUrls = value;
        return this;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public DownloadTaskBuilder minProgressTimeMsInterval(int value) {
        this.minProgressTimeMsInterval = value;
        return this;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public DownloadTaskBuilder maxProgressCount(int value) {
        this.maxProgressCount = value;
        return this;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public DownloadTaskBuilder executorGroup(int value) {
        this.executorGroup = value;
        return this;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public DownloadTaskBuilder expectFileLength(long value) {
        this.expectFileLength = value;
        return this;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public int getAntiHijackErrorCode() {
        return antiHijackErrorCode;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public JSONObject getDownloadSetting() {
        return downloadSetting;
    }

    /**
     * Writes the same field as setDownloadSetting, but returns the builder so it can be chained.
     */
    public DownloadTaskBuilder downloadSetting(JSONObject value) {
        this.downloadSetting = value;
        return this;
    }

    public ChunkCntCalculator getChunkStrategy() {
        return chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public DiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public DownloadStatusCallback getNotificationEventListener() {
        return notificationEventListener;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    /**
     * Writes autoResumed, which isAutoResumed reads. The method name and the field name differ.
     */
    public DownloadTaskBuilder autoResume(boolean value) {
        this.autoResumed = value;
        return this;
    }

    public boolean isDistinctDirectory() {
        return distinctDirectory;
    }

    public boolean isForce() {
        return force;
    }

    public DownloadTaskBuilder force(boolean value) {
        this.force = value;
        return this;
    }

    public boolean isForceShowNotification() {
        return forceShowNotification;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public DownloadTaskBuilder headConnectionAvailable(boolean value) {
        this.headConnectionAvailable = value;
        return this;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public DownloadTaskBuilder needDefaultHttpServiceBackUp(boolean value) {
        this.needDefaultHttpServiceBackUp = value;
        return this;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public DownloadTaskBuilder needHttpsToHttpRetry(boolean value) {
        this.needHttpsToHttpRetry = value;
        return this;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public DownloadTaskBuilder needIndependentProcess(boolean value) {
        this.needIndependentProcess = value;
        return this;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public DownloadTaskBuilder needRetryDelay(boolean value) {
        this.needRetryDelay = value;
        return this;
    }

    public boolean isNeedReuseChunkRunnable() {
        return needReuseChunkRunnable;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public DownloadTaskBuilder needReuseFirstConnection(boolean value) {
        this.needReuseFirstConnection = value;
        return this;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public boolean isShowNotificationForAutoResumed() {
        return showNotificationForAutoResumed;
    }

    public boolean isShowPermissionDialog() {
        return showPermissionDialog;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public DownloadTaskBuilder autoInstallWithoutNotification(boolean value) {
        this.autoInstallWithoutNotification = value;
        return this;
    }

    public boolean isFromExistingTask() {
        return fromExistingTask;
    }

    public DownloadTaskBuilder fromExistingTask(boolean value) {
        this.fromExistingTask = value;
        return this;
    }

    // Other names of fields above, as the download manager and the installer ask for them.

    public String getSavePath() {
        // Reads fileDir, whether it was set by setFileDir or by savePath.
        return fileDir;
    }

    /**
     * Overwrites any directory set earlier through setFileDir, since both write fileDir.
     */
    public DownloadTaskBuilder savePath(String value) {
        this.fileDir = value;
        return this;
    }

    public boolean isOnlyWifi() {
        return wifiOnly;
    }

    /**
     * Same field as setWifiOnly. isWifiOnly and isOnlyWifi agree.
     */
    public DownloadTaskBuilder onlyWifi(boolean value) {
        this.wifiOnly = value;
        return this;
    }

    public int getRetryCount() {
        return maxRetry;
    }

    /**
     * Same field as setMaxRetry. The last value written by either method wins.
     */
    public DownloadTaskBuilder retryCount(int value) {
        this.maxRetry = value;
        return this;
    }

    /**
     * Returns the same listener as getDownloadListener, the one set through setDownloadListener.
     */
    public IDownloadListener getMainThreadListener() {
        return downloadListener;
    }

    /**
     * Returns completeListener, the same object getCompleteListener returns.
     */
    public IDownloadListener getNotificationListener() {
        return completeListener;
    }

    /**
     * Returns notifier, the same object getNotifier returns.
     */
    public DownloadNotification getNotificationParams() {
        return notifier;
    }

    /**
     * Returns interceptor, the same object getInterceptor returns.
     */
    public MonitorDepend getMonitorDepend() {
        return interceptor;
    }

    /**
     * Returns errorHandler, the same object getErrorHandler returns.
     */
    public DownloadChunkListener getNotificationClickCallback() {
        return errorHandler;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return uriProvider;
    }

    /**
     * Returns downloadConfig, the same object getEventCallbackHandler returns.
     */
    public SpeedProvider getRetryDelayTimeCalculator() {
        return downloadConfig;
    }

    /**
     * Returns the same live list as getListeners, under the same locking rule.
     */
    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return listeners;
    }

    /**
     * Same behaviour as addListener(DownloadCompleteHandler): same list, same lock, and null or
     * duplicate handlers are ignored.
     */
    public DownloadTaskBuilder addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        synchronized (listeners) {
            if (handler != null && !listeners.contains(handler)) {
                listeners.add(handler);
            }
        }
        return this;
    }

    /**
     * Returns nothing and so cannot be chained. downloadSetting(JSONObject) writes the same field
     * and returns the builder.
     */
    public void setDownloadSetting(JSONObject value) {
        this.downloadSetting = value;
    }

    public String getMd5() {
        return checksum;
    }

    /**
     * Shares checksum with setChecksum. Setting one replaces the value seen by both getChecksum
     * and getMd5.
     */
    public DownloadTaskBuilder md5(String value) {
        this.checksum = value;
        return this;
    }

    /**
     * Same field as setTitle. getTitle returns whichever was called last.
     */
    public DownloadTaskBuilder title(String value) {
        this.title = value;
        return this;
    }

    public DownloadTaskBuilder packageName(String value) {
        this.packageName = value;
        return this;
    }

    /**
     * Same field as setShowNotification. isShowNotificationEnabled reads a separate field, which
     * starts true.
     */
    public DownloadTaskBuilder showNotification(boolean value) {
        this.showNotification = value;
        return this;
    }

    public DownloadTaskBuilder enqueueType(EnqueueType value) {
        this.enqueueType = value;
        return this;
    }

    /**
     * Writes downloadInfos, which getDownloadInfos reads back. getHeaders returns the separate
     * string list from setHeaders instead.
     */
    public DownloadTaskBuilder extraHeaders(List<KeyValue> value) {
        this.downloadInfos = value;
        return this;
    }

    /**
     * Writes forceRedownload, which isAutoInstall reads and setForceRedownload also writes.
     */
    public DownloadTaskBuilder autoInstall(boolean value) {
        this.forceRedownload = value;
        return this;
    }
}
