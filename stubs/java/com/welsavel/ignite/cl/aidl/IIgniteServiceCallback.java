/*
 * Stand-in for the callback interface of the service app's AIDL (the service app is not part of
 * this source): a Binder interface of five one-way calls, each with one text.
 */
package com.welsavel.ignite.cl.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIgniteServiceCallback extends IInterface {
    void onError(String message) throws RemoteException;

    void onScheduled(String s) throws RemoteException;

    void onStart(String s) throws RemoteException;

    void onProgress(String s) throws RemoteException;

    void onSuccess(String json) throws RemoteException;

    abstract class Stub extends Binder implements IIgniteServiceCallback {
        static final String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIgniteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIgniteServiceCallback ? (IIgniteServiceCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String text = data.readString();
            switch (code) {
                case 1: onError(text); break;
                case 2: onScheduled(text); break;
                case 3: onStart(text); break;
                case 4: onProgress(text); break;
                default: onSuccess(text);
            }
            return true;
        }

        static final class Proxy implements IIgniteServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onError(String message) throws RemoteException { send(1, message); }
            public void onScheduled(String s) throws RemoteException { send(2, s); }
            public void onStart(String s) throws RemoteException { send(3, s); }
            public void onProgress(String s) throws RemoteException { send(4, s); }
            public void onSuccess(String json) throws RemoteException { send(5, json); }
        }
    }
}
