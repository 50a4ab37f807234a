/*
 * STAND-IN for the app store's billing service (a host that is not here), not its code. It answers
 * unpaid: every call and broadcast gets BILLING_UNAVAILABLE (3), no purchases and no details, unless
 * a test's own call to answer(...) says otherwise. Replies use the keys the client reads, which are
 * tokens of its hidden names (the same numbers given to decrypt_string).
 */
package com.android.bil00lingclient.stub;

import static com.common.decrypt_string.decrypt;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.bil00lingclient.api.zzco;

import java.util.ArrayList;

public final class StoreBillingService implements zzco {
    private static final String[] CODE = {
            decrypt(new int[]{48688, 98, 117, 99, 96, 127, 126, 99, 117, 111, 115, 127, 116, 117}),
            decrypt(new int[]{46493, 207, 216, 206, 205, 210, 211, 206, 216, 194, 222, 210, 217, 216})};
    private static final String[] JSON = {
            decrypt(new int[]{15202, 32, 43, 46, 46, 43, 44, 37, 61, 33, 45, 44, 36, 43, 37}),
            decrypt(new int[]{13571, 64, 81, 70, 66, 87, 70, 92, 66, 79, 87, 70, 81, 77, 66, 87, 74, 85, 70, 92, 65, 74, 79, 79, 74, 77, 68, 92, 76, 77, 79, 90, 92, 81, 70, 83, 76, 81, 87, 74, 77, 68, 92, 71, 70, 87, 66, 74, 79, 80}),
            decrypt(new int[]{4215, 52, 37, 50, 54, 35, 50, 40, 50, 47, 35, 50, 37, 57, 54, 59, 40, 39, 54, 46, 58, 50, 57, 35, 40, 37, 50, 39, 56, 37, 35, 62, 57, 48, 40, 51, 50, 35, 54, 62, 59, 36}),
            decrypt(new int[]{21990, 167, 170, 178, 163, 180, 168, 167, 178, 175, 176, 163, 185, 164, 175, 170, 170, 175, 168, 161, 185, 179, 181, 163, 180, 185, 165, 174, 169, 175, 165, 163, 185, 162, 167, 178, 167})};
    private static final String SCREEN = decrypt(new int[]{14313, 168, 165, 189, 172, 187, 167, 168, 189, 160, 191, 172, 182, 171, 160, 165, 165, 160, 167, 174, 182, 166, 167, 165, 176, 182, 173, 160, 168, 165, 166, 174, 182, 160, 167, 189, 172, 167, 189});
    private static final String[] PURCHASE_LISTS = {
            decrypt(new int[]{50020, 45, 42, 37, 52, 52, 59, 52, 49, 54, 39, 44, 37, 55, 33, 59, 32, 37, 48, 37, 59, 40, 45, 55, 48}),
            decrypt(new int[]{27628, 165, 162, 173, 188, 188, 179, 168, 173, 184, 173, 179, 191, 165, 171, 162, 173, 184, 185, 190, 169, 179, 160, 165, 191, 184})};
    private static final String PURCHASES_UPDATED = decrypt(new int[]{57786, 217, 213, 215, 148, 219, 212, 222, 200, 213, 211, 222, 148, 204, 223, 212, 222, 211, 212, 221, 148, 216, 211, 214, 214, 211, 212, 221, 148, 234, 239, 232, 249, 242, 251, 233, 255, 233, 229, 239, 234, 254, 251, 238, 255, 254});
    private static final String ALTERNATIVE_BILLING = decrypt(new int[]{5311, 220, 208, 210, 145, 222, 209, 219, 205, 208, 214, 219, 145, 201, 218, 209, 219, 214, 209, 216, 145, 221, 214, 211, 211, 214, 209, 216, 145, 254, 243, 235, 250, 237, 241, 254, 235, 246, 233, 250, 224, 253, 246, 243, 243, 246, 241, 248});

    private int code = 3;
    private String json;
    private PendingIntent screen;

    /** Only for a test: the code, JSON details and store screen that the following answers carry. */
    public void answer(int code, String json, PendingIntent screen) {
        this.code = code;
        this.json = json;
        this.screen = screen;
    }

    private Bundle reply() {
        Bundle bundle = new Bundle();
        for (String key : CODE) {
            bundle.putInt(key, code);
        }
        for (String key : JSON) {
            bundle.putString(key, json);
        }
        bundle.putParcelable(SCREEN, screen);
        return bundle;
    }

    private void send(IInterface callback) throws RemoteException {
        IBinder binder = callback.asBinder();
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            data.writeInt(1);
            reply().writeToParcel(data, 0);
            binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public Bundle zza(String packageName, String purchaseToken, Bundle extraParams) {
        return reply();
    }

    @Override
    public Bundle zzb(String packageName, String productType, Bundle request, Bundle extraParams) {
        return reply();
    }

    @Override
    public void zzc(String packageName, Bundle extraParams, IInterface callback) throws RemoteException {
        send(callback);
    }

    @Override
    public void zzd(String packageName, Bundle extraParams, IInterface callback) throws RemoteException {
        send(callback);
    }

    @Override
    public void zze(String packageName, Bundle extraParams, IInterface callback) throws RemoteException {
        send(callback);
    }

    /** The store's purchases-updated broadcast: the answer code and no purchases. */
    public Intent purchasesUpdated() {
        Intent intent = new Intent(PURCHASES_UPDATED).putExtras(reply());
        for (String key : PURCHASE_LISTS) {
            intent.putStringArrayListExtra(key, new ArrayList<String>());
        }
        return intent;
    }

    /** The store's alternative-billing broadcast: the answer code and JSON. */
    public Intent alternativeBilling() {
        return new Intent(ALTERNATIVE_BILLING).putExtras(reply());
    }
}
