/*
 * Turns the first tap on a rendered native template into one click report carrying touch
 * positions, timing and display values. onDataReady registers this object as the touch listener
 * and adds two values to the layout data, the second computed by setupWidgets. onRenderSuccess
 * then looks up a view by a fixed key. Touch events arrive through p: a down event records time
 * and position and hides that view, and an up event records the release and calls sendClick. The
 * clicked flag limits reporting to once per instance, and onDestroy hides the view again.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.il;

import org.json.JSONObject;

public class ClickTracker extends NativeTemplateView implements il {

  /**
   * Once true, p ignores every later event, so only the first down/up pair is reported.
   */
  private boolean clicked;
  private long downTime;
  private gt closeView;
  /**
   * Raw screen coordinates; an up without a prior down reports the down values as zero.
   */
  private float downX, downY, upX, upY;

  public ClickTracker(Activity activity, ViewGroup viewGroup, PlayTimeReporter playTimeReporter, AdModel adModel, String templateId, int sceneType, ProcessState processState) {
    super(activity, viewGroup, playTimeReporter, adModel, templateId, sceneType, processState);
  }

  @Override
  protected void onDataReady(JSONObject jsonData) {
    // Receive touch events from the rendered views
    uiBuilder.setTouchListener((il) this);
    // If this first put fails, the method returns before the second value is added.
    try {
      jsonData.put(decrypt_string.decrypt(new int[]{13218, 203, 209, 242, 206, 195, 219, 195, 192, 206, 199}), decrypt_string.decrypt(new int[]{12897, 21, 19, 20, 4}));
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    try {
      jsonData.put(decrypt_string.decrypt(new int[]{328, 58, 45, 37, 41, 33, 38, 28, 33, 37, 45}), setupWidgets());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Scales the ad's base value by its percentage.
   */
  private int setupWidgets() {
    // The base is multiplied before dividing; for example, base 333 at 50 percent gives 166.5,
    // truncated to 166.
    return (int) ((AdUtils2.getBaseSize(adModel) * adModel.getSizePercent()) / 100.0);
  }

  @Override
  protected void onRenderSuccess(gt<View> rootView) {
    // Stays null if no view has that key; getAdUrl checks for this.
    closeView = rootView.e(decrypt_string.decrypt(new int[]{47148, 74, 64, 115, 79, 67, 89, 66, 88, 115, 72, 67, 91, 66}));
  }

  private void sendClick(MotionEvent event) {
    if (!clicked) {
      // width holds the density dpi, height the display density and density the scaled density;
      // all three go into the config.
      int width = DisplayUtils.getDensityDpi(SdkContext.getContext());
      float height = DisplayUtils.getDensity(SdkContext.getContext());
      float density = DisplayUtils.getScaledDensity(SdkContext.getContext());
      // Down/up coordinates, down time, event time, the first pointer's tool type, the device id
      // and the scene type go into the config; the type is 1 when BridgeManager is enabled, else
      // 2.
      AdRenderConfig renderConfig = new AdRenderConfig.Builder()
        .setWeight(downX)
        .setThreshold(downY)
        .setMaxRatio(upX)
        .setMinRatio(upY)
        .setEndTime(downTime)
        .setStartTime(event.getEventTime())
        .setLimit(event.getToolType(0))
        .setMaxCount(event.getDeviceId())
        .setMinValue(sceneType)
        .setType(BridgeManager.getInstance().isEnabled() ? 1 : 2)
        .setCount(width)
        .setRate(height)
        .setScale(density)
        .build();
      AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{35471, 236, 227, 230, 236, 228}), adModel, renderConfig, templateId, true, null, -1, false);
    }
    // Set even when no report was sent, which ends all further touch handling.
    clicked = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Hides the close view after the parent's teardown, cancelling any animation still running on
    // it.
    getAdUrl();
  }

  // Hides the view and cancels any running animation on it
  private void getAdUrl() {
    if (closeView != null) {
      closeView.yp(View.GONE);
      View v = closeView.o();
      if (v != null) {
        Animation animation = v.getAnimation();
        if (animation != null) {
          animation.cancel();
        }
      }
    }
  }

  @Override
  public void p(gt weexView, MotionEvent event) {
    // A null event or any event after the first click is dropped.
    if (event == null || clicked) {
      return;
    }
    int action = event.getAction();
    // Move and cancel actions are ignored, so after a cancelled gesture the next up reuses the
    // stored down values.
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downTime = event.getDownTime();
        downX = event.getRawX();
        downY = event.getRawY();
        getAdUrl();
        break;
      case MotionEvent.ACTION_UP:
        upX = event.getRawX();
        upY = event.getRawY();
        sendClick(event);
        break;
    }
  }

}
