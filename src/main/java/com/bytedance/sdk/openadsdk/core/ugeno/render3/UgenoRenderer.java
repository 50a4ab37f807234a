/*
 * Renders a JSON layout into a view tree on the main thread and routes the tree's events back to
 * the host. loadWithData runs renderView directly when already on the main looper and otherwise
 * posts it to the main handler. renderView puts the ad model, up to three template ids and a fresh
 * AdSession into an extras map, then renders the data. When a root view and at least one template
 * exist, it hooks list callbacks to eventHandler, generic events to eventListener and messages to
 * this object's p method. Messages of type 1 go to handleEvent and type 10 notifies the render
 * callback. Container, bridge, slot id and position are read when the session is built, so set
 * them before loading.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeContainer;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;
import com.xiaomi.ad.mediation.sdk.he;
import com.xiaomi.ad.mediation.sdk.hf;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.ij;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.io_2;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UgenoRenderer implements is {

  /**
   * Receives refresh, scroll, item click and attach/detach callbacks; the anonymous callbacks read
   * this field each time they fire, so it may be set or replaced after rendering.
   */
  private EventHandler eventHandler;
  private RenderCallback callback;
  private EventListener eventListener;
  private Context context;
  private PlayTimeReporter playTimeReporter;
  private AdModel adInfo;
  private String slotId;
  private NativeContainer nativeContainer;
  private Bridge bridge;
  private AdSession adSession;
  /**
   * Replaced on every render and stays null until the first render returns a tree; handleEvent
   * looks up show/hide targets in it.
   */
  private gt<View> rootView;
  /**
   * Set only on a successful render; a failed render leaves the previous value in place.
   */
  private gt currentView;
  /**
   * Copied into each new AdSession that renderView builds.
   */
  private int position;

  public UgenoRenderer(Context context, PlayTimeReporter playTimeReporter, AdModel adInfo, String slotId, int position) {
    this.context = context;
    this.playTimeReporter = playTimeReporter;
    this.adInfo = adInfo;
    this.slotId = slotId;
    this.position = position;
  }

  public void setEventHandler(EventHandler eventHandler) {
    this.eventHandler = eventHandler;
  }

  public void setCallback(RenderCallback renderCallback) {
    this.callback = renderCallback;
  }

  public void setListener(EventListener listener) {
    this.eventListener = listener;
  }

  /**
   * renderParams receives onSuccess with the root view or onFailure with code -1, always on the
   * main thread.
   */
  public void loadWithData(JSONObject data, List<hc> templates, RenderParams<gt<View>> renderParams) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      renderView(data, templates, renderParams);
    } else {
      MainHandlerHolder.getHandler().post(new Runnable() {
        @Override
        public void run() {
          renderView(data, templates, renderParams);
        }
      });
    }
  }

  public void setNativeContainer(NativeContainer nativeContainer) {
    this.nativeContainer = nativeContainer;
  }

  public void setBridge(Bridge bridge) {
    this.bridge = bridge;
  }

  public gt getCurrentView() {
    return currentView;
  }

  /**
   * Each call builds a new session and root view and drops the previous ones, so later message
   * handling uses only the latest render.
   */
  private void renderView(JSONObject data, List<hc> templates, RenderParams<gt<View>> renderParams) {
    in renderer = new in(context);
    io_2 extras = new io_2();
    extras.a(context);
    Map<String, Object> map = new HashMap<>();
    map.put(decrypt_string.decrypt(new int[]{59440, 91, 85, 73, 111, 93, 81, 68, 85, 66, 89, 81, 92}), adInfo);
    List<Object> templateIdList = new ArrayList<>();
    // At most the first three templates are passed on
    for (int i = 0; templates != null && i < templates.size() && i <= 2; i++) {
      hc base = templates.get(i);
      templateIdList.add(base.a());
    }
    // The session is filled from the fields set by setNativeContainer, setBridge and the
    // constructor, so those setters must run before loading.
    adSession = new AdSession(context);
    adSession.setNativeContainer(nativeContainer);
    adSession.setBridge(bridge);
    adSession.setSlotId(slotId);
    adSession.setPosition(position);
    map.put(decrypt_string.decrypt(new int[]{9149, 214, 216, 196, 226, 217, 220, 201, 220, 226, 209, 212, 206, 201}), templateIdList);
    map.put(decrypt_string.decrypt(new int[]{47986, 25, 23, 11, 45, 24, 1, 45, 29, 16, 24, 23, 17, 6}), adSession);
    extras.a(map);
    renderer.a(decrypt_string.decrypt(new int[]{30457, 152, 158, 158, 169, 152, 158, 156}), extras);
    rootView = renderer.a(data);
    // A root view is not enough: with a null or empty template list the render is reported as a
    // failure with code -1.
    if (rootView != null && templates != null && templates.size() > 0) {
      currentView = rootView.e(decrypt_string.decrypt(new int[]{30665, 187, 172, 170, 176, 170, 165, 172, 187, 150, 165, 168, 176, 166, 188, 189}));
      // Templates and callbacks are attached only when the looked-up child is an instance of he;
      // otherwise the render still counts as a success.
      if (currentView instanceof he) {
        ((he) currentView).a(templates);
        ((he) currentView).a(new he.b() {
          @Override
          public void p() {
            // The null check lets the host omit an event handler without breaking list callbacks.
            if (eventHandler != null) {
              eventHandler.onRefresh(currentView);
            }
          }

          @Override
          public void p(int width, int height) {
            if (eventHandler != null) {
              eventHandler.onScroll(width, height);
            }
          }

          @Override
          public void p(RecyclerView recyclerView, int newState) {
            if (eventHandler != null) {
              eventHandler.onScrollStateChanged(recyclerView, newState);
            }
          }

          @Override
          public void p(int pos, View view, hc template) {
            if (eventHandler != null) {
              eventHandler.onItemClick(currentView, pos, view, template);
            }
          }
        });
        ((he) currentView).a(new hf() {
          @Override
          public void p(gt<View> child) {
            if (eventHandler != null) {
              eventHandler.onItemAttached(child);
            }
          }

          @Override
          public void yp(gt<View> child) {
            if (eventHandler != null) {
              eventHandler.onItemDetached(child);
            }
          }
        });
      }
      renderer.a(new ij() {
        @Override
        public void p(gt view) {
          if (eventListener != null) {
            eventListener.onEvent(view);
          }
        }
      });
      // Registers this renderer as the message receiver, so messages arrive in p(jc, is.b, is.a)
      // below.
      renderer.a(this);
      // The first template's id is added to the ad's JSON; a JSONException is only printed, and
      // the render still continues.
      JSONObject sdkInfo = this.adInfo.toJsonObject();
      if (templates != null && templates.size() > 0) {
        hc template = templates.get(0);
        try {
          sdkInfo.put(decrypt_string.decrypt(new int[]{47232, 245, 231, 229, 238, 223, 243, 245, 226, 223, 237, 229, 244, 225}), template.a());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      renderer.b(sdkInfo);
      // Reports a duration of zero on success; unlike the failure branch, this call has no null
      // check.
      playTimeReporter.reportDuration(0L);

      if (renderParams != null) {
        renderParams.onSuccess(rootView);
      }
    } else {
      // On failure, the play-time reporter and renderParams each get code -1, each only if
      // present.
      if (playTimeReporter != null) {
        playTimeReporter.reportFailure(-1, decrypt_string.decrypt(new int[]{3275, 190, 172, 174, 165, 164, 235, 185, 174, 165, 175, 174, 185, 235, 173, 170, 162, 167}));
      }
      if (renderParams != null) {
        renderParams.onFailure(-1, decrypt_string.decrypt(new int[]{39644}));
      }
    }
  }

  /**
   * Intentionally empty: this callback does nothing.
   */
  @Override
  public void p(gt view, String errCode, ht.a callback) {
  }

  @Override
  public void p(jc successMsg, is.b callback, is.a call) {
    // Null messages and types other than 1 and 10 are ignored; a type-10 message produces nothing
    // unless a render callback is set.
    if (successMsg == null) {
      return;
    }
    if (successMsg.b() == 1) {
      handleEvent(successMsg, callback, call);
    } else if (successMsg.b() == 10) {
      if (this.callback != null) {
        this.callback.onRenderEvent(successMsg.a());
        // adSession is null until the first render, so type-10 messages before that send no
        // session event.
        if (adSession != null) {
          adSession.sendEvent(decrypt_string.decrypt(new int[]{36063, 168, 186, 189, 169, 182, 186, 168, 137, 182, 172, 182, 189, 179, 186}), null);
        }
      }
    }
  }

  /**
   * Returns early unless the message and its a() value are non-null.
   */
  private void handleEvent(jc successMsg, is.b callback, is.a call) {
    if (successMsg == null) {
      return;
    }
    if (successMsg.a() == null) {
      return;
    }
    JSONObject jsonTargetModel = successMsg.c();
    // optString yields an empty string for missing keys, so the comparisons below cannot throw,
    // and a missing name falls through to the forwarding branch.
    String eventName = jsonTargetModel.optString(decrypt_string.decrypt(new int[]{15779, 215, 218, 211, 198}));
    String targetSignKey = jsonTargetModel.optString(decrypt_string.decrypt(new int[]{47042, 172, 173, 166, 167, 139, 166}));
    if (eventName.equals(decrypt_string.decrypt(new int[]{39057, 254, 255, 213, 248, 226, 252, 248, 226, 226}))) {
      // Hiding and showing are silent no-ops when there is no root view or no view under the
      // target key.
      gt targetModel = rootView != null ? rootView.e(targetSignKey) : null;
      if (targetModel != null) {
        targetModel.yp(View.GONE);
      }
    } else if (eventName.equals(decrypt_string.decrypt(new int[]{39143, 136, 137, 180, 143, 136, 144}))) {
      gt targetModel1 = rootView != null ? rootView.e(targetSignKey) : null;
      if (targetModel1 != null) {
        targetModel1.yp(View.VISIBLE);
      }
    } else {
      // Every event other than hide or show is forwarded to the listener.
      if (eventListener != null) {
        eventListener.onEvent(successMsg.a());
      }
    }
    // The click-point report is independent of the event name and is queued only when the value is
    // non-empty.
    String clickPointUrl = jsonTargetModel.optString(decrypt_string.decrypt(new int[]{20037, 55, 32, 53, 42, 55, 49, 17, 60, 53, 32}));
    if (!TextUtils.isEmpty(clickPointUrl)) {
      ErrorReporter.getInstance().report(new ReportTask() {
        @Override
        public JsonParams createParams() throws Exception {
          JSONObject reportPointObject = new JSONObject();
          reportPointObject.putOpt(decrypt_string.decrypt(new int[]{59562, 222, 211, 218, 207}), clickPointUrl);
          return EventParams.create().setType(decrypt_string.decrypt(new int[]{25058, 131, 133, 133, 189, 129, 142, 139, 129, 137}))
            .setSubtitle(reportPointObject.toString());
        }
      }, decrypt_string.decrypt(new int[]{13751, 214, 208, 208, 232, 212, 219, 222, 212, 220}));
    }
    // The reply callback runs only when both it and the message's d() value are non-null.
    if (callback != null && successMsg.d() != null) {
      callback.p(successMsg.d());
    }
  }
}
