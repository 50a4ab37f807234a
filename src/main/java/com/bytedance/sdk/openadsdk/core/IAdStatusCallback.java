package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Whether an ad's page was shown, ended or dismissed. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface IAdStatusCallback extends IInterface {
    void onAdShowStarted() throws RemoteException;

    void onAdShowEnded() throws RemoteException;

    void onAdDismissed() throws RemoteException;

    abstract class Stub extends Binder implements IAdStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
