package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.util.List;

import org.json.JSONObject;

/** An ad download as the layer keeps it: the ad's facts with its model, event config and controller (AdDownloadInfo is the implementation). */
public interface AdDownloadModel2 {
    long getId();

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

    String getAppName();

    String getVersionName();

    int getModelType();

    long getCreateTime();

    boolean isAutoDownloadOnCardShow();

    /** The click-track URLs an event carries. */
    default List<String> getUrlList() {
        return getClickTrackUrls();
    }

    /** Where the click came from, as events report it. */
    default String getSource() {
        return getRefer();
    }

    default Object getTagObject() {
        return getExtraObject();
    }

    default boolean isEnabled() {
        return isAd();
    }

    default boolean isClickable() {
        return isEnableV3Event();
    }

    default String getUrl() {
        return getDownloadUrl();
    }

    default DownloadController getDownloadInfo() {
        return getDownloadController();
    }

    /** The funnel type the ad SDK set on its download model; 0 for other models. */
    default int getFunnelType() {
        DownloadModel model = getDownloadModel();
        return model instanceof AdDownloadModel ? ((AdDownloadModel) model).getFunnelType() : 0;
    }

    /** True when the ad SDK asked for its download notification. */
    default boolean isEnableNotification() {
        DownloadModel model = getDownloadModel();
        return model instanceof AdDownloadModel && ((AdDownloadModel) model).isShowNotification();
    }

    /** True when the ad SDK allows the market to start the download itself. */
    default boolean isAutoDownload() {
        DownloadController controller = getDownloadController();
        return controller instanceof AdDownloadController && ((AdDownloadController) controller).enableOppoAutoDownload();
    }

    /** True when a confirm dialog may be shown before the download. */
    default boolean isConfirmEnabled() {
        DownloadController controller = getDownloadController();
        return controller != null && controller.isEnableBackDialog();
    }
}
