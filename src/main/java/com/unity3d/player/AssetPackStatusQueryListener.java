/*
 * Turns the result of one pack-state query into a single StatusQueryResultNotifier, posted on the
 * thread that created the listener. On success it reports every pack present in the returned map.
 * On failure it reports status 0 and an error code taken from the exception's cause chain. That
 * report covers either one pack named in the error message or all requested packs.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Map;

final class AssetPackStatusQueryListener implements OnCompleteListener {
  private IAssetPackManagerStatusQueryCallback callback;
  private Looper looper;
  private String[] packNames;

  public AssetPackStatusQueryListener(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
    this.callback = callback;
    looper = Looper.myLooper();
    this.packNames = packNames;
  }

  @Override
  public final void onComplete(Task task) {
    // With no callback there is nobody to notify, so the result is not even read.
    if (callback == null)
      return;
    int index = 0;
    AssetPackStates result;

    try {
      // getResult throws RuntimeExecutionException when the task failed, which sends control to
      // the failure branch.
      result = (AssetPackStates) task.getResult();
    } catch (RuntimeExecutionException e) {
      Throwable error = e;
      String message = error.getMessage();
      String[] names = packNames;
      int count = names.length;
      // The first requested name found in the message is reported alone. For names
      // {"level1","level2"} and a message mentioning only "level2", one report for "level2" is
      // posted and the method returns.
      for (int k = 0; k < count; k++) {
        String s = names[k];
        if (!message.contains(s))
          continue;
        Handler handler = new Handler(looper);
        IAssetPackManagerStatusQueryCallback callback1 = callback;
        // Look for the pack error code along the cause chain.
        int errorCode = -100;
        // errorCode keeps -100 when no AssetPackException appears anywhere in the chain.
        do {
          if (error instanceof AssetPackException) {
            errorCode = ((AssetPackException) error).getErrorCode();
            break;
          }
          error = error.getCause();
        } while (error != null);
        handler.post(new StatusQueryResultNotifier(callback1, 0L, (new String[] {s}), (new int[] {0}),
            (new int[] {errorCode})));
        return;
      }
      // No name matched, so every requested pack is reported with status 0 and the same error
      // code.
      int[] statuses = new int[packNames.length];
      int[] errorCodes = new int[packNames.length];
      for (int j = 0; j < packNames.length; j++) {
        statuses[j] = 0;
        Throwable cause = error;
        int errorCode;
        // The walk starts at the wrapper exception itself and follows getCause until an
        // AssetPackException or the end of the chain.
        while (true) {
          if (cause instanceof AssetPackException) {
            errorCode = ((AssetPackException) cause).getErrorCode();
            break;
          }
          cause = cause.getCause();
          if (cause == null) {
            errorCode = -100;
            break;
          }
        }
        errorCodes[j] = errorCode;
      }
      (new Handler(looper))
          .post(new StatusQueryResultNotifier(callback, 0L, packNames, statuses, errorCodes));
      return;
    }

    // Names come in the map's iteration order, not the order of packNames. Only packs present in
    // the map are reported.
    Map<String, AssetPackState> map = result.packStates();
    int size = map.size();
    String[] names = new String[size];
    int[] statuses = new int[size];
    int[] errorCodes = new int[size];
    for (AssetPackState assetpackstate : map.values()) {
      names[index] = assetpackstate.name();
      statuses[index] = assetpackstate.status();
      errorCodes[index] = assetpackstate.errorCode();
      index++;
    }

    (new Handler(looper))
        .post(new StatusQueryResultNotifier(callback, result.totalBytes(), names, statuses, errorCodes));
  }
}
