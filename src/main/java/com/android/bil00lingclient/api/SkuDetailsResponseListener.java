package com.android.bil00lingclient.api;

/** Gets the product details the store answered with. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List skuDetailsList);
}
