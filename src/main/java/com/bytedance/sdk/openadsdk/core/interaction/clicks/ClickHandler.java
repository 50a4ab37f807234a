package com.bytedance.sdk.openadsdk.core.interaction.clicks;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;

import java.util.Map;

/**
 * One step of an ad click: the ad, the context, the clicked view and the click's touch data it
 * works on, and the click itself with the click's parameters.
 */
public abstract class ClickHandler {

  protected AdModel nativeModel;
  protected Context context;
  protected View view;
  protected ClickInfo2 clickInfo;
  /** The registry (an AdTracker) that holds this step beside the click's other steps. */
  protected com.bytedance.sdk.openadsdk.core.interact.AdSlot adSlot;

  /** What the click's feature is called (the live room gets it with a launch). */
  protected FunctionSource functionSource;

  public void setAdSlot(com.bytedance.sdk.openadsdk.core.interact.AdSlot adSlot) {
    this.adSlot = adSlot;
    this.functionSource = adSlot;
  }

  /** The clicked view and the click's touch data, set before each click. */
  public void setView(View view) {
    this.view = view;
  }

  public void setClickInfo(ClickInfo2 clickInfo) {
    this.clickInfo = clickInfo;
  }

  /**
   * Handles the click; the map carries the click's parameters and takes what this step adds.
   */
  public abstract boolean performClick(Map<String, Object> clickArea);

  /** The feature a click comes from, by name. */
  public interface FunctionSource {
    String getFunctionName();
  }
}
