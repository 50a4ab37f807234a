package com.ss.android.download.api;

public class DownloadHandler {
}
