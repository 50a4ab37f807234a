package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A query answered with a Bundle. Its Stub is the binder object that the SDK's process hands out (one process here). */
public interface BundleCallback extends IInterface {
    Bundle query(int type) throws RemoteException;

    abstract class Stub extends Binder implements BundleCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
