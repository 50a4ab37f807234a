package com.android.bil00lingclient.api;

/** Gets the alternative-billing reporting details; they are non-null only with code 0. */
public interface AlternativeBillingOnlyReportingDetailsListener {
    void onAlternativeBillingOnlyTokenResponse(BillingResult billingResult, AlternativeBillingOnlyReportingDetails details);
}
