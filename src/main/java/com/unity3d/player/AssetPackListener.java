/*
 * Receives pack state updates from the manager and forwards each one to the registered callbacks.
 * It posts them on the Looper captured at creation. When a pack reaches a finished status, it is
 * also removed from the helper's pendingPacks. The listener unregisters itself once that set
 * becomes empty.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.HashSet;
import java.util.Set;

final class AssetPackListener implements AssetPackStateUpdateListener {
  final AssetPackHelper owner;
  private Looper looper;
  /**
   * Guarded by this object's monitor, shared by addCallback and onStateUpdate.
   */
  private HashSet callbacks;

  public AssetPackListener(AssetPackHelper ref, IAssetPackManagerDownloadStatusCallback callback, Looper myLooper) {
    owner = ref;
    callbacks = new HashSet();
    callbacks.add(callback);
    looper = myLooper;
  }

  public final void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
    synchronized (this) {
      callbacks.add(callback);
    }
  }

  @Override
  public final void onStateUpdate(AssetPackState st) {
    synchronized (this) {
      // Statuses 4, 5 and 0 count as finished for this pack; any other status leaves pendingPacks
      // unchanged.
      if (st.status() == 4 || st.status() == 5 || st.status() == 0) {
        // Locks the helper singleton while pendingPacks and listenerHandle change, since both are
        // shared with the helper.
        synchronized (AssetPackHelper.instance) {
          owner.pendingPacks.remove(st.name());
          if (owner.pendingPacks.isEmpty()) {
            owner.unregisterListener(owner.listenerHandle);
            owner.listenerHandle = null;
          }
        }
      }
      if (callbacks.size() == 0)
        return;
      (new Handler(looper))
          .post(new DownloadStatusNotifier(
              (Set) callbacks.clone(), st.name(), st.status(), st.totalBytesToDownload(), st.bytesDownloaded(),
              st.transferProgressPercentage(), st.errorCode()));
    }
  }
}
