package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.CallbackListener;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.common.decrypt_string;

/**
 * 事件回调的Binder存根，在主线程转发给监听器
 */
public class AdRewardStub extends CallbackListener.Stub {

    /**
     * volatile so a clearListener call on one thread is seen both by the binder-thread check and
     * by the main-thread runnable.
     */
    private volatile EventListener2 listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AdRewardStub(EventListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onRewardVerified() throws RemoteException {
        // Skips posting once the listener is cleared; the runnable checks again because
        // clearListener can run between post and execution.
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Copy to a local so the check and the call use one reference.
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    rewardListener.onRewardVerified();
                }
            });
        }
    }

    @Override
    public void onRewardStart(final long extra, final long timestamp, final String taskId, final String data) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    rewardListener.onRewardStart(extra, timestamp, taskId, data);
                }
            });
        }
    }

    @Override
    public void onRewardProgress(final long extra, final long timestamp, final String taskId, final String data) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    rewardListener.onRewardProgress(extra, timestamp, taskId, data);
                }
            });
        }
    }

    @Override
    public void onRewardEnd(final long extra, final long timestamp, final String taskId, final String data) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    rewardListener.onRewardEnd(extra, timestamp, taskId, data);
                }
            });
        }
    }

    @Override
    public void onRewardError(final long rewardStatus, final String rewardType, final String rewardMsg) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    rewardListener.onRewardError(rewardStatus, rewardType, rewardMsg);
                }
            });
        }
    }

    @Override
    public void onRewardResult(final String rewardVerify, final String rewardAmount) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventListener2 rewardListener = listener;
                    if (!isListenerSet(rewardListener)) {
                        return;
                    }
                    // Null values are replaced with a fixed fallback, so the listener never
                    // receives null for either argument.
                    String verifyResult = rewardVerify == null ? decrypt_string.decrypt(new int[] { 
                            63233
                        }) : rewardVerify;
                    String amountResult = rewardAmount == null ? decrypt_string.decrypt(new int[] { 
                            63233
                        }) : rewardAmount;
                    rewardListener.onRewardResult(verifyResult, amountResult);
                }
            });
        }
    }

    /**
     * Public, unlike in the other stubs. Queued events are then dropped, and later calls post
     * nothing.
     */
    public void clearListener() {
        listener = null;
        handler = null;
    }

    /**
     * Lazily recreated so a post after clearListener never hits a null handler.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private boolean isListenerSet(EventListener2 listener) {
        return listener != null;
    }
}
