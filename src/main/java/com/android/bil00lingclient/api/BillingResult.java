package com.android.bil00lingclient.api;

/** The store's response code and debug message. */
public final class BillingResult {
    private int zza;
    private String zzb = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return zza;
    }

    public String getDebugMessage() {
        return zzb;
    }

    @Override
    public String toString() {
        return "Response Code: " + zza + ", Debug Message: " + zzb;
    }

    public static final class Builder {
        private int zza;
        private String zzb = "";

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.zza = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.zzb = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.zza = this.zza;
            result.zzb = this.zzb;
            return result;
        }
    }
}
