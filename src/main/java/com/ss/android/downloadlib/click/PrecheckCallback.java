package com.ss.android.downloadlib.click;

public interface PrecheckCallback {
}
