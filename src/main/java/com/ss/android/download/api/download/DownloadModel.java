package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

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
}
