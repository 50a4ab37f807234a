package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.IAdCallback;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.module.ad.callback.listener.AdInteractionListener;
import com.common.decrypt_string;

/**
 * 广告回调的Binder存根，在主线程转发给监听器
 */
public class AdCallbackStub extends IAdCallback.Stub {

    /**
     * Binder calls arrive on a binder thread; this main-looper handler makes every listener
     * callback run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    public AdCallbackStub(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() throws RemoteException {
        // After release, runnables already queued still run but read a null listener and do
        // nothing.
        clearListener();
    }

    @Override
    public void onAdShow() throws RemoteException {
        // post only enqueues and returns, so the binder thread never waits for the listener.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Read the field once so the null check and the call use the same reference, even
                // if release clears the field in between.
                AdInteractionListener adShowListener = listener;
                if (adShowListener != null) {
                    adShowListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void onAdClose() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener adCloseListener = listener;
                if (adCloseListener != null) {
                    adCloseListener.onAdClose();
                }
            }
        });
    }

    @Override
    public void onAdClick() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener adClickListener = listener;
                if (adClickListener != null) {
                    adClickListener.onAdClick();
                }
            }
        });
    }

    @Override
    public void onAdSkip() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener adSkipListener = listener;
                if (adSkipListener != null) {
                    adSkipListener.onAdSkip();
                }
            }
        });
    }

    @Override
    public void onAdComplete() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener adCompletionListener = listener;
                if (adCompletionListener != null) {
                    adCompletionListener.onAdComplete();
                }
            }
        });
    }

    @Override
    public void onAdVerify() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener adVerificationListener = listener;
                if (adVerificationListener != null) {
                    adVerificationListener.onAdVerify();
                }
            }
        });
    }

    @Override
    public void notifyResult(final boolean rewardResult, final int rewardAmount, final String rewardName,
                            final int code, final String error) throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener resultListener = listener;
                if (resultListener != null) {
                    resultListener.notifyResult(rewardResult, rewardAmount, rewardName, code, error);
                }
            }
        });
    }

    @Override
    public void notifyResultBundle(final boolean rewardResult, final int rewardAmount, final Bundle bundle) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdInteractionListener bundleListener = listener;
                if (bundleListener == null) {
                    return;
                }
                // When SdkConstants.VERSION_CODE is below 4400 the bundle callback is dropped
                // without reaching the listener.
                if (SdkConstants.VERSION_CODE < 4400) {
                    return;
                }
                try {
                    // A listener class loaded without an implementation of this method throws
                    // AbstractMethodError here; it is caught and logged so the main thread does
                    // not crash.
                    bundleListener.notifyResultBundle(rewardResult, rewardAmount, bundle);
                } catch (AbstractMethodError e) {
                    Log.e(decrypt_string.decrypt(new int[] { 
                            24220, 206, 249, 235, 253, 238, 248, 202, 245, 248, 249, 243, 208, 245, 239, 232, 249, 242, 249, 238, 213, 241, 236, 240
                        }),
                            decrypt_string.decrypt(new int[] { 
                            32967, 168, 169, 149, 162, 176, 166, 181, 163, 134, 181, 181, 174, 177, 162, 163, 231, 124909, 121689, 127863, 98246
                        }));
                }
            }
        });
    }

    /**
     * Only drops references; the stub can still receive calls afterwards.
     */
    private void clearListener() {
        listener = null;
        handler = null;
    }

    /**
     * Recreates the handler after clearListener, so calls that come in after release still post
     * without a null handler and then find no listener.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
