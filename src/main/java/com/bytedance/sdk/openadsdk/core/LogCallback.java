package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The outcome of a logged request: success or an error text. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface LogCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onError(String error) throws RemoteException;

    abstract class Stub extends Binder implements LogCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
