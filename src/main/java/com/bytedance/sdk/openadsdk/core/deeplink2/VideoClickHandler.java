/*
 * Handles clicks on video ads. It accepts a click only for a video ad in material mode 1, 2 or 5
 * whose clicked view is, or contains, a video view, and it rejects mode-5 auto-play ads that would
 * be auto-playing now. Accepted clicks write source and live state into the ShowConfig of the
 * parent group's BaseClickHandler, optionally wait for a TipController to be dismissed, then
 * notify the click callback and let LiveConfig or the PlayStateHelper take the click before the
 * parent's trackers run. setParentManager must be called first, and VideoCallback supplies the
 * play and pause state used by the auto-play check.
 */
package com.bytedance.sdk.openadsdk.core.deeplink2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickManager;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.PlayStateHelper;
import com.bytedance.sdk.openadsdk.core.feedback.action.ShowConfig;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频点击处理
 */
public class VideoClickHandler extends ClickHandler {

  private VideoCallback callback;
  /**
   * The material type is cached here on first use; 0 means it has not been fetched yet, so a model
   * whose type is 0 is looked up again on every click.
   */
  private int mode;
  private ClickManager parentManager; // 真实的广告点击实现者
  /**
   * When true, checkPrecondition rejects every click.
   */
  private boolean blocked;
  /**
   * When true, isBlocked returns true and canHandleClick rejects every click.
   */
  private boolean skipCheck;

  public VideoClickHandler(AdModel nativeModel, Context context) {
    this.nativeModel = nativeModel;
    this.context = context;
  }

  public void setSkipCheck(boolean skipCheck){
    this.skipCheck=skipCheck;
  }

  public void setParentManager(ClickManager parentManager) {
    this.parentManager = parentManager;
  }

  public void setCallback(VideoCallback callback) {
    this.callback = callback;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  @Override
  public boolean performClick(Map<String, Object> clickArea) {
    if (!checkPrecondition()) {
      return false;
    }
    if(parentManager==null){
      return false;
    }
    // The parent's BaseClickHandler supplies the ShowConfig and PlayStateHelper that this click
    // writes into, so the state set here is shared with that handler.
    BaseClickHandler handler = parentManager.getHandler(BaseClickHandler.class);
    final ShowConfig showConfig = handler.getShowConfig();
    final boolean isValid = LiveConfig.getInstance().isLiveAd(nativeModel);
    PlayStateHelper playHelper = handler.getPlayStateHelper();
    String sourceTag;
    // Live ads keep the state tag already in the ShowConfig; other ads get a tag derived from the
    // ShowConfig's source.
    if (isValid) {
      sourceTag = showConfig.getStateTag();
    } else {
      sourceTag = SdkUtils2.getSourceType(showConfig.getSource());
    }
    showConfig.setStateTag(sourceTag);
    showConfig.setLiveVideo(isValid);
    // Cache info is added to clickArea before either branch, so the tip path and the direct path
    // both play with it.
    playHelper.appendCacheInfo(nativeModel, clickArea);

    // When a tip is shown, playback starts only in onDismiss, yet performClick still returns true
    // at once.
    if (TipController.canShowTip(nativeModel, context)) {
      new TipController(nativeModel, context).withSourceTag(sourceTag).show(new TipController.DismissCallback() {
        @Override
        public void onDismiss() {
          startPlay(showConfig, clickArea,
              isValid, playHelper, sourceTag);
        }
      });
    } else {
      startPlay(showConfig, clickArea,
          isValid, playHelper, sourceTag);
    }
    return true;
  }

  private void startPlay(final ShowConfig showConfig, Map<String, Object> clickArea,
      boolean isValid, PlayStateHelper playHelper, String sourceTag) {
    // The callback is read from the ShowConfig now and posted to the UI thread, where it gets this
    // handler's view and the current click type.
    final BaseClickHandler.ClickCallback callback = showConfig.getClickCallback();
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onClick(view, showConfig.getClickType());
        }
      }
    });
    // tryPlay is called only when checkAndReport returns false. The method returns early only when
    // both fail; for example, an intercept code of 0 makes checkAndReport true, tryPlay is skipped
    // and both trackers run.
    if (!checkAndReport(showConfig, clickArea)
        && !playHelper.tryPlay(clickArea, isValid, sourceTag, true, true, false)) {
      return;
    }
    parentManager.getHandler(ClickInfoTracker.class).performClick(clickArea);
    parentManager.getHandler(ClickEventTracker.class).performClick(clickArea);
  }

  /**
   * Checks cheapest first: whether this ad can take the click at all, whether the inherited view
   * holds a video view, then the blocked flag.
   */
  private boolean checkPrecondition() {
    if (!canHandleClick()) {
      return false;
    }
    if (!isVideoView(view)) {
      return false;
    }
    if (blocked) {
      return false;
    }
    return true;
  }

  /**
   * Searches depth first: a view matches if it is a NativeVideoTsView or has one of the listed
   * ids, otherwise each child of a ViewGroup is searched in turn; null or a leaf that does not
   * match gives false.
   */
  private boolean isVideoView(View view) {
    if (view == null) {
      return false;
    }
    if (view instanceof NativeVideoTsView) {
      return true;
    }
    if (view.getId() == 2114387961 || view.getId() == 2114387667 || view.getId() == 2114387957
        || view.getId() == 2114387769 || view.getId() == 2114387689) {
      return true;
    }
    if (view.getId() == 2114387629) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (isVideoView(((ViewGroup) view).getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean canHandleClick() {
    if (nativeModel == null) {
      return false;
    }
    if (isBlocked()) {
      return false;
    }
    if (!AdFrequencyConfig.isVideoAd(nativeModel)) {
      return false;
    }
    // The mode is fetched only once and reused for later clicks.
    if (mode == 0) {
      mode = SdkUtils2.getMaterialType(nativeModel);
    }
    // This message is built only for the debug log below and does not affect the result.
    String message = decrypt_string.decrypt(new int[]{11963, 154, 210, 200, 237, 210, 222, 204, 237, 210, 200, 210, 217, 210, 215, 210, 207, 194, 147, 146, 134}) + !isPlaying() +
        decrypt_string.decrypt(new int[]{42850, 78, 11, 17, 35, 23, 22, 13, 50, 14, 3, 27, 74, 75, 95}) + isNetworkAllowed() +
        decrypt_string.decrypt(new int[]{2405, 73, 68, 12, 22, 38, 10, 19, 0, 23, 53, 4, 2, 0, 51, 12, 22, 12, 7, 12, 9, 12, 17, 28, 77, 76, 88}) + !isPaused();
    Logger2.debug(decrypt_string.decrypt(new int[]{21884, 63, 16, 21, 31, 23, 63, 14, 25, 29, 8, 21, 10, 25, 48, 21, 15, 8, 25, 18, 25, 14}), message);
    // A mode-5 auto-play ad that is idle on an allowed network is left to auto-play, so the click
    // is refused. For example, with Wi-Fi allowed and the player neither playing nor paused the
    // result is false, while the same ad that is already playing goes on to the mode check and
    // gives true.
    if (mode == 5
        && isAutoPlayModel()
            // 当前网络可播放
        && isNetworkAllowed()
        && !isPlaying()
        && !isPaused()) {
      return false;
    }
    // Only material modes 1, 2 and 5 take clicks here.
    return (mode == 1 || mode == 2 || mode == 5);
  }

  private boolean isBlocked() {
    return skipCheck;
  }

  /**
   * With no callback set, the ad counts as neither playing nor paused, so mode-5 auto-play ads are
   * refused whenever the network allows.
   */
  public boolean isPlaying() {
    if (callback == null) {
      return false;
    }
    return callback.isPlayingState();
  }

  public boolean isPaused() {
    if (callback == null) {
      return false;
    }
    return callback.isPausedState();
  }

  /**
   * The allowed network comes from settings, keyed by the ad's display type. Setting 1 means Wi-Fi
   * only, 2 means 4G, 5G or Wi-Fi, 3 means never, and 5 means Wi-Fi or 5G. Any other value, or a
   * null model, means any network is allowed.
   */
  protected boolean isNetworkAllowed() {
    if (nativeModel == null) {
      return true;
    }
    int displayType = SdkUtils2.getDisplayType(nativeModel);
    int netType = SdkContext.getSettings().getAutoPlayNetwork(displayType);
    switch (netType) {
      case 1:
        return NetworkUtils.isWifi(context);
      case 2:
        return NetworkUtils.is4G(context) || NetworkUtils.isWifi(context) || NetworkUtils.is5G(context);
      case 3:
        // 全部关闭
        return false;
      case 5:
        return NetworkUtils.isWifi(context) || NetworkUtils.is5G(context);
    }
    return true;
  }

  private boolean isAutoPlayModel() {
    return nativeModel != null && nativeModel.getAutoPlayType() == 1 && AdFrequencyConfig.isVideoAd(nativeModel);
  }

  /**
   * Returns true without asking LiveConfig when the switch state is 1. Otherwise it sends the
   * state tag and user info through processClick, whose packed result holds an intercept code in
   * the low byte and an inner result in the second byte. For example, 0x0300 stores 3 in clickArea
   * and returns true, while 0x0201 stores 2 and returns false.
   */
  private boolean checkAndReport(ShowConfig showConfig, Map<String, Object> clickArea) {
    LiveConfig liveConfig = LiveConfig.getInstance();
    if (liveConfig.getSwitchState(nativeModel) == 1) {
      return true;
    }
    Map<String, Object> extMap = new HashMap<>(2);
    // A fallback tag is used when there is no ShowConfig.
    String stateTag = showConfig != null ? showConfig.getStateTag() : decrypt_string.decrypt(new int[]{49297});
    extMap.put(decrypt_string.decrypt(new int[]{41518, 75, 88, 75, 64, 90, 113, 90, 79, 73}), stateTag);
    if (adSlot != null) {
      String userInfo = adSlot.getUserInfo();
      if (userInfo != null) {
        extMap.put(decrypt_string.decrypt(new int[]{48034, 198, 210, 195, 253, 214, 195, 197}), userInfo);
      }
    }
    LiveConfig.getInstance().fillParams(view, nativeModel.getLiveInfo(), extMap, clickArea);
    int result = liveConfig.processClick(context, nativeModel, extMap);
    int intercept = result & 0xff;
    if (clickArea != null) {
      int innerRet = (result & 0xff00) >> 8;
      if (innerRet > 0) {
        clickArea.put(decrypt_string.decrypt(new int[]{53600, 3, 12, 9, 3, 11, 63, 19, 1, 1, 19, 63, 1, 3, 20, 9, 15, 14}), innerRet);
      }
    }
    return intercept == 0;
  }

  /** 视频状态回调 */
  public interface VideoCallback {

    /**
     * Queried by isPlaying for the auto-play check in canHandleClick.
     */
    boolean isPlayingState();

    boolean isPausedState();
  }
}
