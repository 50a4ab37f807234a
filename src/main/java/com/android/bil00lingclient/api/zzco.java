package com.android.bil00lingclient.api;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The store's billing service as the client calls it. Calls with a callback answer later through
 * the callback's binder (code 1, one Bundle).
 */
public interface zzco {
    /** Acknowledges a purchase; answers with the response code. */
    Bundle zza(String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /** Product details of the ids in the request; answers with the code and the details. */
    Bundle zzb(String packageName, String productType, Bundle request, Bundle extraParams) throws RemoteException;

    /** The billing config. */
    void zzc(String packageName, Bundle extraParams, IInterface callback) throws RemoteException;

    /** The alternative-billing-only reporting details. */
    void zzd(String packageName, Bundle extraParams, IInterface callback) throws RemoteException;

    /** Shows the alternative-billing-only information dialog. */
    void zze(String packageName, Bundle extraParams, IInterface callback) throws RemoteException;
}
