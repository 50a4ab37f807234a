package com.google.android.gms.internal.play_bil00ling;

/** The store's billing response codes (zze.zzi names them). */
public enum zzd {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    private final int zzo;

    zzd(int code) {
        this.zzo = code;
    }

    /** The constant of the code; an unknown code gives RESPONSE_CODE_UNSPECIFIED. */
    static zzd zza(int code) {
        for (zzd value : values()) {
            if (value.zzo == code) {
                return value;
            }
        }
        return RESPONSE_CODE_UNSPECIFIED;
    }
}
