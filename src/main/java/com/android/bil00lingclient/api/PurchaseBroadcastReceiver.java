package com.android.bil00lingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zzgw;
import com.google.android.gms.internal.play_bil00ling.zzjz;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseBroadcastReceiver extends BroadcastReceiver {

    final BillingBroadcastManager manager;
    private final boolean exported;
    private boolean registered;

    PurchaseBroadcastReceiver(BillingBroadcastManager billingBroadcastManager, boolean exported) {
        this.manager = billingBroadcastManager;
        this.exported = exported;
    }

    private final void logFailedResponse(Bundle bundle, BillingResult billingResult, int i) {
        String key = decrypt_string.decrypt(new int[]{14607,73,78,70,67,90,93,74,80,67,64,72,72,70,65,72,80,95,78,86,67,64,78,75});
        try {
            byte[] payload = bundle.getByteArray(key);
            if (payload != null) {
                BillingBroadcastManager.getEventLogger(this.manager).zza(zzjz.zzC(payload, zzgw.zza()));
            } else {
                BillingBroadcastManager.getEventLogger(this.manager).zza(zzcg.zzb(23, i, billingResult));
            }
        } catch (Throwable t) {
            com.google.android.gms.internal.play_bil00ling.zze.zzl(decrypt_string.decrypt(new int[]{59061,247,220,217,217,220,219,210,247,199,218,212,209,214,212,198,193,248,212,219,212,210,208,199}), decrypt_string.decrypt(new int[]{9470,184,159,151,146,155,154,222,142,159,140,141,151,144,153,222,191,142,151,222,152,159,151,146,139,140,155,208}));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = decrypt_string.decrypt(new int[]{12104,10,33,36,36,33,38,47,10,58,39,41,44,43,41,59,60,5,41,38,41,47,45,58});
        Bundle extras = intent.getExtras();
        if (extras == null) {
            String message = decrypt_string.decrypt(new int[]{1630,28,43,48,58,50,59,126,55,45,126,48,43,50,50,112});
            com.google.android.gms.internal.play_bil00ling.zze.zzl(tag, message);
            BillingBroadcastManager.getEventLogger(this.manager).zza(zzcg.zzb(11, 1, zzcj.zzk));
            if (BillingBroadcastManager.getPurchasesListener(this.manager) != null) {
                BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(zzcj.zzk, null);
                return;
            }
            return;
        }
        BillingResult billingResultFromIntent = com.google.android.gms.internal.play_bil00ling.zze.zzf(intent, tag);
        String action = intent.getAction();
        String extraKey = decrypt_string.decrypt(new int[]{46388,125,122,96,113,122,96,107,103,123,97,102,119,113});
        String expectedValue = decrypt_string.decrypt(new int[]{12973,225,236,248,227,238,229,242,239,228,225,225,228,227,234,242,235,225,226,250});
        int i = 1;
        if (Objects.equals(extras.getString(extraKey), expectedValue)) {
            i = 2;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{57786,217,213,215,148,219,212,222,200,213,211,222,148,204,223,212,222,211,212,221,148,216,211,214,214,211,212,221,148,234,239,232,249,242,251,233,255,233,229,239,234,254,251,238,255,254})) || action.equals(decrypt_string.decrypt(new int[]{47694,45,33,35,96,47,32,42,60,33,39,42,96,56,43,32,42,39,32,41,96,44,39,34,34,39,32,41,96,2,1,13,15,2,17,12,28,1,15,10,13,15,29,26,17,30,27,28,13,6,15,29,11,29,17,27,30,10,15,26,11,10}))) {
            List purchasesFromBundle = com.google.android.gms.internal.play_bil00ling.zze.zzj(extras);
            if (billingResultFromIntent.getResponseCode() == 0) {
                BillingBroadcastManager.getEventLogger(this.manager).zzc(zzcg.zzd(i));
            } else {
                logFailedResponse(extras, billingResultFromIntent, i);
            }
            BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(billingResultFromIntent, purchasesFromBundle);
        } else if (action.equals(decrypt_string.decrypt(new int[]{5311,220,208,210,145,222,209,219,205,208,214,219,145,201,218,209,219,214,209,216,145,221,214,211,211,214,209,216,145,254,243,235,250,237,241,254,235,246,233,250,224,253,246,243,243,246,241,248}))) {
            if (billingResultFromIntent.getResponseCode() != 0) {
                logFailedResponse(extras, billingResultFromIntent, i);
                BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(billingResultFromIntent, com.google.android.gms.internal.play_bil00ling.zzco.zzl());
                return;
            } else if (BillingBroadcastManager.getAlternativeBilling(this.manager) != null || BillingBroadcastManager.getUserChoiceListener(this.manager) != null) {
                String key = decrypt_string.decrypt(new int[]{21990,167,170,178,163,180,168,167,178,175,176,163,185,164,175,170,170,175,168,161,185,179,181,163,180,185,165,174,169,175,165,163,185,162,167,178,167});
                String blen2 = extras.getString(key);
                if (blen2 != null) {
                    try {
                        if (BillingBroadcastManager.getUserChoiceListener(this.manager) != null) {
                            UserChoiceDetails userChoiceDetails = new UserChoiceDetails(blen2);
                            BillingBroadcastManager.getUserChoiceListener(this.manager).userSelectedAlternativeBilling(userChoiceDetails);
                        } else {
                            JSONObject json = new JSONObject(blen2);
                            String arrayKey = decrypt_string.decrypt(new int[]{25778,194,192,221,214,199,209,198,193});
                            JSONArray items = json.optJSONArray(arrayKey);
                            ArrayList list = new ArrayList();
                            if (items != null) {
                                for (int i2 = 0; i2 < items.length(); i2++) {
                                    JSONObject item = items.optJSONObject(i2);
                                    if (item != null) {
                                        zzc entry = new zzc(item, null);
                                        list.add(entry);
                                    }
                                }
                            }
                            BillingBroadcastManager.getAlternativeBilling(this.manager).zza();
                        }
                        BillingBroadcastManager.getEventLogger(this.manager).zzc(zzcg.zzd(i));
                        return;
                    } catch (JSONException e) {
                        String format = decrypt_string.decrypt(new int[]{59668, 81,102,102,123,102,52,99,124,113,122,52,100,117,102,103,125,122,115,52,125,122,98,117,120,125,112,52,97,103,113,102,52,119,124,123,125,119,113,52,112,117,96,117,46,52,79,49,103,73});
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = blen2;
                        com.google.android.gms.internal.play_bil00ling.zze.zzl(tag, String.format(format,formatArgs));
                        BillingBroadcastManager.getEventLogger(this.manager).zza(zzcg.zzb(17, i, zzcj.zzk));
                        BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(zzcj.zzk, com.google.android.gms.internal.play_bil00ling.zzco.zzl());
                        return;
                    }
                } else {
                    String message = decrypt_string.decrypt(new int[]{64267,72,100,126,103,111,101,44,127,43,109,98,101,111,43,106,103,127,110,121,101,106,127,98,125,110,43,105,98,103,103,98,101,108,43,126,120,110,121,43,104,99,100,98,104,110,43,111,106,127,106,43,98,101,43,105,126,101,111,103,110,37});
                    com.google.android.gms.internal.play_bil00ling.zze.zzl(tag, message);
                    BillingBroadcastManager.getEventLogger(this.manager).zza(zzcg.zzb(16, i, zzcj.zzk));
                    BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(zzcj.zzk, com.google.android.gms.internal.play_bil00ling.zzco.zzl());
                    return;
                }
            } else {
                String message = decrypt_string.decrypt(new int[]{44520,169,132,156,141,154,134,137,156,129,158,141,170,129,132,132,129,134,143,164,129,155,156,141,134,141,154,200,137,134,140,200,189,155,141,154,171,128,135,129,139,141,170,129,132,132,129,134,143,164,129,155,156,141,134,141,154,200,129,155,200,134,157,132,132,198});
                com.google.android.gms.internal.play_bil00ling.zze.zzl(tag, message);
                BillingBroadcastManager.getEventLogger(this.manager).zza(zzcg.zzb(77, i, zzcj.zzk));
                BillingBroadcastManager.getPurchasesListener(this.manager).onPurchasesUpdated(zzcj.zzk, com.google.android.gms.internal.play_bil00ling.zzco.zzl());
            }
        }
    }

    public final void register(Context context, IntentFilter intentFilter) {
        synchronized (this) {
            if (this.registered) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                // 2 = RECEIVER_EXPORTED, 4 = RECEIVER_NOT_EXPORTED
                context.registerReceiver(this, intentFilter, true != this.exported ? 4 : 2);
            } else {
                context.registerReceiver(this, intentFilter);
            }
            this.registered = true;
        }
    }

    public final void registerWithPermission(Context context, IntentFilter intentFilter, String str) {
        synchronized (this) {
            if (this.registered) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, intentFilter, decrypt_string.decrypt(new int[]{16812,207,195,193,130,203,195,195,203,192,201,130,205,194,200,222,195,197,200,130,202,197,194,223,199,213,130,220,201,222,193,197,223,223,197,195,194,130,252,224,237,245,243,238,229,224,224,229,226,235,243,224,229,238,254,237,254,245,243,238,254,227,237,232,239,237,255,248}), null, true != this.exported ? 4 : 2);
            } else {
                context.registerReceiver(this, intentFilter, decrypt_string.decrypt(new int[]{48110,141,129,131,192,137,129,129,137,130,139,192,143,128,138,156,129,135,138,192,136,135,128,157,133,151,192,158,139,156,131,135,157,157,135,129,128,192,190,162,175,183,177,172,167,162,162,167,160,169,177,162,167,172,188,175,188,183,177,172,188,161,175,170,173,175,189,186}), null);
            }
            this.registered = true;
        }
    }

    public final void unregister(Context context) {
        synchronized (this) {
            if (!this.registered) {
                String tag = decrypt_string.decrypt(new int[]{20793,123,80,85,85,80,87,94,123,75,86,88,93,90,88,74,77,116,88,87,88,94,92,75});
                com.google.android.gms.internal.play_bil00ling.zze.zzl(tag, decrypt_string.decrypt(new int[]{61448,90,109,107,109,97,126,109,122,40,97,123,40,102,103,124,40,122,109,111,97,123,124,109,122,109,108,38}));
                return;
            }
            context.unregisterReceiver(this);
            this.registered = false;
        }
    }
}
