package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadSettingProvider;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.monitor.SdkMonitor;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.IDownloadDns;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The engine's settings, given to Downloader.initOrCover; what is left unset keeps its default. */
public class DownloaderBuilder {
    private Context context;
    private DownloadDao downloadCache;
    private KeyHasher idGenerator;
    private ChunkCntCalculator chunkCntCalculator;
    private DownloadChunkListener notificationClickCallback;
    private int maxDownloadPoolSize;
    private IDownloadHttpService httpService;
    private HeadConnectionFactory headHttpService;
    private DownloadLaunchHandler downloadLaunchHandler;
    private ExecutorService cpuThreadExecutor;
    private ExecutorService ioThreadExecutor;
    private ExecutorService mixDefaultDownloadExecutor;
    private ExecutorService mixFrequentDownloadExecutor;
    private ExecutorService mixApkDownloadExecutor;
    private ExecutorService dbThreadExecutor;
    private ExecutorService chunkThreadExecutor;
    private ExecutorService okHttpDispatcherExecutor;
    private SdkMonitor monitorConfig;
    private int writeBufferSize;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private boolean downloadInMultiProcess;
    private int downloadExpSwitch;
    private DownloadSettingProvider downloadSetting;
    private IDownloadDns downloadDns;
    private TTNetHandler ttNetHandler;
    private DownloadMonitorListener downloadMonitorListener;
    private SpeedProvider retryDelayTimeCalculator;
    private CommonParams commonParams;
    private boolean notAutoRebootService;
    private boolean needAutoRefreshUnSuccessTask = true;
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    public DownloaderBuilder(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public DownloadDao getDownloadCache() {
        return downloadCache;
    }

    public DownloaderBuilder downloadCache(DownloadDao downloadCache) {
        this.downloadCache = downloadCache;
        return this;
    }

    public KeyHasher getIdGenerator() {
        return idGenerator;
    }

    public DownloaderBuilder idGenerator(KeyHasher idGenerator) {
        this.idGenerator = idGenerator;
        return this;
    }

    public ChunkCntCalculator getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    public DownloaderBuilder chunkCntCalculator(ChunkCntCalculator chunkCntCalculator) {
        this.chunkCntCalculator = chunkCntCalculator;
        return this;
    }

    public DownloadChunkListener getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloaderBuilder notificationClickCallback(DownloadChunkListener notificationClickCallback) {
        this.notificationClickCallback = notificationClickCallback;
        return this;
    }

    public int getMaxDownloadPoolSize() {
        return maxDownloadPoolSize;
    }

    public DownloaderBuilder maxDownloadPoolSize(int maxDownloadPoolSize) {
        this.maxDownloadPoolSize = maxDownloadPoolSize;
        return this;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public HeadConnectionFactory getHeadHttpService() {
        return headHttpService;
    }

    public DownloaderBuilder headHttpService(HeadConnectionFactory headHttpService) {
        this.headHttpService = headHttpService;
        return this;
    }

    public DownloadLaunchHandler getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    public DownloaderBuilder downloadLaunchHandler(DownloadLaunchHandler downloadLaunchHandler) {
        this.downloadLaunchHandler = downloadLaunchHandler;
        return this;
    }

    public ExecutorService getCPUThreadExecutor() {
        return cpuThreadExecutor;
    }

    public DownloaderBuilder cpuThreadExecutor(ExecutorService cpuThreadExecutor) {
        this.cpuThreadExecutor = cpuThreadExecutor;
        return this;
    }

    public ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    public DownloaderBuilder ioThreadExecutor(ExecutorService ioThreadExecutor) {
        this.ioThreadExecutor = ioThreadExecutor;
        return this;
    }

    public ExecutorService getMixDefaultDownloadExecutor() {
        return mixDefaultDownloadExecutor;
    }

    public DownloaderBuilder mixDefaultDownloadExecutor(ExecutorService mixDefaultDownloadExecutor) {
        this.mixDefaultDownloadExecutor = mixDefaultDownloadExecutor;
        return this;
    }

    public ExecutorService getMixFrequentDownloadExecutor() {
        return mixFrequentDownloadExecutor;
    }

    public DownloaderBuilder mixFrequentDownloadExecutor(ExecutorService mixFrequentDownloadExecutor) {
        this.mixFrequentDownloadExecutor = mixFrequentDownloadExecutor;
        return this;
    }

    public ExecutorService getMixApkDownloadExecutor() {
        return mixApkDownloadExecutor;
    }

    public DownloaderBuilder mixApkDownloadExecutor(ExecutorService mixApkDownloadExecutor) {
        this.mixApkDownloadExecutor = mixApkDownloadExecutor;
        return this;
    }

    public ExecutorService getDBThreadExecutor() {
        return dbThreadExecutor;
    }

    public DownloaderBuilder dbThreadExecutor(ExecutorService dbThreadExecutor) {
        this.dbThreadExecutor = dbThreadExecutor;
        return this;
    }

    public ExecutorService getChunkThreadExecutor() {
        return chunkThreadExecutor;
    }

    public DownloaderBuilder chunkThreadExecutor(ExecutorService chunkThreadExecutor) {
        this.chunkThreadExecutor = chunkThreadExecutor;
        return this;
    }

    public ExecutorService getOkHttpDispatcherExecutor() {
        return okHttpDispatcherExecutor;
    }

    public DownloaderBuilder okHttpDispatcherExecutor(ExecutorService okHttpDispatcherExecutor) {
        this.okHttpDispatcherExecutor = okHttpDispatcherExecutor;
        return this;
    }

    public SdkMonitor getMonitorConfig() {
        return monitorConfig;
    }

    public DownloaderBuilder monitorConfig(SdkMonitor monitorConfig) {
        this.monitorConfig = monitorConfig;
        return this;
    }

    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    public DownloaderBuilder writeBufferSize(int writeBufferSize) {
        this.writeBufferSize = writeBufferSize;
        return this;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloaderBuilder chunkAdjustCalculator(ChunkAdjustCalculator chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public DownloaderBuilder downloadInMultiProcess(boolean downloadInMultiProcess) {
        this.downloadInMultiProcess = downloadInMultiProcess;
        return this;
    }

    public int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public DownloaderBuilder downloadExpSwitch(int downloadExpSwitch) {
        this.downloadExpSwitch = downloadExpSwitch;
        return this;
    }

    public DownloadSettingProvider getDownloadSetting() {
        return downloadSetting;
    }

    public DownloaderBuilder downloadSetting(DownloadSettingProvider downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public IDownloadDns getDownloadDns() {
        return downloadDns;
    }

    public DownloaderBuilder downloadDns(IDownloadDns downloadDns) {
        this.downloadDns = downloadDns;
        return this;
    }

    public TTNetHandler getTTNetHandler() {
        return ttNetHandler;
    }

    public DownloaderBuilder ttNetHandler(TTNetHandler ttNetHandler) {
        this.ttNetHandler = ttNetHandler;
        return this;
    }

    public DownloadMonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    public DownloaderBuilder downloadMonitorListener(DownloadMonitorListener downloadMonitorListener) {
        this.downloadMonitorListener = downloadMonitorListener;
        return this;
    }

    public SpeedProvider getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public DownloaderBuilder retryDelayTimeCalculator(SpeedProvider retryDelayTimeCalculator) {
        this.retryDelayTimeCalculator = retryDelayTimeCalculator;
        return this;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public DownloaderBuilder commonParams(CommonParams commonParams) {
        this.commonParams = commonParams;
        return this;
    }

    public boolean isNotAutoRebootService() {
        return notAutoRebootService;
    }

    public DownloaderBuilder notAutoRebootService(boolean notAutoRebootService) {
        this.notAutoRebootService = notAutoRebootService;
        return this;
    }

    public boolean needAutoRefreshUnSuccessTask() {
        return needAutoRefreshUnSuccessTask;
    }

    public DownloaderBuilder needAutoRefreshUnSuccessTask(boolean need) {
        this.needAutoRefreshUnSuccessTask = need;
        return this;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public DownloaderBuilder addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        if (handler != null) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }
}
