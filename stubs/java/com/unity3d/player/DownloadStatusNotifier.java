/*
 * Stand-in for the engine's task that hands one pack's status to its download callbacks
 * (com.unity3d.player.DownloadStatusNotifier, not in this source).
 */
package com.unity3d.player;

import java.util.Set;

final class DownloadStatusNotifier implements Runnable {
    private final Set<IAssetPackManagerDownloadStatusCallback> callbacks;
    private final String name;
    private final int status;
    private final long totalBytes;
    private final long bytesDownloaded;
    private final int transferProgress;
    private final int errorCode;

    DownloadStatusNotifier(Set<IAssetPackManagerDownloadStatusCallback> callbacks, String name, int status,
            long totalBytes, long bytesDownloaded, int transferProgress, int errorCode) {
        this.callbacks = callbacks;
        this.name = name;
        this.status = status;
        this.totalBytes = totalBytes;
        this.bytesDownloaded = bytesDownloaded;
        this.transferProgress = transferProgress;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        for (IAssetPackManagerDownloadStatusCallback callback : callbacks) {
            callback.onStatusUpdate(name, status, totalBytes, bytesDownloaded, transferProgress, errorCode);
        }
    }
}
