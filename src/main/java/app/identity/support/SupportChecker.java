/*
 * Holds a ServiceConnection that, once some caller binds with it, stores the remote support
 * interface and signals success through callback; isSupported then asks that service over IPC.
 * While no service is connected, or when the remote call fails, isSupported returns false.
 */
package app.identity.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.common.decrypt_string;

import app.identity.remote.SupportServiceInterface;

/**
 * 服务支持检查
 */
public class SupportChecker implements ServiceCallback {
    public SupportServiceInterface service;
    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            SupportServiceInterface connected;
            int stubCode = SupportServiceInterface.Stub.stubCode;
            if (binder == null) {
                connected = null;
            } else {
                // A same-process implementation is used directly; otherwise the binder is wrapped
                // in Proxy2.
                IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{21330, 49, 61, 63, 124, 51, 60, 54, 32, 61, 59, 54, 124, 49, 32, 55, 51, 38, 61, 32, 124, 27, 54, 33, 1, 39, 34, 34, 62, 59, 55, 32}));
                if (localInterface != null && localInterface instanceof SupportServiceInterface) {
                    connected = (SupportServiceInterface) localInterface;
                } else {
                    connected = new SupportServiceInterface.Stub.Proxy2(binder);
                }
            }

            service = connected;
            // callback must be assigned before the connection arrives; it fires after service is
            // set, so the callback can call isSupported at once.
            callback.connectSuccess(true);
        }

        public void onServiceDisconnected(ComponentName componentName) {
            // After a disconnect isSupported returns false until a new connection arrives.
            service = null;
        }
    };
    public Context context;
    /**
     * Receives connectSuccess(true) from onServiceConnected.
     */
    public ConnectCallback callback;

    public SupportChecker(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        String err = "";
        boolean isSupport = false;
        // A local copy guards the remote call against a concurrent disconnect.
        SupportServiceInterface current = service;
        if (current != null) {
            try {
                isSupport = current.isSupported();
            } catch (RemoteException e) {
                // A RemoteException is reported as unsupported, not rethrown.
                err = decrypt_string.decrypt(new int[]{17613, 164, 190, 158, 184, 189, 189, 162, 191, 185, 168, 169, 237, 168, 181, 174, 168, 189, 185, 164, 162, 163, 247}) + e.getMessage();
                e.printStackTrace();
                isSupport = false;
            }
        }
        String serviceStr = decrypt_string.decrypt(new int[]{36793, 208, 202, 234, 204, 201, 201, 214, 203, 205, 220, 221, 131}) + service;
        String supportStr = decrypt_string.decrypt(new int[]{50767, 38, 60, 28, 58, 63, 63, 32, 61, 59, 42, 43, 111, 61, 42, 59, 117}) + isSupport;
        return isSupport;
    }

}
