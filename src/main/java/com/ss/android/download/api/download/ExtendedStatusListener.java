package com.ss.android.download.api.download;

public interface ExtendedStatusListener {
}
