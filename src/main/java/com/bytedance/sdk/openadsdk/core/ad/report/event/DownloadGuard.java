package com.bytedance.sdk.openadsdk.core.ad.report.event;

/**
 * The guard of an app download: it may start unless the network and package-size check
 * (isBlocked) stops it. The reporter hands it the download's options before each check.
 */
public class DownloadGuard extends AdActionGuard {
    private boolean autoDownload;
    private boolean useDefaultUi;
    private int actionType;

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setUseDefaultUi(boolean useDefaultUi) {
        this.useDefaultUi = useDefaultUi;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /** Status 1 when the check blocked the download, else 0. */
    @Override
    boolean isAllowed() {
        boolean blocked = isBlocked();
        status = blocked ? 1 : 0;
        return !blocked;
    }
}
