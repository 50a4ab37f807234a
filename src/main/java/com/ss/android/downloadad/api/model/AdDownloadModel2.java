package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.List;

import org.json.JSONObject;

/** An ad download as the layer keeps it: the ad's facts with its model, event config and controller (AdDownloadInfo is the implementation). */
public interface AdDownloadModel2 {
    long getAdId();

    long getExtraValue();

    String getPackageName();

    String getLogExtra();

    boolean isAd();

    JSONObject getExtra();

    int getDownloadId();

    boolean isEnableV3Event();

    int getInstallStatus();

    String getClickButtonTag();

    String getRefer();

    String getDownloadUrl();

    String getOpenUrl();

    boolean isEnableNewActivity();

    DownloadModel getDownloadModel();

    DownloadEventConfig getDownloadEventConfig();

    DownloadController getDownloadController();

    JSONObject getDownloadSettings();

    List<String> getClickTrackUrls();

    Object getExtraObject();

    int getSceneType();

    JSONObject getEventExtra();

    JSONObject getParamsJson();
}
