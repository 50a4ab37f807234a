/*
 * Converts the one reply bundle given to zza into one call of onBillingConfigResponse, keeping a
 * BillingResult.Builder so the code can be changed after it is read. A null bundle, a nonzero
 * code, a zero code without the config key, and a config string that throws JSONException each
 * send a zzcg.zzb record (63, 23, 64 or 65, always with 13) and requestCode to
 * responseHandler.zzb. Each of these cases then reports null config. Only a zero code with a
 * parseable config string reaches the listener with a BillingConfig and makes no responseHandler
 * call.
 */
package com.android.bil00lingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zzad;
import com.google.android.gms.internal.play_bil00ling.zze;

import org.json.JSONException;

/** A wrapper to compose {@link zzad} and {@link BillingConfigResponseListener#onBillingConfigResponse}. */
final class BillingConfigCallback extends zzad {
  final BillingConfigResponseListener listener;
  final zzch responseHandler;
  final int requestCode;

  BillingConfigCallback(
      BillingConfigResponseListener listener,
      zzch responseHandler,
      int requestCode,
      zzbl holder) {
    this.listener = listener;
    this.responseHandler = responseHandler;
    this.requestCode = requestCode;
  }

  @Override
  public final void zza(Bundle bundle) throws RemoteException {
    // Decrypted on each call and reused as the key for both code and message and as the log tag
    // for every message below.
    final String BILLING_CONFIG_CALLBACK_TAG = decrypt_string.decrypt(new int[]{22711, 245, 222, 219, 219, 222, 217, 208, 244, 219, 222, 210, 217, 195});
    if (bundle == null) {
      responseHandler.zzb(
          zzcg.zzb(
              63, 13,
              zzcj.zzk),
          requestCode);
      listener.onBillingConfigResponse(zzcj.zzk, null);
      return;
    }

    int responseCode = zze.zzb(bundle, BILLING_CONFIG_CALLBACK_TAG);
    String debugMessage = zze.zzh(bundle, BILLING_CONFIG_CALLBACK_TAG);

    // The builder is kept instead of built once because the missing-key branch overwrites the code
    // with 6 before building, and the success path builds again at the end.
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.setResponseCode(responseCode);
    builder.setDebugMessage(debugMessage);

    // A nonzero code is reported as read, for example 5 reaches both responseHandler and the
    // listener as 5 with record number 23.
    if (responseCode != 0) {
      zze.zzl(
          BILLING_CONFIG_CALLBACK_TAG,
          decrypt_string.decrypt(new int[]{64514,101,103,118,64,107,110,110,107,108,101,65,109,108,100,107,101,42,43,34,100,99,107,110,
              103,102,44,34,80,103,113,114,109,108,113,103,34,97,109,102,103,56,34})
          + responseCode);
      BillingResult billingResult = builder.build();
      responseHandler.zzb(
          zzcg.zzb(
              23,
              13,
              billingResult),
          requestCode);
      listener.onBillingConfigResponse(billingResult, null);
      return;
    }

    final String responseKey =
        decrypt_string.decrypt(new int[]{15202, 32, 43, 46, 46, 43, 44, 37, 61, 33, 45, 44, 36, 43, 37});
    // A zero code without the config key still fails. The builder's code changes from 0 to 6 while
    // the debug message stays, so the listener sees 6, and the record uses 64.
    if (!bundle.containsKey(responseKey)) {
      zze.zzl(
          BILLING_CONFIG_CALLBACK_TAG,
          decrypt_string.decrypt(new int[]{39712,71,69,84,98,73,76,76,73,78,71,99,79,78,70,73,71,8,9,0,82,69,84,85,82,78,69,68,0,65,0,66,
              85,78,68,76,69,0,87,73,84,72,0,78,69,73,84,72,69,82,0,65,78,0,69,82,82,79,82,0,78,79,82,0,65,0,66,
              73,76,76,73,78,71,0,67,79,78,70,73,71,0,82,69,83,80,79,78,83,69}));
      builder.setResponseCode(6);
      BillingResult billingResult = builder.build();
      responseHandler.zzb(
          zzcg.zzb(
              64,
              13,
              billingResult),
          requestCode);
      listener.onBillingConfigResponse(billingResult, null);
      return;
    }

    // The key is known to be present here, but its value can still be null or invalid JSON. Only a
    // JSONException is caught, and it maps to zzcj.zzk with record 65.
    final String serialized = bundle.getString(responseKey);
    BillingConfig billingConfig;
    try {
      billingConfig = new BillingConfig(serialized);
    } catch (JSONException e) {
      zze.zzm(
          BILLING_CONFIG_CALLBACK_TAG,
          decrypt_string.decrypt(new int[]{18223,104,64,91,15,78,15,101,124,96,97,15,74,87,76,74,95,91,70,64,65,15,91,93,86,70,65,72,15,91,64,15,
              75,74,76,64,75,74,15,109,70,67,67,70,65,72,108,64,65,73,70,72,1,15,37,15,106,87,76,74,95,91,70,64,
              65,21,15}),
          e);
      responseHandler.zzb(
          zzcg.zzb(
              65,
              13,
              zzcj.zzk),
          requestCode);
      listener.onBillingConfigResponse(zzcj.zzk, null);
      return;
    }

    // This build yields the zero code and debug message read above, since only the failure
    // branches changed the builder.
    listener.onBillingConfigResponse(builder.build(), billingConfig);
  }
}
