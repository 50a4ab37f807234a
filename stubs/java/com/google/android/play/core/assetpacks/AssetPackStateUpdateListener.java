/*
 * Stand-in for the store's asset-pack API (com.google.android.play.core.assetpacks.AssetPackStateUpdateListener, not served by a reachable registry).
 * Told each change of a pack's state.
 */
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
