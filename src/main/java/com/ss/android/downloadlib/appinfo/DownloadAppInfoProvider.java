package com.ss.android.downloadlib.appinfo;

public class DownloadAppInfoProvider {
}
