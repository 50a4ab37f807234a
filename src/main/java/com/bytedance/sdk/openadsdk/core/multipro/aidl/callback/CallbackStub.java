package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AdEventCallback;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.bytedance.sdk.openadsdk.core.CallbackListener;
import com.bytedance.sdk.openadsdk.core.LogCallback;

/**
 * Base of the listener-manager binders: each subclass serves its own group of calls, the rest do
 * nothing.
 */
public class CallbackStub extends Binder implements AdServiceProxy {
    /** The manager behind a binder of the pool; binders of this process are used directly. */
    public static AdServiceProxy asInterface(IBinder binder) {
        return binder instanceof AdServiceProxy ? (AdServiceProxy) binder : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerListener(String key, CallbackListener listener) throws RemoteException {
    }

    @Override
    public void unregisterListener(String key, CallbackListener listener) throws RemoteException {
    }

    @Override
    public void dispatchEvent(String key, String method, long current, long total, String id, String name) throws RemoteException {
    }

    @Override
    public void register(String key, LogCallback listener) throws RemoteException {
    }

    @Override
    public void removeAndNotify(String key, String error) throws RemoteException {
    }

    @Override
    public void register(String key, AdEventCallback listener) throws RemoteException {
    }

    @Override
    public void dispatch(String key, String action) throws RemoteException {
    }

    @Override
    public void register(String key, BundleCallback listener) throws RemoteException {
    }

    @Override
    public Bundle invoke(String key, String action, Bundle bundle) throws RemoteException {
        return null;
    }
}
