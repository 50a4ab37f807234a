package com.android.bil00lingclient.api;

import java.util.concurrent.Callable;

public final class BillingConfigTask implements Callable {
    
    public final BillingClientImpl billingClient;
    public final BillingConfigResponseListener configListener;

    public BillingConfigTask(BillingClientImpl billingClient, BillingConfigResponseListener configListener) {
        this.billingClient = billingClient;
        this.configListener = configListener;
    }

    @Override
    public final Object call() throws Exception {
        this.billingClient.zzu(this.configListener);
        return null;
    }
}
