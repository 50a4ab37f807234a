package com.ss.android.downloadlib.addownload.dialog;

public interface DownloadTipDialog {
}
