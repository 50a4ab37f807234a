package com.ss.android.downloadlib.addownload.callback;

public interface ConfirmCallback {
}
