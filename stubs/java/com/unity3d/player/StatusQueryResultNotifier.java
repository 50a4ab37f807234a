/*
 * Stand-in for the engine's task that hands a pack query's result to its callback
 * (com.unity3d.player.StatusQueryResultNotifier, not in this source).
 */
package com.unity3d.player;

final class StatusQueryResultNotifier implements Runnable {
    private final IAssetPackManagerStatusQueryCallback callback;
    private final long totalBytes;
    private final String[] names;
    private final int[] statuses;
    private final int[] errorCodes;

    StatusQueryResultNotifier(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] names,
            int[] statuses, int[] errorCodes) {
        this.callback = callback;
        this.totalBytes = totalBytes;
        this.names = names;
        this.statuses = statuses;
        this.errorCodes = errorCodes;
    }

    @Override
    public void run() {
        callback.onStatusResult(totalBytes, names, statuses, errorCodes);
    }
}
