package com.android.bil00lingclient.api;

/** Gets the result of showing the alternative-billing information dialog. */
public interface AlternativeBillingOnlyInformationDialogListener {
    void onAlternativeBillingOnlyInformationDialogResponse(BillingResult billingResult);
}
