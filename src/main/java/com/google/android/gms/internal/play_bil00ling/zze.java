/*
 * Moves billing data between Android Bundles or Intents and billing result objects, and logs
 * through android.util.Log. Readers pull an int code and a debug string out of a bundle, each with
 * a default and a log entry when the value is missing or has the wrong type; zzf joins them into a
 * BillingResult, and zzj and zzq turn JSON strings plus signatures into Purchase objects. Writers
 * fill new or passed-in bundles under fixed keys for requests (zzc, zzd, zze) and replies (zzn,
 * zzo). Logging goes through zzk (verbose, chunked), zzl (warn) and zzm (warn, never throws).
 */
package com.google.android.gms.internal.play_bil00ling;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.bil00lingclient.api.BillingResult;
import com.android.bil00lingclient.api.InAppMessageResult;
import com.android.bil00lingclient.api.Purchase;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class zze {
    /**
     * Number of processors the runtime reports, read once when the class loads; no method in this
     * class reads it.
     */
    public static final int zza = Runtime.getRuntime().availableProcessors();

  /** Extract response code from an Intent including logging if necessary. */
  public static int zza(Intent intent, String tag) {
      // Decoded on each call; it is used both as the warning tag for a null intent and as the tag
      // passed to zzp.
      String key = decrypt_string.decrypt(new int[]{43541, 69, 103, 122, 109, 108, 87, 124, 121, 121, 124, 123, 114, 84, 118, 97, 124, 99, 124, 97, 108});
    // A null intent gives code 0 after a warning, not the 6 that zzb gives for a null bundle.
    if (intent == null) {
        zzl(key, decrypt_string.decrypt(new int[]{25854, 185, 145, 138, 222, 144, 139, 146, 146, 222, 151, 144, 138, 155, 144, 138, 223}));
      return 0;
    }
    // zzp reads its own fixed key and gives 0 when the extras are null or the key is missing.
    return zzp(intent.getExtras(), key);
  }

  /** Extract response code from a Bundle including logging if necessary. */
  public static int zzb(Bundle bundle, String tag) {
    // A null bundle counts as an error and yields code 6.
    if (bundle == null) {
        zzl(tag, decrypt_string.decrypt(new int[]{8391, 146, 169, 162, 191, 183, 162, 164, 179, 162, 163, 231, 169, 178, 171, 171, 231, 165, 178, 169, 163, 171, 162, 231, 181, 162, 164, 162, 174, 177, 162, 163, 230}));
      return 6;
    }
    // The raw value is read with get rather than getInt so that a value of the wrong type can be
    // told apart from a missing one.
    Object object = bundle.get(decrypt_string.decrypt(new int[]{48688, 98, 117, 99, 96, 127, 126, 99, 117, 111, 115, 127, 116, 117}));
    // A missing code is taken as 0 and logged only at verbose level.
    if (object == null) {
        zzk(tag, decrypt_string.decrypt(new int[]{61763, 36, 38, 55, 17, 38, 48, 51, 44, 45, 48, 38, 0, 44, 39, 38, 5, 49, 44, 46, 1, 54, 45, 39, 47, 38, 107, 106, 99, 36, 44, 55, 99, 45, 54, 47, 47, 99, 49, 38, 48, 51, 44, 45, 48, 38, 99, 32, 44, 39, 38, 111, 99, 34, 48, 48, 54, 46, 42, 45, 36, 99, 12, 8}));
      return 0;
    } else if (object instanceof Integer) {
      return (Integer) object;
    } else {
      // Any non-Integer value gives 6: a Long 3 stored under the key returns 6, not 3, and the
      // class name is logged.
      String className = object.getClass().getName();
        zzl(tag, decrypt_string.decrypt(new int[]{9643, 254, 197, 206, 211, 219, 206, 200, 223, 206, 207, 139, 223, 210, 219, 206, 139, 205, 196, 217, 139, 201, 222, 197, 207, 199, 206, 139, 217, 206, 216, 219, 196, 197, 216, 206, 139, 200, 196, 207, 206, 145, 139}) + className);
      return 6;
    }
  }

  /** Puts the given string and long into the bundle and returns the same bundle. */
  public static Bundle zzc(Bundle notifyVersion, String key, long time) {
    // The bundle passed in is changed and returned, so a null bundle throws NullPointerException
    // at the first put.
    Bundle containerBundle = notifyVersion;
      containerBundle.putString(decrypt_string.decrypt(new int[]{55801, 137, 149, 152, 128, 187, 144, 149, 149, 144, 151, 158, 181, 144, 155, 139, 152, 139, 128, 175, 156, 139, 138, 144, 150, 151}), key);
      containerBundle.putLong(decrypt_string.decrypt(new int[]{60302, 236, 231, 226, 226, 231, 224, 233, 205, 226, 231, 235, 224, 250, 221, 235, 253, 253, 231, 225, 224, 199, 234}), time);
    return containerBundle;
  }

  /**
   * Creates a Bundle with the given string and long, adding a flag for each pair of booleans
   * that are both true.
   */
  public static Bundle zzd(boolean offerPersonalized, boolean getBundleFlag, boolean offerPersonalizedFlag, boolean getBundleFlagFlag, String key, long time) {
    // zzc fills in the string and long first; the flags below are then added to the same bundle.
    Bundle containerBundle = new Bundle();
    zzc(containerBundle, key, time);

    // Each flag needs both booleans of its pair, first with third and second with fourth: (true,
    // false, true, true) sets only this first flag.
    if (offerPersonalized && offerPersonalizedFlag) {
        containerBundle.putBoolean(decrypt_string.decrypt(new int[]{32634, 31, 20, 27, 24, 22, 31, 42, 31, 20, 30, 19, 20, 29, 42, 15, 8, 25, 18, 27, 9, 31, 9}), true);
    }
    if (getBundleFlag && getBundleFlagFlag) {
        containerBundle.putBoolean(decrypt_string.decrypt(new int[]{56577, 100, 111, 96, 99, 109, 100, 81, 100, 111, 101, 104, 111, 102, 81, 116, 115, 98, 105, 96, 114, 100, 71, 110, 115, 82, 116, 99, 114, 98, 115, 104, 113, 117, 104, 110, 111, 114}), true);
    }
    return containerBundle;
  }

  /** Creates a new Bundle holding the given string and long. */
  public static Bundle zze(String key, long time) {
    // Same bundle zzd gives when no flag pair is fully true.
    Bundle containerBundle = new Bundle();
    zzc(containerBundle, key, time);
    return containerBundle;
  }

  /** Builds a BillingResult from the response code and debug message in the Intent's extras. */
  public static BillingResult zzf(Intent intent, String tag) {
    // A null intent is reported as code 6 with a fixed message, and no extras are read.
    if (intent == null) {
        zzl(decrypt_string.decrypt(new int[]{18752, 2, 41, 44, 44, 41, 46, 39, 8, 37, 44, 48, 37, 50}), decrypt_string.decrypt(new int[]{20778, 109, 69, 94, 10, 68, 95, 70, 70, 10, 67, 68, 94, 79, 68, 94, 11}));
        BillingResult.Builder resultBuilder = BillingResult.newBuilder();
        resultBuilder.setResponseCode(6);
        resultBuilder.setDebugMessage(decrypt_string.decrypt(new int[]{41432, 153, 182, 248, 177, 182, 172, 189, 170, 182, 185, 180, 248, 189, 170, 170, 183, 170, 248, 183, 187, 187, 173, 170, 170, 189, 188, 246}));
      return resultBuilder.build();
    }
    BillingResult.Builder resultBuilder = BillingResult.newBuilder();
    // zzb and zzh each read getExtras separately, so null extras give code 6 plus the fallback
    // message, each with its own warning.
    resultBuilder.setResponseCode(zzb(intent.getExtras(), tag));
    resultBuilder.setDebugMessage(zzh(intent.getExtras(), tag));
    return resultBuilder.build();
  }

  /** Builds an InAppMessageResult from the given bundle. */
  public static InAppMessageResult zzg(Bundle bundle, String tag) {
    if (bundle == null) {
      // With no bundle the result is code 0 and a null string.
      return new InAppMessageResult(0, null);
    }
    // The code comes from zzp, which gives 0 when it is missing; the string comes from getString,
    // which gives null when it is absent.
    return new InAppMessageResult(
        zzp(
            bundle, decrypt_string.decrypt(new int[]{50283, 41, 2, 7, 7, 2, 5, 12, 40, 7, 2, 14, 5, 31})),
        bundle.getString(decrypt_string.decrypt(new int[]{46522, 243, 244, 229, 251, 234, 234, 229, 247, 255, 233, 233, 251, 253, 255, 229, 234, 239, 232, 249, 242, 251, 233, 255, 229, 238, 245, 241, 255, 244})));
  }

  /** Extract debug message from a Bundle including logging if necessary. */
  public static String zzh(Bundle bundle, String tag) {
    // Every failure path below returns this same fallback string.
    String fallback = decrypt_string.decrypt(new int[]{5276});
    if (bundle == null) {
        zzl(tag, decrypt_string.decrypt(new int[]{24860, 73, 114, 121, 100, 108, 121, 127, 104, 121, 120, 60, 114, 105, 112, 112, 60, 126, 105, 114, 120, 112, 121, 60, 110, 121, 127, 121, 117, 106, 121, 120, 61}));
      return fallback;
    }
    Object object = bundle.get(decrypt_string.decrypt(new int[]{21539, 103, 102, 97, 118, 100, 124, 110, 102, 112, 112, 98, 100, 102}));
    // A missing message is logged only at verbose level, matching zzb's handling of a missing
    // code.
    if (object == null) {
        zzk(tag, decrypt_string.decrypt(new int[]{23145, 14, 12, 29, 45, 12, 11, 28, 14, 36, 12, 26, 26, 8, 14, 12, 47, 27, 6, 4, 43, 28, 7, 13, 5, 12, 65, 64, 73, 14, 6, 29, 73, 7, 28, 5, 5, 73, 27, 12, 26, 25, 6, 7, 26, 12, 73, 10, 6, 13, 12, 69, 73, 8, 26, 26, 28, 4, 0, 7, 14, 73, 38, 34}));
      return fallback;
    }
    if (object instanceof String) {
      return (String) object;
    } else {
      // A value of any other type is ignored; its class name goes into a warning.
      String className = object.getClass().getName();
        zzl(tag, decrypt_string.decrypt(new int[]{46778, 239, 212, 223, 194, 202, 223, 217, 206, 223, 222, 154, 206, 195, 202, 223, 154, 220, 213, 200, 154, 222, 223, 216, 207, 221, 154, 215, 223, 201, 201, 219, 221, 223, 128, 154}) + className);
      return fallback;
    }
  }

  /** Returns the string form of the value zzd maps the given code to. */
  public static String zzi(int responseCode) {
    // Calling toString on the value that zzd.zza gives back produces the string.
    return zzd.zza(responseCode).toString();
  }

  /**
   * Extracts purchases from the given bundle, either from its two parallel lists or, when either
   * list is missing, from its single-purchase fields.
   *
   * @param bundle Bundle to read the purchases from.
   * @return null if no purchase could be built from the single-purchase fields.
   */
  public static List zzj(Bundle bundle) {
    List<String> purchaseDataList =
            bundle.getStringArrayList(decrypt_string.decrypt(new int[]{50020, 45, 42, 37, 52, 52, 59, 52, 49, 54, 39, 44, 37, 55, 33, 59, 32, 37, 48, 37, 59, 40, 45, 55, 48}));
    List<String> signatureList =
            bundle.getStringArrayList(decrypt_string.decrypt(new int[]{27628, 165, 162, 173, 188, 188, 179, 168, 173, 184, 173, 179, 191, 165, 171, 162, 173, 184, 185, 190, 169, 179, 160, 165, 191, 184}));
    List<Purchase> purchases = new ArrayList<>();
    String TAG = decrypt_string.decrypt(new int[]{8516, 6, 45, 40, 40, 45, 42, 35, 12, 33, 40, 52, 33, 54});

    // The single-purchase fields are used when either list is absent, even if the other list is
    // present.
    if (purchaseDataList == null || signatureList == null) {
      Purchase purchase =
              zzq(
                      bundle.getString(decrypt_string.decrypt(new int[]{37257, 192, 199, 200, 217, 217, 214, 217, 220, 219, 202, 193, 200, 218, 204, 214, 205, 200, 221, 200})),
                      bundle.getString(decrypt_string.decrypt(new int[]{32570, 115, 116, 123, 106, 106, 101, 126, 123, 110, 123, 101, 105, 115, 125, 116, 123, 110, 111, 104, 127})));
      // Returns null rather than an empty list, so callers must handle both null and empty
      // results.
      if (purchase == null) {
          zzk(TAG, decrypt_string.decrypt(new int[]{29656, 155, 183, 173, 180, 188, 182, 255, 172, 248, 190, 177, 182, 188, 248, 171, 177, 182, 191, 180, 189, 248, 168, 173, 170, 187, 176, 185, 171, 189, 248, 188, 185, 172, 185, 248, 185, 171, 248, 175, 189, 180, 180, 246}));
        return null;
      }
      purchases.add(purchase);
    } else {
      // The logged count is the size of the data list alone, which can be more than the number of
      // purchases the loop reads.
      int purchasesListSize = purchaseDataList.size();
        zzk(TAG, decrypt_string.decrypt(new int[]{62282, 12, 37, 63, 36, 46, 106, 58, 63, 56, 41, 34, 43, 57, 47, 106, 38, 35, 57, 62, 106, 37, 44, 106}) + purchasesListSize + decrypt_string.decrypt(new int[]{26583, 247, 190, 163, 178, 186, 164}));
      // The loop stops at the shorter list: 3 data strings and 2 signatures read only indexes 0
      // and 1.
      for (int i = 0; i < purchaseDataList.size() && i < signatureList.size(); i++) {
        Purchase purchase = zzq(purchaseDataList.get(i), signatureList.get(i));
        // Entries that zzq cannot parse are skipped, so the list can be shorter than both inputs
        // or empty.
        if (purchase != null) {
          purchases.add(purchase);
        }
      }
    }

    return purchases;
  }

  /**
   * Does nothing unless verbose logging is enabled for the tag.
   */
  public static void zzk(String tag, String msg) {
    if (!Log.isLoggable(tag, Log.VERBOSE)) {
      return;
    }
    // An empty message is logged once here, because the loop below would log nothing for it.
    if (msg.isEmpty()) {
      Log.v(tag, msg);
      return;
    }
    // Write chunks in at most maxChunkSize char chunks and no more than 10 chunks (40k).
    int maxChunkSize = 4000;
    int nbChunks = 10;
    String remainingMsg = msg;
    // After 10 chunks (40,000 characters) the loop stops and the rest of the message is not
    // logged.
    while (!remainingMsg.isEmpty() && nbChunks > 0) {
      // The inner min always comes out at 4000 while chunks remain, so a 9000-character message is
      // logged as 4000, 4000 and 1000 characters.
      int chunkSize = Math.min(remainingMsg.length(), Math.min(maxChunkSize, nbChunks * maxChunkSize));
      Log.v(tag, remainingMsg.substring(0, chunkSize));
      remainingMsg = remainingMsg.substring(chunkSize);
      --nbChunks;
    }
  }

  /**
   * Writes a warning only when warn level is loggable for the tag.
   */
  public static void zzl(String tag, String msg) {
    if (!Log.isLoggable(tag, Log.WARN)) {
      return;
    }
    Log.w(tag, msg);
  }

  public static void zzm(
      String tag, String msg, Throwable throwable) {
    // Anything thrown while logging, including from isLoggable, is caught so that logging never
    // breaks the caller.
    try {
      if (!Log.isLoggable(tag, Log.WARN)) {
        return;
      } else if (throwable == null) {
        // A null throwable uses the two-argument form, so the log line has no empty stack trace.
        Log.w(tag, msg);
      } else {
        Log.w(tag, msg, throwable);
      }
    } catch (Throwable t) {
      // Logging failures are ignored.
    }
  }

  /**
   * Creates a Bundle with the response code and debug message of the result and the given code
   * minus one.
   */
  public static Bundle zzn(BillingResult billingResult, int resultCode) {
    Bundle bundle = new Bundle();
    int responseCode = billingResult.getResponseCode();
    bundle.putInt(decrypt_string.decrypt(new int[]{9169, 131, 148, 130, 129, 158, 159, 130, 148, 142, 146, 158, 149, 148}), responseCode);
    String debugMessage = billingResult.getDebugMessage();
    bundle.putString(decrypt_string.decrypt(new int[]{4991, 59, 58, 61, 42, 56, 32, 50, 58, 44, 44, 62, 56, 58}), debugMessage);
    // The third entry is one less than the code given: zzn(result, 5) stores 4.
    bundle.putInt(decrypt_string.decrypt(new int[]{34143, 19, 16, 24, 0, 13, 26, 30, 12, 16, 17}), resultCode - 1);
    return bundle;
  }

  /**
   * Creates the Bundle of zzn with code 5, adding the given string when it is not null.
   */
  public static Bundle zzo(
      BillingResult billingResult, int resultCode, String purchaseTokenString) {
    // The fixed 5 means the third entry of the bundle is always 4.
    Bundle bundle = zzn(billingResult, 5);
    // The extra string is added only when it is non-null, so readers must allow for it to be
    // absent.
    if (purchaseTokenString != null) {
        bundle.putString(decrypt_string.decrypt(new int[]{13713, 208, 213, 213, 216, 197, 216, 222, 223, 208, 221, 206, 221, 222, 214, 206, 213, 212, 197, 208, 216, 221, 194}), purchaseTokenString);
    }
    return bundle;
  }

  /** Reads an int stored under a fixed key, logging with the given tag if the bundle is null. */
  private static int zzp(Bundle bundle, String tag) {
    if (bundle == null) {
        zzl(tag, decrypt_string.decrypt(new int[]{11440, 229, 222, 213, 200, 192, 213, 211, 196, 213, 212, 144, 222, 197, 220, 220, 144, 210, 197, 222, 212, 220, 213, 144, 194, 213, 211, 213, 217, 198, 213, 212, 145}));
      return 0;
    } else {
      // getInt returns the default 0 both when the key is missing and when the stored value is not
      // an int.
      return bundle.getInt(decrypt_string.decrypt(new int[]{4045, 132, 131, 146, 140, 157, 157, 146, 128, 136, 158, 158, 140, 138, 136, 146, 159, 136, 158, 157, 130, 131, 158, 136, 146, 142, 130, 137, 136}), 0);
    }
  }

  /** Attempt to parse the purchaseData and signature into a Purchase. */
  private static Purchase zzq(String purchaseData, String signature) {
    String TAG = decrypt_string.decrypt(new int[]{5263, 205, 230, 227, 227, 230, 225, 232, 199, 234, 227, 255, 234, 253});
    // Either input being null gives null, logged only at verbose level.
    if (purchaseData == null || signature == null) {
        zzk(TAG, decrypt_string.decrypt(new int[]{35400, 26, 45, 43, 45, 33, 62, 45, 44, 104, 41, 104, 38, 61, 36, 36, 104, 56, 61, 58, 43, 32, 41, 59, 45, 104, 44, 41, 60, 41, 102}));
      return null;
    }
    try {
      // The Purchase constructor parses the JSON; malformed data throws JSONException, which is
      // logged as a warning and gives null.
      return new Purchase(purchaseData, signature);
    } catch (JSONException jsonException) {
        zzl(TAG, decrypt_string.decrypt(new int[]{26417, 118, 94, 69, 17, 123, 98, 126, 127, 116, 73, 82, 84, 65, 69, 88, 94, 95, 17, 70, 89, 88, 93, 84, 17, 65, 80, 67, 66, 88, 95, 86, 17, 65, 68, 67, 82, 89, 80, 66, 84, 17, 85, 80, 69, 80, 11, 17}) + jsonException);
      return null;
    }
  }
}
