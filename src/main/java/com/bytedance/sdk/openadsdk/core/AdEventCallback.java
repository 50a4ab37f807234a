package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A video ad's playback events. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface AdEventCallback extends IInterface {
    void onPrepared() throws RemoteException;

    void onStarted() throws RemoteException;

    void onResumed() throws RemoteException;

    void onPaused() throws RemoteException;

    void onStopped() throws RemoteException;

    void onFinished() throws RemoteException;

    abstract class Stub extends Binder implements AdEventCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
