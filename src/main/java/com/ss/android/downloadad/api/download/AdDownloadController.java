package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;

/** How the ad SDK wants a download button to behave (link and download mode, dialogs, auto download). */
public class AdDownloadController implements DownloadController {
    private boolean shouldUseNewWebView;
    private boolean enableMultipleDownload;
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean addToDownloadManage;
    private boolean showComplianceDialog;
    private boolean autoDownloadOnCardShow;
    private boolean enableNewActivity = true;
    private boolean enableAH;
    private boolean enableAM;
    private boolean enableOppoAutoDownload;
    private DownloadMarketInterceptor downloadMarketInterceptor;

    public int getLinkMode() {
        return linkMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public boolean isAddToDownloadManage() {
        return addToDownloadManage;
    }

    public boolean enableShowComplianceDialog() {
        return showComplianceDialog;
    }

    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    public boolean enableAH() {
        return enableAH;
    }

    public boolean enableAM() {
        return enableAM;
    }

    public boolean enableOppoAutoDownload() {
        return enableOppoAutoDownload;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    public DownloadMarketInterceptor getDownloadMarketInterceptor() {
        return downloadMarketInterceptor;
    }

    public void setDownloadMarketInterceptor(DownloadMarketInterceptor downloadMarketInterceptor) {
        this.downloadMarketInterceptor = downloadMarketInterceptor;
    }

    public void setEnableOppoAutoDownload(boolean enableOppoAutoDownload) {
        this.enableOppoAutoDownload = enableOppoAutoDownload;
    }

    public boolean isEnableMultipleDownload() {
        return enableMultipleDownload;
    }

    public boolean isShouldUseNewWebView() {
        return shouldUseNewWebView;
    }

    public static class Builder {
        private final AdDownloadController target = new AdDownloadController();

        public Builder setShouldUseNewWebView(boolean shouldUseNewWebView) {
            target.shouldUseNewWebView = shouldUseNewWebView;
            return this;
        }

        public Builder setIsEnableMultipleDownload(boolean enableMultipleDownload) {
            target.enableMultipleDownload = enableMultipleDownload;
            return this;
        }

        public Builder setLinkMode(int linkMode) {
            target.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            target.downloadMode = downloadMode;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enableBackDialog) {
            target.enableBackDialog = enableBackDialog;
            return this;
        }

        public Builder setIsAddToDownloadManage(boolean addToDownloadManage) {
            target.addToDownloadManage = addToDownloadManage;
            return this;
        }

        public Builder setEnableShowComplianceDialog(boolean showComplianceDialog) {
            target.showComplianceDialog = showComplianceDialog;
            return this;
        }

        public Builder setEnableAH(boolean enableAH) {
            target.enableAH = enableAH;
            return this;
        }

        public Builder setEnableAM(boolean enableAM) {
            target.enableAM = enableAM;
            return this;
        }

        public AdDownloadController build() {
            return target;
        }
    }
}
