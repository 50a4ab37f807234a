/*
 * Stand-in for the service app's AIDL interface (the service app is not part of this source):
 * getProperty answers through a callback, version returns the app's version as JSON.
 */
package com.welsavel.ignite.cl.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIgniteServiceAPI extends IInterface {
    void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) throws RemoteException;

    String version() throws RemoteException;

    abstract class Stub extends Binder implements IIgniteServiceAPI {
        static final String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceAPI";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIgniteServiceAPI asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIgniteServiceAPI ? (IIgniteServiceAPI) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                Bundle params = data.readBundle(getClass().getClassLoader());
                Bundle extras = data.readBundle(getClass().getClassLoader());
                getProperty(name, params, extras, IIgniteServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                String version = version();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements IIgniteServiceAPI {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeBundle(params);
                    data.writeBundle(extras);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String version() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
