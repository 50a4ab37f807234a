/*
 * Runs a debug-only check of how the host app is set up, and writes every result to Logger2 under
 * one tag. checkIntegration walks the content providers that PackageManager returns for the app's
 * process and uid. It tests one provider's authority against the package name plus a suffix. For
 * another provider, matched by authority, it checks API levels, the exported and
 * grantUriPermissions flags, and the XML resource named in its meta-data. parseEntries turns that
 * resource into ConfigEntry objects, which are crossed off two expected lists built anew on each
 * call. The method then compares the manifest's requested permissions with getPermissionNames and
 * asks PermissionManager about four runtime permissions.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.tools.ToolLogger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs diagnostics about the host app's integration: declared content providers,
 * their configuration, requested permissions and granted runtime permissions.
 */
public class ManifestChecker {
  /**
   * Returns nothing and reports only through logs. It exits silently when there is no context or
   * debug logging is off. The meta-data read and the two permission sections each catch Throwable,
   * so a failure there is logged and the later sections still run.
   */
  public static void checkIntegration() {
    Context context = SdkContext.getContext();
    if (context == null) {
      return;
    }
    if (!Logger2.isDebug()) {
      return;
    }

    // getAppInfo never lets an exception out, so a failing AppUtils call still lets the check go
    // on, using a fallback string.
    String appInfo = getAppInfo(context);
    String tag = decrypt_string.decrypt(new int[]{33919, 43, 43, 62, 27, 44, 27, 20, 82, 54, 17, 22, 11, 60, 23, 26, 28, 20, 26, 13});
    Logger2.info(tag, decrypt_string.decrypt(new int[]{61142, 235, 235, 110981, 113819, 90381, 103645, 113371, 70092}) + appInfo);
    // Set by the authority-matched branch before its API-level test, so it stays true even when
    // that provider is skipped by continue; read at the end.
    boolean foundAuthorityProvider = false;
    Logger2.info(tag, decrypt_string.decrypt(new int[]{41890, 159, 159, 121309, 131027, 120464, 209, 198, 201, 114695, 127687, 89262, 118797, 129825, 126360, 198, 199, 192, 215, 197, 89262, 127423, 129641, 127156, 78575, 122060, 117602, 118505, 130210, 129641, 159, 159}));
    String packageName = context.getPackageName();
    int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
    PackageManager packageManager = context.getPackageManager();
    // Providers are looked up by the app's own process name and uid, not by package name, and the
    // returned list is iterated directly.
    List<ProviderInfo> queryContentProviders = packageManager.queryContentProviders(context.getApplicationInfo().processName, context.getApplicationInfo().uid, 131072);
    // Set for any provider whose class name matches, whether or not its authority is right; only
    // the final warning reads it.
    boolean foundNamedProvider = false;
    for (ProviderInfo providerInfo : queryContentProviders) {
      String providerName = providerInfo.name;
      // The class name is tested first, so a provider matched here never reaches the authority
      // branch below, even if its authority would match too.
      if (decrypt_string.decrypt(new int[]{28866, 161, 173, 175, 236, 160, 187, 182, 167, 166, 163, 172, 161, 167, 236, 177, 166, 169, 236, 173, 178, 167, 172, 163, 166, 177, 166, 169, 236, 175, 183, 174, 182, 171, 178, 176, 173, 236, 150, 150, 143, 183, 174, 182, 171, 146, 176, 173, 180, 171, 166, 167, 176}).equals(providerName)) {
        // The expected authority is the package name plus a fixed suffix. Calling equals on
        // expectedAuthority rather than on the provider's value means a null authority simply
        // takes the warning branch.
        String expectedAuthority = packageName + decrypt_string.decrypt(new int[]{3441, 95, 37, 37, 60, 4, 29, 5, 24, 33, 3, 30, 7, 24, 21, 20, 3});
        if (!TextUtils.isEmpty(expectedAuthority) && expectedAuthority.equals(providerInfo.authority)) {
          Logger2.info(tag, decrypt_string.decrypt(new int[]{59106, 163, 140, 134, 144, 141, 139, 134, 175, 131, 140, 139, 132, 135, 145, 150, 204, 154, 143, 142, 108751, 182, 182, 175, 151, 142, 150, 139, 178, 144, 141, 148, 139, 134, 135, 144, 96175, 104844, 101761, 112858}));
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{3523, 242}));
        } else {
          Logger2.warn(tag, decrypt_string.decrypt(new int[]{18942, 191, 144, 154, 140, 145, 151, 154, 179, 159, 144, 151, 152, 155, 141, 138, 208, 134, 147, 146, 67539, 170, 170, 179, 139, 146, 138, 151, 174, 140, 145, 136, 151, 154, 155, 140, 121011, 79504, 71420, 71622, 112356, 159, 144, 154, 140, 145, 151, 154, 196, 159, 139, 138, 150, 145, 140, 151, 138, 151, 155, 141, 112370, 115209, 72252, 117245, 76379, 71835, 76921, 74141}));
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
        }
        // Set after either log line, so a provider found with the wrong authority still counts as
        // found and blocks the final "not found" warning.
        foundNamedProvider = true;
      } else if (providerInfo.authority.equals(packageName + decrypt_string.decrypt(new int[]{55721, 135, 253, 253, 239, 192, 197, 204, 249, 219, 198, 223, 192, 205, 204, 219}))) {
        foundAuthorityProvider = true;
        // The device API level and targetSdkVersion must both be at least 24. With
        // targetSdkVersion 23 on an API 30 device, for example, the error logs 23, 30 and 24, and
        // continue skips the flag and meta-data checks for this provider.
        if (Build.VERSION.SDK_INT < 24 || targetSdkVersion < 24) {
          Logger2.error(tag, decrypt_string.decrypt(new int[]{64259, 87, 87, 69, 106, 111, 102, 83, 113, 108, 117, 106, 103, 102, 113, 111886, 93187, 94850, 92929, 92750, 66585, 119, 98, 113, 100, 102, 119, 62}) + targetSdkVersion + decrypt_string.decrypt(new int[]{9134, 136, 222, 198, 193, 192, 203, 147}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{19406, 226, 238, 188, 171, 191, 187, 167, 188, 171, 243}) + 24);
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{3523, 242}));
          continue;
        }
        // The exported and grantUriPermissions tests are independent, so one provider can produce
        // both warnings.
        if (providerInfo.exported) {
          Logger2.warn(tag, decrypt_string.decrypt(new int[]{47479, 54, 25, 19, 5, 24, 30, 19, 58, 22, 25, 30, 17, 18, 4, 3, 89, 15, 26, 27, 128858, 35, 35, 49, 30, 27, 18, 39, 5, 24, 1, 30, 19, 18, 5, 75834, 116249, 124533, 124751, 83565, 22, 25, 19, 5, 24, 30, 19, 77, 18, 15, 7, 24, 5, 3, 18, 19, 83579, 78464, 125621, 80244, 121554, 124946, 122096, 119060}));
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
        }
        if (!providerInfo.grantUriPermissions) {
          Logger2.warn(tag, decrypt_string.decrypt(new int[]{55833, 88, 119, 125, 107, 118, 112, 125, 84, 120, 119, 112, 127, 124, 106, 109, 55, 97, 116, 117, 103476, 77, 77, 95, 112, 117, 124, 73, 107, 118, 111, 112, 125, 124, 107, 84820, 107895, 99611, 99361, 75011, 120, 119, 125, 107, 118, 112, 125, 35, 126, 107, 120, 119, 109, 76, 107, 112, 73, 124, 107, 116, 112, 106, 106, 112, 118, 119, 106, 75029, 86510, 100827, 88602, 113084, 101244, 114590, 111226}));
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
        }
        try {
          // Provider info is fetched again by component name with GET_META_DATA to get its
          // metaData Bundle. A null Bundle throws when get is called, which lands in the catch
          // below.
          Bundle bundle = packageManager.getProviderInfo(new ComponentName(packageName, providerInfo.name), PackageManager.GET_META_DATA).metaData;
          // The meta-data value goes through String.valueOf and then Integer.valueOf. An absent
          // key becomes the text "null", and the resulting NumberFormatException is logged by the
          // catch.
          String metaDataKey = decrypt_string.decrypt(new int[]{43778, 99, 108, 102, 112, 109, 107, 102, 44, 113, 119, 114, 114, 109, 112, 118, 44, 68, 75, 78, 71, 93, 82, 80, 77, 84, 75, 70, 71, 80, 93, 82, 67, 86, 74, 81});
          // The meta-data value is the id of an XML resource describing the provider's entries.
          List<ConfigEntry> declaredEntries = parseEntries(context, Integer.valueOf(String.valueOf(bundle.get(metaDataKey))).intValue());
          // parseEntries returns null on any parse failure and an empty list when no tag carries
          // both attributes; both cases get the same warning.
          if (declaredEntries != null && !declaredEntries.isEmpty()) {
            // Both expected lists are rebuilt on each call, so removing items here does not change
            // later runs.
            List<ConfigEntry> missingEntries = getExpectedEntries();
            List<ConfigEntry> missingOtherEntries = getOtherExpectedEntries();
            for (ConfigEntry configEntry : declaredEntries) {
              if (configEntry != null) {
                // remove relies on ConfigEntry.equals, which compares name and key but ignores
                // value. A declared entry with the right name and key but another value still
                // crosses off the expected one. remove drops only the first match, so a duplicate
                // declaration changes nothing.
                missingEntries.remove(configEntry);
                missingOtherEntries.remove(configEntry);
              }
            }
            // The success line is logged only when both lists are empty. Otherwise each leftover
            // entry is warned about on its own, the main list first and then the other list.
            if (missingEntries.isEmpty() && missingOtherEntries.isEmpty()) {
              Logger2.info(tag, decrypt_string.decrypt(new int[]{34696, 201, 230, 236, 250, 231, 225, 236, 197, 233, 230, 225, 238, 237, 251, 252, 166, 240, 229, 228, 117157, 220, 220, 206, 225, 228, 237, 216, 250, 231, 254, 225, 236, 237, 250, 71365, 129254, 126187, 121264}));
              ToolLogger.log(3, decrypt_string.decrypt(new int[]{3523, 242}));
            } else {
              for (ConfigEntry missingEntry : missingEntries) {
                Logger2.warn(tag, decrypt_string.decrypt(new int[]{9054, 126, 126, 126, 126, 10, 10, 24, 55, 50, 59, 14, 44, 49, 40, 55, 58, 59, 44, 89188, 98127, 97435, 109279, 110257, 97498, 121924}) + missingEntry.toString());
              }
              for (ConfigEntry missingOtherEntry : missingOtherEntries) {
                Logger2.warn(tag, decrypt_string.decrypt(new int[]{12041, 41, 41, 41, 41, 93, 93, 79, 96, 101, 108, 89, 123, 102, 127, 96, 109, 108, 123, 86067, 95000, 97510, 114432, 107238, 94349, 118803}) + missingOtherEntry.toString());
              }
              ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
            }
          } else {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{43542, 87, 120, 114, 100, 121, 127, 114, 91, 119, 120, 127, 112, 115, 101, 98, 56, 110, 123, 122, 123963, 66, 66, 80, 127, 122, 115, 70, 100, 121, 96, 127, 114, 115, 100, 123963, 75769, 128402, 80731, 120184, 128276, 128046, 87322, 74209, 129492, 76309, 117171, 129907, 118673, 115317}));
            ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
          }
        } catch (Throwable t) {
          Logger2.error(tag, decrypt_string.decrypt(new int[]{40265, 8, 39, 45, 59, 38, 32, 45, 4, 40, 39, 32, 47, 44, 58, 61, 103, 49, 36, 37, 119652, 29, 29, 15, 32, 37, 44, 25, 59, 38, 63, 32, 45, 44, 59, 68612, 123431, 67664, 71334, 90693, 71358, 118411, 73034, 130796, 117804, 129230, 128298}), t);
          ToolLogger.log(3, decrypt_string.decrypt(new int[]{65435, 171}));
        }
      }
    }
    // GET_PERMISSIONS fills requestedPermissions from the manifest. It is null when the manifest
    // requests none, and null is handled like an empty array.
    try {
      String[] requestedPermissions = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
      if (requestedPermissions != null && requestedPermissions.length > 0) {
        // getPermissionNames returns a new mutable list, and each requested permission is removed
        // from it, so whatever is left is absent from the manifest. For example, of the eight
        // expected names, if six are requested, two remain and each gets its own warning.
        List<String> missingPermissions = getPermissionNames();
        for (String permission : requestedPermissions) {
          // Null entries are skipped so remove is only called with real names.
          if (permission != null) {
            missingPermissions.remove(permission);
          }
        }
        if (missingPermissions.isEmpty()) {
          Logger2.info(tag, decrypt_string.decrypt(new int[]{55115, 10, 37, 47, 57, 36, 34, 47, 6, 42, 37, 34, 45, 46, 56, 63, 101, 51, 38, 39, 104806, 110600, 82203, 83462, 108581, 113704, 100723}));
        } else {
          for (String missingPermission : missingPermissions) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{27423, 63, 63, 63, 63, 80112, 125922, 70693, 79630, 68700, 130383, 103429}) + missingPermission + decrypt_string.decrypt(new int[]{60578, 70574, 91989, 114528, 93345, 102151, 114119, 100645, 99521}));
          }
        }
      } else {
        Logger2.warn(tag, decrypt_string.decrypt(new int[]{2590, 95, 112, 122, 108, 113, 119, 122, 83, 127, 112, 119, 120, 123, 109, 106, 48, 102, 115, 114, 82995, 107, 109, 123, 109, 51, 110, 123, 108, 115, 119, 109, 109, 119, 113, 112, 105299, 95600, 83004, 86831, 128274, 98793, 88540, 100893, 92603, 88955, 94105, 90749}));
      }
    } catch (Throwable t) {
      Logger2.error(tag, decrypt_string.decrypt(new int[]{10812, 125, 82, 88, 78, 83, 85, 88, 113, 93, 82, 85, 90, 89, 79, 72, 18, 68, 81, 80, 91153, 73, 79, 89, 79, 17, 76, 89, 78, 81, 85, 79, 79, 85, 83, 82, 113521, 87378, 114469, 106963, 120112, 106955, 96766, 109119, 84377, 97113, 85947, 82527}), t);
    }
    try {
      // Runtime checks run only when both the device and targetSdkVersion are at API 23 or higher.
      // Otherwise a single error reports both levels and the threshold 23.
      if (Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= 23) {
        String firstPermission = decrypt_string.decrypt(new int[]{54064, 81, 94, 84, 66, 95, 89, 84, 30, 64, 85, 66, 93, 89, 67, 67, 89, 95, 94, 30, 98, 117, 113, 116, 111, 96, 120, 127, 126, 117, 111, 99, 100, 113, 100, 117});
        // getInstance is called once per permission. All four results are gathered before any
        // warning is logged, and each permission not granted gets its own warning.
        PermissionManager firstManager = PermissionManager.getInstance();
        boolean firstGranted = firstManager.hasPermission(context, firstPermission);
        PermissionManager secondManager = PermissionManager.getInstance();
        String secondPermission = decrypt_string.decrypt(new int[]{56471, 246, 249, 243, 229, 248, 254, 243, 185, 231, 242, 229, 250, 254, 228, 228, 254, 248, 249, 185, 214, 212, 212, 210, 196, 196, 200, 212, 216, 214, 197, 196, 210, 200, 219, 216, 212, 214, 195, 222, 216, 217});
        boolean secondGranted = secondManager.hasPermission(context, secondPermission);
        PermissionManager thirdManager = PermissionManager.getInstance();
        String thirdPermission = decrypt_string.decrypt(new int[]{4465, 16, 31, 21, 3, 30, 24, 21, 95, 1, 20, 3, 28, 24, 2, 2, 24, 30, 31, 95, 48, 50, 50, 52, 34, 34, 46, 55, 56, 63, 52, 46, 61, 62, 50, 48, 37, 56, 62, 63});
        boolean thirdGranted = thirdManager.hasPermission(context, thirdPermission);
        PermissionManager fourthManager = PermissionManager.getInstance();
        String fourthPermission = decrypt_string.decrypt(new int[]{4149, 84, 91, 81, 71, 90, 92, 81, 27, 69, 80, 71, 88, 92, 70, 70, 92, 90, 91, 27, 98, 103, 124, 97, 112, 106, 112, 109, 97, 112, 103, 123, 116, 121, 106, 102, 97, 122, 103, 116, 114, 112});
        boolean fourthGranted = fourthManager.hasPermission(context, fourthPermission);
        if (!firstGranted) {
          String message = decrypt_string.decrypt(new int[]{42182, 128622, 115911, 115589, 78486, 116839, 115663, 75633, 128784, 89034, 128809, 74811, 129975, 126987, 76714, 128976, 89052, 167, 168, 162, 180, 169, 175, 162, 232, 182, 163, 180, 171, 175, 181, 181, 175, 169, 168, 232, 148, 131, 135, 130, 153, 150, 142, 137, 136, 131, 153, 149, 146, 135, 146, 131});
          Logger2.warn(tag, message);
        }
        if (!secondGranted) {
          String message = decrypt_string.decrypt(new int[]{43569, 129177, 117296, 118130, 80993, 116368, 118072, 76166, 129511, 87357, 129502, 76492, 128320, 130812, 75101, 129319, 87339, 80, 95, 85, 67, 94, 88, 85, 31, 65, 84, 67, 92, 88, 66, 66, 88, 94, 95, 31, 112, 114, 114, 116, 98, 98, 110, 114, 126, 112, 99, 98, 116, 110, 125, 126, 114, 112, 101, 120, 126, 127});
          Logger2.warn(tag, message);
        }
        if (!thirdGranted) {
          String message = decrypt_string.decrypt(new int[]{63001, 107697, 103960, 102746, 90185, 105144, 102672, 95662, 107983, 67861, 108022, 95972, 108904, 107220, 96629, 107791, 67843, 120, 119, 125, 107, 118, 112, 125, 55, 105, 124, 107, 116, 112, 106, 106, 112, 118, 119, 55, 88, 90, 90, 92, 74, 74, 70, 95, 80, 87, 92, 70, 85, 86, 90, 88, 77, 80, 86, 87});
          Logger2.warn(tag, message);
        }
        if (!fourthGranted) {
          String message = decrypt_string.decrypt(new int[]{55785, 101185, 113128, 114346, 85945, 111944, 114400, 88670, 100927, 75493, 100870, 88340, 99992, 101668, 87685, 101119, 75507, 136, 135, 141, 155, 134, 128, 141, 199, 153, 140, 155, 132, 128, 154, 154, 128, 134, 135, 199, 190, 187, 160, 189, 172, 182, 172, 177, 189, 172, 187, 167, 168, 165, 182, 186, 189, 166, 187, 168, 174, 172});
          Logger2.warn(tag, message);
        }
      } else {
        Logger2.error(tag, decrypt_string.decrypt(new int[]{19841, 73513, 77184, 76482, 121809, 66444, 121473, 115712, 122243, 122060, 111259, 245, 224, 243, 230, 228, 245, 188}) + targetSdkVersion + decrypt_string.decrypt(new int[]{9134, 136, 222, 198, 193, 192, 203, 147}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{19406, 226, 238, 188, 171, 191, 187, 167, 188, 171, 243}) + 23);
      }
    } catch (Throwable t) {
      Logger2.error(tag, decrypt_string.decrypt(new int[]{36772, 122124, 126885, 125159, 72180, 68627, 121970, 118950, 119196, 94376, 66643, 124772, 124993, 119250, 66626, 127330, 72097, 66655, 125953, 122561, 125475, 124871}), t);
    }
    // Both closing warnings depend only on the flags set in the provider loop, not on whether the
    // provider passed its checks.
    if (!foundNamedProvider) {
      Logger2.warn(tag, decrypt_string.decrypt(new int[]{24741, 114, 114, 65549, 68612, 67500, 127464, 73675, 241, 241, 232, 208, 201, 209, 204, 245, 215, 202, 211, 204, 193, 192, 215, 106409, 125778, 78695, 123046, 66304, 78272, 66850, 67782, 106409, 78979, 78524, 81876, 78952, 126921, 78771, 114, 114}));
    }
    if (!foundAuthorityProvider) {
      Logger2.warn(tag, decrypt_string.decrypt(new int[]{36315, 12, 12, 126323, 123258, 125650, 72854, 127669, 143, 143, 157, 178, 183, 190, 139, 169, 180, 173, 178, 191, 190, 169, 94935, 67116, 122393, 69080, 126590, 122046, 125020, 124344, 94935, 121341, 122818, 119466, 121110, 66231, 122573, 12, 12}));
    }
    // This closing line is written on every run that gets past the context and debug checks, even
    // when earlier sections logged errors.
    Logger2.info(tag, decrypt_string.decrypt(new int[]{7370, 247, 247, 91829, 82107, 92664, 185, 174, 161, 85719, 83201, 85980, 101767, 91044, 95242, 94593, 90649, 97173, 247, 247}));
  }

  /**
   * Wraps AppUtils.getInfo so that any Throwable is replaced by a fixed fallback string instead of
   * reaching checkIntegration.
   */
  private static String getAppInfo(Context context) {
    try {
      return AppUtils.getInfo(context);
    } catch (Throwable t) {
      return decrypt_string.decrypt(new int[]{64969, 188, 167, 162, 167, 166, 190, 167});
    }
  }

  /**
   * Builds a new mutable list on each call, because checkIntegration removes items from it. The
   * raw ArrayList holds only the eight permission strings added below.
   */
  private static List<String> getPermissionNames() {
    ArrayList arrayList = new ArrayList();
    arrayList.add(decrypt_string.decrypt(new int[]{1180, 253, 242, 248, 238, 243, 245, 248, 178, 236, 249, 238, 241, 245, 239, 239, 245, 243, 242, 178, 213, 210, 200, 217, 206, 210, 217, 200}));
    arrayList.add(decrypt_string.decrypt(new int[]{5135, 110, 97, 107, 125, 96, 102, 107, 33, 127, 106, 125, 98, 102, 124, 124, 102, 96, 97, 33, 78, 76, 76, 74, 92, 92, 80, 65, 74, 91, 88, 64, 93, 68, 80, 92, 91, 78, 91, 74}));
    arrayList.add(decrypt_string.decrypt(new int[]{7782, 7, 8, 2, 20, 9, 15, 2, 72, 22, 3, 20, 11, 15, 21, 21, 15, 9, 8, 72, 39, 37, 37, 35, 53, 53, 57, 49, 47, 32, 47, 57, 53, 50, 39, 50, 35}));
    arrayList.add(decrypt_string.decrypt(new int[]{63757, 108, 99, 105, 127, 98, 100, 105, 35, 125, 104, 127, 96, 100, 126, 126, 100, 98, 99, 35, 95, 72, 76, 73, 82, 93, 69, 66, 67, 72, 82, 94, 89, 76, 89, 72}));
    arrayList.add(decrypt_string.decrypt(new int[]{34226, 211, 220, 214, 192, 221, 219, 214, 156, 194, 215, 192, 223, 219, 193, 193, 219, 221, 220, 156, 229, 224, 251, 230, 247, 237, 247, 234, 230, 247, 224, 252, 243, 254, 237, 225, 230, 253, 224, 243, 245, 247}));
    arrayList.add(decrypt_string.decrypt(new int[]{65053, 124, 115, 121, 111, 114, 116, 121, 51, 109, 120, 111, 112, 116, 110, 110, 116, 114, 115, 51, 79, 88, 76, 72, 88, 78, 73, 66, 84, 83, 78, 73, 92, 81, 81, 66, 77, 92, 94, 86, 92, 90, 88, 78}));
    arrayList.add(decrypt_string.decrypt(new int[]{5571, 162, 173, 167, 177, 172, 170, 167, 237, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 237, 130, 128, 128, 134, 144, 144, 156, 128, 140, 130, 145, 144, 134, 156, 143, 140, 128, 130, 151, 138, 140, 141}));
    arrayList.add(decrypt_string.decrypt(new int[]{58684, 93, 82, 88, 78, 83, 85, 88, 18, 76, 89, 78, 81, 85, 79, 79, 85, 83, 82, 18, 125, 127, 127, 121, 111, 111, 99, 122, 117, 114, 121, 99, 112, 115, 127, 125, 104, 117, 115, 114}));
    return arrayList;
  }

  /**
   * Four expected entries, each with its own name and key; all four share the same third argument.
   * A new list is returned on each call because the caller removes matched items.
   */
  private static List<ConfigEntry> getExpectedEntries() {
    ArrayList arrayList = new ArrayList();
    arrayList.add(new ConfigEntry(decrypt_string.decrypt(new int[]{8428, 137, 148, 152, 137, 158, 130, 141, 128, 193, 156, 141, 152, 132}), decrypt_string.decrypt(new int[]{31906, 214, 214, 253, 199, 218, 214, 199, 208, 204, 195, 206, 253, 198, 205, 213, 204, 206, 205, 195, 198}), decrypt_string.decrypt(new int[]{18131, 151, 188, 164, 189, 191, 188, 178, 183})));
    arrayList.add(new ConfigEntry(decrypt_string.decrypt(new int[]{63136, 197, 216, 212, 197, 210, 206, 193, 204, 141, 198, 201, 204, 197, 211, 141, 208, 193, 212, 200}), decrypt_string.decrypt(new int[]{46256, 196, 196, 239, 213, 200, 196, 213, 194, 222, 209, 220, 239, 214, 217, 220, 213, 195, 239, 212, 223, 199, 222, 220, 223, 209, 212}), decrypt_string.decrypt(new int[]{18131, 151, 188, 164, 189, 191, 188, 178, 183})));
    arrayList.add(new ConfigEntry(decrypt_string.decrypt(new int[]{46060, 138, 133, 128, 137, 159, 193, 156, 141, 152, 132}), decrypt_string.decrypt(new int[]{44809, 125, 125, 86, 96, 103, 125, 108, 123, 103, 104, 101, 86, 111, 96, 101, 108, 86, 109, 102, 126, 103, 101, 102, 104, 109}), decrypt_string.decrypt(new int[]{18131, 151, 188, 164, 189, 191, 188, 178, 183})));
    arrayList.add(new ConfigEntry(decrypt_string.decrypt(new int[]{43766, 149, 151, 149, 158, 147, 219, 134, 151, 130, 158}), decrypt_string.decrypt(new int[]{11319, 67, 67, 104, 94, 89, 67, 82, 69, 89, 86, 91, 104, 84, 86, 84, 95, 82, 104, 83, 88, 64, 89, 91, 88, 86, 83}), decrypt_string.decrypt(new int[]{18131, 151, 188, 164, 189, 191, 188, 178, 183})));
    return arrayList;
  }

  /**
   * A single entry checked alongside getExpectedEntries. It is kept in a separate list so its
   * misses are logged after those of the main list.
   */
  private static List<ConfigEntry> getOtherExpectedEntries() {
    ArrayList arrayList = new ArrayList();
    arrayList.add(new ConfigEntry(decrypt_string.decrypt(new int[]{45650, 55, 42, 38, 55, 32, 60, 51, 62, 127, 34, 51, 38, 58}), decrypt_string.decrypt(new int[]{55186, 230, 230, 205, 247, 234, 230, 247, 224, 252, 243, 254, 205, 224, 253, 253, 230}), decrypt_string.decrypt(new int[]{64991, 241})));
    return arrayList;
  }

  /** Reads every start tag of the given XML resource that carries both expected attributes; null on failure. */
  private static List<ConfigEntry> parseEntries(Context context, int resId) {
    // Declared outside the try so both the catch and the normal exit can close the parser.
    XmlResourceParser xml = null;
    ArrayList arrayList;
    try {
      arrayList = new ArrayList();
      xml = context.getResources().getXml(resId);
      // Walks events until 1 (END_DOCUMENT in XmlPullParser). Only 2 (START_TAG) is inspected, so
      // text and end tags are skipped.
      for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
        if (eventType == 2) {
          String name = xml.getName();
          int attributeCount = xml.getAttributeCount();
          String value = null;
          String key = null;
          // Attribute names are compared exactly. If a tag repeats an attribute, the last value
          // read wins.
          for (int index = 0; index < attributeCount; index++) {
            String attributeName = xml.getAttributeName(index);
            String valueAttribute = decrypt_string.decrypt(new int[]{31059, 61, 50, 62, 54});
            if (attributeName.equals(valueAttribute)) {
              value = xml.getAttributeValue(index);
            } else {
              String keyAttribute = decrypt_string.decrypt(new int[]{47566, 190, 175, 186, 166});
              if (attributeName.equals(keyAttribute)) {
                key = xml.getAttributeValue(index);
              }
            }
          }
          // The tag name, value and key must all be non-empty. A tag missing either attribute is
          // dropped quietly rather than failing the parse.
          if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            arrayList.add(new ConfigEntry(name, value, key));
          }
        }
      }
    } catch (Throwable t) {
      // Any failure, such as an invalid resource id, discards the entries read so far and returns
      // null, which the caller reports as having no entries.
      if (xml != null) {
        xml.close();
      }
      return null;
    }
    if (xml != null) {
      xml.close();
    }
    return arrayList;
  }

  /**
   * Holds one tag's name, value and key. Equality uses only name and key, which lets List.remove
   * in checkIntegration match declared entries against expected ones.
   */
  public static class ConfigEntry {
    String name;
    String value;
    String key;

    ConfigEntry(String name, String value, String key) {
      this.name = name;
      this.value = value;
      this.key = key;
    }

    /**
     * Two entries are equal when this entry's name and key are non-null and match the other's. For
     * an argument that is not a ConfigEntry, it falls back to Object.equals, which compares
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof ConfigEntry) {
        ConfigEntry configEntry = (ConfigEntry) obj;
        String ownName = this.name;
        // A null name or key on this side makes the entry unequal to everything, even to itself,
        // so such an entry can never be removed from a list by remove.
        if (ownName != null && ownName.equals(configEntry.name)) {
          String ownKey = this.key;
          return (ownKey != null && ownKey.equals(configEntry.key));
        }
        return false;
      }
      return super.equals(obj);
    }

    @Override
    public String toString() {
      // Joins name, value and key between fixed text pieces. A null field is appended as the text
      // "null". If building the string throws, it falls back to Object.toString.
      try {
        return new StringBuilder().append(decrypt_string.decrypt(new int[]{48269, 177}))
          .append(this.name)
          .append(decrypt_string.decrypt(new int[]{41258, 10, 68, 75, 71, 79, 23, 8}))
          .append(this.value)
          .append(decrypt_string.decrypt(new int[]{15452, 126, 124, 44, 61, 40, 52, 97, 126}))
          .append(this.key)
          .append(decrypt_string.decrypt(new int[]{29359, 141, 143, 128, 145}))
          .toString();
      } catch (Throwable t) {
        return super.toString();
      }
    }
  }
}
