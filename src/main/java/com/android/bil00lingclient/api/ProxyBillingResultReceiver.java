/*
 * Passes a reply bundle on to a ResultReceiver. When the reply carries a PendingIntent, it instead
 * starts ProxyBillingActivityV2 from the weakly held activity, with the receiver and the
 * PendingIntent as intent extras. A missing code key sends 6 with the original bundle, and a
 * nonzero code is forwarded as is. A zero code without a PendingIntent sends 0, and a failed
 * launch sends 6 with a newly built error bundle. A successful launch sends nothing from zza.
 */
package com.android.bil00lingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zzab;
import com.google.android.gms.internal.play_bil00ling.zzbf;
import com.google.android.gms.internal.play_bil00ling.zze;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

final class ProxyBillingResultReceiver extends zzab {
  /**
   * get() returns null once the activity is collected, and that read happens inside the try in
   * zza.
   */
  final WeakReference activityRef;
  /**
   * Gets the outcome directly on every path except a successful launch, where it is handed over as
   * an extra of the launch intent.
   */
  final ResultReceiver receiver;

  ProxyBillingResultReceiver(
      WeakReference activityRef, ResultReceiver receiver, zzbl holder) {
    this.activityRef = activityRef;
    this.receiver = receiver;
  }





  @Override
  public final void zza(Bundle bundle) throws RemoteException {
    // With no bundle there is nothing to forward, so code 6 is sent with a null bundle.
    if (bundle == null) {
      receiver.send(6, null);
      return;
    }
    String responseCodeKey = decrypt_string.decrypt(new int[]{46493, 207, 216, 206, 205, 210, 211, 206, 216, 194, 222, 210, 217, 216});
    // The presence of this key is required before any code is read. The error bundle in the catch
    // reuses the same key to store 6.
    if (!bundle.containsKey(responseCodeKey)) {
      zze.zzl(
          decrypt_string.decrypt(new int[]{37866, 168, 131, 134, 134, 131, 132, 141, 169, 134, 131, 143, 132, 158}),
          decrypt_string.decrypt(new int[]{51268,22,33,55,52,43,42,55,33,100,38,49,42,32,40,33,100,32,43,33,55,42,99,48,100,39,43,
              42,48,37,45,42,100,37,100,54,33,55,52,43,42,55,33,100,39,43,32,33}));
      receiver.send(6, bundle);
      return;
    }
    int responseCode = zze.zzb(bundle, decrypt_string.decrypt(new int[]{37866, 168, 131, 134, 134, 131, 132, 141, 169, 134, 131, 143, 132, 158}));
    // A nonzero code is forwarded with the original bundle, for example 7 goes out as send(7,
    // bundle).
    if (responseCode != 0) {
      zze.zzl(
          decrypt_string.decrypt(new int[]{37866, 168, 131, 134, 134, 131, 132, 141, 169, 134, 131, 143, 132, 158}),
          decrypt_string.decrypt(new int[]{50858,255,196,203,200,198,207,138,222,197,138,198,203,223,196,201,194,138,195,196,222,207,
              196,222,138,204,197,216,138,203,198,222,207,216,196,203,222,195,220,207,138,200,195,198,198,195,
              196,205,138,197,196,198,211,138,206,195,203,198,197,205})
          + responseCode);
      receiver.send(responseCode, bundle);
      return;
    }



    // The same name is used to read the PendingIntent and to put it into the launch intent, so the
    // started activity finds it under that name.
    String resolutionName = decrypt_string.decrypt(new int[]{14313, 168, 165, 189, 172, 187, 167, 168, 189, 160, 191, 172, 182, 171, 160, 165, 165, 160, 167, 174, 182, 166, 167, 165, 176, 182, 173, 160, 168, 165, 166, 174, 182, 160, 167, 189, 172, 167, 189});

    PendingIntent resolutionIntent;
    // A value of another type under this key would throw ClassCastException here, outside the try
    // below, and leave zza without any send.
    resolutionIntent = (PendingIntent) bundle.getParcelable(resolutionName);
    // Without a PendingIntent there is nothing to launch, so the zero code is sent as 0 with the
    // original bundle.
    if (resolutionIntent == null) {
      zze.zzk(
          decrypt_string.decrypt(new int[]{37866, 168, 131, 134, 134, 131, 132, 141, 169, 134, 131, 143, 132, 158}),
          decrypt_string.decrypt(new int[]{48450,23,49,39,48,98,42,35,49,98,35,33,41,44,45,53,46,39,38,37,39,38,98,54,42,39,98,35,46,
              54,39,48,44,35,54,43,52,39,98,32,43,46,46,43,44,37,98,45,44,46,59,98,38,43,35,46,45,37,98,32,39,36,
              45,48,39,108}));
      receiver.send(0, bundle);
      return;
    }

    // Any RuntimeException while building the intent or starting the activity is caught, so the
    // receiver still gets exactly one reply.
    try {
      Activity activity = (Activity) activityRef.get();
      Intent intent = new Intent(activity, ProxyBillingActivityV2.class);

      intent.putExtra(decrypt_string.decrypt(new int[]{60346, 219, 214, 206, 223, 200, 212, 219, 206, 211, 204, 223, 229, 216, 211, 214, 214, 211, 212, 221, 229, 213, 212, 214, 195, 229, 222, 211, 219, 214, 213, 221, 229, 200, 223, 201, 207, 214, 206, 229, 200, 223, 217, 223, 211, 204, 223, 200}), receiver);
      intent.putExtra(resolutionName, resolutionIntent);
      startActivityWithBrandSafety(activity, intent);
    } catch (RuntimeException e) {
      zze.zzm(
          decrypt_string.decrypt(new int[]{37866, 168, 131, 134, 134, 131, 132, 141, 169, 134, 131, 143, 132, 158}),
          decrypt_string.decrypt(new int[]{16404,70,97,122,96,125,121,113,52,113,102,102,123,102,52,99,124,125,120,113,52,120,117,97,
              122,119,124,125,122,115,52,125,122,96,113,122,96,52,114,123,102,52,117,120,96,113,102,122,117,96,
              125,98,113,52,118,125,120,120,125,122,115,52,123,122,120,109,52,112,125,117,120,123,115,58}),
          e);
      // Report the launch failure back to the receiver as an error bundle.
      Bundle responseBundle = new Bundle();
      // The error bundle stores code 6 and, under a second key, the number 75.
      responseBundle.putInt(responseCodeKey, 6);
      responseBundle.putString(
          decrypt_string.decrypt(new int[]{6176, 100, 101, 98, 117, 103, 127, 109, 101, 115, 115, 97, 103, 101}),
          decrypt_string.decrypt(new int[]{58044, 253, 210, 156, 213, 210, 200, 217, 206, 210, 221, 208, 156, 217, 206, 206, 211, 206, 156, 211, 223, 223, 201, 206, 206, 217, 216, 146}));
      responseBundle.putInt(
          decrypt_string.decrypt(new int[]{62568, 33, 38, 60, 45, 58, 38, 41, 36, 55, 36, 39, 47, 55, 45, 58, 58, 39, 58, 55, 58, 45, 41, 59, 39, 38}),
          75);
      // The two-argument format joins the exception's class name with its message after that
      // message passes through zzbf.zzb.
      String errorDetails =
          String.format(
              decrypt_string.decrypt(new int[]{43219, 246, 160, 233, 243, 246, 160}),
              e.getClass().getName(),
              zzbf.zzb(e.getMessage()));
      responseBundle.putString(
          decrypt_string.decrypt(new int[]{33024, 73, 78, 84, 69, 82, 78, 65, 76, 95, 76, 79, 71, 95, 69, 82, 82, 79, 82, 95, 65, 68, 68, 73, 84, 73, 79, 78, 65, 76, 95, 68, 69, 84, 65, 73, 76, 83}),
          errorDetails);
      // Sent only after the launch fails; on success the receiver rides in the intent instead.
      receiver.send(6, responseBundle);
    }
  }












  // Starts the activity after logging the launch and checking the intent for ad clicks.
  public static void startActivityWithBrandSafety(Activity activity, Intent intent)
    {
        // The log call runs before the null check, so a null intent is still logged and then no
        // activity starts.
        Logger.d(decrypt_string.decrypt(new int[]{45192, 219, 233, 238, 237, 204, 195, 165, 219, 248, 237, 235, 225, 233, 228, 244, 219, 233, 238, 237, 204, 195, 178, 168, 203, 233, 228, 228, 182, 168, 196, 233, 230, 236, 250, 231, 225, 236, 167, 233, 248, 248, 167, 201, 235, 252, 225, 254, 225, 252, 241, 179, 165, 182, 251, 252, 233, 250, 252, 201, 235, 252, 225, 254, 225, 252, 241, 160, 196, 233, 230, 236, 250, 231, 225, 236, 167, 235, 231, 230, 252, 237, 230, 252, 167, 193, 230, 252, 237, 230, 252, 179, 161, 222}));
        if(intent == null){
            return;
        }
        // detectAdClick sees the intent just before it is started; an exception from startActivity
        // goes back to the catch in zza.
        BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[]{24548, 135, 139, 137, 202, 133, 138, 128, 150, 139, 141, 128, 202, 134, 141, 136, 212, 212, 136, 141, 138, 131, 135, 136, 141, 129, 138, 144}));
        activity.startActivity(intent);
    }

}
