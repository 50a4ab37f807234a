package com.android.bil00lingclient.api;

import org.json.JSONObject;

/** One product of the store's alternative-billing broadcast; the argument is ignored. */
final class zzc {
    final JSONObject zza;

    zzc(JSONObject json, zzbl unused) {
        this.zza = json;
    }
}
