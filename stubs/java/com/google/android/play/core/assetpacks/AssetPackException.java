/*
 * Stand-in for the store's asset-pack API (com.google.android.play.core.assetpacks.AssetPackException, not served by a reachable registry).
 * A failed pack request with the store's error code.
 */
package com.google.android.play.core.assetpacks;

public class AssetPackException extends RuntimeException {
    private final int errorCode;

    public AssetPackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
