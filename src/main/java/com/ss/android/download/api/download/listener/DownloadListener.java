package com.ss.android.download.api.download.listener;

public class DownloadListener {
}
