package com.google.android.gms.internal.play_bil00ling;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The app-side callback of the external-offer reporting call (zzz is its stub). */
public interface zzaa extends IInterface {
    void zza(Bundle bundle) throws RemoteException;
}
