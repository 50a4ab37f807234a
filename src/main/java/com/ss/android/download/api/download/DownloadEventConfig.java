package com.ss.android.download.api.download;

/** Event tags and labels sent for a download button (AdDownloadEventConfig is the implementation). */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getClickLabel();

    String getClickStartLabel();

    String getClickContinueLabel();

    String getClickPauseLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();

    String getRefer();

    void setRefer(String refer);

    boolean isEnableClickEvent();

    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int downloadScene);
}
