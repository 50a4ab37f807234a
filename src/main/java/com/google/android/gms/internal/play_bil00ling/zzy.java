/*
 * Callback contract with a single method that receives a Bundle from the remote side.
 */
package com.google.android.gms.internal.play_bil00ling;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzy extends IInterface {
    void zza(Bundle bundle) throws RemoteException;
}
