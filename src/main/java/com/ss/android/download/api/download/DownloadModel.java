package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** What an ad download is: its URL, package, app and the ad it belongs to (AdDownloadModel is the implementation). */
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    JSONObject getExtra();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    DeepLink getDeepLink();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    String getFilePath();

    void setFilePath(String filePath);

    boolean isNeedWifi();

    boolean isShowToast();

    boolean enablePause();

    boolean shouldDownloadWithPatchApply();

    Map<String, String> getHeaders();

    String getNotificationJumpUrl();

    List<String> getBackupUrls();

    String getFileName();

    String getMd5();

    String getSdkMonitorScene();

    long getExpectFileLength();

    boolean needIndependentProcess();

    IDownloadFileUriProvider getDownloadFileUriProvider();

    boolean autoInstallWithoutNotification();

    boolean distinctDir();

    JSONObject getDownloadSettings();

    int getExecutorGroup();

    String getStartToast();

    boolean isAutoInstall();

    boolean isShowNotification();

    /** The quick-app link of the ad, when it opens as a quick app. */
    DeepLink getQuickAppModel();
}
