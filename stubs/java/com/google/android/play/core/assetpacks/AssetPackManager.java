/*
 * Stand-in for the store's asset-pack API (com.google.android.play.core.assetpacks.AssetPackManager, not served by a reachable registry).
 * The store's pack service as the app sees it.
 */
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AssetPackManager {
    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    AssetPackLocation getPackLocation(String packName);

    Task<Integer> showCellularDataConfirmation(Activity activity);

    AssetPackStates cancel(List<String> packNames);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    Task<Void> removePack(String packName);
}
