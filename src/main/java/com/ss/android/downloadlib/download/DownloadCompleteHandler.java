package com.ss.android.downloadlib.download;

public interface DownloadCompleteHandler {
}
