package com.android.bil00lingclient.api;

/** Gets the store's answer to acknowledging a purchase. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
