package com.android.bil00lingclient.api;

/** Told when the user chose the alternative billing system. */
public interface UserChoiceBillingListener {
    void userSelectedAlternativeBilling(UserChoiceDetails userChoiceDetails);
}
