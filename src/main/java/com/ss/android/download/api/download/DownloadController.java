package com.ss.android.download.api.download;

/** How a download button behaves (AdDownloadController is the implementation). */
public interface DownloadController {
    int getLinkMode();

    void setLinkMode(int linkMode);

    int getDownloadMode();

    void setDownloadMode(int downloadMode);

    boolean isEnableBackDialog();

    boolean enableShowComplianceDialog();

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    void setEnableNewActivity(boolean enableNewActivity);

    boolean enableAH();

    boolean enableAM();

    boolean isAddToDownloadManage();
}
