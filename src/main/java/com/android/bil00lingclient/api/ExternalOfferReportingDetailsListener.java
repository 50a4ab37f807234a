package com.android.bil00lingclient.api;

/** Gets the external-offer reporting details; they are non-null only with code 0. */
public interface ExternalOfferReportingDetailsListener {
    void onExternalOfferReportingDetailsResponse(BillingResult billingResult, ExternalOfferReportingDetails details);
}
