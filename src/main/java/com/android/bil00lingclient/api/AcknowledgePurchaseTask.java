package com.android.bil00lingclient.api;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseTask implements Callable {
    
    public final BillingClientImpl billingClient;
    public final AcknowledgePurchaseResponseListener acknowledgeListener;
    public final AcknowledgePurchaseParams params;

    public AcknowledgePurchaseTask(BillingClientImpl billingClient, AcknowledgePurchaseResponseListener listener, AcknowledgePurchaseParams params) {
        this.billingClient = billingClient;
        this.acknowledgeListener = listener;
        this.params = params;
    }

    @Override
    public final Object call() throws Exception {
        this.billingClient.zzs(this.acknowledgeListener, this.params);
        return null;
    }
}
