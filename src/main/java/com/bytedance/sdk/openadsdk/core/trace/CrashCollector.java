/*
 * Collects call-stack reports tied to ad events, batches them and uploads them as JSON.
 * reportStack checks TraceSettings and a once-a-day gate per trace, captures the caller's stack,
 * and hands report building to a background task that appends to pendingReports. Three pending
 * reports, or the app moving to background, trigger uploadPending, which sends the batch and
 * empties the list. The single instance registers itself with the ActivityTracker as a foreground
 * listener when it is created, and that registration is what wires up the background flush.
 */
package com.bytedance.sdk.openadsdk.core.trace;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker.ForegroundListener;
import com.bytedance.sdk.openadsdk.core.util.JsonSender;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashCollector implements ForegroundListener {
   private static final String CLASS_NAME = CrashCollector.class.getName();
   private static volatile CrashCollector instance;
   private ActivityTracker dataManager;
   /**
    * Shared by the worker tasks that add reports and by uploadPending; the copy-on-write list lets
    * the upload loop iterate while another task appends.
    */
   private CopyOnWriteArrayList<JSONObject> pendingReports = new CopyOnWriteArrayList();
   /**
    * Maps a trace key to the wall-clock millis of its last accepted report. The map is static, so
    * the daily gate spans the whole process, and entries are never removed.
    */
   private static HashMap<String, Long> lastReportTimes = new HashMap();
   /**
    * Frames whose class-plus-method key is in this set are left out of collected stacks.
    */
   private static final HashSet ignoredFrames = new HashSet(
      Arrays.asList(
         new String[]{
            decrypt_string.decrypt(
               new int[]{
                  23050,
                  110,
                  107,
                  102,
                  124,
                  99,
                  97,
                  36,
                  121,
                  115,
                  121,
                  126,
                  111,
                  103,
                  36,
                  92,
                  71,
                  89,
                  126,
                  107,
                  105,
                  97,
                  36,
                  109,
                  111,
                  126,
                  94,
                  98,
                  120,
                  111,
                  107,
                  110,
                  89,
                  126,
                  107,
                  105,
                  97,
                  94,
                  120,
                  107,
                  105,
                  111
               }
            ),
            decrypt_string.decrypt(
               new int[]{
                  6817,
                  203,
                  192,
                  215,
                  192,
                  143,
                  205,
                  192,
                  207,
                  198,
                  143,
                  245,
                  201,
                  211,
                  196,
                  192,
                  197,
                  143,
                  198,
                  196,
                  213,
                  242,
                  213,
                  192,
                  194,
                  202,
                  245,
                  211,
                  192,
                  194,
                  196
               }
            ),
            CLASS_NAME
         }
      )
   );

   /**
    * Double-checked locking on the class; the volatile instance field makes the fully built object
    * visible to threads that skip the lock.
    */
   public static CrashCollector getInstance() {
      if (instance == null) {
         synchronized (CrashCollector.class) {
            if (instance == null) {
               instance = new CrashCollector();
            }
         }
      }

      return instance;
   }

   private CrashCollector() {
      // Without an ActivityTracker no listener is registered, so pending reports are uploaded only
      // when three accumulate.
      this.dataManager = BridgeManager.getInstance().getActivityTracker();
      if (this.dataManager != null) {
         this.dataManager.addForegroundListener(this);
      }
   }

   public void reportEvent(int event, AdMaterial material) {
      if (material != null) {
         // The material's tag is the trace key for the daily gate; a null material reports
         // nothing.
         String tag = material.getTag();
         this.reportStack(event, tag);
      }
   }

   /**
    * True when last falls on a different calendar day from now, whether earlier or later.
    */
   private boolean isStale(Long last) {
      return !this.isSameDay(new Date(), new Date(last));
   }

   private boolean isSameDay(Date cur, Date last) {
      Calendar now = Calendar.getInstance();
      now.setTime(cur);
      Calendar other = Calendar.getInstance();
      other.setTime(last);
      boolean same;
      // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH in the default time zone, so
      // 23:59 and 00:01 on consecutive days differ and count as stale.
      if (now.get(1) == other.get(1)) {
         same = true;
      } else {
         same = false;
      }

      if (same && now.get(2) == other.get(2)) {
         same = true;
      } else {
         same = false;
      }

      return same && now.get(5) == other.get(5);
   }

   // Each trace is reported at most once per calendar day
   private boolean shouldReport(String trace) {
      try {
         if (TextUtils.isEmpty(trace)) {
            return false;
         } else {
            Long last = lastReportTimes.get(trace);
            // A missing or zero entry means the trace was never accepted; otherwise a stale entry
            // is overwritten with the current time before reporting.
            if (last != null && last != 0L) {
               if (!this.isStale(last)) {
                  return false;
               }
               lastReportTimes.put(trace, System.currentTimeMillis());
            } else {
               long today = System.currentTimeMillis();
               // The time is stored only when positive, so a clock reading of zero or less lets
               // the trace through without starting its daily window.
               if (today > 0L) {
                  lastReportTimes.put(trace, today);
               }
            }

            return true;
         }
      } catch (Throwable e) {
         Logger2.error(decrypt_string.decrypt(
            new int[]{1269, 150, 148, 153, 153, 134, 129, 148, 150, 158, 213, 144, 135, 135, 154, 135, 207}
         ) + e.getMessage());
         // On an unexpected error the trace is reported rather than dropped.
         return true;
      }
   }

   public void reportStack(int event, String trace) {
      if (TraceSettings.isEnabled()) {
         if (this.shouldReport(trace)) {
            // Captured on the calling thread before the task is queued, so the frames describe the
            // code that asked for the report rather than the worker.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            NamedRunnable task = new NamedRunnable(decrypt_string.decrypt(
               new int[]{
                  37631, 156, 158, 147, 147, 188, 151, 158, 150, 145, 172, 139, 158, 139, 150, 140, 139, 150, 156
               }
            )) {
               @Override
               public void run() {
                  JSONObject report = CrashCollector.this.buildReport(event, trace, stack);
                  CrashCollector.this.pendingReports.add(report);
                  // Upload once at least three reports are pending
                  if (CrashCollector.this.pendingReports.size() >= 3) {
                     try {
                        CrashCollector.this.uploadPending();
                     } catch (OutOfMemoryError e) {
                        // An OutOfMemoryError during upload is printed and swallowed, so the task
                        // finishes without rethrowing.
                        e.printStackTrace();
                     }
                  }
               }
            };
            // Building, queueing and any upload all run inside this task rather than on the
            // caller's thread.
            Constants.execute(task, 1);
         }
      }
   }

   private void uploadPending() {
      // The null and size checks make an empty list a no-op, which also covers onBackground firing
      // with nothing pending.
      if (this.pendingReports != null && this.pendingReports.size() > 0) {
         JSONArray batch = new JSONArray();

         for (JSONObject report : this.pendingReports) {
            batch.put(report);
         }

         JSONObject body = new JSONObject();
         String batchKey = decrypt_string.decrypt(new int[]{62731, 120, 127, 106, 127, 120, 84, 103, 98, 120, 127});

         try {
            body.put(batchKey, batch);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // The list is emptied before the request is sent, so reports in a failed upload are not
         // retried.
         this.pendingReports.clear();
         String url = SdkUtils2.buildWebUrl(
            decrypt_string.decrypt(
               new int[]{
                  14875, 52, 122, 107, 114, 52, 122, 127, 52, 110, 117, 114, 116, 117, 52, 104, 127, 112, 52, 120, 122, 119, 119, 104, 111, 122, 120, 112, 52, 121, 122, 111, 120, 115, 52
               }
            )
         );
         Logger2.debug(
            decrypt_string.decrypt(new int[]{38826, 233, 203, 198, 198, 233, 194, 203, 195, 196, 249, 222, 203, 222, 195, 217, 222, 195, 201}),
            decrypt_string.decrypt(new int[]{61644, 188, 173, 190, 173, 161, 191, 246})
               + body
         );
         JsonSender sender = new JsonSender(ServiceProvider.getInstance().getNetwork().getClient());
         sender.setUrl(url);
         sender.setJsonBody(body, decrypt_string.decrypt(new int[]{57987, 224, 226, 239, 239, 240, 247, 226, 224, 232}));
         // The callbacks only log the outcome; neither success nor failure changes pendingReports.
         sender.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
               String AUTH_RESP = decrypt_string.decrypt(
                  new int[]{
                     51078, 197, 231, 234, 234, 197, 238, 231, 239, 232, 213, 242, 231, 242, 239, 245, 242, 239, 229
                  }
               );
               if (response != null) {
                  Logger2.debug(AUTH_RESP, response.isSuccessful(), response.getBody());
               } else {
                  Logger2.error(
                     AUTH_RESP,
                     decrypt_string.decrypt(
                        new int[]{
                           31592, 38, 13, 28, 58, 13, 27, 24, 7, 6, 27, 13, 72, 1, 27, 72, 6, 29, 4, 4
                        }
                     )
                  );
               }
            }

            @Override
            public void onFailure(BaseRequest request, IOException error) {
               String msg = error.getMessage();
               Logger2.error(decrypt_string.decrypt(
                  new int[]{
                     23045,
                     70,
                     100,
                     105,
                     105,
                     70,
                     109,
                     100,
                     108,
                     107,
                     86,
                     113,
                     100,
                     113,
                     108,
                     118,
                     113,
                     108,
                     102
                  }
               ), msg);
            }
         });
      }
   }

   /**
    * A JSONException stops filling the object but still returns it, so a report may lack every
    * field after the one that failed.
    */
   private JSONObject buildReport(int event, String handler, StackTraceElement[] stack) {
      String payload = decrypt_string.decrypt(new int[]{9415, 164, 166, 171, 171, 180, 179, 166, 164, 172});
      JSONObject report = new JSONObject();

      try {
         report.put(
            decrypt_string.decrypt(new int[]{20074, 24, 3, 30}),
            handler
         );
         report.put(
            decrypt_string.decrypt(new int[]{58519, 246, 231, 231, 254, 243}),
            BridgeManager.getInstance().getAppKey()
         );
         report.put(
            decrypt_string.decrypt(new int[]{38982, 39, 54, 54, 25, 48, 35, 52, 53, 47, 41, 40}),
            com.bytedance.sdk.openadsdk.core.AppInfoProvider.getAppId()
         );
         report.put(
            decrypt_string.decrypt(new int[]{50880, 161, 164, 159, 179, 164, 171, 159, 182, 165, 178, 179, 169, 175, 174}),
            SdkConstants.SDK_VERSION
         );
         report.put(
            decrypt_string.decrypt(new int[]{60052, 228, 248, 225, 243, 253, 250, 203, 226, 241, 230, 231, 253, 251, 250}),
            decrypt_string.decrypt(new int[]{38947, 21, 13, 23, 13, 16, 13, 19})
         );
         report.put(decrypt_string.decrypt(new int[]{28768, 1, 4, 20, 25, 16, 5}), event);
         report.put(decrypt_string.decrypt(new int[]{32112, 4, 25, 29, 21, 3, 4, 17, 29, 0}), System.currentTimeMillis());
         // The collected stack is stored under the key held in payload, and the next entry records
         // that same key string as its value.
         report.put(payload, this.collectStack(stack));
         report.put(decrypt_string.decrypt(new int[]{45244, 200, 197, 204, 217}), payload);
         // Device info is built fresh for each report, with the event code passed along.
         report.put(
            decrypt_string.decrypt(new int[]{62903, 211, 210, 193, 222, 212, 210, 232, 222, 217, 209, 216}),
            DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), event)
         );
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return report;
   }

   // Skips ignored frames and stops at the first frame of the excluded package
   private JSONArray collectStack(StackTraceElement[] elements) {
      JSONArray stacks = new JSONArray();

      // Frames are walked from the top of the captured stack, so the cut-off at the excluded
      // package keeps only the frames above the first such class.
      for (StackTraceElement element : elements) {
         if (element != null) {
            // The key joins class and method names with a fixed separator to match entries in
            // ignoredFrames.
            String frameKey = element.getClassName() + decrypt_string.decrypt(new int[]{58919, 9}) + element.getMethodName();
            if (!ignoredFrames.contains(frameKey)) {
               String className = element.getClassName();
               if (className != null
                  && className.startsWith(
                     decrypt_string.decrypt(new int[]{2616, 89, 86, 92, 74, 87, 81, 92, 22, 89, 72, 72})
                  )) {
                  return stacks;
               }

               stacks.put(element.toString());
            }
         }
      }

      return stacks;
   }

   @Override
   public void onBackground() {
      // Going to background flushes any pending batch early unless BridgeManager says uploads
      // should be skipped; skipped reports then wait for the next trigger.
      if (!BridgeManager.getInstance().shouldSkipUpload()) {
         this.uploadPending();
      }
   }

   @Override
   public void onForeground() {
   }
}
