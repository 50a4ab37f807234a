package com.ss.android.downloadlib.addownload.p;

public interface DeleteCallback {
}
