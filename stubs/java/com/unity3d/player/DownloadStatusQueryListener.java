/*
 * Stand-in for the engine's listener of one pack's state query
 * (com.unity3d.player.DownloadStatusQueryListener, not in this source): the pack's state, or on
 * failure status 0 with the store's error code (-100 when none), goes to the download callback on
 * the looper of the thread that asked.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Collections;

final class DownloadStatusQueryListener implements OnCompleteListener<AssetPackStates> {
    private final String packName;
    private final IAssetPackManagerDownloadStatusCallback callback;
    private final Looper looper;

    DownloadStatusQueryListener(String packName, IAssetPackManagerDownloadStatusCallback callback) {
        this.packName = packName;
        this.callback = callback;
        looper = Looper.myLooper();
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        DownloadStatusNotifier notifier;
        AssetPackState state = task.isSuccessful() ? task.getResult().packStates().get(packName) : null;
        if (state != null) {
            notifier = new DownloadStatusNotifier(Collections.singleton(callback), packName, state.status(),
                    state.totalBytesToDownload(), state.bytesDownloaded(), state.transferProgressPercentage(),
                    state.errorCode());
        } else {
            Exception error = task.getException();
            int errorCode = error instanceof AssetPackException ? ((AssetPackException) error).getErrorCode() : -100;
            notifier = new DownloadStatusNotifier(Collections.singleton(callback), packName, 0, 0L, 0L, 0, errorCode);
        }
        new Handler(looper).post(notifier);
    }
}
