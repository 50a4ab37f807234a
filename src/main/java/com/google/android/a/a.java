package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Client-side binder proxy. Callers build a request with a(), fill it, then send it with b(),
 * which returns the reply parcel.
 */
public class a implements IInterface {
    private final IBinder a;
    private final String b = decrypt_string.decrypt(new int[]{37998, 13, 1, 3, 64, 9, 1, 1, 9, 2, 11, 64, 15, 0, 10, 28, 1, 7, 10, 64, 8, 7, 0, 29, 5, 23, 64, 11, 22, 26, 11, 28, 0, 15, 2, 28, 11, 8, 11, 28, 28, 11, 28, 64, 39, 41, 11, 26, 39, 0, 29, 26, 15, 2, 2, 60, 11, 8, 11, 28, 28, 11, 28, 61, 11, 28, 24, 7, 13, 11});

    protected a(IBinder binder) {
        this.a = binder;
    }

    public final IBinder asBinder() {
        return this.a;
    }

    protected final Parcel a() {
        Parcel p = Parcel.obtain();
        // The receiving stub checks this token before reading any arguments, so it must be the
        // first thing written.
        p.writeInterfaceToken(this.b);
        return p;
    }

    protected final Parcel b(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Transaction code 1 with flags 0 is a synchronous call: the thread blocks until the
            // remote side has written the reply.
            this.a.transact(1, data, reply, 0);
            // Rethrows any exception the remote side recorded in the reply, so a returned reply
            // always holds a normal result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is always recycled here, so callers must not touch it after
            // calling b(). On success the caller owns the reply.
            data.recycle();
        }
    }
}
