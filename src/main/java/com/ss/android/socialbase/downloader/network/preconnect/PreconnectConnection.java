package com.ss.android.socialbase.downloader.network.preconnect;

import com.ss.android.socialbase.downloader.network.ResponseConnection;

/** A GET connection opened before its download started. */
public interface PreconnectConnection extends ResponseConnection {
}
