package com.ss.android.downloadlib.addownload;

public class DownloadInfoHandler {
}
