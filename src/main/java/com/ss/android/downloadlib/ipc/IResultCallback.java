/*
 * Binder interface that delivers a DownloadRequest back to whoever enqueued it, with the same Stub
 * and Proxy split as IDownloadService. The caller passes a Stub as the enqueue callback;
 * IDownloadService.Stub wraps the received binder with asInterface, giving a Proxy that calls
 * onResult. The layout is the interface token, a presence int, then the request fields, and
 * DESCRIPTOR is filled from DownloadGlobals' extra JSON when the first Proxy is built.
 */
package com.ss.android.downloadlib.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.envcheck.ConfigReader;

import org.json.JSONObject;

public interface IResultCallback extends IInterface {

    void onResult(DownloadRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {

        /**
         * Transaction codes are scoped to each interface, so this can share its value with
         * IDownloadService's enqueue code.
         */
        private final static int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
        private static String DESCRIPTOR = "";

        public static IResultCallback asInterface(IBinder in) {
            if (in == null) return null;

            // Returns the local Stub when caller and callee share a process.
            IInterface iface = in.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IResultCallback) {
                return (IResultCallback) iface;
            }

            return new IResultCallback.Stub.Proxy(in);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onResult: {
                    // Throws SecurityException when the token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A presence flag of 0 passes null to onResult.
                    onResult(data.readInt() != 0 ? DownloadRequest.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IResultCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                // Filled once; DESCRIPTOR stays empty until some Proxy is built.
                if (TextUtils.isEmpty(DESCRIPTOR)) {
                    JSONObject orgKeyInfo = DownloadGlobals.getExtraJson();
                    String obfKey = orgKeyInfo.optString(decrypt_string.decrypt(new int[]{41131,216}));
                    DESCRIPTOR = ConfigReader.decrypt(orgKeyInfo.optString(decrypt_string.decrypt(new int[]{46359,99})), obfKey);
                }
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(DownloadRequest request) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    // Written first, to match enforceInterface on the receiving side.
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking call; the caller waits until onResult returns
                    // on the other side.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();

                } finally {
                    // Recycled in finally, so the parcels go back to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
