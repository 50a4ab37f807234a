package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.IAdStatusCallback;
import com.bytedance.sdk.openadsdk.core.ad.status.AdStatusListener;
import com.common.decrypt_string;

/**
 * 广告状态的Binder存根，在主线程转发给监听器
 */
public class AdStatusStub extends IAdStatusCallback.Stub {

    /**
     * Never reassigned in this class, so postToHandler uses it directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdStatusListener listener;

    public AdStatusStub(AdStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowStarted() throws RemoteException {
        // Logged on the binder thread when the call arrives, before the main-thread dispatch.
        Logger2.log(decrypt_string.decrypt(new int[]{
            4676, 7, 43, 41, 41, 43, 42, 0, 45, 37, 40, 43, 35, 8, 45, 55, 48, 33, 42, 33, 54, 13, 41, 52, 40
        }), decrypt_string.decrypt(new int[]{
            64010, 73, 101, 103, 103, 101, 100, 78, 99, 107, 102, 101, 109, 70, 99, 121, 126, 111, 100, 111, 120, 67, 103, 122, 102, 48, 42, 101, 100, 78, 99, 107, 102, 101, 109, 72, 126, 100, 83, 111, 121
        }));
        // Show start is passed to the listener as onSuccess.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs on the main thread, not when the
                // call arrived.
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    @Override
    public void onAdShowEnded() throws RemoteException {
        Logger2.log(decrypt_string.decrypt(new int[]{
            16588, 143, 163, 161, 161, 163, 162, 136, 165, 173, 160, 163, 171, 128, 165, 191, 184, 169, 162, 169, 190, 133, 161, 188, 160
        }), decrypt_string.decrypt(new int[]{
            41048, 27, 55, 53, 53, 55, 54, 28, 49, 57, 52, 55, 63, 20, 49, 43, 44, 61, 54, 61, 42, 17, 53, 40, 52, 98, 120, 55, 54, 28, 49, 57, 52, 55, 63, 26, 44, 54, 22, 55
        }));
        // Show end is passed to the listener as onDismiss.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onAdDismissed() throws RemoteException {
        Logger2.log(decrypt_string.decrypt(new int[]{
            29292, 47, 3, 1, 1, 3, 2, 40, 5, 13, 0, 3, 11, 32, 5, 31, 24, 9, 2, 9, 30, 37, 1, 28, 0
        }), decrypt_string.decrypt(new int[]{
            29253, 6, 42, 40, 40, 42, 43, 1, 44, 36, 41, 42, 34, 9, 44, 54, 49, 32, 43, 32, 55, 12, 40, 53, 41, 127, 101, 42, 43, 1, 44, 36, 41, 42, 34, 6, 36, 43, 38, 32, 41
        }));
        // Dismissal is passed to the listener as onError.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    private void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }
}
