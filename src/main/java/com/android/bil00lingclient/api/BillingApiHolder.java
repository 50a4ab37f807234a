package com.android.bil00lingclient.api;

public final class BillingApiHolder {
}
