/*
 * Keeps a single helper per process around the Play asset pack manager and forwards pack requests
 * to it. Results that arrive later reach the caller through listener objects, which report back
 * through the supplied callbacks. pendingPacks and listenerHandle are shared with
 * AssetPackListener. That listener drops finished packs from the set and unregisters itself
 * through this helper once the set is empty.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

final class AssetPackHelper {
  static AssetPackHelper instance;
  Object listenerHandle;
  AssetPackManager packManager;
  HashSet pendingPacks;

  private AssetPackHelper(Context context) {
    // Only getInstance should build the helper; a second construction throws once the singleton
    // exists.
    if (instance != null) {
      throw new RuntimeException(decrypt_string.decrypt(new int[]{38672, 81, 99, 99, 117, 100, 64, 113, 115, 123,
          93, 113, 126, 113, 119, 117, 98, 71, 98, 113, 96, 96, 117, 98, 48, 99, 120, 127, 101, 124, 116, 48,
          114, 117, 48, 115, 98, 117, 113, 100, 117, 116, 48, 127, 126, 124, 105, 48, 127, 126, 115, 117, 62,
          48, 69, 99, 117, 48, 119, 117, 100, 89, 126, 99, 100, 113, 126, 115, 117, 56, 57, 48, 121, 126, 99,
          100, 117, 113, 116, 62}));
    }
    packManager = AssetPackManagerFactory.getInstance(context);
    pendingPacks = new HashSet();
  }

  public static AssetPackHelper getInstance(Context context) {
    // Built lazily from the first context passed in. Later calls return the same helper and ignore
    // their context argument.
    if (instance == null)
      instance = new AssetPackHelper(context);
    return instance;
  }

  public final Object registerListener(IAssetPackManagerDownloadStatusCallback callback) {
    // The listener captures the calling thread's Looper, so status updates are posted back to the
    // thread that registered.
    AssetPackListener l = new AssetPackListener(this, callback, Looper.myLooper());
    packManager.registerListener(l);
    // Returned as an opaque handle; pass it back to unregisterListener to stop the updates.
    return l;
  }

  public final String getPackPath(String packName) {
    AssetPackLocation pl = packManager.getPackLocation(packName);
    // A pack with no location yields a fixed string rather than null, so callers never receive
    // null here.
    if (pl == null)
      return decrypt_string.decrypt(new int[]{22903});
    return pl.assetsPath();
  }

  public final void showDataConfirmation(Activity activity,
      IAssetPackManagerMobileDataConfirmationCallback callback) {
    packManager.showCellularDataConfirmation(activity)
        .addOnSuccessListener(new MobileDataConfirmationListener(callback));
  }

  public final void unregisterListener(Object listenerHandle) {
    // Any handle that registerListener did not create, null included, is silently ignored.
    if (!(listenerHandle instanceof AssetPackListener))
      return;
    packManager.unregisterListener((AssetPackListener) listenerHandle);
  }

  public final void cancelPacks(String[] packNames)
  {
    packManager.cancel(Arrays.asList(packNames));
  }

  public final void fetchPackStates(String packNames[],
                                     IAssetPackManagerDownloadStatusCallback callback)
  {
    String[] s = packNames;
    int length = s.length;

    // One query per name gives each pack its own completion listener, so each pack's result or
    // failure is reported separately.
    for (int i = 0; i < length; i++) {
      String packName = s[i];
      packManager.getPackStates(Collections.singletonList(packName))
          .addOnCompleteListener(new DownloadStatusQueryListener(packName, callback));
    }
  }

  public final void queryPackStates(String[] packNames,
      IAssetPackManagerStatusQueryCallback callb)
  {
    // A single query covers all names; the listener keeps the array so that on failure it can
    // still report per name.
    packManager.getPackStates(Arrays.asList(packNames))
        .addOnCompleteListener(new AssetPackStatusQueryListener(packNames, callb));
  }

  public final void removePack(String packName)
  {
    packManager.removePack(packName);
  }
}
