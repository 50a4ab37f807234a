package com.android.bil00lingclient.api;

/** Results of the client itself. */
final class zzcj {
    /** The store's answer could not be read. */
    static final BillingResult zzk = zza(6, "An internal error occurred.");
    /** The store's billing service could not be reached. */
    static final BillingResult zzm = zza(-1, "Service connection is disconnected.");

    private zzcj() {
    }

    static BillingResult zza(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
