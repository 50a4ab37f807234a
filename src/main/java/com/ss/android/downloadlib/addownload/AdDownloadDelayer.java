/*
 * Decides whether an ad download's completion is reported at once or held back until a deadline
 * worked out from the file's content length, and it reports timing events along the way.
 * scheduleDownload is the entry point. It can complete at once, measure with a known length, ask
 * for response headers asynchronously, or fall back to a timeout posted on the main handler. The
 * timeoutFired flag is shared between the header lookup and the posted timeout, so only whichever
 * sets it first carries on. Static helpers let other code ask the global click handler to
 * intercept a download or cancel its waiting.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cleanup.CleanupCallback;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCache;
import com.ss.android.downloadlib.addownload.cleanup.FileCleaner;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.MapCallback;
import com.ss.android.socialbase.downloader.network.cache.HostLookupExecutor;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadDelayer {
   /**
    * Must be set before scheduleDownload runs with a non-null completion callback, because its
    * model, event config and controller are read to find or build the ad record.
    */
   private DownloadClickParams callback;
   /**
    * Set by whichever acts first: the header lookup, awaitDelayedDownload or the posted timeout.
    * Each scheduling resets it to false, and later arrivals see it set and do nothing.
    */
   private AtomicBoolean timeoutFired = new AtomicBoolean(false);
   /**
    * Cleared at the start of every scheduleDownload call; otherwise it is only read and written
    * through the two accessors below.
    */
   private AtomicBoolean pending = new AtomicBoolean(false);
   private Handler mainHandler;

   AdDownloadDelayer(Handler mainHandler) {
      this.mainHandler = mainHandler;
   }

   public void setCallback(DownloadClickParams callback) {
      this.callback = callback;
   }

   public boolean getPending() {
      return this.pending.get();
   }

   public void setPending(boolean value) {
      this.pending.set(value);
   }

   /**
    * With a null completion callback, only pending is cleared. When either per-id setting check
    * fails, completion runs synchronously and no timer is posted.
    */
   void scheduleDownload(int id, long startTime, long contentLength, AdDownloadTask.CompleteCallback completeCallback) {
      this.pending.set(false);
      if (completeCallback != null) {
         if (!AdDownloadSettings.isIntSettingOne(id) || !AdDownloadSettings.isSettingOneLong(id)) {
            completeCallback.onCompleted();

            return;
         }

         // Used as the delay of the fallback runnable posted at the end of this method.
         long timeout = AdDownloadSettings.getLongSettingOrDefault(id);
         this.timeoutFired.set(false);
         final String url = this.callback.model.getDownloadUrl();
         // Reuses the cached record for this URL, or creates one and caches it so later lookups by
         // URL return the same object.
         AdDownloadInfo found = DownloadModelCache.getInstance().findByUrl(url);
         if (found == null) {
            found = new AdDownloadInfo(this.callback.model, this.callback.eventConfig, this.callback.controller, 0);
            DownloadModelCache.getInstance().addAdModel(found);
         }

         final AdDownloadInfo adInfo = found;
         adInfo.setInstalled(false);
         if (DownloadGlobals.getClickHandler() != null) {
            DownloadGlobals.getClickHandler().recordAdId(adInfo.getId());
         }

         // Drops any cleanup callback left for this URL by an earlier run; awaitDelayedDownload
         // registers a fresh one only when it decides to wait.
         DownloadCache.getInstance().removeCallback(adInfo.getDownloadUrl());
         boolean fetchLength = AdDownloadSettings.isLongSettingOne(id);
         // A known length is handled synchronously here. awaitDelayedDownload sets timeoutFired,
         // so the fallback posted below later finds it set and does nothing.
         if (contentLength > 0L) {
            this.awaitDelayedDownload(id, url, contentLength, adInfo, startTime, completeCallback);
         } else if (fetchLength) {
            this.requestContentLength(url, adInfo, new AdDownloadTask.ProgressCallback() {
               @Override
               public void onResult(long length) {
                  AdDownloadDelayer.this.awaitDelayedDownload(id, url, length, adInfo, startTime, completeCallback);
               }
            });
         } else {
            // With no length and no header lookup, a zero delay makes the fallback complete on the
            // next pass of the main loop.
            timeout = 0L;
         }

         // Fallback: if the header lookup has not answered by the timeout, completion runs without
         // waiting, and an answer that arrives later finds the flag set and is dropped.
         this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (!AdDownloadDelayer.this.timeoutFired.get()) {
                  AdDownloadDelayer.this.timeoutFired.set(true);
                  completeCallback.onCompleted();
               }

            }
         }, timeout);
      }
   }

   /**
    * The looked-up length is used only if the timeout has not fired yet. A length of 0 (header
    * missing or unparsable) is still handed on, and awaitDelayedDownload then completes without
    * waiting.
    */
   private void requestContentLength(String url, AdDownloadInfo adInfo, final AdDownloadTask.ProgressCallback progressCallback) {
      if (progressCallback != null) {
         HostLookupExecutor.resolveAsync(url, new MapCallback() {
            @Override
            public void onResult(Map<String, String> headers) {
               if (!AdDownloadDelayer.this.timeoutFired.get()) {
                  AdDownloadDelayer.this.timeoutFired.set(true);
                  long length = AdDownloadDelayer.this.parseContentLength(headers);
                  if (length > 0L) {
                     JSONObject extra = new JSONObject();
                     String key = decrypt_string.decrypt(new int[]{64063, 94, 79, 84, 96, 76, 86, 69, 90});

                     putDone: {
                        JSONException error;
                        putFailed: {
                           try {
                              extra.putOpt(key, length);
                           } catch (JSONException e) {
                              error = e;
                              break putFailed;
                           }

                           key = decrypt_string.decrypt(new int[]{25579, 138, 157, 138, 130, 135, 138, 137, 135, 142, 180, 152, 155, 138, 136, 142});

                           try {
                              extra.putOpt(key, AdDownloadDelayer.getCurrentTime());
                              break putDone;
                           } catch (JSONException e) {
                              error = e;
                           }
                        }

                        // If the first put throws, the second key is skipped and the trace is
                        // printed; the length is still passed on below either way.
                        error.printStackTrace();
                     }
                  }

                  progressCallback.onResult(length);
               }
            }
         });
      }
   }

   /**
    * Returns the value of the first header whose name matches the constant, ignoring case. It
    * returns 0 for a null or empty map or when nothing matches, and a non-numeric value makes
    * parseLong throw, which is caught and also gives 0.
    */
   private long parseContentLength(Map<String, String> headers) {
      if (headers != null) {
         if (headers.size() == 0) {
            return 0L;
         }

         try {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               String key = entry.getKey();
               String value = entry.getValue();
               if (decrypt_string.decrypt(new int[]{43419, 248, 244, 245, 239, 254, 245, 239, 182, 247, 254, 245, 252, 239, 243}).equalsIgnoreCase(key)) {
                  return Long.parseLong(value);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return 0L;
   }

   /**
    * Waits only when there is a positive length and the deadline is still ahead both before and
    * after cleanup. Then it may hand finishing to the click handler; every other path posts
    * completion.
    */
   private void awaitDelayedDownload(int id, String url, long contentLength, AdDownloadInfo adInfo, long startTime, final AdDownloadTask.CompleteCallback completeCallback) {
      // Claims the flag so the fallback timeout posted in scheduleDownload cannot also complete.
      this.timeoutFired.set(true);
      boolean intercepted = false;
      if (contentLength > 0L) {
         JSONObject extra = new JSONObject();
         String key = decrypt_string.decrypt(new int[]{61921, 128, 145, 138, 190, 146, 136, 155, 132});

         try {
            extra.putOpt(key, contentLength);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // For example, a double setting of 0.5, a length of 1000, a long setting of 200 and a
         // startTime of 300 give 1.5 * 1000 = 1500, plus 200 minus 300, for a deadline of 1400.
         long deadline = Double.valueOf((AdDownloadSettings.getDoubleSetting(id) + 1.0D) * contentLength).longValue() + AdDownloadSettings.getLongSetting(id) - startTime;
         long before = getCurrentTime();
         // If the deadline has already passed, no event is sent and completion is simply posted.
         if (before < deadline) {
            this.reportWaitEvent(adInfo, extra, deadline, before);
            reportDownloadTime(adInfo);
            // Time is read again because the cleanup in reportDownloadTime can take long enough to
            // pass the deadline; in that case only the finished event is sent.
            long after = getCurrentTime();
            if (after < deadline) {
               adInfo.setVisible(true);
               String adUrl = adInfo.getDownloadUrl();
               DownloadCache.getInstance().putCallback(adUrl, new CleanupCallback() {});
               // Only a successful interception keeps completion from being posted below, leaving
               // the click handler to finish the flow.
               intercepted = this.tryInterceptDownload(id, adInfo, url, deadline);
               if (intercepted) {
                  adInfo.setInstalled(true);
               }
            } else {
               this.reportFinishedEvent(adInfo, extra, before, after);
            }
         }
      }

      // Posted rather than called directly, so completion always runs on the handler's thread.
      if (!intercepted) {
         this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               completeCallback.onCompleted();
            }
         });
      }
   }

   /**
    * Returns true only when the setting check passes, a click handler exists and it accepts.
    * Without a handler, an event carrying code 3 is sent and false is returned.
    */
   private boolean tryInterceptDownload(int id, AdDownloadInfo adInfo, String url, long deadline) {
      if (!AdDownloadSettings.isIntSettingOne(id)) {
         return false;
      } else if (DownloadGlobals.getClickHandler() != null) {
         return DownloadGlobals.getClickHandler().interceptDownload(id, url, true, deadline);
      } else {
         JSONObject extra = new JSONObject();
         String key = decrypt_string.decrypt(new int[]{55610, 73, 82, 85, 77, 101, 94, 83, 91, 86, 85, 93, 101, 72, 95, 73, 79, 86, 78});

         try {
            extra.putOpt(key, 3);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{45448, 235, 228, 237, 233, 230, 251, 248, 233, 235, 237, 215, 255, 225, 230, 236, 231, 255, 215, 251, 224, 231, 255}), extra, adInfo);
         return false;
      }
   }

   /**
    * Static form that takes a DownloadInfo. It passes false where tryInterceptDownload passes
    * true, and it registers an empty cleanup callback for the URL only when interception succeeds.
    */
   public static boolean checkInstallIntercept(DownloadInfo info, long deadline) {
      int id = info.getId();
      if (!AdDownloadSettings.isIntSettingOne(id)) {
         return false;
      } else {
         if (DownloadGlobals.getClickHandler() != null) {
            boolean intercepted = DownloadGlobals.getClickHandler().interceptDownload(id, info.getUrl(), false, deadline);
            if (intercepted) {
               DownloadCache.getInstance().putCallback(info.getUrl(), new CleanupCallback() {
               });
            }

            return intercepted;
         } else {
            return false;
         }
      }
   }

   /**
    * Builds a one-key object; org.json's putOpt leaves it empty when message is null.
    */
   public static JSONObject createMessageJson(String message) {
      JSONObject json = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{18685, 158, 145, 152, 156, 147, 162, 142, 141, 156, 158, 152, 162, 148, 147, 142, 137, 156, 145, 145, 162, 141, 156, 143, 156, 144, 142});

      try {
         json.putOpt(key, message);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   /**
    * Cancels the handler's wait only when the setting check passes and the handler reports that it
    * is waiting.
    */
   public static void handleDownloadEvent(int id) {
      if (AdDownloadSettings.isIntSettingOne(id)) {
         if (DownloadGlobals.getClickHandler() != null && DownloadGlobals.getClickHandler().isWaiting()) {
            DownloadGlobals.getClickHandler().cancelWaiting();
         }

      }
   }

   /**
    * Gives 0 when no click handler is installed.
    */
   public static long getAdDelay() {
      return DownloadGlobals.getClickHandler() != null ? DownloadGlobals.getClickHandler().getDelay() : 0L;
   }

   /**
    * Runs the cleanup steps in order and reports the time between two getCurrentTime readings. The
    * external cache is cleared only when the setting for the ad's download id passes.
    */
   private static void reportDownloadTime(AdDownloadInfo adInfo) {
      long start = getCurrentTime();
      if (DownloadGlobals.getClickHandler() != null) {
         DownloadGlobals.getClickHandler().onCleanup();
      }

      FileCleaner.cleanExpiredDownloads();
      FileCleaner.cleanSuccessfulDownloads();
      if (AdDownloadSettings.isSettingOne(adInfo.getDownloadId())) {
         FileCleaner.clearExternalCache(DownloadGlobals.getContext());
      }

      long end = getCurrentTime();
      JSONObject extra = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{13752, 201, 205, 209, 204, 221, 231, 219, 212, 221, 217, 214, 231, 203, 209, 194, 221});

      try {
         extra.putOpt(key, end - start);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{54974, 221, 210, 219, 223, 208, 225, 207, 203, 215, 202, 219, 225, 216, 215, 208, 215, 205, 214}), extra, adInfo);
   }

   private static long getCurrentTime() {
      return AdEventUtils.currentTime(0L);
   }

   /**
    * Adds the current time and the deadline to an extra that already holds the content length. If
    * the first put throws, the second is skipped, but the event is still sent.
    */
   private void reportWaitEvent(AdDownloadInfo adInfo, JSONObject extra, long deadline, long currentTime) {
      String key = decrypt_string.decrypt(new int[]{49475, 34, 53, 34, 42, 47, 34, 33, 47, 38, 28, 48, 51, 34, 32, 38});

      putDone: {
         JSONException error;
         putFailed: {
            try {
               extra.putOpt(key, currentTime);
            } catch (JSONException e) {
               error = e;
               break putFailed;
            }

            key = decrypt_string.decrypt(new int[]{22501, 132, 149, 142, 186, 129, 138, 146, 139, 137, 138, 132, 129, 186, 139, 128, 128, 129, 186, 150, 140, 159, 128});

            try {
               extra.putOpt(key, deadline);
               break putDone;
            } catch (JSONException e) {
               error = e;
            }
         }

         error.printStackTrace();
      }

      DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{58665, 74, 69, 76, 72, 71, 118, 90, 89, 72, 74, 76, 118, 71, 70, 118, 76, 71, 70, 92, 78, 65, 118, 79, 70, 91, 118, 77, 70, 94, 71, 69, 70, 72, 77}), extra, adInfo);
   }

   /**
    * Tags and saves the ad before reporting, so the store holds the tagged record. after - before
    * is the cleanup time that pushed past the deadline.
    */
   private void reportFinishedEvent(AdDownloadInfo adInfo, JSONObject extra, long before, long after) {
      adInfo.setEventTag(decrypt_string.decrypt(new int[]{54234, 235}));
      DownloadAdStore.getInstance().save(adInfo);
      String key = decrypt_string.decrypt(new int[]{18156, 157, 153, 133, 152, 137, 179, 143, 128, 137, 141, 130, 179, 159, 133, 150, 137});

      try {
         extra.putOpt(key, after - before);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{27544, 251, 244, 253, 249, 246, 235, 232, 249, 251, 253, 199, 252, 247, 239, 246, 244, 247, 249, 252, 199, 249, 254, 236, 253, 234, 199, 233, 237, 241, 236, 253, 199, 251, 244, 253, 249, 246}), extra, adInfo);
   }
}
