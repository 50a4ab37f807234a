package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The SDK's listener manager across processes: callbacks are registered under a key and events
 * for that key are sent to them. Each binder of the pool serves one group of these calls.
 */
public interface AdServiceProxy extends IInterface {
    void registerListener(String key, CallbackListener listener) throws RemoteException;

    void unregisterListener(String key, CallbackListener listener) throws RemoteException;

    void dispatchEvent(String key, String method, long current, long total, String id, String name) throws RemoteException;

    void register(String key, LogCallback listener) throws RemoteException;

    void removeAndNotify(String key, String error) throws RemoteException;

    void register(String key, AdEventCallback listener) throws RemoteException;

    void dispatch(String key, String action) throws RemoteException;

    void register(String key, BundleCallback listener) throws RemoteException;

    Bundle invoke(String key, String action, Bundle bundle) throws RemoteException;

    /**
     * A dialog's status listener and its answer (1 confirm, 2 cancel, 3 dismiss), for a dialog
     * shown in another process. Served by the ad-status binder of a multi-process build; the
     * one-process pool here has none, so these do nothing.
     */
    default void registerListener(String key, IAdStatusCallback listener) throws RemoteException {
    }

    default void dispatchResult(String key, int result) throws RemoteException {
    }

    /**
     * An ad's interaction listener registered under an event id, and an event of a type (with its
     * data) for that id. Served by the ad-listener binder (multipro.aidl.p.av); the others ignore them.
     */
    default void register(String key, IAdCallback listener) throws RemoteException {
    }

    default void dispatch(String key, String type, Bundle data) throws RemoteException {
    }
}
