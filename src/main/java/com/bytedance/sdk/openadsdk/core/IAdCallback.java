package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** An ad's interaction events and its reward result. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface IAdCallback extends IInterface {
    void release() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onAdClick() throws RemoteException;

    void onAdSkip() throws RemoteException;

    void onAdComplete() throws RemoteException;

    void onAdVerify() throws RemoteException;

    void notifyResult(boolean rewardResult, int rewardAmount, String rewardName, int code, String error) throws RemoteException;

    void notifyResultBundle(boolean rewardResult, int rewardAmount, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IAdCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
