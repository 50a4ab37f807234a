/*
 * Decides how a finished download gets installed and answers related questions about APK files,
 * installed versions and file names. The install path runs from installDownload to tryInstall,
 * then to either JumpUnknownSourceManager or installDownloadedFile, which moves the work to an IO
 * task that calls installApk. installApk parses the APK and checks its package name. It then
 * either opens the already-installed app, hands the file to a system service, or builds and starts
 * an install intent. Results are ints: 1 means the install was started or handed off, 2 means it
 * was blocked or failed its checks, and 0 means it could not be started. Version checks compare
 * the file's or the download's versionCode with the installed package. Settings flags choose
 * whether an equal version counts as already installed.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.AppInstallManager;
import com.ss.android.socialbase.appdownloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.depend.InstallContinuation;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.InstallUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InterceptableEventHandler;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.envcheck.parser.ApkParser;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.PackageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstaller {
   // Result of the last install run through the install manager callback.
   private static int installResult;
   /**
    * Created lazily by createNotificationChannel2 and kept for the life of the process, so the
    * channel is registered with the system only once.
    */
   private static NotificationChannel notificationChannel;

   /**
    * Divides size by unit and formats it with one of two DecimalFormat patterns, putting a
    * separator between the number and unitName. The second pattern is used when useFullFormat is
    * set or unitName equals either of two fixed unit names; otherwise the first pattern is used.
    */
   private static String formatSize(long size, long unit, String unitName, boolean useFullFormat) {
      double value = (double)size;
      // A unit of 1 (the byte case) skips the division, so the raw count is formatted as is.
      if (unit > 1L) {
         value /= (double)unit;
      }

      String separator = decrypt_string.decrypt(new int[]{43772, 220});
      DecimalFormat format;
      String result;
      if (!useFullFormat && !decrypt_string.decrypt(new int[]{3382, 113, 116}).equals(unitName) && !decrypt_string.decrypt(new int[]{7461, 113, 103}).equals(unitName)) {
         format = new DecimalFormat(decrypt_string.decrypt(new int[]{58764, 175}));
         result = format.format(value) + separator + unitName;
      } else {
         format = new DecimalFormat(decrypt_string.decrypt(new int[]{28597, 150, 155, 150, 150}));
         result = format.format(value) + separator + unitName;
      }

      return result;
   }

   public static String formatFileSize(long size) {
      return formatFileSize(size, true);
   }

   /**
    * Units run from 2^40 down to 1, so the first unit not larger than size is the largest one that
    * fits. For example, 1536 bytes fails the first three units and matches 1024 at index 3, giving
    * the value 1.5 with the unit name at index 3.
    */
   public static String formatFileSize(long size, boolean useFullFormat) {
      long[] units = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
      String[] unitNames = new String[]{decrypt_string.decrypt(new int[]{17870, 154, 140}), decrypt_string.decrypt(new int[]{46323, 180, 177}), decrypt_string.decrypt(new int[]{1096, 5, 10}), decrypt_string.decrypt(new int[]{673, 234, 227}), decrypt_string.decrypt(new int[]{36379, 89})};
      // Zero and negative sizes never reach the loop; they get a fixed prefix joined to the
      // smallest unit's name (index 4).
      if (size < 1L) {
         return decrypt_string.decrypt(new int[]{22172, 172, 188}) + unitNames[4];
      } else {
         // The loop always assigns this for size >= 1, because the last unit is 1.
         String result = null;

         for(int i = 0; i < units.length; ++i) {
            long unit = units[i];
            if (size >= unit) {
               result = formatSize(size, unit, unitNames[i], useFullFormat);
               break;
            }
         }

         return result;
      }
   }

   /**
    * Same as formatSize, except that no separator is placed between the number and the unit name.
    * Only one fixed unit name selects the first pattern.
    */
   private static String formatSizeShort(long size, long unit, String unitName) {
      double value = (double)size;
      if (unit > 1L) {
         value /= (double)unit;
      }

      DecimalFormat format;
      if (decrypt_string.decrypt(new int[]{1468, 241, 254}).equals(unitName)) {
         format = new DecimalFormat(decrypt_string.decrypt(new int[]{5965, 110}));
         return format.format(value) + unitName;
      } else {
         format = new DecimalFormat(decrypt_string.decrypt(new int[]{3730, 177, 188, 177, 177}));
         return format.format(value) + unitName;
      }
   }

   /**
    * Picks units like formatFileSize, but formats through formatSizeShort. For example,
    * 3,221,225,472 bytes matches 1073741824 at index 1, giving the value 3.0.
    */
   public static String formatFileSizeShort(long size) {
      long[] units = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
      String[] unitNames = new String[]{decrypt_string.decrypt(new int[]{4869, 81, 71}), decrypt_string.decrypt(new int[]{50548, 51, 54}), decrypt_string.decrypt(new int[]{53464, 149, 154}), decrypt_string.decrypt(new int[]{28898, 169, 160}), decrypt_string.decrypt(new int[]{6420, 86})};
      if (size < 1L) {
         return decrypt_string.decrypt(new int[]{211, 227, 243}) + unitNames[4];
      } else {
         String result = null;

         for(int i = 0; i < units.length; ++i) {
            long unit = units[i];
            if (size >= unit) {
               result = formatSizeShort(size, unit, unitNames[i]);
               break;
            }
         }

         return result;
      }
   }

   /**
    * When an AppInstallManager is registered, it gets to run its beforeInstall step, and the
    * install only happens if it calls proceed on the continuation.
    */
   public static int installDownload(final Context context, final int downloadId, final boolean byUser) {
      AppInstallManager installManager = AppDownloadManager.getInstance().getAppInfoProvider();
      if (installManager == null) {
         return tryInstall(context, downloadId, byUser);
      } else {
         DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
         // Preset to 1 before beforeInstall runs. If proceed runs synchronously, this is replaced
         // by tryInstall's result before the return below. If proceed runs later, the caller sees
         // 1 and the real result only lands in the static field.
         installResult = 1;
         installManager.beforeInstall(info, new InstallContinuation() {
            @Override
            public void proceed() {
               int result = ApkInstaller.tryInstall(context, downloadId, byUser);
               ApkInstaller.installResult = result;
            }
         });
         return installResult;
      }
   }

   /**
    * Optionally cancels the download's notification and closes any activity held by
    * JumpUnknownSourceManager. It then either asks that manager to handle the install or installs
    * directly, depending on a per-download setting that defaults to 0.
    */
   private static int tryInstall(Context context, int downloadId, boolean byUser) {
      int cancelNotification = DownloadSettings.getById(downloadId).getInt(decrypt_string.decrypt(new int[]{41274, 84, 85, 78, 83, 92, 83, 89, 91, 78, 83, 85, 84, 101, 85, 74, 78, 101, 8}));
      // The cancel happens only when the setting reads exactly 1.
      if (cancelNotification == 1) {
         DownloadNotificationManager.getInstance().cancelNotification(downloadId);
      }

      // takeActivity hands over the stored activity; finishActivity ignores null, so this is a
      // no-op when nothing is stored.
      finishActivity(JumpUnknownSourceManager.getInstance().takeActivity());

      boolean jump;
      if (DownloadSettings.getById(downloadId).getInt(decrypt_string.decrypt(new int[]{49406, 151, 144, 141, 138, 159, 146, 146, 161, 143, 139, 155, 139, 155, 161, 155, 144, 159, 156, 146, 155}), 0) == 1) {
         jump = true;
      } else {
         jump = false;
      }

      return jump ? JumpUnknownSourceManager.getInstance().requestJump(context, downloadId, byUser) : installDownloadedFile(context, downloadId, byUser);
   }

   /**
    * Returns 1 as soon as the IO task is queued, not when the install actually starts; the real
    * outcome is reported through sendInstallEvent inside the task. It returns 2 and reports 2 when
    * the info is missing, the MIME type differs from the fixed one, the path or name is empty, or
    * the file does not exist.
    */
   public static int installDownloadedFile(final Context context, final int downloadId, final boolean byUser) {
      final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
      if (info != null) {
         String mimeType = info.getMimeType();
         if (decrypt_string.decrypt(new int[]{9604, 229, 244, 244, 232, 237, 231, 229, 240, 237, 235, 234, 171, 242, 234, 224, 170, 229, 234, 224, 246, 235, 237, 224, 170, 244, 229, 231, 239, 229, 227, 225, 169, 229, 246, 231, 236, 237, 242, 225}).equals(mimeType) && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
            final File file = new File(info.getSavePath(), info.getName());
            if (file.exists()) {
               DownloadManager.executeIoTask(new Runnable() {
                  @Override
                  public void run() {
                     // Receivers are registered before the install starts, so that results from
                     // the install flow can be delivered.
                     AppDownloadManager.getInstance().registerReceiversIfNeeded();
                     int result = ApkInstaller.installApk(context, downloadId, byUser, info, file);
                     // onInstallLaunched fires only for result 1; both success and failure are
                     // still reported by sendInstallEvent.
                     if (result == 1 && AppDownloadManager.getInstance().getDownloadCallback() != null) {
                        AppDownloadManager.getInstance().getDownloadCallback().onInstallLaunched(info, null);
                     }

                     ApkInstaller.sendInstallEvent(info, byUser, result);
                  }
               });
               return 1;
            }
         }
      }

      sendInstallEvent(info, byUser, 2);
      return 2;
   }

   /**
    * Builds a JSON event with three fields: 1 for a user-initiated install or 2 otherwise, the
    * install result code, and the package name read from the file. It sends the event to the
    * download monitor under a fixed event name. A null info sends nothing.
    */
   private static void sendInstallEvent(DownloadInfo info, boolean byUser, int result) {
      if (info != null) {
         JSONObject event = new JSONObject();
         String key = decrypt_string.decrypt(new int[]{54833, 83, 72, 110, 68, 66, 84, 67});
         int source;
         if (byUser) {
            source = 1;
         } else {
            source = 2;
         }

         try {
            event.put(key, source);
            key = decrypt_string.decrypt(new int[]{48127, 137, 150, 154, 136, 160, 141, 154, 140, 138, 147, 139});
            event.put(key, result);
            key = decrypt_string.decrypt(new int[]{15140, 86, 65, 69, 72, 123, 84, 69, 71, 79, 69, 67, 65, 123, 74, 69, 73, 65});
            event.put(key, info.getFilePackageName());
         } catch (Exception e) {
            e.printStackTrace();
         }

         DownloadManager.getDownloadMonitorListener().monitorEvent(info.getId(), decrypt_string.decrypt(new int[]{60145, 152, 159, 130, 133, 144, 157, 157, 174, 135, 152, 148, 134, 174, 131, 148, 130, 132, 157, 133}), event);
      }
   }

   /**
    * Returns 2 when the package name check stops the install or an interceptor blocks it, 1 when
    * the install is started or handed off, and 0 when no intent could be built or started. Parsing
    * the APK also caches its PackageInfo on info, through getPackageInfoFromFile.
    */
   public static int installApk(Context context, int downloadId, boolean byUser, DownloadInfo info, File file) {
      // Only files under the app data directory get this step. It runs a fixed command, split into
      // tokens, with the file's absolute path added as the last argument, and waits for it to
      // finish. Any failure is printed and ignored, and the process is always destroyed.
      if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
         Process process = null;
         try {
            StringTokenizer tokens = new StringTokenizer(decrypt_string.decrypt(new int[]{54799, 108, 103, 98, 96, 107, 47, 58, 58, 58, 47}));
            // One slot more than the token count leaves room for the file path in the last slot.
            String[] command = new String[tokens.countTokens() + 1];
            for(int i = 0; tokens.hasMoreTokens(); ++i) {
               command[i] = tokens.nextToken();
            }
            command[command.length - 1] = file.getAbsolutePath();
            process = Runtime.getRuntime().exec(command);
            process.waitFor();
         } catch (Throwable e) {
            e.printStackTrace();
         } finally {
            if (process != null) {
               process.destroy();
            }
         }
      }

      PackageInfo packageInfo = null;
      Throwable parseError;

      try {
         packageInfo = getPackageInfoFromFile(info, file);
         if (packageInfo != null) {
            info.setFilePackageName(packageInfo.packageName);
         }
         // parseError stays null on success, so the listener below gets a BaseException with code
         // 2001 only when parsing threw or returned null. It gets code 11 when parsing succeeded.
         parseError = null;
      } catch (Throwable e) {
         parseError = e;
      }

      if (AppDownloadManager.getInstance().getDownloadListener() != null) {
         if (packageInfo == null) {
            BaseException exception = new BaseException(2001, parseError);
            AppDownloadManager.getInstance().getDownloadListener().onApkParsed(info, exception, exception.getErrorCode());
         } else {
            AppDownloadManager.getInstance().getDownloadListener().onApkParsed(info, null, 11);
         }
      }

      // This check runs before any caching or intent building, so a package name mismatch stops
      // everything else.
      if (handleSignatureMismatch(context, info, packageInfo)) {
         return 2;
      } else {
         // When the setting is enabled, the parsed package name and versionCode are kept in the
         // download's temp cache. This lets later checks work without the file; isApkInstalled
         // reads its package name and versionCode from the temp cache when the file is gone.
         if (packageInfo != null && DownloadSettings.getById(info.getId()).isEnabled(decrypt_string.decrypt(new int[]{16406, 127, 120, 101, 98, 119, 122, 122, 73, 117, 119, 122, 122, 116, 119, 117, 125, 73, 115, 100, 100, 121, 100}))) {
            ConcurrentHashMap<String, Object> tempCacheData = info.getTempCacheData();
            String packageName = packageInfo.packageName;
            tempCacheData.put(decrypt_string.decrypt(new int[]{26183, 34, 63, 51, 53, 38, 24, 38, 55, 44, 24, 55, 38, 36, 44, 38, 32, 34, 24, 41, 38, 42, 34}), packageName);
            tempCacheData = info.getTempCacheData();
            Integer versionCode = packageInfo.versionCode;
            tempCacheData.put(decrypt_string.decrypt(new int[]{64866, 7, 26, 22, 16, 3, 61, 3, 18, 9, 61, 20, 7, 16, 17, 11, 13, 12, 61, 1, 13, 6, 7}), versionCode);
         }

         // A one-element array used as an out-parameter: buildInstallIntent sets it to 1 when an
         // interceptor blocked the install.
         int[] interceptState = new int[1];
         Intent intent;
         // If the installed version already matches or exceeds the file, the app's launch intent
         // is used instead of an install intent. getLaunchIntentForPackage can return null, which
         // leads to result 0 below.
         if (isUpgradable(context, info, packageInfo)) {
            String packageName = packageInfo.packageName;
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
         } else {
            // The system service path is tried only for installs not started by the user. When the
            // service starts, a flag is stored in the temp cache and 1 is returned without
            // building an intent.
            if (!byUser && startInstallService(context, downloadId, file)) {
               info.getTempCacheData().put(decrypt_string.decrypt(new int[]{3721, 236, 241, 253, 251, 232, 214, 250, 224, 229, 236, 231, 253, 214, 224, 231, 250, 253, 232, 229, 229, 214, 250, 252, 234, 234, 236, 236, 237}), true);
               return 1;
            }

            intent = buildInstallIntent(context, info, file, byUser, interceptState);
         }

         if (intent == null) {
            // A null intent caused by interception maps to 2. A null caused by a missing URI or
            // launch intent maps to 0.
            return interceptState[0] == 1 ? 2 : 0;
         } else {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because context may not
            // be an Activity.
            intent.addFlags(268435456);
            // The extra is added only for downloads with a positive link mode and a setting equal
            // to 1 (the default is 0).
            if (info.getLinkMode() > 0 && DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[]{6999, 54, 39, 39, 8, 62, 57, 36, 35, 54, 59, 59, 8, 37, 50, 35, 34, 37, 57, 8, 37, 50, 36, 34, 59, 35}), 0) == 1) {
               intent.putExtra(decrypt_string.decrypt(new int[]{50195, 114, 125, 119, 97, 124, 122, 119, 61, 122, 125, 103, 118, 125, 103, 61, 118, 107, 103, 97, 114, 61, 65, 86, 71, 70, 65, 93, 76, 65, 86, 64, 70, 95, 71}), true);
            }

            // AppInstaller.installFromConfigs gets the first try. If it does not handle the
            // intent, the intent is started directly.
            return interceptState[0] == 0 && AppInstaller.installFromConfigs(context, info, intent, byUser) ? 1 : startInstallIntent(context, intent);
         }
      }
   }

   /**
    * A registered download dependency may consume the intent; that counts as success. Exceptions
    * from the dependency are ignored, and the code falls back to startActivity. The method returns
    * 0 only if startActivity throws.
    */
   public static int startInstallIntent(Context context, Intent intent) {
      try {
         if (AppDownloadManager.getInstance().getDownloadDependency() != null) {
            boolean handled = AppDownloadManager.getInstance().getDownloadDependency().handleInstallIntent(intent);
            if (handled) {
               return 1;
            }
         }
      } catch (Throwable ignored) {
      }

      try {
         context.startActivity(intent);
         return 1;
      } catch (Throwable e) {
         return 0;
      }
   }

   /**
    * Despite its name, this compares the parsed APK's package name with the package name expected
    * by the download. When the expected name is null, equals returns false, so this is treated as
    * a mismatch. A null packageInfo always returns false.
    */
   public static boolean handleSignatureMismatch(Context context, DownloadInfo info, PackageInfo packageInfo) {
      if (packageInfo != null && !packageInfo.packageName.equals(info.getPackageName())) {
         InstallInterceptor interceptor = AppDownloadManager.getInstance().getDownloadHandler();
         if (interceptor != null) {
            // Event code 8 reports the expected and actual names. The interceptor's
            // shouldStopInstall decides whether to stop the install.
            interceptor.handleEvent(info.getId(), 8, info.getPackageName(), packageInfo.packageName, decrypt_string.decrypt(new int[]{21557}));
            if (interceptor.shouldStopInstall()) {
               return true;
            }
         }

         // The per-download notification listener is told as well. The install stops here only if
         // the global event listener is an InterceptableEventHandler that asks to intercept.
         TaskExtraInfo listener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
         if (listener != null) {
            listener.onNotificationEvent(8, info, packageInfo.packageName, decrypt_string.decrypt(new int[]{52651}));
            DownloadEventHandler eventHandler = AppDownloadManager.getInstance().getEventListener();
            if (eventHandler instanceof InterceptableEventHandler && ((InterceptableEventHandler)eventHandler).shouldIntercept()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Hands the file to an installer service in another package instead of showing an install
    * screen. It returns true only when startService succeeds.
    */
   public static boolean startInstallService(Context context, int downloadId, File file) {
      // The setting defaults to 1, so this path stays off unless a setting turns it off explicitly
      // (reads 0).
      int disabled = DownloadSettings.getById(downloadId).getInt(decrypt_string.decrypt(new int[]{36755, 241, 242, 240, 248, 204, 254, 250, 230, 250, 204, 224, 250, 255, 246, 253, 231, 204, 250, 253, 224, 231, 242, 255, 255}), 1);
      if (disabled == 1) {
         return false;
      } else if (!RomUtils.isMiuiOs() && !RomUtils.isHyperOs()) {
         return false;
      } else {
         String servicePackage = decrypt_string.decrypt(new int[]{38315, 200, 196, 198, 133, 198, 194, 222, 194, 133, 216, 206, 200, 222, 217, 194, 223, 210, 200, 196, 217, 206});
         String serviceClass = decrypt_string.decrypt(new int[]{4511, 252, 240, 242, 177, 242, 246, 234, 246, 177, 250, 241, 235, 250, 237, 239, 237, 246, 236, 250, 177, 236, 250, 237, 233, 246, 252, 250, 177, 218, 241, 235, 214, 241, 236, 235, 254, 243, 243, 204, 250, 237, 233, 246, 252, 250});
         // The target component must exist on the device; otherwise the caller falls back to the
         // normal install intent.
         if (PackageUtils.hasComponent(context, servicePackage, serviceClass)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(servicePackage, serviceClass));
            Bundle extras = new Bundle();
            // The extras pass two fixed ints (0 and 256), the file path and the service package
            // name, under fixed keys.
            extras.putInt(decrypt_string.decrypt(new int[]{24074, 127, 121, 111, 120, 67, 110}), 0);
            extras.putInt(decrypt_string.decrypt(new int[]{50165, 147, 153, 148, 146}), 256);
            String path = file.getPath();
            extras.putString(decrypt_string.decrypt(new int[]{50563, 226, 243, 232, 211, 226, 247, 235}), path);
            extras.putString(decrypt_string.decrypt(new int[]{64188, 213, 210, 207, 200, 221, 208, 208, 217, 206, 236, 215, 219}), servicePackage);
            intent.putExtras(extras);

            try {
               context.startService(intent);
               return true;
            } catch (Exception e) {
               e.printStackTrace();
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Flags passed to every getPackageInfo and ApkParser call in this class; they are non-zero only
    * when the global switch is enabled.
    */
   public static int getInstallFlags() {
      return AppDownloadManager.getInstance().isGlobalSwitchEnabled() ? 16384 : 0;
   }

   /**
    * Builds a content URI in priority order: a per-download provider if given, otherwise the
    * global InstallUriProvider, otherwise FileProvider on API 24 and above with a non-empty
    * authority, otherwise a plain file URI. Every exception is swallowed, so the result may be
    * null.
    */
   public static Uri getFileUri(int downloadId, IDownloadFileUriProvider provider, Context context, String authority, File file) {
      Uri uri = null;
      if (provider != null) {
         try {
            // When a per-download provider exists, the global provider is never consulted, even if
            // this call returns null.
            uri = provider.getUriForFile(authority, file.getAbsolutePath());
         } catch (Throwable ignored) {
         }
      } else {
         InstallUriProvider uriProvider = AppDownloadManager.getInstance().getRequestConfig();
         if (uriProvider != null) {
            try {
               uri = uriProvider.getUriForFile(downloadId, authority, file.getAbsolutePath());
            } catch (Throwable ignored) {
            }
         }
      }

      // The built-in fallbacks run only when both providers gave nothing.
      if (uri == null) {
         try {
            if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(authority)) {
               uri = FileProvider.getUriForFile(context, authority, file);
            } else {
               uri = Uri.fromFile(file);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return uri;
   }

   /**
    * Returns null either when no URI could be made (with interceptState left at 0) or when the
    * install is intercepted (with interceptState set to 1). Otherwise it returns the install
    * intent.
    */
   private static Intent buildInstallIntent(Context context, DownloadInfo info, File file, boolean byUser, int[] interceptState) {
      IDownloadFileUriProvider uriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());
      String authority = AppDownloadManager.getInstance().getDownloadScene();
      Uri uri = getFileUri(info.getId(), uriProvider, context, authority, file);
      if (uri == null) {
         return null;
      } else {
         Intent intent = new Intent(decrypt_string.decrypt(new int[]{18387, 178, 189, 183, 161, 188, 186, 183, 253, 186, 189, 167, 182, 189, 167, 253, 178, 176, 167, 186, 188, 189, 253, 133, 154, 150, 132}));
         // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read a
         // content URI on API 24 and above.
         if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(1);
         }

         intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{25621, 116, 101, 101, 121, 124, 118, 116, 97, 124, 122, 123, 58, 99, 123, 113, 59, 116, 123, 113, 103, 122, 124, 113, 59, 101, 116, 118, 126, 116, 114, 112, 56, 116, 103, 118, 125, 124, 99, 112}));
         InstallInterceptor interceptor = AppDownloadManager.getInstance().getDownloadHandler();
         int intercepted;
         if (interceptor != null) {
            intercepted = interceptor.interceptInstall(info.getId(), byUser) ? 1 : 0;
         } else {
            intercepted = 0;
         }

         TaskExtraInfo listener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
         if (listener != null) {
            // When a notification listener exists, its answer replaces the interceptor's answer
            // instead of being combined with it.
            intercepted = listener.interceptInstall(byUser) ? 1 : 0;
         }

         interceptState[0] = intercepted;
         return intercepted != 0 ? null : intent;
      }
   }

   /**
    * Returns true at once when packageName equals the download's expected package name. Otherwise
    * it falls back to isApkInstalled, which needs a file name. An empty packageName is always
    * false.
    */
   public static boolean isSamePackage(DownloadInfo info, String packageName) {
      if (TextUtils.isEmpty(packageName)) {
         return false;
      } else if (!TextUtils.isEmpty(info.getPackageName()) && packageName.equals(info.getPackageName())) {
         return true;
      } else {
         return TextUtils.isEmpty(info.getName()) ? false : isApkInstalled(DownloadManager.getAppContext(), info, packageName);
      }
   }

   /**
    * Checks whether the installed app has exactly the same versionCode as the downloaded APK for
    * the given package. With the file present, the package name and version are parsed from it.
    * With the file gone, values kept in the temp cache are used, but only when a setting allows
    * it. Any exception gives false.
    */
   public static boolean isApkInstalled(Context context, DownloadInfo info, String packageName) {
      if (context == null) {
         return false;
      }

      try {
         File file = new File(info.getSavePath(), info.getName());
         PackageInfo installedInfo = null;
         if (!file.exists()) {
            if (!DownloadSettings.getById(info.getId()).isEnabled(decrypt_string.decrypt(new int[]{34392, 49, 54, 43, 44, 57, 52, 52, 7, 59, 57, 52, 52, 58, 57, 59, 51, 7, 61, 42, 42, 55, 42}))) {
               return false;
            }

            ConcurrentHashMap<String, Object> tempCacheData = info.getTempCacheData();
            String cachedPackageName = DownloadUtils.optString(tempCacheData.get(decrypt_string.decrypt(new int[]{18291, 22, 11, 7, 1, 18, 44, 18, 3, 24, 44, 3, 18, 16, 24, 18, 20, 22, 44, 29, 18, 30, 22})), null);
            tempCacheData = info.getTempCacheData();
            int cachedVersionCode = DownloadUtils.optInt(tempCacheData.get(decrypt_string.decrypt(new int[]{53598, 59, 38, 42, 44, 63, 1, 63, 46, 53, 1, 40, 59, 44, 45, 55, 49, 48, 1, 61, 49, 58, 59})), 0);
            // Without a cached package name, a missing file cannot be checked and the answer is
            // false.
            if (cachedPackageName != null && !TextUtils.isEmpty(cachedPackageName)) {
               if (!cachedPackageName.equals(packageName)) {
                  return false;
               }

               try {
                  installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
               } catch (PackageManager.NameNotFoundException ignored) {
               }

               // For example, a cached version 120 matches only an installed 120; an installed 121
               // gives false.
               return installedInfo != null && cachedVersionCode == installedInfo.versionCode;
            }

            return false;
         }

         // Logs the file name, its size and the download URL before parsing.
         Log.e(decrypt_string.decrypt(new int[]{36880, 81, 96, 96, 84, 127, 103, 126, 124, 127, 113, 116, 69, 100, 121, 124, 99}), new StringBuilder().append(decrypt_string.decrypt(new int[]{50931, 154, 128, 163, 146, 144, 152, 146, 148, 150, 189, 146, 158, 150, 182, 130, 134, 146, 159, 128, 164, 154, 135, 155, 178, 131, 152, 211, 149, 154, 159, 150, 189, 146, 158, 150, 201})).append(info.getName()).append(decrypt_string.decrypt(new int[]{27978, 106, 43, 58, 33, 12, 35, 38, 47, 25, 35, 48, 47, 102992})).append(file.length()).append(decrypt_string.decrypt(new int[]{33825, 1, 71, 72, 77, 68, 116, 83, 77, 97083})).append(info.getUrl()).toString());
         PackageInfo fileInfo = getPackageInfoFromFile(info, file);
         if (fileInfo == null) {
            return false;
         }
         if (!fileInfo.packageName.equals(packageName)) {
            return false;
         }

         int versionCode = fileInfo.versionCode;
         try {
            installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
         } catch (PackageManager.NameNotFoundException ignored) {
         }

         // This is an exact version match, unlike isUpgradeVersion, which also accepts newer
         // installed versions.
         return installedInfo != null && versionCode == installedInfo.versionCode;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public static boolean isUpgradable(Context context, DownloadInfo info, PackageInfo packageInfo) {
      return isUpgradeVersion(context, info, packageInfo, false);
   }

   /**
    * Stores the file's versionCode on info as a side effect, even when the app is not installed.
    * It returns true when the installed app already covers this file. The strict flag, or a
    * setting equal to 1, requires the installed version to be strictly greater; otherwise an equal
    * version also counts. For example, file 5 with installed 5 gives true by default and false
    * when strict.
    */
   public static boolean isUpgradeVersion(Context context, DownloadInfo info, PackageInfo packageInfo, boolean strict) {
      if (packageInfo == null) {
         return false;
      }

      String packageName = packageInfo.packageName;
      int versionCode = packageInfo.versionCode;
      if (info != null) {
         info.setAppVersionCode(versionCode);
      }

      PackageInfo installedInfo = null;
      try {
         installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
      } catch (PackageManager.NameNotFoundException ignored) {
      }

      // Not installed, or an exception that getPackageInfo raises, means the file is not covered,
      // so it should be installed.
      if (installedInfo == null) {
         return false;
      }

      int installedVersionCode = installedInfo.versionCode;
      if (strict) {
         return versionCode < installedVersionCode;
      }

      if (info != null && DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[]{21987, 138, 141, 144, 151, 130, 143, 143, 188, 148, 138, 151, 139, 188, 144, 130, 142, 134, 188, 149, 134, 145, 144, 138, 140, 141, 188, 128, 140, 135, 134}), 0) == 1) {
         return versionCode < installedVersionCode;
      }

      return versionCode <= installedVersionCode;
   }

   public static boolean shouldSkipInstall(Context context, DownloadInfo info) {
      return isInstalledAndUpToDate(context, info, true);
   }

   /**
    * Compares the download's stored app versionCode with the installed app's versionCode, using
    * the same strict-or-equal rule as isUpgradeVersion.
    */
   public static boolean isInstalledAndUpToDate(Context context, DownloadInfo info, boolean checkFileWhenUnknown) {
      if (info == null) {
         return false;
      }

      String packageName = info.getPackageName();
      int appVersionCode = info.getAppVersionCode();
      // With no known version (0 or less), the APK file is parsed instead, when allowed. If not
      // allowed, 0 is compared, so any installed package with versionCode 0 or higher counts as up
      // to date.
      if (appVersionCode <= 0 && checkFileWhenUnknown) {
         return isApkMatchingInstalled(context, info);
      }

      PackageInfo installedInfo = null;
      try {
         installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
      } catch (PackageManager.NameNotFoundException ignored) {
      }

      if (installedInfo == null) {
         return false;
      }

      if (DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[]{16042, 195, 196, 217, 222, 203, 198, 198, 245, 221, 195, 222, 194, 245, 217, 203, 199, 207, 245, 220, 207, 216, 217, 195, 197, 196, 245, 201, 197, 206, 207}), 0) == 1) {
         return appVersionCode < installedInfo.versionCode;
      }

      return appVersionCode <= installedInfo.versionCode;
   }

   /**
    * Prefers the versionCode already stored on info. Otherwise it parses the saved APK and stores
    * the result, so later calls skip parsing. It returns 0 when inputs are missing or parsing
    * fails.
    */
   public static int getApkVersionCode(Context context, DownloadInfo info) {
      if (context != null && info != null && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
         int appVersionCode = info.getAppVersionCode();
         if (appVersionCode > 0) {
            return appVersionCode;
         } else {
            try {
               PackageInfo packageInfo = getArchivePackageInfo(context, info, info.getSavePath(), info.getName());
               if (packageInfo != null) {
                  int versionCode = packageInfo.versionCode;
                  info.setAppVersionCode(versionCode);
                  return versionCode;
               }
            } catch (Throwable ignored) {
            }

            return 0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Parses the saved APK and reports whether the installed app already covers it. This also
    * stores the file's versionCode on info through isUpgradeVersion.
    */
   public static boolean isApkMatchingInstalled(Context context, DownloadInfo info) {
      if (context != null && info != null && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
         PackageInfo packageInfo = getArchivePackageInfo(context, info, info.getSavePath(), info.getName());
         return isUpgradable(context, info, packageInfo);
      } else {
         return false;
      }
   }

   /**
    * Returns null when the path or name is empty or the file does not exist. Otherwise it logs the
    * path and size and returns the parsed (and cached) package info.
    */
   public static PackageInfo getArchivePackageInfo(Context context, DownloadInfo info, String savePath, String name) {
      if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
         File file = new File(savePath, name);
         if (!file.exists()) {
            return null;
         } else {
            String message = decrypt_string.decrypt(new int[]{36492, 229, 255, 205, 252, 231, 197, 226, 255, 248, 237, 224, 224, 233, 232, 172, 237, 252, 231, 202, 229, 224, 233, 223, 229, 246, 233, 94614, 234, 229, 224, 233, 194, 237, 225, 233, 182}) + file.getPath()
                  + decrypt_string.decrypt(new int[]{26992, 80, 17, 0, 27, 54, 25, 28, 21, 35, 25, 10, 21})
                  + file.length();
            Log.e(decrypt_string.decrypt(new int[]{6118, 167, 150, 150, 162, 137, 145, 136, 138, 137, 135, 130, 179, 146, 143, 138, 149}), message);
            return getPackageInfoFromFile(info, file);
         }
      } else {
         return null;
      }
   }

   /**
    * Chooses a file name from the URL or the given name. With keepGivenName, a non-empty fileName
    * wins, then the URL's last path segment, then a fixed fallback. Without it, the URL segment is
    * preferred over fileName. A segment containing a fixed substring is never used.
    */
   public static String resolveFileName(String url, String fileName, String type, boolean keepGivenName) {
      String defaultValue = decrypt_string.decrypt(new int[]{46708});
      if (TextUtils.isEmpty(url)) {
         // An empty URL returns the fixed default at once, without appending any suffix.
         return defaultValue;
      } else {
         Uri uri = Uri.parse(url);
         String fallbackName = decrypt_string.decrypt(new int[]{8160, 132, 133, 134, 129, 149, 140, 148, 206, 129, 144, 139});
         String invalidPart = decrypt_string.decrypt(new int[]{20159, 145, 145});
         if (keepGivenName) {
            if (TextUtils.isEmpty(fileName)) {
               if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(invalidPart)) {
                  fileName = uri.getLastPathSegment();
               } else {
                  fileName = fallbackName;
               }
            }
         } else {
            String segmentName = defaultValue;
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(invalidPart)) {
               segmentName = uri.getLastPathSegment();
            }

            if (!TextUtils.isEmpty(segmentName)) {
               fileName = segmentName;
            } else if (TextUtils.isEmpty(fileName)) {
               fileName = fallbackName;
            }
         }

         // For the target type, a fixed suffix is appended unless the name already ends with it.
         if (isTargetType(type)) {
            String suffix = decrypt_string.decrypt(new int[]{16083, 253, 178, 163, 184});
            if (!fileName.endsWith(suffix)) {
               fileName = fileName + suffix;
            }
         }

         return fileName;
      }
   }

   public static String getDefaultDir() {
      return DownloadUtils.getDefaultDownloadDir();
   }

   /**
    * Builds a name from a template in the settings JSON. A fixed leading prefix is stripped from
    * the template. The name is substituted with String.format when the template contains the
    * format marker; otherwise the name is appended to the end. With no settings or no config
    * object, a fixed constant is returned.
    */
   public static String applyNameTemplate(String name, DownloadSettings settings) {
      String result;
      if (settings != null) {
         JSONObject config = settings.getJsonObject(decrypt_string.decrypt(new int[]{51459, 103, 108, 116, 109, 111, 108, 98, 103, 92, 103, 106, 113}));
         if (config != null) {
            result = config.optString(decrypt_string.decrypt(new int[]{24681, 13, 0, 27, 54, 7, 8, 4, 12}));
            if (!TextUtils.isEmpty(result) && result.startsWith(decrypt_string.decrypt(new int[]{41743, 32}))) {
               result = result.substring(1);
            }

            if (!TextUtils.isEmpty(result)) {
               if (!result.contains(decrypt_string.decrypt(new int[]{34483, 150, 192}))) {
                  result = result + name;
               } else {
                  try {
                     // If formatting throws, result keeps the template text without the name.
                     result = String.format(result, name);
                  } catch (Throwable ignored) {
                  }
               }

               // Keep only the last 255 characters.
               if (result.length() > 255) {
                  // For example, a 300-character result keeps characters 45 through 299.
                  return result.substring(result.length() - 255);
               }
            }

            return result;
         }
      }

      result = decrypt_string.decrypt(new int[]{53776});
      return result;
   }

   /**
    * Parses json and returns its single boolean key, defaulting to false. Empty or malformed input
    * gives false.
    */
   public static boolean isJsonFlagTrue(String json) {
      if (TextUtils.isEmpty(json)) {
         return false;
      } else {
         try {
            JSONObject object = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{29686, 148, 159, 152, 146, 169, 151, 134, 134});
            return object.optBoolean(key, false);
         } catch (JSONException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * True when the first key is true, or when the second key is present and set to false (it
    * defaults to true when absent). For example, an object with only the second key set to false
    * gives true. Malformed input gives false.
    */
   public static boolean isJsonOptionEnabled(String json) {
      if (TextUtils.isEmpty(json)) {
         return false;
      } else {
         try {
            JSONObject object = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{51497, 75, 64, 71, 77, 118, 72, 89, 89});
            if (object.optBoolean(key, false)) {
               return true;
            } else {
               key = decrypt_string.decrypt(new int[]{47583, 190, 170, 171, 176, 128, 182, 177, 172, 171, 190, 179, 179, 128, 168, 182, 171, 183, 128, 177, 176, 171, 182, 185, 182, 188, 190, 171, 182, 176, 177});
               boolean flag = object.optBoolean(key, true);
               if (flag) {
                  return false;
               } else {
                  return true;
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Maps a download status to an install state. The exact checks for 0, -2 and 1 come before the
    * range checks, so those values never reach isDownloading. Downloading statuses and status 11
    * map to 1, finished statuses map to 3, and anything else maps to 0.
    */
   public static int mapStatusToInstallState(int status) {
      int state;
      if (status == 0) {
         state = 0;
      } else if (status == -2) {
         state = 2;
      } else if (status == 1) {
         state = 4;
      } else if (!DownloadStatus.isDownloading(status) && status != 11) {
         if (DownloadStatus.isDownloadOver(status)) {
            state = 3;
         } else {
            state = 0;
         }
      } else {
         state = 1;
      }

      return state;
   }

   /**
    * True only for an exact, case-sensitive match with one fixed type string; null or empty is
    * false.
    */
   public static boolean isTargetType(String type) {
      return !TextUtils.isEmpty(type) && type.equals(decrypt_string.decrypt(new int[]{27241, 8, 25, 25, 5, 0, 10, 8, 29, 0, 6, 7, 70, 31, 7, 13, 71, 8, 7, 13, 27, 6, 0, 13, 71, 25, 8, 10, 2, 8, 14, 12, 68, 8, 27, 10, 1, 0, 31, 12}));
   }

   /**
    * Reports whether a fixed color resource equals the first color attribute of a fixed style. It
    * returns false below API 21, for a null context, or when any lookup throws.
    */
   public static boolean isDefaultThemeColor(Context context) {
      if (Build.VERSION.SDK_INT > 20 && context != null) {
         TypedArray array = null;
         try {
            int colorId = ResourceIds.getDefaultColorId();
            int color = context.getResources().getColor(colorId);
            int[] attrs = new int[]{ResourceIds.getColorAttrId(), ResourceIds.getSecondAttrId()};
            array = context.obtainStyledAttributes(ResourceIds.getStyleId(), attrs);
            int themeColor = array.getColor(0, 0);
            return color == themeColor;
         } catch (Throwable e) {
            return false;
         } finally {
            // The TypedArray is always recycled, even after an exception, and a failing recycle is
            // ignored.
            if (array != null) {
               try {
                  array.recycle();
               } catch (Throwable ignored) {
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Registers a silent channel with no badge on first use (importance 3, the default level) and
    * always returns the same fixed channel id. Errors are printed, and the id is still returned.
    */
   public static String createNotificationChannel2(Context context) {
      String channelId = decrypt_string.decrypt(new int[]{51655, 246, 246, 246, 246, 246, 246});

      try {
         if (notificationChannel == null) {
            String channelName = decrypt_string.decrypt(new int[]{41137, 210, 217, 208, 223, 223, 212, 221, 238, 208, 193, 193, 213, 222, 198, 223, 221, 222, 208, 213, 212, 195});
            // The static field is set before createNotificationChannel runs. If that call throws,
            // later calls will not try again.
            notificationChannel = new NotificationChannel(channelId, channelName, 3);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            String service = decrypt_string.decrypt(new int[]{57618, 124, 125, 102, 123, 116, 123, 113, 115, 102, 123, 125, 124});
            ((NotificationManager)context.getSystemService(service)).createNotificationChannel(notificationChannel);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return channelId;
   }

   /**
    * Returns a new mutable list holding two fixed strings each time it is called.
    */
   public static List<String> getPresetStrings() {
      List<String> list = new ArrayList<>(2);
      list.add(decrypt_string.decrypt(new int[]{29137, 176, 161, 161, 189, 184, 178, 176, 165, 184, 190, 191, 254, 167, 191, 181, 255, 176, 191, 181, 163, 190, 184, 181, 255, 161, 176, 178, 186, 176, 182, 180, 252, 176, 163, 178, 185, 184, 167, 180}));
      list.add(decrypt_string.decrypt(new int[]{25274, 219, 202, 202, 214, 211, 217, 219, 206, 211, 213, 212, 149, 206, 206, 202, 219, 206, 217, 210}));
      return list;
   }

   /**
    * Rebuilds a task from an existing DownloadInfo, copying its options, and starts it. onlyWifi
    * is combined with OR, so the stored Wi-Fi-only setting cannot be turned off here.
    * fromExistingTask is always true.
    */
   public static void startDownloadTask(DownloadInfo info, boolean autoResume, boolean onlyWifi) {
      DownloadTaskBuilder builder = (new DownloadTaskBuilder(DownloadManager.getAppContext(), info.getUrl())).title(info.getTitle()).name(info.getName()).savePath(info.getSavePath()).showNotification(info.isShowNotification()).autoInstallWithoutNotification(info.isAutoInstallWithoutNotification()).onlyWifi(info.isOnlyWifi() || onlyWifi).extra(info.getExtra()).mimeType(info.getMimeType()).extraHeaders(info.getExtraHeaders()).fromExistingTask(true).retryCount(info.getRetryCount()).backUpUrlRetryCount(info.getBackUpUrlRetryCount()).backUpUrls(info.getBackUpUrls()).minProgressTimeMsInterval(info.getMinProgressTimeMsInterval()).maxProgressCount(info.getMaxProgressCount()).autoResume(autoResume).needHttpsToHttpRetry(info.isNeedHttpsToHttpRetry()).packageName(info.getPackageName()).md5(info.getMd5()).expectFileLength(info.getExpectFileLength()).needDefaultHttpServiceBackUp(info.isNeedDefaultHttpServiceBackUp()).needReuseFirstConnection(info.isNeedReuseFirstConnection()).needIndependentProcess(info.isNeedIndependentProcess()).enqueueType(info.getEnqueueType()).force(info.isForce()).headConnectionAvailable(info.isHeadConnectionAvailable()).needRetryDelay(info.isNeedRetryDelay()).retryDelayTimeArray(info.getRetryDelayTimeArray()).downloadSetting(parseJson(info.getDownloadSettingString())).iconUrl(info.getIconUrl()).executorGroup(info.getExecutorGroup()).autoInstall(info.isAutoInstall());
      AppDownloadManager.getInstance().startDownload(builder);
   }

   /**
    * Empty or invalid JSON gives null, so the builder receives no download settings.
    */
   private static JSONObject parseJson(String json) {
      if (!TextUtils.isEmpty(json)) {
         try {
            return new JSONObject(json);
         } catch (Throwable e) {
            return null;
         }
      }

      return null;
   }

   /**
    * Finishes the activity only if it is not null and not already finishing. Exceptions are
    * printed so that the install flow continues.
    */
   public static void finishActivity(Activity activity) {
      try {
         if (activity != null && !activity.isFinishing()) {
            activity.finish();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Without info, the APK is parsed every time. With info, the parsed result is stored on the
    * download; a null result is stored too, so the file is parsed again on the next call.
    */
   public static PackageInfo getPackageInfoFromFile(DownloadInfo info, File file) {
      if (info == null) {
         return ApkParser.getPackageInfo(DownloadManager.getAppContext(), file, getInstallFlags());
      }

      // Reuse the package info cached on the download when present.
      PackageInfo packageInfo = info.getPackageInfo();
      if (packageInfo == null) {
         packageInfo = ApkParser.getPackageInfo(DownloadManager.getAppContext(), file, getInstallFlags());
         info.setPackageInfo(packageInfo);
      }

      return packageInfo;
   }

   public static int dp2px(Context context, float dp) {
      // Adds 0.5 before truncating to round to the nearest pixel. For example, 10dp at density
      // 2.75 gives 27.5 + 0.5 = 28.
      return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
   }
}
