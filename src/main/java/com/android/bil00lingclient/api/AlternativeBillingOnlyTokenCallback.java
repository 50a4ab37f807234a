/*
 * Turns the one reply bundle given to zza into exactly one call of the listener's
 * onAlternativeBillingOnlyTokenResponse. Three cases end early with null details: a null bundle, a
 * nonzero response code, and a details string that throws JSONException. Each of these three cases
 * first passes a zzcg.zzb record and the stored requestCode to responseHandler.zzb. Only a zero
 * code with parseable details reaches the listener with a details object, and that path makes no
 * responseHandler call.
 */
package com.android.bil00lingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zze;
import com.google.android.gms.internal.play_bil00ling.zzx;

import org.json.JSONException;

/** A wrapper to compose {@link zzx} and {@link AlternativeBillingOnlyReportingDetailsListener#onAlternativeBillingOnlyTokenResponse}. */
final class AlternativeBillingOnlyTokenCallback extends zzx {
  /**
   * Receives the single outcome of each zza call, because every branch below ends with one call to
   * it and then returns.
   */
  final AlternativeBillingOnlyReportingDetailsListener listener;
  final zzch responseHandler;
  /**
   * Passed unchanged to responseHandler.zzb on every error path, beside the record built for that
   * path.
   */
  final int requestCode;

  AlternativeBillingOnlyTokenCallback(
      AlternativeBillingOnlyReportingDetailsListener listener,
      zzch responseHandler,
      int requestCode,
      zzbl holder) {
    this.listener = listener;
    this.responseHandler = responseHandler;
    this.requestCode = requestCode;
  }

  @Override
  public final void zza(Bundle bundle) throws RemoteException {
    // For a null bundle the listener gets zzcj.zzk. The first number given to zzcg.zzb differs per
    // failure path (71 here, 23 and 72 below), while 15 is the same on all three.
    if (bundle == null) {
      responseHandler.zzb(
          zzcg.zzb(71,
              15,
              zzcj.zzk),
          requestCode);
      listener.onAlternativeBillingOnlyTokenResponse(zzcj.zzk, null);
      return;
    }

    // The code and the debug message are read with the same key string, and both go into
    // billingResult, which the error path and the success path both use.
    int responseCode = zze.zzb(bundle, decrypt_string.decrypt(new int[]{39187, 81, 122, 127, 127, 122, 125, 116, 80, 127, 122, 118, 125, 103}));
    String debugMessage =
        zze.zzh(bundle, decrypt_string.decrypt(new int[]{39187, 81, 122, 127, 127, 122, 125, 116, 80, 127, 122, 118, 125, 103}));

    BillingResult billingResult = zzcj.zza(responseCode, debugMessage);
    // Any nonzero code counts as failure; for example a code of 3 is appended to the logged text
    // and passed on inside billingResult rather than replaced by zzcj.zzk.
    if (responseCode != 0) {
      zze.zzl(
          decrypt_string.decrypt(new int[]{39187, 81, 122, 127, 127, 122, 125, 116, 80, 127, 122, 118, 125, 103}),
          decrypt_string.decrypt(new int[]{18210,65,80,71,67,86,71,99,78,86,71,80,76,67,86,75,84,71,96,75,78,78,75,76,69,109,76,
              78,91,112,71,82,77,80,86,75,76,69,102,71,86,67,75,78,81,99,81,91,76,65,10,11,2,68,67,75,78,71,70,12,2,112,
              71,81,82,77,76,81,71,2,65,77,70,71,24,2})
          + responseCode);
      responseHandler.zzb(
          zzcg.zzb(
              23,
              15,
              billingResult),
          requestCode);
      listener.onAlternativeBillingOnlyTokenResponse(billingResult, null);
      return;
    }

    // getString returns null when the key is absent; only a JSONException from the constructor is
    // caught below, so other exceptions leave zza.
    final String serialized =
        bundle.getString(decrypt_string.decrypt(new int[]{13571, 64, 81, 70, 66, 87, 70, 92, 66, 79, 87, 70, 81, 77, 66, 87, 74, 85, 70, 92, 65, 74, 79, 79, 74, 77, 68, 92, 76, 77, 79, 90, 92, 81, 70, 83, 76, 81, 87, 74, 77, 68, 92, 71, 70, 87, 66, 74, 79, 80}));
    final AlternativeBillingOnlyReportingDetails details;
    // details is final and assigned only inside the try, so the catch must return for the final
    // call to compile.
    try {
      details = new AlternativeBillingOnlyReportingDetails(serialized);
    } catch (JSONException e) {
      zze.zzm(
          decrypt_string.decrypt(new int[]{39187, 81, 122, 127, 127, 122, 125, 116, 80, 127, 122, 118, 125, 103}),
          decrypt_string.decrypt(new int[]{25202, 55, 0, 0, 29, 0, 82, 5, 26, 23, 28, 82, 2, 19, 0, 1, 27, 28, 21, 82, 27, 28, 4, 19, 30, 27, 22, 82, 19, 30, 6, 23, 0, 28, 19, 6, 27, 4, 23, 82, 16, 27, 30, 30, 27, 28, 21, 82, 29, 28, 30, 11, 82, 0, 23, 2, 29, 0, 6, 27, 28, 21, 82, 22, 23, 6, 19, 27, 30, 1, 92, 82, 120, 82, 55, 10, 17, 23, 2, 6, 27, 29, 28, 72, 82}),
          e);
      responseHandler.zzb(
          zzcg.zzb(
              72,
              15,
              zzcj.zzk),
          requestCode);
      listener.onAlternativeBillingOnlyTokenResponse(zzcj.zzk, null);
      return;
    }

    listener.onAlternativeBillingOnlyTokenResponse(billingResult, details);
  }
}
