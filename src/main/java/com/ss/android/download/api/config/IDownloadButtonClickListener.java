package com.ss.android.download.api.config;

/** The ad SDK's hook on a download button: it shows the compliance dialog when the layer asks. */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
