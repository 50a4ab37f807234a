package com.ss.android.downloadlib.addownload.event;

public interface DownloadCallback {
}
