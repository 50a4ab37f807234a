/*
 * Base click handler that keeps all per-ad display and click state in a single ShowConfig, which
 * it passes to its PlayStateHelper when creating it. Other handlers reach that shared state
 * through getShowConfig and getPlayStateHelper. performClick resolves a context, marks the click,
 * posts the ClickCallback to the UI thread, asks LiveConfig through handleClick whether the click
 * is taken, and then runs finishClick. onClickResult returns false here and decides clicks that
 * LiveConfig lets through, so subclasses override it.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;
import com.bytedance.sdk.openadsdk.ext.api.video.stats.AdStats;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击处理
 */
public class BaseClickHandler extends ClickHandler {

  /**
   * The same instance is passed to the PlayStateHelper below when it is created.
   */
  ShowConfig stateHelper = new ShowConfig();
  PlayStateHelper eventSender = new PlayStateHelper(stateHelper);

  public void setPlayMode(int playMode) {
    stateHelper.setPlayMode(playMode);
  }

  public void fillExtras(Map<String, Object> runtimeParams) {
    stateHelper.setExtras(runtimeParams);
  }

  public void setLogTag(String tag) {
    stateHelper.setStateTag(tag);
  }

  public void setReady(boolean isInitializeSuccess) {
    stateHelper.setReady(isInitializeSuccess);
  }

  /**
   * 设置数据模型
   */
  public void setNativeModel(AdModel nativeModel) {
    // The model is set both on the inherited field, which handleClick reads, and on the
    // ShowConfig.
    this.nativeModel = nativeModel;
    stateHelper.setNativeModel(nativeModel);
  }

  public void setContext(Context context) {
    this.context = context;
    stateHelper.setContext(context);
  }

  public void setVideoState(AdInteractionManager interactionManager) {
    stateHelper.setVideoState(interactionManager);
  }

  public AdInteractionManager getVideoState() {
    return stateHelper.getVideoState();
  }

  public void setProgress(int percent) {
    stateHelper.setProgress(percent);
  }

  /** The page's interaction manager (its renderer) under the names the pages set it by: setVideoState. */
  public void setInteractionManager(AdInteractionManager interactionManager) {
    setVideoState(interactionManager);
  }

  public void setRenderer(AdInteractionManager renderer) {
    setVideoState(renderer);
  }

  /** Whether a click is taken at all (LiveConfig.getClickState ignores it when not). */
  public void setClickEnabled(boolean clickEnabled) {
    stateHelper.setClickEnabled(clickEnabled);
  }

  /** Whether the click's trackers report it (AdTracker skips them when not). */
  public void setTrackEnabled(boolean trackEnabled) {
    stateHelper.setTrackEnabled(trackEnabled);
  }

  /** The click's state: isClicked() once a click reached this handler. */
  public ShowConfig getClickState() {
    return stateHelper;
  }

  public void setRetry(boolean isRetry) {
    stateHelper.setRetry(isRetry);
  }

  public void setVideoListener(Object videoListener) {
    stateHelper.setVideoListener(videoListener);
  }

  public void setNativeVideo(boolean nativeVideo) {
    stateHelper.setNativeVideo(nativeVideo);
  }

  public void setAdStats(AdStats adStats) {
    stateHelper.setAdStats(adStats);
  }

  public void setLiveVideo(boolean videoLiveReal) {
    stateHelper.setLiveVideo(videoLiveReal);
  }

  /**
   * The splash (the app-facing ad) whose views this handler takes clicks of. Nothing in the program
   * reads it from the handler, so it is not kept.
   */
  public void setSplashAd(com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial splashAd) {
  }

  public void setClickCallback(ClickCallback clickCallback) {
    stateHelper.setClickCallback(clickCallback);
  }

  /**
   * The value is dropped unless the ShowConfig is marked as video.
   */
  protected void setVideoClickType(int duration) {
    if (!stateHelper.isVideo()) {
      return;
    }
    stateHelper.setVideoClickType(duration);
  }

  public void setVideoSize(long videoSize) {
    stateHelper.setVideoSize(videoSize);
  }

  public void setPlaybackState(PlaybackState playbackState) {
    stateHelper.setPlaybackState(playbackState);
  }

  public ShowConfig getShowConfig() {
    return stateHelper;
  }

  public PlayStateHelper getPlayStateHelper() {
    return eventSender;
  }

  /**
   * 点击处理
   */
  @Override
  public boolean performClick(Map<String, Object> clickArea) {
    // Falls back to the SDK-wide context. If there is still no context or no model, the method
    // returns true without marking the click, notifying the callback or asking LiveConfig.
    if (context == null) {
      context = SdkContext.getContext();
    }
    if (context == null) {
      return true;
    }
    if (nativeModel == null) {
      return true;
    }
    // The clicked flag and video click type are set before the callback and LiveConfig run, so
    // both see this click as clicked.
    stateHelper.setClicked(true);
    setVideoClickType(nativeModel.getVideoClickType());
    // 标记视频点击
    markVideoClick();
    // The callback is captured before it is posted, so a later setClickCallback does not change
    // which callback this click notifies.
    final ClickCallback callback = stateHelper.getClickCallback();
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onClick(view, stateHelper.getClickType());
        }
      }
    });
    // finishClick runs whatever handleClick returns.
    boolean result = handleClick(clickArea);
    finishClick();
    return result;
  }

  /**
   * 点击处理实体
   */
  private boolean handleClick(Map<String, Object> clickArea) {
    // Returns false when the switch state is 1, when the low byte of getClickState is 0 (after
    // onClickIgnored), or when the intercept code is 0. Only other cases reach onClickResult.
    LiveConfig liveConfig = LiveConfig.getInstance();
    if (liveConfig.getSwitchState(nativeModel) == 1) {
      return false;
    }
    if (clickArea == null) {
      // A null map is replaced so the inner result and subclasses can write into it.
      clickArea = new HashMap<>(1);
    }
    if ((liveConfig.getClickState(stateHelper) & 0xff) == 0) {
      stateHelper.onClickIgnored();
      return false;
    }
    Map<String, Object> extMap = new HashMap<>(3);
    ShowConfig h = this.stateHelper;
    String stateTag = h != null ? h.getStateTag() : decrypt_string.decrypt(new int[]{35053});
    extMap.put(decrypt_string.decrypt(new int[]{63096, 29, 14, 29, 22, 12, 39, 12, 25, 31}), stateTag);
    if (adSlot != null) {
      String userInfo = adSlot.getUserInfo();
      if (userInfo != null) {
        extMap.put(decrypt_string.decrypt(new int[]{30063, 11, 31, 14, 48, 27, 14, 8}), userInfo);
      }
    }
    LiveConfig.getInstance().fillParams(view, nativeModel.getLiveInfo(), extMap, clickArea);
    // The packed result holds an intercept code in the low byte and an inner result in the second
    // byte. For example, 0x0101 stores 1 in clickArea and, since the intercept is 1, goes on to
    // onClickResult.
    int result = liveConfig.processClick(context, nativeModel, extMap);
    int intercept = result & 0xff;
    int innerRet = (result & 0xff00) >> 8;
    if (innerRet > 0) {
      clickArea.put(decrypt_string.decrypt(new int[]{37485, 14, 1, 4, 14, 6, 50, 30, 12, 12, 30, 50, 12, 14, 25, 4, 2, 3}), innerRet);
    }
    if (intercept == 0) {
      return false;
    }
    return onClickResult(clickArea);
  }

  /**
   * Marks the click only when the ShowConfig allows it, the ad is a video, and the interaction
   * manager is an ExtRenderer.
   */
  protected void markVideoClick() {
    if (!stateHelper.shouldMarkVideoClick()) {
      return;
    }
    if (!stateHelper.isVideo()) {
      return;
    }
    AdInteractionManager interactionManager = stateHelper.getVideoState();
    if (!(interactionManager instanceof ExtRenderer)) {
      return;
    }
    ((ExtRenderer) interactionManager).setVideoClicked(true);
  }

  /**
   * A click is recorded on the AdStats only for video ads of the special type that have stats set.
   */
  protected void finishClick() {
    if (!stateHelper.isVideo()) {
      return;
    }
    AdStats adStats = stateHelper.getAdStats();
    if (SdkUtils2.isSpecialType(nativeModel) && adStats != null) {
      adStats.recordClick();
    }
  }

  /**
   * Adds the flag only when the view's tag under this key is Boolean true; clickArea must not be
   * null here.
   */
  protected void addVideoTag(Map<String, Object> clickArea) {
    if (view == null) {
      return;
    }
    Object tag = view.getTag(2114387597);
    if (tag instanceof Boolean) {
      Boolean floatAdTag = (Boolean) tag;
      if (floatAdTag == true) {
        clickArea.put(decrypt_string.decrypt(new int[]{12018, 128, 151, 133, 147, 128, 150, 173, 144, 128, 157, 133, 129, 151, 173, 144, 147, 156, 156, 151, 128, 173, 148, 128, 157, 159}), true);
      }
    }
  }

  /**
   * By default the click ends here with false.
   */
  boolean onClickResult(Map<String, Object> clickArea) {
    return false;
  }

  /**
   * 点击回调
   */
  public interface ClickCallback {

    /**
     * Called on the UI thread with the handler's view and the ShowConfig's click type.
     */
    void onClick(View clickView, int eventType);
  }
}
