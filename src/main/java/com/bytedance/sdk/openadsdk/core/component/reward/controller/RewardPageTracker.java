/*
 * Coordinates the video controllers of a reward-video page for one ad: a main controller built at
 * init when the ad's type is 4, plus extra controllers created lazily per download URL and cached
 * in a synchronized map. Activity lifecycle calls fan out to every controller, and resume also
 * posts the stored tag to a remote process on a background task. Playback and click events from
 * the main controller are throttled per kind and forwarded to a VideoStateListener, while
 * download-log events and view clicks go to a ClickHandler. A shared sound flag is copied into
 * each controller that exposes sound options. Call init first, since several methods do nothing
 * without the main controller or depend on it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.adinfo.VideoHolder;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the page's activity for the tracker's lifetime and hands it to every controller the
 * factory builds.
 */
public class RewardPageTracker {

   private TTBaseVideoActivity activity;
   private AdModel adInfo;
   /**
    * Key passed to ControllerFactory for both the main and the per-URL controllers.
    */
   private String pageKey;
   /**
    * View handed to ClickHandler.onViewAction when the event-log handler sees its first matching
    * label, then reset to null so the same view is not reported twice.
    */
   View pendingView = null;
   /**
    * Event type sent to the remote process on each onResume; null until init runs.
    */
   private String adTag;

   /**
    * Receiver for click results: onViewAction carries a view with click data, onAction carries an
    * action name and a JSON payload, which this class passes as null in every call.
    */
   public interface ClickHandler {
      void onViewAction(View view, ClickInfo2 clickInfo);

      void onAction(String action, JSONObject object);
   }

   /**
    * Playback callbacks forwarded from the main controller; the leading boolean is the throttle
    * result computed per event kind.
    */
   public interface VideoStateListener {
      void onClickAction(boolean sendEvent, String block, String action);

      void onPlayEnd(boolean sendEvent, long currentPosition, long duration, String block,
                     String action);

      void onPlayError(boolean sendEvent, long currentPosition, String block, String action);

      void onPlayPause(boolean sendEvent, long currentPosition, long duration, String block,
                       String action);

      void onPlayStart(boolean sendEvent);

      void onPlayContinue(boolean sendEvent, long currentPosition, long duration,
                          String block, String action);
   }

   /**
    * Main controller, non-null only after init or ensureVideoController ran with an ad whose type
    * is 4; most methods below skip their work when it is null.
    */
   RenderView videoController;
   /**
    * Extra controllers keyed by download URL, created on first use in selectController and reused
    * afterward; Collections.synchronizedMap makes each single get, put and containsKey call
    * atomic.
    */
   final Map<String, AdInteractionManager> controllersByKey = Collections.synchronizedMap(
        new HashMap<String, AdInteractionManager>());

   /**
    * Per-kind timestamps of the last event forwarded with true; onPlayStart uses lastProgressTime.
    * They start at 0, so the first event of each kind normally passes true.
    */
   private long lastProgressTime = 0L;
   private long lastPauseTime = 0L;
   private long lastPlayTime = 0L;
   private long lastCompleteTime = 0L;
   private long lastErrorTime = 0L;
   private long lastClickTime = 0L;

   /**
    * Sound flag shared with every controller and the download listener; defaults to on.
    */
   private boolean soundEnabled = true;
   /**
    * A single listener instance is handed out, so setSoundEnabled can keep its flag in step.
    */
   private final AdDownloadListener downloadListener = new AdDownloadListener();

   /**
    * Guards init so only its first call takes effect.
    */
   private boolean started = false;

   public RewardPageTracker(TTBaseVideoActivity activity) {
      this.activity = activity;
   }

   /**
    * Later calls return early without replacing the ad, key or tag, so one tracker serves one ad.
    */
   public void init(AdModel info, String key, String tag) {
      if (started) {
         return;
      }
      started = true;
      adInfo = info;
      // pageKey must be set before the controller is built because the factory receives it.
      pageKey = key;
      initVideoController();
      adTag = tag;
   }

   /**
    * Creates the main controller only for ads whose type is 4; other ads or a null ad leave it
    * null.
    */
   private void initVideoController() {
      if (adInfo != null && adInfo.getType() == 4) {
         videoController = ControllerFactory.create(activity, adInfo, pageKey);
      }
   }

   /**
    * Same creation rule as init, but only when no controller exists yet, so an existing controller
    * is never replaced.
    */
   public void ensureVideoController() {
      if (videoController == null) {
         if (adInfo != null && adInfo.getType() == 4) {
            videoController = ControllerFactory.create(activity, adInfo, pageKey);
         }
      }
   }

   public AdInteractionManager getVideoController() {
      return videoController;
   }

   public boolean hasVideoController() {
      return videoController != null;
   }

   /**
    * Releases the main controller after binding it to this activity, then each cached per-URL
    * controller, skipping null entries.
    */
   public void release() {
      if (videoController != null) {
         videoController.bindActivity(activity);
         videoController.release();
      }

      for (Map.Entry<String, AdInteractionManager> entry : controllersByKey.entrySet()) {
         if (entry.getValue() != null) {
            entry.getValue().release();
         }
      }
   }

   /**
    * Pauses the main controller first, then each cached per-URL controller, skipping nulls.
    */
   public void onPause() {
      if (videoController != null) {
         videoController.pause();
      }

      for (Map.Entry<String, AdInteractionManager> entry : controllersByKey.entrySet()) {
         if (entry.getValue() != null) {
            entry.getValue().pause();
         }
      }
   }

   /**
    * Resumes all controllers in the same order as onPause, then posts the tag to the remote
    * process.
    */
   public void onResume() {
      if (videoController != null) {
         videoController.resume();
      }

      for (Map.Entry<String, AdInteractionManager> entry : controllersByKey.entrySet()) {
         if (entry.getValue() != null) {
            entry.getValue().resume();
         }
      }

      // Errors while scheduling the post are logged instead of thrown, so a failed post cannot
      // break resume.
      try {
         postRemote(adTag);
      } catch (Throwable t) {
         Logger2.e(decrypt_string.decrypt(new int[]{52764, 78, 121, 107, 125, 110, 120, 90, 105,
                  112, 112, 88, 115, 107, 114, 112, 115, 125, 120, 81, 125, 114, 125, 123, 121,
                  110}),
               decrypt_string.decrypt(new int[]{47674, 72, 95, 87, 85, 76, 95, 26, 92, 72, 85, 87,
                        26, 115, 110, 110, 123, 74, 74, 126, 85, 77, 84, 86, 85, 91, 94, 118, 83,
                        73, 78, 95, 84, 95, 72, 26, 78, 82, 72, 85, 77, 26, 127, 66, 89, 95, 74, 78,
                        83, 85, 84, 26, 0, 26}),
               t);
      }
   }

   /**
    * Schedules a named task through Constants.execute with the value 5; the task looks up the
    * remote proxy and calls dispatchEvent with the given type, two zeros and three fixed strings.
    */
   private void postRemote(final String type) {
      Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{9496, 125, 96, 125, 123,
            109, 108, 125, 85, 109, 116, 108, 113, 72, 106, 119, 123, 125, 107, 107, 89, 104, 104,
            92, 119, 111, 118, 116, 119, 121, 124, 91, 121, 116, 116, 90, 121, 123, 115})) {
         @Override
         public void run() {
            // The whole remote call is wrapped so that any failure, including a null proxy, is
            // only logged on the worker thread and never reaches the caller.
            try {
               AdServiceProxy remote = getRemoteAdProxy(3);
               remote.dispatchEvent(type, decrypt_string.decrypt(new int[]{10493, 143, 152, 158, 132, 158,
                     145, 152, 175, 152, 142}), 0, 0, decrypt_string.decrypt(new int[]{48466}),
                     decrypt_string.decrypt(new int[]{57273}));
            } catch (Throwable t) {
               Logger2.e(decrypt_string.decrypt(new int[]{48430, 124, 75, 89, 79, 92, 74,
                     104, 91, 66, 66, 106, 65, 89, 64, 66, 65, 79, 74, 99, 79, 64, 79, 73,
                     75, 92}),
                     decrypt_string.decrypt(new int[]{6620, 185, 164, 185, 191, 169, 168,
                              185, 157, 172, 172, 152, 179, 171, 178, 176, 179, 189, 184,
                              159, 189, 176, 176, 190, 189, 191, 183, 252, 185, 164, 185,
                              191, 169, 168, 185, 252, 168, 180, 174, 179, 171, 252, 153,
                              164, 191, 185, 172, 168, 181, 179, 178, 252, 230, 252}),
                     t);
            }
         }
      }, 5);
   }

   /**
    * Wraps the binder that MultiProcessManager holds for processFlag in the AdServiceProxy
    * interface through CallbackStub.asInterface; protected so a subclass can supply another proxy.
    */
   protected AdServiceProxy getRemoteAdProxy(int processFlag) {
      return CallbackStub.asInterface(MultiProcessManager.getInstance(SdkContext.getContext())
         .getBinder(processFlag));
   }
   
   /**
    * Does nothing when there is no main controller, so call it after init. A null listener is
    * allowed: events are then logged and throttled but not forwarded.
    */
   public void setPlayListener(final VideoStateListener listener) {
      if (videoController == null) {
         return;
      }
      // Each callback passes true at most once per NativeExpressView.CALLBACK_INTERVAL
      videoController.addEventListener(new EventListener2() {
         @Override
         public void onPlayStart() {
            Logger2.d(decrypt_string.decrypt(new int[]{40779, 25, 46, 60, 42, 57, 47, 13, 62,
                     39, 39, 15, 36, 60, 37, 39, 36, 42, 47, 6, 42, 37, 42, 44, 46, 57}),
                  decrypt_string.decrypt(new int[]{11863, 19, 56, 32, 57, 59, 56, 54, 51, 26,
                        54, 57, 54, 48, 50, 37, 119, 56, 57, 30, 51, 59, 50}));
            // Worked example: if the last true start was at time T, a start at T plus half the
            // interval passes false and leaves the timestamp alone, while one after T plus the
            // interval passes true and stamps the new time.
            boolean autoTrace2 = false;
            if (System.currentTimeMillis() - RewardPageTracker.this.lastProgressTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastProgressTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onPlayStart(autoTrace2);
            }
         }

         @Override
         public void onPlayContinue(long currentPosition, long duration, String block, String action) {
            Logger2.d(decrypt_string.decrypt(new int[]{40374, 228, 211, 193, 215, 196, 210, 240,
                     195, 218, 218, 242, 217, 193, 216, 218, 217, 215, 210, 251, 215, 216, 215,
                     209, 211, 196}),
                  decrypt_string.decrypt(new int[]{58428, 120, 83, 75, 82, 80, 83, 93, 88, 113, 93,
                        82, 93, 91, 89, 78, 28, 83, 82, 120, 83, 75, 82, 80, 83, 93, 88, 125, 95,
                        72, 85, 74, 89}));
            boolean autoTrace2 = false;
            // Continue events keep their own timestamp, so a continue right after a start can
            // still pass true.
            if (System.currentTimeMillis() - RewardPageTracker.this.lastPlayTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastPlayTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onPlayContinue(autoTrace2, currentPosition, duration, block, action);
            }
         }

         @Override
         public void onPlayPause(long currentPosition, long duration, String block, String action) {
            Logger2.d(decrypt_string.decrypt(new int[]{28364, 158, 169, 187, 173, 190, 168, 138,
                     185, 160, 160, 136, 163, 187, 162, 160, 163, 173, 168, 129, 173, 162, 173,
                     171, 169, 190}),
                  decrypt_string.decrypt(new int[]{53782, 82, 121, 97, 120, 122, 121, 119, 114, 91,
                        119, 120, 119, 113, 115, 100, 54, 121, 120, 82, 121, 97, 120, 122, 121,
                        119, 114, 70, 119, 99, 101, 115, 114}));
            boolean autoTrace2 = false;
            // Pause throttling is separate from continue, so alternating pause and continue events
            // each report true once per interval.
            if (System.currentTimeMillis() - RewardPageTracker.this.lastPauseTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastPauseTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onPlayPause(autoTrace2, currentPosition, duration, block, action);
            }
         }

         @Override
         public void onPlayEnd(long currentPosition, long duration, String block, String action) {
            Logger2.d(decrypt_string.decrypt(new int[]{24351, 77, 122, 104, 126, 109, 123, 89,
                     106, 115, 115, 91, 112, 104, 113, 115, 112, 126, 123, 82, 126, 113, 126,
                     120, 122, 109}),
                  decrypt_string.decrypt(new int[]{50019, 39, 12, 20, 13, 15, 12, 2, 7, 46, 2, 13,
                        2, 4, 6, 17, 67, 12, 13, 39, 12, 20, 13, 15, 12, 2, 7, 37, 2, 10, 15, 6,
                        7}));
            boolean autoTrace2 = false;
            // Completion uses lastCompleteTime; repeated end events inside the interval arrive
            // with false.
            if (System.currentTimeMillis() - RewardPageTracker.this.lastCompleteTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastCompleteTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onPlayEnd(autoTrace2, currentPosition, duration, block, action);
            }
         }

         @Override
         public void onPlayError(long currentPosition, String block, String action) {
            Logger2.d(decrypt_string.decrypt(new int[]{43737, 139, 188, 174, 184, 171, 189, 159,
                     172, 181, 181, 157, 182, 174, 183, 181, 182, 184, 189, 148, 184, 183, 184,
                     190, 188, 171}),
                  decrypt_string.decrypt(new int[]{57259, 239, 196, 220, 197, 199, 196, 202, 207,
                        230, 202, 197, 202, 204, 206, 217, 139, 196, 197, 239, 196, 220, 197, 199,
                        196, 202, 207, 237, 194, 197, 194, 216, 195, 206, 207}));
            boolean autoTrace2 = false;
            // Errors are throttled on their own timestamp, independent of the other kinds.
            if (System.currentTimeMillis() - RewardPageTracker.this.lastErrorTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastErrorTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onPlayError(autoTrace2, currentPosition, block, action);
            }
         }

         @Override
         public void onClickAction(String block, String action) {
            Logger2.d(decrypt_string.decrypt(new int[]{47705, 11, 60, 46, 56, 43, 61, 31, 44, 53,
                     53, 29, 54, 46, 55, 53, 54, 56, 61, 20, 56, 55, 56, 62, 60, 43}),
                  decrypt_string.decrypt(new int[]{29412, 160, 139, 147, 138, 136, 139, 133, 128,
                        169, 133, 138, 133, 131, 129, 150, 196, 139, 138, 173, 138, 151, 144, 133,
                        136, 136, 129, 128}));
            boolean autoTrace2 = false;
            // Clicks use lastClickTime; block and action are forwarded whatever the flag is.
            if (System.currentTimeMillis() - RewardPageTracker.this.lastClickTime > NativeExpressView.CALLBACK_INTERVAL) {
               autoTrace2 = true;
               RewardPageTracker.this.lastClickTime = System.currentTimeMillis();
            }
            if (listener != null) {
               listener.onClickAction(autoTrace2, block, action);
            }
         }
      });
   }

   /**
    * Gets or builds the controller for key and configures it: with report true it stores the ad's
    * interaction type, then copies the sound flag into ExtRenderer or VideoHolder options and
    * binds a download model built from the ad.
    */
   public void selectController(String key, boolean report) {
      if (controllersByKey.containsKey(key)) {
         // The cast holds because entries are stored as RenderView.
         RenderView controller = (RenderView) controllersByKey.get(key);
         // A key mapped to null is left as is; nothing new is created for it.
         if (controller != null) {
            if (report) {
               controller.putInt(AdInfoPanel.getInteractionType(adInfo));
            }
            if (controller instanceof ExtRenderer) {
               ((ExtRenderer) controller).getOptions().setSoundEnabled(soundEnabled);
            } else if (controller instanceof VideoHolder) {
               ((VideoHolder) controller).getOptions().setSoundEnabled(soundEnabled);
            }
            controller.bindDownloadModel(AdModel.buildDownloadModel(adInfo));
         }
      } else {
         // The factory receives the URL key along with the ad and page key, so each URL gets its
         // own controller.
         RenderView controller = ControllerFactory.createForUrl(activity, key, adInfo, pageKey);
         if (report) {
            controller.putInt(AdInfoPanel.getInteractionType(adInfo));
         }
         if (controller instanceof ExtRenderer) {
            ((ExtRenderer) controller).getOptions().setSoundEnabled(soundEnabled);
         } else if (controller instanceof VideoHolder) {
            ((VideoHolder) controller).getOptions().setSoundEnabled(soundEnabled);
         }
         // Stored before the download model is bound; later calls with the same key take the reuse
         // branch above, which builds and binds a fresh model each time.
         controllersByKey.put(key, controller);
         controller.bindDownloadModel(AdModel.buildDownloadModel(adInfo));
      }
   }

   /**
    * Updates the stored flag, the download listener's copy and the main controller's options;
    * cached per-URL controllers pick the flag up only on their next selectController call.
    */
   public void setSoundEnabled(boolean enabled) {
      soundEnabled = enabled;
      downloadListener.setSoundEnabled(enabled);
      if (videoController instanceof ExtRenderer) {
         ((ExtRenderer) videoController).getOptions().setSoundEnabled(soundEnabled);
      } else if (videoController instanceof VideoHolder) {
         ((VideoHolder) videoController).getOptions().setSoundEnabled(soundEnabled);
      }
   }

   /**
    * Registers for event type 1 on the main controller, so it requires that controller to exist.
    * Every path through the handler returns true.
    */
   public void setEventLogHandler(final ClickHandler clickHandler) {
      videoController.registerEventType(1, new ITTDownloadAdapter.OnEventLogHandler() {
         @Override
         public boolean onEventLog(int event, String tag, String category, String label, Object extraJson) {
            // Other event types are ignored but still reported as handled.
            if (event != 1) {
               return true;
            }
            // An empty tag, category or label ends the check without any action.
            if (!TextUtils.isEmpty(tag)
                  && !TextUtils.isEmpty(category)
                  && !TextUtils.isEmpty(label)) {
               // Only the two accepted categories reach the label checks; the category is passed
               // unchanged into the tracking events.
               if (category.equals(decrypt_string.decrypt(new int[]{21539, 81, 70, 84, 66, 81, 71, 70, 71, 124, 85, 74, 71, 70, 76}))
                     || category.equals(decrypt_string.decrypt(new int[]{28238, 40, 59, 34, 34, 61, 45, 60, 43, 43, 32, 17, 39, 32, 58, 43, 60, 61, 58, 39, 58, 39, 47, 34, 17, 47, 42}))) {
                  if (label.equals(decrypt_string.decrypt(new int[]{57359, 108, 99, 102, 108, 100, 80, 124, 123, 110, 125, 123}))) {
                     // The pending view may be null here; it is cleared after the call so the next
                     // matching label does not reuse it.
                     clickHandler.onViewAction(pendingView, new ClickInfo2());
                     pendingView = null;
                     return true;
                  }
                  if (label.equals(decrypt_string.decrypt(new int[]{12147, 16, 31, 26, 16, 24, 44, 16, 28, 29, 7, 26, 29, 6, 22}))) {
                     // Sends a tracking event for this ad under the same category with a fixed
                     // label and no extra data.
                     AdEventReporter2.sendTrackMapEvent(adInfo, category, decrypt_string.decrypt(new int[]{14269, 222, 209, 212, 222, 214, 226, 205, 209, 220, 196, 226, 222, 210, 211, 201, 212, 211, 200, 216}), null);
                     return true;
                  }
                  if (label.equals(decrypt_string.decrypt(new int[]{1780, 151, 152, 157, 151, 159, 171, 132, 149, 129, 135, 145}))) {
                     // Same pattern as the branch above, with a different fixed label.
                     AdEventReporter2.sendTrackMapEvent(adInfo, category, decrypt_string.decrypt(new int[]{59594, 169, 166, 163, 169, 161, 149, 186, 166, 171, 179, 149, 186, 171, 191, 185, 175}), null);
                     return true;
                  }
               }

               return true;
            }
            return true;
         }
      });
   }

   /**
    * With a main controller and a non-null view, four known view ids become named actions with a
    * null payload and any other id is ignored; otherwise the view and click info go straight to
    * onViewAction.
    */
   public void onViewAction(View view, ClickHandler clickHandler, ClickInfo2 clickInfo) {
      if (videoController != null && view != null) {
         if (view.getId() == 2114387612) {
            clickHandler.onAction(decrypt_string.decrypt(new int[]{55057, 114, 125, 120, 114, 122, 78, 97, 125, 112, 104, 78, 98, 101, 112, 99, 78, 125, 116, 103, 116, 125}), null);
         } else if (view.getId() == 2114387633) {
            clickHandler.onAction(decrypt_string.decrypt(new int[]{64208, 179, 188, 185, 179, 187, 143, 160, 188, 177, 169, 143, 163, 164, 177, 162, 143, 190, 165, 189, 163}), null);
         } else if (view.getId() == 2114387880) {
            clickHandler.onAction(decrypt_string.decrypt(new int[]{9568, 3, 12, 9, 3, 11, 63, 16, 12, 1, 25, 63, 19, 15, 21, 18, 3, 5}), null);
         } else if (view.getId() == 2114387798) {
            clickHandler.onAction(decrypt_string.decrypt(new int[]{20426, 169, 166, 163, 169, 161, 149, 186, 166, 171, 179, 149, 166, 165, 173, 165}), null);
         }
      } else {
         // Runs when the controller is missing or the view is null, so the handler may receive a
         // null view.
         clickHandler.onViewAction(view, clickInfo);
      }
   }

   /**
    * Returns the single listener created with the tracker, whose flag follows setSoundEnabled.
    */
   public AdDownloadListener getDownloadListener() {
      return downloadListener;
   }

   /**
    * Forwards the provider to the main controller; ignored when there is none.
    */
   public void setStateProvider(final StateProvider provider) {
      if (videoController == null) {
         return;
      }
      videoController.setStateProvider(provider);
   }

   /**
    * Inner, not static, so it can call the outer selectController and reach the activity.
    */
   public class AdDownloadListener implements DownloadListener {
      public AdDownloadListener() {
      }

      /**
       * Copy of the outer sound flag, kept in step by the outer setSoundEnabled.
       */
      private boolean soundEnabled = true;

      public void setSoundEnabled(boolean enabled) {
         soundEnabled = enabled;
      }

      /**
       * The URL becomes the controller key with reporting on, so a repeated download of the same
       * URL reuses its controller; the activity is then notified with the value 1.
       */
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
         setSoundEnabled(soundEnabled);
         selectController(url, true);
         activity.notifyDownloadStart(1);
      }
   }
}
