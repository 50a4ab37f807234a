package com.android.bil00lingclient.api;

import android.content.Context;
import android.content.IntentFilter;

import com.common.decrypt_string;

final class BillingBroadcastManager {

    private final Context context;
    private final PurchaseBroadcastReceiver exportedReceiver;
    private final PurchaseBroadcastReceiver notExportedReceiver;
    private final zzb alternativeBilling;
    private final UserChoiceBillingListener userChoiceListener;
    private final zzch eventLogger;
    private final PurchasesUpdatedListener purchasesListener;
    private boolean requirePermission;

    BillingBroadcastManager(Context context, PurchasesUpdatedListener pul, zzco api, zzb alternativeBilling, UserChoiceBillingListener userChoiceListener, zzch loggerCallback) {
        this.context = context;
        this.exportedReceiver = new PurchaseBroadcastReceiver(this, true);
        this.notExportedReceiver = new PurchaseBroadcastReceiver(this, false);
        this.purchasesListener = pul;
        this.alternativeBilling = alternativeBilling;
        this.userChoiceListener = userChoiceListener;
        this.eventLogger = loggerCallback;
    }

    static zzb getAlternativeBilling(BillingBroadcastManager bbm) {
        return bbm.alternativeBilling;
    }

    static zzch getEventLogger(BillingBroadcastManager bbm) {
        return bbm.eventLogger;
    }

    static PurchasesUpdatedListener getPurchasesListener(BillingBroadcastManager bbm) {
        return bbm.purchasesListener;
    }

    static UserChoiceBillingListener getUserChoiceListener(BillingBroadcastManager bbm) {
        return bbm.userChoiceListener;
    }

    final PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return this.purchasesListener;
    }

    final void unregisterReceivers() {
        this.exportedReceiver.unregister(this.context);
        this.notExportedReceiver.unregister(this.context);
    }

    final void registerReceivers(boolean requirePermission) {
        IntentFilter exportedFilter = new IntentFilter(decrypt_string.decrypt(new int[]{38275,224,236,238,173,226,237,231,241,236,234,231,173,245,230,237,231,234,237,228,173,225,234,239,239,234,237,228,173,211,214,209,192,203,194,208,198,208,220,214,211,199,194,215,198,199}));
        IntentFilter notExportedFilter = new IntentFilter(decrypt_string.decrypt(new int[]{1519,140,128,130,193,142,129,139,157,128,134,139,193,153,138,129,139,134,129,136,193,141,134,131,131,134,129,136,193,163,160,172,174,163,176,173,189,160,174,171,172,174,188,187,176,191,186,189,172,167,174,188,170,188,176,186,191,171,174,187,170,171}));
        notExportedFilter.addAction(decrypt_string.decrypt(new int[]{9653,214,218,216,155,212,219,209,199,218,220,209,155,195,208,219,209,220,219,210,155,215,220,217,217,220,219,210,155,244,249,225,240,231,251,244,225,252,227,240,234,247,252,249,249,252,251,242}));
        this.requirePermission = requirePermission;
        this.notExportedReceiver.register(this.context, notExportedFilter);
        if (this.requirePermission) {
            this.exportedReceiver.registerWithPermission(this.context, exportedFilter, decrypt_string.decrypt(new int[]{3547,184,180,182,245,188,180,180,188,183,190,245,186,181,191,169,180,178,191,245,189,178,181,168,176,162,245,171,190,169,182,178,168,168,178,180,181,245,139,151,154,130,132,153,146,151,151,146,149,156,132,151,146,153,137,154,137,130,132,153,137,148,154,159,152,154,136,143}));
        } else {
            this.exportedReceiver.register(this.context, exportedFilter);
        }
    }
}
