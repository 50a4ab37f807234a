package com.android.bil00lingclient.api;

/** Gets the purchases the store reports as changed (null or empty when there are none). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List purchases);
}
