package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The reward-progress callback a reward listener gets across processes. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface CallbackListener extends IInterface {
    void onRewardVerified() throws RemoteException;

    void onRewardStart(long extra, long timestamp, String taskId, String data) throws RemoteException;

    void onRewardProgress(long extra, long timestamp, String taskId, String data) throws RemoteException;

    void onRewardEnd(long extra, long timestamp, String taskId, String data) throws RemoteException;

    void onRewardError(long status, String type, String message) throws RemoteException;

    void onRewardResult(String verify, String amount) throws RemoteException;

    abstract class Stub extends Binder implements CallbackListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
