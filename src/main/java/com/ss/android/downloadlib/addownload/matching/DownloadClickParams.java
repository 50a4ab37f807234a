package com.ss.android.downloadlib.addownload.matching;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;

import java.util.List;

import org.json.JSONObject;

/**
 * What one click on a download button carries: the ad's model, event config and controller under
 * its id, the engine download id, and the stored ad record once there is one.
 */
public class DownloadClickParams implements AdDownloadModel2 {
    public long id;
    public long downloadId;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
    public AdDownloadInfo adInfo;

    public DownloadClickParams() {
    }

    public DownloadClickParams(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    /** True while the model, event config or controller is missing; such params send no events. */
    public boolean isInvalid() {
        return model == null || eventConfig == null || controller == null;
    }

    public DownloadModel getModel() {
        return model;
    }

    @Override
    public long getId() {
        return model.getId();
    }

    @Override
    public long getExtraValue() {
        return model.getExtraValue();
    }

    @Override
    public String getPackageName() {
        return model.getPackageName();
    }

    @Override
    public String getLogExtra() {
        return model.getLogExtra();
    }

    @Override
    public boolean isAd() {
        return model.isAd();
    }

    @Override
    public JSONObject getExtra() {
        return model.getExtra();
    }

    @Override
    public int getDownloadId() {
        return (int) downloadId;
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig.isEnableV3Event();
    }

    @Override
    public int getInstallStatus() {
        return adInfo == null ? 1 : adInfo.getInstallStatus();
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig.getRefer();
    }

    @Override
    public String getDownloadUrl() {
        return model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl() {
        return model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public boolean isEnableNewActivity() {
        return controller.enableNewActivity();
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return adInfo == null ? null : adInfo.getDownloadSettings();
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
        return eventConfig.getDownloadScene();
    }

    @Override
    public JSONObject getEventExtra() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public String getAppName() {
        return model.getName();
    }

    @Override
    public String getVersionName() {
        return model.getVersionName();
    }

    @Override
    public int getModelType() {
        return model.getModelType();
    }

    @Override
    public long getCreateTime() {
        return adInfo == null ? 0 : adInfo.getCreateTime();
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return controller.isAutoDownloadOnCardShow();
    }
}
