/*
 * Fills a JSONObject supplied by the caller with download progress and timing, stored ad-record
 * state, permission and state flags, installed package versions, ROM details and environment
 * checks. Every key is produced at runtime by decrypt_string.decrypt from an int array.
 * putAdDownloadInfo and putPauseInfo both start with fillDownloadInfo1 and then add fields from
 * the AdDownloadInfo found in DownloadModelCache. putPauseInfo also changes that record's pause
 * count and saves it. Yes/no flags are mostly written as 1 for true and 2 for false, but
 * fillAdModelFlags1 uses 1 and 0. Failures are caught and printed, so the object can end up partly
 * filled.
 */
package com.ss.android.downloadlib.jump;

import com.ss.android.download.api.util.JsonUtils;
import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.envcheck.RuleChecker;
import com.ss.android.socialbase.appdownloader.envcheck.SystemSafetyChecker;
import android.content.pm.PackageInfo;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so the methods share no state with each other; they
 * cooperate only through the JSONObject passed between them.
 */
public class DownloadJsonFiller {

   /**
    * Writes the common download fields first. If an ad record matches the DownloadInfo, it adds an
    * auto-close flag and the model flags. A Throwable from any step is printed and stops the
    * remaining steps, but fields already put stay in data.
    */
   public static void putAdDownloadInfo(final DownloadInfo info, JSONObject data) {
      try {
         fillDownloadInfo1(info, data);
         // Looks the record up by the DownloadInfo object, while fillDownloadInfo1 looks it up by
         // download id, so the two lookups can return different results.
         AdDownloadInfo adInfo = DownloadModelCache.getInstance().findByDownloadInfo(info);
         if(adInfo != null) {
            data.put(decrypt_string.decrypt(new int[]{41798, 47, 53, 25, 51, 54, 34, 39, 50, 35, 25, 34, 41, 49, 40, 42, 41, 39, 34}), adInfo.isEnableAutoClose()?1:2);
            fillAdModelFlags1(adInfo, data);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }

   }

   /**
    * Does nothing unless data is non-null and an ad record is cached for info. Each call counts
    * one more pause and persists it, so calling it twice for one pause counts two.
    */
   public static void putPauseInfo(final DownloadInfo info, JSONObject data) {
      if(data != null) {
         AdDownloadInfo adInfo = DownloadModelCache.getInstance().findByDownloadInfo(info);
         if(adInfo != null) {
            try {
               fillDownloadInfo1(info, data);
               // Reports milliseconds elapsed since the record's last update time.
               data.putOpt(decrypt_string.decrypt(new int[]{33690, 238, 243, 247, 255, 197, 251, 252, 238, 255, 232, 197, 249, 246, 243, 249, 241}), System.currentTimeMillis() - adInfo.getLastUpdateTime());
               data.putOpt(decrypt_string.decrypt(new int[]{42709, 182, 185, 188, 182, 190, 138, 177, 186, 162, 187, 185, 186, 180, 177, 138, 166, 188, 175, 176}), Long.valueOf(adInfo.getLastOpenTime()));
               data.putOpt(decrypt_string.decrypt(new int[]{59747, 7, 12, 20, 13, 15, 12, 2, 7, 60, 15, 6, 13, 4, 23, 11}), info.getCurBytes());
               data.putOpt(decrypt_string.decrypt(new int[]{31913, 205, 198, 222, 199, 197, 198, 200, 205, 246, 200, 217, 194, 246, 218, 192, 211, 204}), info.getTotalBytes());
               // Increments and saves before the count is written, so the reported count includes
               // this pause; for example, a stored count of 2 becomes 3 and 3 is reported.
               adInfo.incrementPauseCount();
               DownloadAdStore.getInstance().save(adInfo);
               data.put(decrypt_string.decrypt(new int[]{23686, 229, 234, 239, 229, 237, 217, 246, 231, 243, 245, 227, 217, 242, 239, 235, 227, 245}), adInfo.getPauseCount());
               long totalBytes = info.getTotalBytes();
               long curBytes = info.getCurBytes();
               double progress;
               // Guards against dividing by zero and against negative byte counts. For example, 50
               // of 200 bytes gives 0.25, and a total of 0 gives 0.0.
               if(curBytes >= 0L && totalBytes > 0L) {
                  progress = (double)curBytes / (double)totalBytes;
               } else {
                  progress = 0.0D;
               }

               data.put(decrypt_string.decrypt(new int[]{34967, 243, 248, 224, 249, 251, 248, 246, 243, 200, 231, 242, 229, 244, 242, 249, 227}), progress);
               data.put(decrypt_string.decrypt(new int[]{37947, 95, 84, 76, 85, 87, 84, 90, 95, 100, 72, 79, 90, 79, 78, 72}), info.getRealStatus());
               // Reads the clock once, so both durations below are measured against the same
               // instant.
               long currentTimeMillis = System.currentTimeMillis();
               long createTime = adInfo.getCreateTime();
               long recordTime;
               // A zero or negative create time means the key is left out entirely rather than
               // written as a huge duration.
               if(createTime > 0L) {
                  data.put(decrypt_string.decrypt(new int[]{17914, 142, 147, 151, 159, 165, 156, 136, 149, 151, 165, 137, 142, 155, 136, 142, 165, 158, 149, 141, 148, 150, 149, 155, 158}), currentTimeMillis - createTime);
               }

               recordTime = adInfo.getRecordTime();
               // Like the create time, this duration is written only when a positive record time
               // exists.
               if(recordTime > 0L) {
                  data.put(decrypt_string.decrypt(new int[]{13415, 19, 14, 10, 2, 56, 1, 21, 8, 10, 56, 3, 8, 16, 9, 11, 8, 6, 3, 56, 21, 2, 20, 18, 10, 2}), currentTimeMillis - recordTime);
               }

               data.putOpt(decrypt_string.decrypt(new int[]{49577, 207, 200, 192, 197, 246, 218, 221, 200, 221, 220, 218}), Integer.valueOf(adInfo.getOpenCount()));
               data.putOpt(decrypt_string.decrypt(new int[]{14671, 41, 46, 38, 35, 16, 34, 60, 40}), adInfo.getCategory());
               data.put(decrypt_string.decrypt(new int[]{38425, 125, 118, 110, 119, 117, 118, 120, 125, 70, 127, 120, 112, 117, 124, 125, 70, 109, 112, 116, 124, 106}), adInfo.getRetryCount());
               // Uses the same 1/2 encoding as fillDownloadInfo1, so this permission state may
               // appear twice under different keys.
               data.put(decrypt_string.decrypt(new int[]{64857, 58, 56, 55, 6, 42, 49, 54, 46, 6, 55, 54, 45, 48, 63, 48, 58, 56, 45, 48, 54, 55}), PermissionHelper.hasPermission()?1:2);
               data.put(decrypt_string.decrypt(new int[]{62151, 161, 174, 181, 180, 179, 152, 180, 183, 162, 162, 163, 152, 179, 174, 170, 162}), info.getFirstSpeedTime());
               data.put(decrypt_string.decrypt(new int[]{32200, 169, 164, 164, 151, 171, 167, 166, 166, 173, 171, 188, 151, 188, 161, 165, 173}), info.getAllConnectTime());
               data.put(decrypt_string.decrypt(new int[]{12084, 80, 91, 67, 90, 88, 91, 85, 80, 107, 68, 70, 81, 68, 85, 70, 81, 107, 64, 93, 89, 81}), info.getDownloadPrepareTime());
               // Total time is real download time plus connect time plus prepare time; for
               // example, 4000 + 300 + 200 gives 4500.
               data.put(decrypt_string.decrypt(new int[]{28181, 113, 122, 98, 123, 121, 122, 116, 113, 74, 97, 124, 120, 112}), info.getRealDownloadTime() + info.getAllConnectTime() + info.getDownloadPrepareTime());
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }
      }

   }

   /**
    * Writes download fields only when info is non-null, but the permission and state flags are
    * written in every case. putOpt skips null values, so a null title, path or name leaves that
    * key absent. Only Exception is caught here, not Throwable.
    */
   public static void fillDownloadInfo1(final DownloadInfo info, JSONObject data) {
      try {
         if(info != null) {
            data.putOpt(decrypt_string.decrypt(new int[]{32604, 40, 51, 40, 61, 48, 3, 62, 37, 40, 57, 47}), info.getTotalBytes());
            data.putOpt(decrypt_string.decrypt(new int[]{56434, 17, 7, 0, 45, 16, 11, 6, 23, 1}), info.getCurBytes());
            data.putOpt(decrypt_string.decrypt(new int[]{42315, 40, 35, 62, 37, 32, 20, 40, 36, 62, 37, 63}), info.getChunkCount());
            data.putOpt(decrypt_string.decrypt(new int[]{43538, 115, 98, 98, 77, 124, 115, 127, 119}), info.getTitle());
            data.putOpt(decrypt_string.decrypt(new int[]{38987, 37, 46, 63, 60, 36, 57, 32, 20, 58, 62, 42, 39, 34, 63, 50}), info.getNetworkQuality());
            data.putOpt(decrypt_string.decrypt(new int[]{38031, 252, 238, 249, 234, 208, 255, 238, 251, 231}), info.getSavePath());
            data.putOpt(decrypt_string.decrypt(new int[]{63224, 158, 145, 148, 157, 167, 150, 153, 149, 157}), info.getName());
            data.putOpt(decrypt_string.decrypt(new int[]{1215, 219, 208, 200, 209, 211, 208, 222, 219, 224, 204, 203, 222, 203, 202, 204}), info.getRealStatus());
            // This second source of times comes from the cached ad record found by download id;
            // without one, both time keys are left out.
            AdDownloadInfo adInfo = DownloadModelCache.getInstance().findByDownloadId(info.getId());
            if(adInfo != null) {
               data.putOpt(decrypt_string.decrypt(new int[]{51755, 72, 71, 66, 72, 64, 116, 79, 68, 92, 69, 71, 68, 74, 79, 116, 95, 66, 70, 78}), adInfo.getLastUpdateTime());
               data.putOpt(decrypt_string.decrypt(new int[]{11275, 104, 103, 98, 104, 96, 84, 111, 100, 124, 101, 103, 100, 106, 111, 84, 120, 98, 113, 110}), adInfo.getLastOpenTime());
            }
         }

         // 1 means the permission is held and 2 means it is not.
         data.putOpt(decrypt_string.decrypt(new int[]{59658, 122, 111, 120, 103, 99, 121, 121, 99, 101, 100, 85, 100, 101, 126, 99, 108, 99, 105, 107, 126, 99, 101, 100}), PermissionHelper.hasPermission()?1:2);
         // Both state checks use the global context from DownloadGlobals and share the 1/2
         // encoding.
         data.putOpt(decrypt_string.decrypt(new int[]{16950, 88, 83, 66, 65, 89, 68, 93, 105, 87, 64, 87, 95, 90, 87, 84, 90, 83}), AdEventUtils.hasPrimaryState(DownloadGlobals.getContext())?1:2);
         data.putOpt(decrypt_string.decrypt(new int[]{952, 214, 221, 204, 207, 215, 202, 211, 231, 209, 203, 231, 207, 209, 222, 209}), AdEventUtils.hasSecondaryState(DownloadGlobals.getContext())?1:2);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Writes nothing when data or model is null. Unlike the other flags in this class, the patch
    * flag uses 1 for true and 0 for false.
    */
   public static void fillAdModelFlags1(final AdDownloadInfo model, JSONObject data) {
      if(data != null) {
         if(model != null) {
            try {
               data.put(decrypt_string.decrypt(new int[]{45938, 27, 1, 45, 2, 19, 6, 17, 26, 45, 19, 2, 2, 30, 11, 45, 26, 19, 28, 22, 30, 23, 22}), model.shouldPatchApply()?1:0);
               data.put(decrypt_string.decrypt(new int[]{49051, 244, 233, 242, 252, 242, 245, 196, 246, 242, 246, 254, 196, 239, 226, 235, 254}), model.getMimeType());
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }
      }

   }

   /**
    * Reads a package-name array from this download's settings and records the version of each
    * package that AdEventUtils reports as installed. Then it adds whether unknown sources may be
    * installed, as 1/2.
    */
   public static void putInstalledPackageVersions(JSONObject data, final int downloadId) {
      // The same decoded separator is used both to rewrite keys and to join the version fields.
      final String separator = decrypt_string.decrypt(new int[]{53936, 239});
      if(data != null) {
         DownloadSettings settings = DownloadSettings.getById(downloadId);
         JSONArray packageArray = settings.getJsonArray(decrypt_string.decrypt(new int[]{14212, 229, 236, 219, 246, 225, 244, 235, 246, 240, 219, 231, 235, 234, 226, 237, 227}));
         if(packageArray != null) {
            for(int idx = 0; idx < packageArray.length(); ++idx) {
               try {
                  final String pkg = packageArray.getString(idx);
                  final PackageInfo info = AdEventUtils.getPackageInfo(pkg);
                  // Packages with no PackageInfo are skipped silently and do not end the scan.
                  if(info != null) {
                     // The key is the package name with every regex match replaced by the
                     // separator. The value joins the code and the name; for example, code 120 and
                     // name 1.2 give 120, the separator, then 1.2.
                     data.put(pkg.replaceAll(decrypt_string.decrypt(new int[]{42668, 240, 130}), separator), info.versionCode + separator + info.versionName);
                  }
               } catch (Throwable t) {
                  t.printStackTrace();
                  // the first failure ends the scan
                  break;
               }
            }
         }

         try {
            data.put(decrypt_string.decrypt(new int[]{25137, 88, 66, 110, 68, 95, 90, 95, 94, 70, 95, 110, 66, 94, 68, 67, 82, 84, 110, 84, 95, 80, 83, 93, 84, 85}), AppInstaller.canInstallUnknownSources(DownloadManager.getAppContext())?1:2);
         } catch (Throwable ignored) {
            // failures here are ignored without logging
         }
      }

   }

   /**
    * Picks between the model's source and a decoded default through JsonUtils.firstNotEmpty,
    * writes it with AdEventUtils.safePut, and returns the same object for chaining. adModel must
    * be non-null, because nothing here catches the exception.
    */
   public static JSONObject putAdInfo(JSONObject data, AdDownloadModel2 adModel) {
      final String source = JsonUtils.firstNotEmpty(new String[]{adModel.getSource(), decrypt_string.decrypt(new int[]{30751, 112, 111, 122, 113, 64, 106, 109, 115, 64, 113, 112, 107, 64, 122, 103, 118, 108, 107})});
      AdEventUtils.safePut(data, decrypt_string.decrypt(new int[]{45733, 202, 213, 192, 203, 250, 208, 215, 201}), source);
      return data;
   }

   /**
    * Writes two entries whose keys start with the ROM display name, with regex matches replaced,
    * followed by one of two decoded suffixes. One entry holds an int and the other a value from
    * AdEventUtils, both looked up by the ROM name. Returns the same object.
    */
   public static JSONObject putDeviceInfo(JSONObject data, AdDownloadModel2 adModel) {
      final String mainRom = RomUtils.getRomDisplayName();
      final String convert = decrypt_string.decrypt(new int[]{44852, 104, 26});
      final String autoDataRecordSwitchState = decrypt_string.decrypt(new int[]{44738, 157});
      // getRomDisplayName is called again for each key and lookup, so every use assumes it returns
      // the same name each time.
      AdEventUtils.safePut(data, mainRom.replaceAll(convert, autoDataRecordSwitchState) + decrypt_string.decrypt(new int[]{6441, 9, 95, 76, 91, 90, 64, 70, 71, 106, 70, 77, 76}), Integer.valueOf(AdEventUtils.getIntValue(DownloadGlobals.getContext(), RomUtils.getRomDisplayName())));
      AdEventUtils.safePut(data, RomUtils.getRomDisplayName().replaceAll(convert, autoDataRecordSwitchState) + decrypt_string.decrypt(new int[]{65209, 153, 207, 220, 203, 202, 208, 214, 215, 247, 216, 212, 220}), AdEventUtils.getValue(DownloadGlobals.getContext(), RomUtils.getRomDisplayName()));
      return data;
   }

   /**
    * Records ROM, manufacturer and build properties plus several root and risk checks as 1/2
    * flags. An Exception from any check is printed and skips every flag after it.
    */
   public static void putEnvironmentFlags(final JSONObject data) {
      try {
         data.putOpt(decrypt_string.decrypt(new int[]{8067, 235, 226, 241, 238, 236, 237, 250, 220, 226, 243, 234, 220, 245, 230, 241, 240, 234, 236, 237}), SystemSafetyChecker.getRomVersionProp());
         data.putOpt(decrypt_string.decrypt(new int[]{49410, 106, 99, 112, 111, 109, 108, 123, 93, 112, 103, 110, 103, 99, 113, 103, 93, 118, 123, 114, 103}), SystemSafetyChecker.getManufacturerProp());
         data.putOpt(decrypt_string.decrypt(new int[]{60850, 218, 211, 192, 223, 221, 220, 203, 237, 208, 199, 219, 222, 214, 237, 196, 215, 192, 193, 219, 221, 220}), SystemSafetyChecker.getBuildFlagProp());
         data.putOpt(decrypt_string.decrypt(new int[]{21359, 31, 26, 29, 10, 48, 2, 0, 11, 10}), SystemSafetyChecker.isRiskEnvironment(DownloadGlobals.getContext())?1:2);
         data.putOpt(decrypt_string.decrypt(new int[]{60578, 210, 215, 208, 199, 253, 207, 205, 198, 199, 253, 199, 204, 195, 192, 206, 199}), SystemSafetyChecker.isRooted()?1:2);
         data.putOpt(decrypt_string.decrypt(new int[]{29511, 47, 38, 53, 42, 40, 41, 62, 24, 49, 34, 53, 52, 46, 40, 41}), SystemSafetyChecker.getRomNameProp());
         data.putOpt(decrypt_string.decrypt(new int[]{55519, 175, 170, 173, 186, 128, 186, 177, 183, 190, 177, 188, 186, 187, 128, 178, 176, 187, 186}), SystemSafetyChecker.isRiskEnvironmentRoot(DownloadGlobals.getContext())?1:2);
         data.putOpt(decrypt_string.decrypt(new int[]{12841, 89, 92, 91, 76, 118, 76, 71, 65, 72, 71, 74, 76, 77, 118, 68, 70, 77, 76, 118, 76, 71, 72, 75, 69, 76}), SystemSafetyChecker.isRootAccessGranted()?1:2);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
