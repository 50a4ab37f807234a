/*
 * Stand-in for the store's asset-pack API (com.google.android.play.core.assetpacks.AssetPackLocation, not served by a reachable registry).
 * Where an installed pack's assets are.
 */
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
