/*
 * Stand-in for a device maker's identifier service (another app on the device, bound by
 * PrimaryOaidHelper through the IdentifierService protocol: code 1 id, 3 tracking limited, 4 id for
 * a package). It is a host part, not the tracker's: it makes one random id per install, keeps it
 * in its preferences, and reports tracking as limited when the device's Settings.Secure value
 * "limit_ad_tracking" is 1. It answers by transaction code and does not check the caller's token.
 */
package com.xiaomi.onetrack.idservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.util.UUID;

public class IdentifierHostService extends Service {
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1 && code != 3 && code != 4) {
                return false;
            }
            reply.writeNoException();
            if (code == 3) {
                reply.writeInt(Settings.Secure.getInt(getContentResolver(), "limit_ad_tracking", 0) == 1 ? 1 : 0);
            } else {
                reply.writeString(deviceId());
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private synchronized String deviceId() {
        SharedPreferences prefs = getSharedPreferences("identifier_host", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
