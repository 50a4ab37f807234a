/*
 * Stand-in for the engine's asset-pack download callback
 * (com.unity3d.player.IAssetPackManagerDownloadStatusCallback, not in this source); the engine hands it in.
 */
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String name, int status, long totalBytes, long bytesDownloaded, int transferProgress,
            int errorCode);
}
