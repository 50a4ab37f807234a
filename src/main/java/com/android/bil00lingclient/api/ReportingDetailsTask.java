package com.android.bil00lingclient.api;

import java.util.concurrent.Callable;

public final class ReportingDetailsTask implements Callable {
    
    public final BillingClientImpl billingClient;
    public final AlternativeBillingOnlyReportingDetailsListener reportingListener;

    public ReportingDetailsTask(BillingClientImpl billingClient, AlternativeBillingOnlyReportingDetailsListener reportingDetailsListener) {
        this.billingClient = billingClient;
        this.reportingListener = reportingDetailsListener;
    }

    @Override
    public final Object call() throws Exception {
        this.billingClient.zzx(this.reportingListener);
        return null;
    }
}
