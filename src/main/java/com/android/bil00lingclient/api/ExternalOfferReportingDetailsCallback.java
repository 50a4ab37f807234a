/*
 * Follows the same reply handling as the alternative billing token callback, here for
 * onExternalOfferReportingDetailsResponse. A null bundle, a nonzero code and a JSONException each
 * send a zzcg.zzb record (95, 23 or 104, always with 24) plus requestCode to responseHandler.zzb,
 * then report null details. A zero code with parseable details goes straight to the listener with
 * no responseHandler call.
 */
package com.android.bil00lingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zze;
import com.google.android.gms.internal.play_bil00ling.zzz;

import org.json.JSONException;

/**
 * A wrapper to compose {@link zzz} and {@link
 * ExternalOfferReportingDetailsListener#onExternalOfferReportingDetailsResponse}.
 */
final class ExternalOfferReportingDetailsCallback extends zzz {
  final ExternalOfferReportingDetailsListener listener;
  final zzch responseHandler;
  final int requestCode;

  ExternalOfferReportingDetailsCallback(
      ExternalOfferReportingDetailsListener listener,
      zzch responseHandler,
      int requestCode,
      zzbl holder) {
    this.listener = listener;
    this.responseHandler = responseHandler;
    this.requestCode = requestCode;
  }

  @Override
  public final void zza(Bundle bundle) throws RemoteException {
    // A null bundle yields zzcj.zzk for the listener and record 95.
    if (bundle == null) {
      responseHandler.zzb(
          zzcg.zzb(95,
              24,
              zzcj.zzk),
          requestCode);
      listener.onExternalOfferReportingDetailsResponse(zzcj.zzk, null);
      return;
    }

    int responseCode =
        zze.zzb(bundle, decrypt_string.decrypt(new int[]{29333, 215, 252, 249, 249, 252, 251, 242, 214, 249, 252, 240, 251, 225}));
    String debugMessage =
        zze.zzh(bundle, decrypt_string.decrypt(new int[]{29333, 215, 252, 249, 249, 252, 251, 242, 214, 249, 252, 240, 251, 225}));

    // Built once and used both by the nonzero branch and by the final success call, so both carry
    // the same debug message.
    BillingResult billingResult = zzcj.zza(responseCode, debugMessage);
    // A nonzero code is logged with its value appended and passed on unchanged inside
    // billingResult.
    if (responseCode != 0) {
      zze.zzl(
          decrypt_string.decrypt(new int[]{29333, 215, 252, 249, 249, 252, 251, 242, 214, 249, 252, 240, 251, 225}),
          decrypt_string.decrypt(new int[]{39227,88,73,94,90,79,94,126,67,79,94,73,85,90,87,116,93,93,94,73,105,94,75,84,73,79,82,
              85,92,127,94,79,90,82,87,72,122,72,66,85,88,19,18,27,93,90,82,87,94,95,21,27,105,94,72,75,84,85,72,
              94,27,88,84,95,94,1,27})
          + responseCode);
      responseHandler.zzb(
          zzcg.zzb(
              23,
              24,
              billingResult),
          requestCode);
      listener.onExternalOfferReportingDetailsResponse(billingResult, null);
      return;
    }

    // getString gives null for an absent key; whether that parses is left to the constructor, and
    // only JSONException is handled.
    final String serialized =
        bundle.getString(decrypt_string.decrypt(new int[]{4215,52,37,50,54,35,50,40,50,47,35,50,37,57,54,59,40,39,54,46,58,50,57,35,40,37,50,39,56,37,35,62,57,48,40,51,50,35,54,62,59,36}));
    ExternalOfferReportingDetails details;
    try {
      // A JSONException maps to zzcj.zzk and record 104, not to the code read from the bundle.
      details = new ExternalOfferReportingDetails(serialized);
    } catch (JSONException e) {
      zze.zzm(
          decrypt_string.decrypt(new int[]{29333, 215, 252, 249, 249, 252, 251, 242, 214, 249, 252, 240, 251, 225}),
          decrypt_string.decrypt(new int[]{14380,105,94,94,67,94,12,91,68,73,66,12,92,77,94,95,69,66,75,12,69,66,90,77,64,69,72,12,73,84,88,73,
              94,66,77,64,12,67,74,74,73,94,12,94,73,92,67,94,88,69,66,75,12,72,73,88,77,69,64,95,2,12,38,12,105,
              84,79,73,92,88,69,67,66,22,12}),
          e);
      responseHandler.zzb(
          zzcg.zzb(
              104,
              24,
              zzcj.zzk),
          requestCode);
      listener.onExternalOfferReportingDetailsResponse(zzcj.zzk, null);
      return;
    }

    listener.onExternalOfferReportingDetailsResponse(billingResult, details);
  }
}
