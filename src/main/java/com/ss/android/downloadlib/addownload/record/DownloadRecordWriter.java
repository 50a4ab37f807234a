package com.ss.android.downloadlib.addownload.record;

public class DownloadRecordWriter {
}
