/*
 * Follows the app's activities through Android lifecycle callbacks to derive foreground or
 * background state, the last resumed activity, and session start and end times. Started activities
 * are tracked by their toString() in activityNames. When the last one stops, inBackground is set,
 * AppLifecycleMonitor and the foreground listeners are told, and reportSession may schedule a
 * session report; the next start notifies foreground first. Resume and pause keep the resumed hash
 * codes behind isActivityResumed. Destroy runs callbacks registered through addDestroyCallback and
 * addWebView. Session and retention reports, EventStats and LaunchTracker calls are skipped while
 * BridgeManager reports itself blocked.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.ExpressRenderCallback;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.tracker.resume.ResumeNotifier;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkStarter;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.monitor.lifecycle.AppLifecycleMonitor;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Single listener slot set by setForegroundListener; notifyVisibility calls it before the
    * listeners in foregroundListeners.
    */
   private volatile ForegroundListener foregroundListener;
   /**
    * True only from the stop of the last tracked activity until the next start; it is also the
    * fallback answer of queryBackgroundState when no bridge answers.
    */
   private final AtomicBoolean inBackground = new AtomicBoolean(false);
   /**
    * Hash codes of activities between resume and pause or destroy, read by isActivityResumed.
    */
   private final HashSet<Integer> resumedActivityHashes = new HashSet();
   /**
    * Held weakly so the tracker does not keep the activity alive; it is not cleared on pause, only
    * when that same activity is destroyed.
    */
   private volatile WeakReference<Activity> resumedActivity;
   private volatile ActivityTracker.LifecycleListener lifecycleListener;
   /**
    * Shared statics: the start is set on the first resume while sessionStarted is false, and the
    * end is set when the background session report runs.
    */
   public static long sessionStartTime;
   public static long sessionEndTime;
   public static boolean sessionStarted;
   /**
    * Render callbacks told about every destroyed activity; held weakly, so a collected callback is
    * simply skipped.
    */
   private volatile CopyOnWriteArrayList<WeakReference<ExpressRenderCallback>> webViewRefs = new CopyOnWriteArrayList();
   private volatile CopyOnWriteArrayList<ActivityTracker.ForegroundListener> foregroundListeners = new CopyOnWriteArrayList();
   /**
    * toString() of each started and not yet stopped activity; the list becoming empty is what
    * marks the app as backgrounded.
    */
   private final ArrayList<String> activityNames = new ArrayList();
   /**
    * Runnables to run once when the activity with that hash code is destroyed; every access is
    * synchronized on the array itself.
    */
   private SparseArray<Set<Runnable>> runnablesByActivity = new SparseArray();

   public WeakReference<Activity> getResumedActivityRef() {
      return this.resumedActivity;
   }

   public void onActivityCreated(Activity activity, Bundle bundle) {
      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityCreated2();
      }

   }

   public void onActivityStarted(Activity activity) {
      // Checked before the name is added, so a start after the app went to background notifies
      // foreground listeners first; the very first start does not, because inBackground begins
      // false.
      if (this.inBackground.get()) {
         this.notifyVisibility(true);
      }

      // A repeated start of an activity already in the list adds no duplicate, so a single stop
      // removes it.
      if (!this.activityNames.contains(activity.toString())) {
         this.activityNames.add(activity.toString());
         this.inBackground.set(false);
         AppLifecycleMonitor.onNewActivityStarted();
      }

      // Runs on every start, not only on a return from background.
      this.reportRetention();
      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityStarted2();
      }

      DisplayUtils.updateDeviceCheckState(activity);

   }

   /**
    * Calls the single listener, then each one in the list, with onForeground or onBackground. One
    * try wraps the whole walk, so an exception from any listener is swallowed and the listeners
    * after it are not called for this change.
    */
   private void notifyVisibility(boolean foreground) {
      try {
         if (foreground) {
            if (this.foregroundListener != null) {
               this.foregroundListener.onForeground();
            }

            Iterator iterator = this.foregroundListeners.iterator();

            while(iterator.hasNext()) {
               ActivityTracker.ForegroundListener listener = (ActivityTracker.ForegroundListener)iterator.next();
               if (listener != null) {
                  listener.onForeground();
               }
            }
         } else {
            if (this.foregroundListener != null) {
               this.foregroundListener.onBackground();
            }

            Iterator iterator = this.foregroundListeners.iterator();

            while(iterator.hasNext()) {
               ActivityTracker.ForegroundListener listener = (ActivityTracker.ForegroundListener)iterator.next();
               if (listener != null) {
                  listener.onBackground();
               }
            }
         }
      } catch (Exception e) {
      }

   }

   public void onActivityResumed(Activity activity) {
      if (activity != null) {
         this.resumedActivityHashes.add(activity.hashCode());
      }

      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityResumed2();
      }

      ResumeNotifier.notifyResumed(SdkContext.getContext(), Integer.parseInt(decrypt_string.decrypt(new int[]{11769, 200, 202, 206, 200})));
      // Only the first resume of a session records the start; later resumes leave it alone until
      // the report task resets sessionStarted.
      if (!sessionStarted) {
         sessionStartTime = System.currentTimeMillis();
         sessionStarted = true;
      }

      SdkStarter.start();
      // Replaced on every resume, so it points to the most recently resumed activity.
      this.resumedActivity = new WeakReference(activity);
      if (!BridgeManager.getInstance().isBlocked()) {
         if (activity != null && activity.getComponentName() != null) {
            EventStats.getInstance().recordStart(activity.getComponentName().getClassName());
         }

         if (activity != null && activity.getIntent() != null) {
            LaunchTracker.getInstance().trackLaunch(activity.getIntent());
         }
      }

   }

   public void onActivityPaused(Activity activity) {
      if (activity != null) {
         this.resumedActivityHashes.remove(activity.hashCode());
      }

      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityPaused2();
      }

      // Pairs with recordStart in onActivityResumed, keyed by the same component class name.
      if (!BridgeManager.getInstance().isBlocked() && activity != null && activity.getComponentName() != null) {
         EventStats.getInstance().recordEnd(activity.getComponentName().getClassName());
      }

   }

   public void onActivityStopped(Activity activity) {
      // The flag is set before reportSession runs below, so its background check sees true unless
      // the bridge answers otherwise.
      if (this.activityNames.contains(activity.toString())) {
         this.activityNames.remove(activity.toString());
         if (this.activityNames.size() == 0) {
            this.inBackground.set(true);
            AppLifecycleMonitor.onAppBackground();
            this.notifyVisibility(false);
         }
      }

      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityStopped2();
      }

      // Called on every stop; it schedules a report only when the app counts as in background.
      this.reportSession();
   }

   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   public void onActivityDestroyed(Activity activity) {
      if (activity != null) {
         this.resumedActivityHashes.remove(activity.hashCode());
      }

      if (this.lifecycleListener != null) {
         this.lifecycleListener.onActivityDestroyed2();
      }

      if (this.webViewRefs != null && this.webViewRefs.size() > 0) {
         Iterator iterator = this.webViewRefs.iterator();

         while(iterator.hasNext()) {
            WeakReference<ExpressRenderCallback> reference = (WeakReference<ExpressRenderCallback>)iterator.next();
            // A callback that throws is logged, and the remaining ones still run.
            if (reference != null && reference.get() != null) {
               try {
                  reference.get().onActivityDestroyed(activity);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      }

      // Drops the reference only if the destroyed activity is the stored one, so destroying an
      // older activity keeps a newer resumed one.
      if (this.resumedActivity != null && this.resumedActivity.get() == activity) {
         this.resumedActivity = null;
      }

      if (activity != null) {
         int hashCode = activity.hashCode();
         // Runs every registered runnable on the calling thread while holding the lock, then drops
         // the set, so each registration runs at most once.
         synchronized(this.runnablesByActivity) {
            Set runnables = (Set)this.runnablesByActivity.get(hashCode);
            if (runnables != null) {
               Iterator iterator = runnables.iterator();

               while(iterator.hasNext()) {
                  Runnable runnable = (Runnable)iterator.next();
                  if (runnable != null) {
                     runnable.run();
                  }
               }

               this.runnablesByActivity.remove(hashCode);
            }
         }
      }

   }

   public boolean isInBackground() {
      return this.queryBackgroundState();
   }

   public boolean hasFocus(boolean defaultValue) {
      // Returns defaultValue when nothing was resumed, the activity was collected or it has no
      // window. Otherwise it returns whether its decor view has window focus, which can be false
      // for a paused activity that is still the stored one.
      if (this.resumedActivity == null) {
         return defaultValue;
      } else {
         Activity activity = (Activity)this.resumedActivity.get();
         if (activity == null) {
            return defaultValue;
         } else {
            Window window = activity.getWindow();
            return window == null ? defaultValue : window.getDecorView().hasWindowFocus();
         }
      }
   }

   /**
    * Asks the bridge first with call code 2. If there is no bridge, or the call throws (a null
    * result failing on booleanValue included), it falls back to the local inBackground flag.
    */
   private boolean queryBackgroundState() {
      Bridge bridge = BridgeManager.getInstance().getBridge();
      if (bridge != null) {
         try {
            return bridge.call(2, null, Boolean.class).booleanValue();
         } catch (Exception e) {
         }
      }

      return this.inBackground.get();
   }

   public boolean isActivityResumed(Activity activity) {
      // Uses hashCode, the same key that resume adds and pause or destroy removes; a null activity
      // gives false.
      return activity == null ? false : this.resumedActivityHashes.contains(activity.hashCode());
   }

   private void reportSession() {
      // The task resets sessionStarted so the next resume opens a new session, and sends both
      // times in whole seconds by integer division: 1,700,000,123,999 ms becomes 1,700,000,123.
      // The third argument is 1 when MainHandlerHolder.sessionReported was false, and the flag is
      // set to false afterwards.
      if (!BridgeManager.getInstance().isBlocked()) {
         if (this.isInBackground()) {
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{4656, 66, 85, 64, 95, 66, 68, 99, 84, 91, 101, 67, 85, 100, 89, 93, 85})) {
               public void run() {
                  ActivityTracker.sessionStarted = false;
                  ActivityTracker.sessionEndTime = System.currentTimeMillis();
                  int unreported = !MainHandlerHolder.sessionReported.get() ? 1 : 0;
                  ErrorReporter.getInstance().reportSessionTime(ActivityTracker.sessionStartTime / 1000L, ActivityTracker.sessionEndTime / 1000L, unreported);
                  MainHandlerHolder.sessionReported.set(false);
               }
            });
         }

      }
   }

   private void reportRetention() {
      if (!BridgeManager.getInstance().isBlocked()) {
         // Runs on a request thread: a stored millisecond time of 0, or the missing default, means
         // there is nothing to report.
         ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{1444, 209, 212, 200, 203, 197, 192, 251, 192, 212, 200})) {
            public void run() {
               KeyValueStore store = AppConfig.getStore();
               long storedTime = store.getLong(decrypt_string.decrypt(new int[]{20033, 50, 32, 55, 36, 30, 37, 49, 45, 30, 50, 52, 34, 34, 36, 50, 50, 30, 53, 40, 44, 36}), 0L);
               if (storedTime > 0L) {
                  long elapsed = System.currentTimeMillis() - storedTime;
                  // only reported within one day of the stored time
                  if (elapsed < 86400000L && elapsed > 0L) {
                     // Elapsed must be strictly positive, so a stored time at or after now is
                     // skipped. Both stored strings must be non-empty before AdEventReporter2 gets
                     // elapsed, e.g. 3,600,000 ms one hour after the stored time.
                     String firstKey = decrypt_string.decrypt(new int[]{30680, 171, 185, 174, 189, 135, 188, 168, 180, 135, 171, 173, 187, 187, 189, 171, 171, 135, 185, 188, 135, 172, 185, 191});
                     String defaultValue = decrypt_string.decrypt(new int[]{53468});
                     String firstValue = store.getString(firstKey, defaultValue);
                     String secondValue = store.getString(decrypt_string.decrypt(new int[]{1882, 41, 59, 44, 63, 5, 62, 42, 54, 5, 41, 47, 57, 57, 63, 41, 41, 5, 55, 59, 46, 63, 40, 51, 59, 54, 55, 63, 46, 59}), defaultValue);
                     if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                        AdEventReporter2.initAndReport(elapsed, firstValue, secondValue);
                     }
                  }
               }

            }
         });
      }
   }

   public void setLifecycleListener(ActivityTracker.LifecycleListener listener) {
      this.lifecycleListener = listener;
   }

   public void addWebView(ExpressRenderCallback callback) {
      // Nothing checks for duplicates, so the same callback can be registered more than once.
      WeakReference reference = new WeakReference(callback);
      this.webViewRefs.add(reference);
   }

   public boolean removeWebView(ExpressRenderCallback callback) {
      // WeakReference has identity equality, so look up the stored reference
      for (WeakReference<ExpressRenderCallback> reference : this.webViewRefs) {
         if (reference != null && reference.get() == callback) {
            // Only the first matching reference is removed; false means no live reference held
            // this callback.
            return this.webViewRefs.remove(reference);
         }
      }
      return false;
   }

   public void addForegroundListener(ActivityTracker.ForegroundListener listener) {
      // A listener already in the list, by equals, is not added again.
      if (!this.foregroundListeners.contains(listener)) {
         this.foregroundListeners.add(listener);
      }

   }

   public void setForegroundListener(ActivityTracker.ForegroundListener listener) {
      this.foregroundListener = listener;
   }

   public void clearLifecycleListener() {
      if (this.lifecycleListener != null) {
         this.lifecycleListener = null;
      }

   }

   /**
    * Returns false for a null activity, or when this runnable is already registered for it because
    * HashSet.add rejects duplicates; the set is created on the first registration.
    */
   public boolean addDestroyCallback(Activity activity, Runnable runnable) {
      if (activity == null) {
         return false;
      } else {
         int hashCode = activity.hashCode();
         synchronized(this.runnablesByActivity) {
            Set runnables = (Set)this.runnablesByActivity.get(hashCode);
            if (runnables == null) {
               runnables = new HashSet();
               this.runnablesByActivity.put(hashCode, runnables);
            }

            return runnables.add(runnable);
         }
      }
   }

   public void flushCache() {
      EventStats.getInstance().recordLaunch();
   }

   static {
      sessionStarted = false;
   }

   /**
    * Receives app-level visibility changes from notifyVisibility, not per-activity events.
    */
   public interface ForegroundListener {
      void onForeground();

      void onBackground();
   }

   /**
    * Each method is called from the lifecycle callback of the same name and receives no activity.
    */
   public interface LifecycleListener {
      void onActivityStopped2();

      void onActivityPaused2();

      void onActivityResumed2();

      void onActivityDestroyed2();

      void onActivityCreated2();

      void onActivityStarted2();
   }
}
