package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The download model the ad SDK builds for an ad: URL, package, app, deep link and download options. */
public class AdDownloadModel implements DownloadModel {
    private long id;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean ad;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private DeepLink deepLink;
    private int modelType;
    private String name;
    private String appIcon;
    private String mimeType;
    private String filePath;
    private boolean needWifi;
    private boolean showToast;
    private boolean enablePause = true;
    private boolean shouldPatchApply;
    private String taskKey;
    private int funnelType;
    private boolean showNotification;
    private boolean autoInstallWithoutNotification;
    private boolean distinctDir;
    private IDownloadFileUriProvider fileUriProvider;
    private JSONObject downloadSettings;
    private boolean needIndependentProcess;
    private Map<String, String> headers;
    private String notificationJumpUrl;
    private List<String> backupUrls;
    private String fileName;
    private String md5;
    private String sdkMonitorScene;
    private long expectFileLength;
    private int executorGroup;
    private String startToast;
    private boolean autoInstall = true;
    private DeepLink quickAppModel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getPackageName() {
        return packageName;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public boolean isAd() {
        return ad;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public int getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isNeedWifi() {
        return needWifi;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public boolean enablePause() {
        return enablePause;
    }

    public boolean shouldDownloadWithPatchApply() {
        return shouldPatchApply;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public int getFunnelType() {
        return funnelType;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean autoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public boolean distinctDir() {
        return distinctDir;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return fileUriProvider;
    }

    public JSONObject getDownloadSettings() {
        return downloadSettings;
    }

    public boolean needIndependentProcess() {
        return needIndependentProcess;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getSdkMonitorScene() {
        return sdkMonitorScene;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public String getStartToast() {
        return startToast;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public DeepLink getQuickAppModel() {
        return quickAppModel;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public static class Builder {
        private final AdDownloadModel target = new AdDownloadModel();

        public Builder setAdId(long id) {
            target.id = id;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            target.extraValue = extraValue;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            target.logExtra = logExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            target.packageName = packageName;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            target.extra = extra;
            return this;
        }

        public Builder setIsAd(boolean ad) {
            target.ad = ad;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            target.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            target.versionName = versionName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            target.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            target.deepLink = deepLink;
            return this;
        }

        public Builder setModelType(int modelType) {
            target.modelType = modelType;
            return this;
        }

        public Builder setAppName(String name) {
            target.name = name;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            target.appIcon = appIcon;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            target.mimeType = mimeType;
            return this;
        }

        public Builder setFilePath(String filePath) {
            target.filePath = filePath;
            return this;
        }

        public Builder setIsShowToast(boolean showToast) {
            target.showToast = showToast;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            target.taskKey = taskKey;
            return this;
        }

        public Builder setFunnelType(int funnelType) {
            target.funnelType = funnelType;
            return this;
        }

        public Builder setIsShowNotification(boolean showNotification) {
            target.showNotification = showNotification;
            return this;
        }

        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            target.autoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public Builder setDistinctDir(boolean distinctDir) {
            target.distinctDir = distinctDir;
            return this;
        }

        public Builder setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
            target.fileUriProvider = fileUriProvider;
            return this;
        }

        public Builder setDownloadSettings(JSONObject downloadSettings) {
            target.downloadSettings = downloadSettings;
            return this;
        }

        public Builder setNeedIndependentProcess(boolean needIndependentProcess) {
            target.needIndependentProcess = needIndependentProcess;
            return this;
        }

        public AdDownloadModel build() {
            return target;
        }
    }
}
