/*
 * Works out which CPU ABI the host app's native code runs under and caches the answer in a static
 * field. The class initializer fills a table from ABI name to bitness (32 or 64) and then runs
 * detection once, so getAbi normally just returns the cached string. Detection first reads the
 * primary CPU ABI from the ApplicationInfo through FieldReflector and, where the process bitness
 * is known, accepts it only if the table's bitness for that name matches. If that yields null, it
 * scans the APK's entries and picks the first device-supported ABI that has libraries packaged.
 * Each step also records its outcome as strings in a JSONObject.
 */
package com.bytedance.sdk.openadsdk.core.abi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AbiDetector {

  /**
   * ABI name to bitness; filled in the static block before cachedAbi is computed, which both
   * groupAbiEntries and detectAbiFromAppInfo rely on when they look names up.
   */
  private static Map<String, Integer> abiBits;

  private static String primaryAbi;

  /**
   * Set once at class load; getAbi recomputes only if detection returned null.
   */
  private static String cachedAbi;

  static {
    abiBits = new HashMap();

    // On API 21+ the first entry of SUPPORTED_ABIS is the device's most preferred ABI; older
    // releases expose only CPU_ABI.
    if (DeviceCompat.isAtLeastLollipop()) {
      primaryAbi = Build.SUPPORTED_ABIS[0];

    } else {
      primaryAbi = Build.CPU_ABI;
    }

    abiBits.put(decrypt_string.decrypt(new int[]{10729, 136, 155, 132, 223, 221, 196, 159, 209, 136}), 64);
    abiBits.put(decrypt_string.decrypt(new int[]{116, 21, 6, 25, 17, 21, 22, 29, 89, 2, 67, 21}), 32);
    abiBits.put(decrypt_string.decrypt(new int[]{43216, 177, 162, 189, 181, 177, 178, 185}), 32);
    abiBits.put(decrypt_string.decrypt(new int[]{27740, 36, 100, 106, 3, 106, 104}), 64);
    abiBits.put(decrypt_string.decrypt(new int[]{50198, 110, 46, 32}), 32);
    abiBits.put(decrypt_string.decrypt(new int[]{20483, 110, 106, 115, 112, 53, 55}), 64);
    abiBits.put(decrypt_string.decrypt(new int[]{60129, 140, 136, 145, 146}), 32);

    // Must stay after the table is filled, because detection looks names up in abiBits.
    cachedAbi = detectAbi();
  }

  /**
   * Groups the APK's native library entries by their ABI directory.
   */
  private static Map<String, List<ZipEntry>> groupAbiEntries(ZipFile apk) {
    // A LinkedList is created the first time each ABI name is seen, so only ABIs that actually
    // have entries appear as keys. An APK with no matching entries yields an empty map.
    Map<String, List<ZipEntry>> out = new HashMap<>();

    Enumeration<? extends ZipEntry> en = apk.entries();

    Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{32351, 1, 51, 54, 61, 112, 4, 1, 112, 2, 116, 112, 51, 54, 61, 4, 1, 112, 2, 116, 113, 44, 48, 123}));
    while (en.hasMoreElements()) {
      ZipEntry entry = en.nextElement();

      // Directories and any entry whose full name does not match the pattern are skipped before
      // the name is split.
      if (entry.isDirectory() || !pattern.matcher(entry.getName()).matches()) {
        continue;
      }

      String[] subDirSegmentArray = entry.getName().split(File.separator);
      if (subDirSegmentArray == null || subDirSegmentArray.length < 2) {
        continue;
      }

      // The ABI is the second-to-last path segment, e.g. a name split into "p", "q", "r" gives
      // "q". Names with fewer than two segments were skipped just above.
      String abi = subDirSegmentArray[subDirSegmentArray.length - 2];
      // Directory names not in the bitness table are ignored, so unknown ABIs never reach the
      // caller.
      if (!abiBits.containsKey(abi)) {
        continue;
      }
      if (out.get(abi) == null) {
        out.put(abi, new LinkedList<ZipEntry>());
      }
      out.get(abi).add(entry);
    }

    Logger2.e(
        decrypt_string.decrypt(new int[]{18005, 27, 52, 33, 60, 35, 48, 25, 60, 55, 29, 48, 57, 37, 48, 39}),
        decrypt_string.decrypt(new int[]{13335, 89, 118, 99, 126, 97, 114, 91, 126, 117, 95, 114, 123, 103, 114, 101, 55, 112, 114, 99, 86, 123, 123, 68, 120, 77, 126, 103, 82, 121, 99, 101, 126, 114, 100, 59, 55, 109, 126, 103, 81, 126, 123, 114, 42})
            + apk.getName()
            + decrypt_string.decrypt(new int[]{47829, 249, 245, 166, 186, 144, 187, 161, 167, 188, 176, 166, 232})
            + out.toString());

    return out;
  }

  /**
   * Returns the value computed at class load; only a null result causes another full detection run
   * on the next call.
   */
  public static String getAbi() {
    if (cachedAbi != null) {
      return cachedAbi;
    }
    cachedAbi = detectAbi();
    return cachedAbi;
  }

  /**
   * Falls back to the APK scan only when the ApplicationInfo check returns null, whether from a
   * missing field, a bitness mismatch or an exception.
   */
  private static String detectAbi() {
    JSONObject jsonObject = buildDefaultJson();
    String abi = detectAbiFromAppInfo(jsonObject);
    if (abi == null) {
      abi = detectAbiFromApk(jsonObject);
    }
    return abi;
  }

  /**
   * Reads the primary CPU ABI from the application info and checks it against the process bitness.
   */
  private static String detectAbiFromAppInfo(JSONObject jsonObject) {
    // Name of a field on ApplicationInfo that is not part of the public API, so it is read by
    // reflection; the same string is reused as the JSON key.
    String fieldName = decrypt_string.decrypt(new int[]{26381, 125, 127, 100, 96, 108, 127, 116, 78, 125, 120, 76, 111, 100});
    String tag = decrypt_string.decrypt(new int[]{63505, 95, 112, 101, 120, 103, 116, 93, 120, 115, 89, 116, 125, 97, 116, 99});
    // Below API 21 this method returns null without reading anything, leaving the decision to the
    // APK scan.
    if (DeviceCompat.isAtLeastLollipop()) {
      try {
        ApplicationInfo applicationInfo = SdkContext.getContext().getApplicationInfo();
        String primaryCpuAbi = (String) FieldReflector.getFieldValue(applicationInfo, fieldName);

        Logger2.d(tag, decrypt_string.decrypt(new int[]{8361, 231, 200, 221, 192, 223, 204, 229, 192, 203, 225, 204, 197, 217, 204, 219, 137, 192, 199, 207, 204, 219, 225, 198, 218, 221, 232, 203, 192, 232, 220, 221, 198, 133, 137, 217, 219, 192, 196, 200, 219, 208, 234, 217, 220, 232, 203, 192, 148})
            + primaryCpuAbi);
        putSafely(jsonObject, fieldName, primaryCpuAbi);
        if (null == primaryCpuAbi) {
          return null;
        }

        // 0 means "bitness unknown"; it stays 0 below API 23, where Process.is64Bit is not
        // available, or if that call throws.
        int abiBit = 0;
        if (DeviceCompat.isAtLeastMarshmallow()) {
          try {
            abiBit = Process.is64Bit() ? 64 : 32;
            Logger2.d(tag, decrypt_string.decrypt(new int[]{20651, 229, 202, 223, 194, 221, 206, 231, 194, 201, 227, 206, 199, 219, 206, 217, 139, 194, 197, 205, 206, 217, 227, 196, 216, 223, 234, 201, 194, 234, 222, 223, 196, 135, 139, 219, 217, 196, 200, 206, 216, 216, 230, 196, 207, 206, 150}) + abiBit);
          } catch (Exception e) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{3504, 254, 209, 196, 217, 198, 213, 252, 217, 210, 248, 213, 220, 192, 213, 194, 144, 217, 222, 214, 213, 194, 248, 223, 195, 196, 241, 210, 217, 241, 197, 196, 223, 156, 144, 192, 194, 223, 211, 213, 195, 195, 253, 223, 212, 213, 144, 213, 200, 211, 213, 192, 196, 217, 223, 222, 144, 212, 213, 214, 209, 197, 220, 196, 141}) + abiBit);
          }
        } else {
          Logger2.d(tag, decrypt_string.decrypt(new int[]{44494, 128, 175, 186, 167, 184, 171, 130, 167, 172, 134, 171, 162, 190, 171, 188, 238, 167, 160, 168, 171, 188, 134, 161, 189, 186, 143, 172, 167, 143, 187, 186, 161, 226, 238, 190, 188, 161, 173, 171, 189, 189, 131, 161, 170, 171, 238, 170, 171, 168, 175, 187, 162, 186, 243}) + abiBit);
        }

        putSafely(jsonObject, decrypt_string.decrypt(new int[]{24941, 29, 31, 2, 14, 8, 30, 30, 32, 2, 9, 8}), decrypt_string.decrypt(new int[]{42001}) + abiBit);
        // A known process bitness must match the bitness of the reported ABI
        if (abiBit != 0) {
          // Example: a table entry mapped to 64 and a 64-bit process returns the name; a 32-bit
          // process returns null and sends detection to the APK scan. A name missing from the
          // table makes get return null and the unboxing throw, which the outer catch turns into a
          // null result.
          if (abiBits.get(primaryCpuAbi).intValue() == abiBit) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{6933, 91, 116, 97, 124, 99, 112, 89, 124, 119, 93, 112, 121, 101, 112, 103, 53, 124, 123, 115, 112, 103, 93, 122, 102, 97, 84, 119, 124, 84, 96, 97, 122, 39, 57, 53, 102, 93, 122, 102, 97, 84, 119, 124, 40}) + primaryCpuAbi);
            return primaryCpuAbi;
          }
          return null;
        }
        // With unknown bitness the reported ABI is accepted unchecked.
        Logger2.d(tag, decrypt_string.decrypt(new int[]{3810, 172, 131, 150, 139, 148, 135, 174, 139, 128, 170, 135, 142, 146, 135, 144, 194, 139, 140, 132, 135, 144, 170, 141, 145, 150, 163, 128, 139, 163, 151, 150, 141, 211, 206, 194, 145, 170, 141, 145, 150, 163, 128, 139, 223}) + primaryCpuAbi);
        return primaryCpuAbi;
      } catch (Exception e) {
        // Any failure, including reflection errors, is logged, flagged in the JSON and ends in
        // null.
        Logger2.e(tag, decrypt_string.decrypt(new int[]{13608, 102, 73, 92, 65, 94, 77, 100, 65, 74, 96, 77, 68, 88, 77, 90, 8, 65, 70, 78, 77, 90, 96, 71, 91, 92, 105, 74, 65, 105, 93, 92, 71, 8, 78, 73, 65, 68, 77, 76, 9}), e);
        putSafely(jsonObject,
            decrypt_string.decrypt(new int[]{47674, 91, 79, 78, 85, 127, 72, 72, 85, 72}),
            decrypt_string.decrypt(new int[]{29777, 96}));
      }
    }
    return null;
  }

  /**
   * Picks the first supported ABI that has native libraries packaged in the APK.
   */
  private static String detectAbiFromApk(JSONObject jsonObject) {
    String tag = decrypt_string.decrypt(new int[]{54963, 253, 210, 199, 218, 197, 214, 255, 218, 209, 251, 214, 223, 195, 214, 193});
    try {
      Context context = SdkContext.getContext();
      PackageManager pm = context.getPackageManager();
      String packageName = context.getPackageName();
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
      String sourceDir = packageInfo.applicationInfo.sourceDir;
      // The APK at sourceDir is opened only long enough to collect the ABI directory names; the
      // key set is copied before close so it stays usable afterwards.
      ZipFile apk = new ZipFile(new File(sourceDir));
      Map<String, List<ZipEntry>> abiEntries = groupAbiEntries(apk);

      Set<String> apkAbis = new HashSet<>(abiEntries.keySet());
      try {
        apk.close();
      } catch (IOException e) {
        Logger2.d(tag, decrypt_string.decrypt(new int[]{38393, 183, 152, 141, 144, 143, 156, 181, 144, 155, 177, 156, 149, 137, 156, 139, 217, 144, 151, 159, 156, 139, 177, 150, 138, 141, 184, 155, 144, 180, 152, 151, 140, 152, 149, 213, 217, 154, 149, 150, 138, 156, 217, 138, 150, 140, 139, 154, 156, 184, 137, 146, 163, 144, 137, 191, 144, 149, 156, 217, 156, 139, 139, 150, 139, 216}));
      }

      // Supported ABIs are listed in the device's order of preference, which decides the winner in
      // the loop below.
      String[] supportedAbis;
      if (DeviceCompat.isAtLeastLollipop()) {
        supportedAbis = Build.SUPPORTED_ABIS;
      } else {
        supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
      }

      // With no packaged native libraries any ABI works, so the device's most preferred one is
      // returned directly.
      if (apkAbis.isEmpty()) {
        Logger2.d(tag, decrypt_string.decrypt(new int[]{11519, 177, 158, 139, 150, 137, 154, 179, 150, 157, 183, 154, 147, 143, 154, 141, 223, 150, 145, 153, 154, 141, 183, 144, 140, 139, 190, 157, 150, 178, 158, 145, 138, 158, 147, 211, 223, 151, 144, 140, 139, 223, 140, 144, 138, 141, 156, 154, 223, 158, 143, 148, 223, 209, 140, 144, 223, 150, 140, 223, 154, 146, 143, 139, 134, 211, 223, 138, 140, 154, 223, 140, 138, 143, 143, 144, 141, 139, 154, 155, 190, 189, 182, 140, 164, 207, 162, 194}) + supportedAbis[0]);
        putSafely(jsonObject, decrypt_string.decrypt(new int[]{32153, 234, 236, 233, 233, 246, 235, 237, 252, 253, 216, 219, 208, 169}), supportedAbis[0]);
        return supportedAbis[0];
      }

      // Returns the first preferred ABI that the APK ships, e.g. device order A, B, C with the APK
      // holding only B and C gives B.
      for (String abi : supportedAbis) {
        if (!apkAbis.contains(abi)) {
          continue;
        }
        Logger2.d(tag, decrypt_string.decrypt(new int[]{49886, 144, 191, 170, 183, 168, 187, 146, 183, 188, 150, 187, 178, 174, 187, 172, 254, 183, 176, 184, 187, 172, 150, 177, 173, 170, 159, 188, 183, 147, 191, 176, 171, 191, 178, 242, 254, 179, 191, 170, 189, 182, 254, 189, 174, 171, 159, 188, 183, 227}) + abi);
        putSafely(jsonObject, decrypt_string.decrypt(new int[]{40098, 207, 195, 214, 193, 202, 225, 210, 215, 227, 192, 203}), abi);
        return abi;
      }
    } catch (Throwable throwable) {
      Logger2.e(tag, decrypt_string.decrypt(new int[]{54584, 118, 89, 76, 81, 78, 93, 116, 81, 90, 112, 93, 84, 72, 93, 74, 24, 81, 86, 94, 93, 74, 112, 87, 75, 76, 121, 90, 81, 117, 89, 86, 77, 89, 84, 24, 94, 89, 81, 84, 93, 92, 25}), throwable);
      putSafely(jsonObject, decrypt_string.decrypt(new int[]{3340, 97, 109, 98, 121, 109, 96, 73, 126, 126, 99, 126}), decrypt_string.decrypt(new int[]{21676, 157}));
    }
    // No match and no error-free result: fall back to the device's primary ABI
    if (DeviceCompat.isAtLeastLollipop()) {
      // Reached when no supported ABI appears in the APK or when anything above threw.
      putSafely(jsonObject,
          decrypt_string.decrypt(new int[]{62564, 0, 1, 2, 5, 17, 8, 16, 37, 38, 45, 84}),
          Build.SUPPORTED_ABIS[0]);
      return Build.SUPPORTED_ABIS[0];
    }
    putSafely(jsonObject,
        decrypt_string.decrypt(new int[]{13612, 72, 73, 74, 77, 89, 64, 88, 109, 110, 101}),
        Build.CPU_ABI);
    return Build.CPU_ABI;
  }

  /**
   * Swallows JSONException so recording a diagnostic value can never abort detection.
   */
  private static void putSafely(JSONObject jsonObject, String name, String value) {
    try {
      jsonObject.put(name, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Pre-fills eight keys with the same default value so every key is present even when detection
   * stops early; later putSafely calls overwrite them.
   */
  private static JSONObject buildDefaultJson() {
    String defaultValue = decrypt_string.decrypt(new int[]{18099, 131});
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(decrypt_string.decrypt(new int[]{50911, 175, 173, 182, 178, 190, 173, 166, 156, 175, 170, 158, 189, 182}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{1500, 172, 174, 179, 191, 185, 175, 175, 145, 179, 184, 185}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{12543, 140, 138, 143, 143, 144, 141, 139, 154, 155, 190, 189, 182, 207}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{50350, 195, 207, 218, 205, 198, 237, 222, 219, 239, 204, 199}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{44091, 95, 94, 93, 90, 78, 87, 79, 122, 121, 114, 11}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{57205, 17, 16, 19, 20, 0, 25, 1, 52, 55, 60}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{40353, 192, 212, 213, 206, 228, 211, 211, 206, 211}), defaultValue);
      jsonObject.put(decrypt_string.decrypt(new int[]{65003, 134, 138, 133, 158, 138, 135, 174, 153, 153, 132, 153}), defaultValue);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
