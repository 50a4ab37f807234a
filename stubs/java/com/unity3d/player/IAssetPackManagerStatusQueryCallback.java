/*
 * Stand-in for the engine's asset-pack query callback
 * (com.unity3d.player.IAssetPackManagerStatusQueryCallback, not in this source); the engine hands it in.
 */
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] names, int[] statuses, int[] errorCodes);
}
