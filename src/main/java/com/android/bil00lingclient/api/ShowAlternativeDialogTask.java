package com.android.bil00lingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

public final class ShowAlternativeDialogTask implements Callable {
    
    public final BillingClientImpl billingClient;
    public final AlternativeBillingOnlyInformationDialogListener dialogListener;
    public final Activity activity;
    public final ResultReceiver resultReceiver;

    public ShowAlternativeDialogTask(BillingClientImpl billingClient, AlternativeBillingOnlyInformationDialogListener dialogListener, Activity activity, ResultReceiver resultReceiver) {
        this.billingClient = billingClient;
        this.dialogListener = dialogListener;
        this.activity = activity;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public final Object call() throws Exception {
        this.billingClient.zzB(this.dialogListener, this.activity, this.resultReceiver);
        return null;
    }
}
