package com.android.bil00lingclient.api;

/** Gets the billing config; it is non-null only with code 0. */
public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
