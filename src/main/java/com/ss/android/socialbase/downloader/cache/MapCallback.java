/*
 * Binder callback through which a service sends two maps back to the client in one call. The stub
 * side receives the transaction, checks the interface token, reads both maps in the order the
 * proxy wrote them, then calls onMapsReady. The proxy side writes the token and both maps and
 * makes a blocking transaction. asInterface returns the object itself when the binder is local and
 * wraps it in a proxy otherwise.
 */
package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.Map;

/**
 * 服务端数据回调接口
 **/
public interface MapCallback extends IInterface {
    /**
     * Declared to throw RemoteException because the proxy implementation makes a cross-process
     * call.
     */
    void onMapsReady(Map map, Map map1) throws RemoteException;

    public static abstract class MapCallbackStub extends Binder implements MapCallback {

        public MapCallbackStub() {
            // Attaching the interface makes queryLocalInterface on this binder return the object
            // itself, which asInterface relies on.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{60501,  54,  58,  56,  123,  38,  38,  123,  52,  59,  49,  39,  58,  60,  49,  123,  38,  58,  54,  60,  52,  57,  55,  52,  38,  48,  123,  49,  58,  34,  59,  57,  58,  52,  49,  48,  39,  123,  49,  55,  123,  28,  6,  36,  57,  22,  52,  54,  61,  48,  25,  58,  52,  49,  22,  58,  56,  37,  57,  48,  33,  48,  22,  52,  57,  57,  55,  52,  54,  62,  20,  60,  49,  57}));
        }

        public static MapCallback asInterface(IBinder binder) {
            if (binder == null) {
                // A null binder gives null rather than a proxy.
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{50146,  129,  141,  143,  204,  145,  145,  204,  131,  140,  134,  144,  141,  139,  134,  204,  145,  141,  129,  139,  131,  142,  128,  131,  145,  135,  204,  134,  141,  149,  140,  142,  141,  131,  134,  135,  144,  204,  134,  128,  204,  171,  177,  147,  142,  161,  131,  129,  138,  135,  174,  141,  131,  134,  161,  141,  143,  146,  142,  135,  150,  135,  161,  131,  142,  142,  128,  131,  129,  137,  163,  139,  134,  142}));
                // A local match is used directly with no marshalling; any other binder is wrapped
                // in a proxy that sends onMapsReady as a transaction.
                return localInterface != null && localInterface instanceof MapCallback ? (MapCallback) localInterface : new MapCallback.MapCallbackStub.MapCallbackProxy(binder);
            }
        }

        /**
         * 服务端回调接口
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{15210,  9,  5,  7,  68,  25,  25,  68,  11,  4,  14,  24,  5,  3,  14,  68,  25,  5,  9,  3,  11,  6,  8,  11,  25,  15,  68,  14,  5,  29,  4,  6,  5,  11,  14,  15,  24,  68,  14,  8,  68,  35,  57,  27,  6,  41,  11,  9,  2,  15,  38,  5,  11,  14,  41,  5,  7,  26,  6,  15,  30,  15,  41,  11,  6,  6,  8,  11,  9,  1,  43,  3,  14,  6});
            // INTERFACE_TRANSACTION asks for the descriptor, which is written straight into the
            // reply.
            if (code != INTERFACE_TRANSACTION) {
                if (code == MapCallbackProxy.TRANSACTION_onMapsReady) {
                    // Rejects the call when the token written by the caller does not match this
                    // descriptor.
                    data.enforceInterface(descriptor);

                    // The stub's own class loader is used to rebuild the classes of the map
                    // entries.
                    ClassLoader cl = this.getClass().getClassLoader();
                    // The read order must match the proxy's write order: the first map, then the
                    // second.
                    Map downloadInfoMap = data.readHashMap(cl);
                    Map chunkMap = data.readHashMap(cl);
                    this.onMapsReady(downloadInfoMap, chunkMap);
                    // Tells the caller no exception occurred; the proxy checks this with
                    // readException.
                    reply.writeNoException();
                    return true;
                } else {
                    // Unknown codes go to the default handling in Binder.
                    return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static class MapCallbackProxy implements MapCallback {
            private IBinder remote;

            /**
             * Static fallback used when transact returns false; nothing in this file assigns it,
             * so it stays null unless set from outside.
             */
            public static MapCallback defaultImpl;

            MapCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Stub and proxy share this code, the first one available for user-defined calls.
             */
            static final int TRANSACTION_onMapsReady = IBinder.FIRST_CALL_TRANSACTION;

            @Override
            public void onMapsReady(Map map, Map map1) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when the
                // transaction throws.
                Parcel obtain = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{32463,  172,  160,  162,  225,  188,  188,  225,  174,  161,  171,  189,  160,  166,  171,  225,  188,  160,  172,  166,  174,  163,  173,  174,  188,  170,  225,  171,  160,  184,  161,  163,  160,  174,  171,  170,  189,  225,  171,  173,  225,  134,  156,  190,  163,  140,  174,  172,  167,  170,  131,  160,  174,  171,  140,  160,  162,  191,  163,  170,  187,  170,  140,  174,  163,  163,  173,  174,  172,  164,  142,  166,  171,  163}));
                    obtain.writeMap(map);
                    obtain.writeMap(map1);

                    // Flags 0 makes a synchronous call that waits for the stub's reply.
                    boolean _status = this.remote.transact(TRANSACTION_onMapsReady, obtain, reply, 0);
                    // When the transaction reports failure and a default implementation exists,
                    // the call goes to it instead and no reply is read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMapsReady(map, map1);
                        return;
                    }
                    // Rethrows any exception that the stub side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    obtain.recycle();
                }
            }
        }


        /**
         * Returns the proxy's static fallback, which is null when none is set.
         */
        public static MapCallback getDefaultImpl() {
            return MapCallbackStub.MapCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, so it returns itself.
            return this;
        }
    }
}
