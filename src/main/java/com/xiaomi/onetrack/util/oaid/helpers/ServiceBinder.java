package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a device's id service, waits for its binder, asks it and unbinds. A service that is not
 * installed is skipped at once.
 */
class ServiceBinder {
    interface Query {
        String ask(IBinder binder) throws Exception;
    }

    private static final String TAG = "ServiceBinder";
    private static final long BIND_TIMEOUT_MS = 3000;

    static String query(Context context, Intent intent, Query query) {
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return null;
        }
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            IBinder binder = binders.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return binder == null ? null : query.ask(binder);
        } catch (Exception e) {
            Logger2.warn(TAG, "id service failed: " + e);
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                Logger2.debug(TAG, "unbind: " + e);
            }
        }
    }
}
