/*
 * Overrides onClickResult to decide a click that LiveConfig let through. When a play check is
 * needed and the state tag differs from one fixed value, it returns the inverse of tryPlay. When
 * there is an ad slot and a mute config, it hands the click to a MuteAwarePlayer that shares this
 * handler's ShowConfig and PlayStateHelper. Otherwise it passes the click to the
 * AdInteractionManager after setting button visibility and tags in clickArea, and
 * checkVisibleButton decides that visibility.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdActionHelper;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.expressvideo.EventReporter;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 视频点击拦截
 */
public class ClickInterceptor extends BaseClickHandler {

  @Override
  public boolean onClickResult(Map<String, Object> clickArea) {
    if (AdActionHelper.needsPlayCheck(nativeModel, stateHelper.getVideoSize())) {
      String source = stateHelper.getStateTag();
      if (!decrypt_string.decrypt(new int[]{30319, 9, 10, 10, 11, 48, 25, 6, 11, 10, 0, 48, 2, 6, 11, 11, 3, 10, 48, 31, 14, 8, 10}).equals(source)) {
        // Returns true only when tryPlay reports failure; a successful play makes this false.
        return !eventSender.tryPlay(clickArea, true, SdkUtils2.getSourceType(stateHelper.getSource()), stateHelper.isNativeVideo(), false, true);
      }
    }
    if (adSlot != null && stateHelper != null
            && stateHelper.getMuteConfig() != null) {
      MuteAwarePlayer muteAwarePlayer = new MuteAwarePlayer();
      // The player is given this handler's ShowConfig itself rather than a copy, so its changes
      // are seen here.
      muteAwarePlayer.stateHelper = stateHelper;
      muteAwarePlayer.setPlayMode(stateHelper.getPlayMode());
      muteAwarePlayer.setVideoSize(stateHelper.getVideoSize());
      muteAwarePlayer.setContext(context);
      muteAwarePlayer.setNativeVideo(stateHelper.isNativeVideo());
      // 静音播放器需要用到点击组对象调用tryPlay方法
      muteAwarePlayer.eventSender = eventSender;
      return muteAwarePlayer.onClickResult(clickArea);
    }

    AdInteractionManager videoState = stateHelper.getVideoState();
    // Without an interaction manager, only EventReporter is told and the click counts as handled.
    if (videoState == null) {
      EventReporter.reportEvent(nativeModel);
      return true;
    }

    // Button visibility and the video tag are set before onClick so the manager sees them.
    checkVisibleButton(videoState);
    addVideoTag(clickArea);

    JSONObject eventData = AdModel.buildEventJson(nativeModel);
    // The from-button flag is true only when the clicked view is a Button.
    videoState.setFromButton(view instanceof Button);
    videoState.onClick(nativeModel, eventData);
    clickArea.put(decrypt_string.decrypt(new int[]{48898, 97, 109, 108, 116, 103, 112, 118, 93, 112, 103, 113}), true);

    eventSender.fillPlayInfo();
    // Play info is filled after the manager has handled the click, and the method then returns
    // false.
    return false;
  }

  /**
   * A force-visible slot shows the button at once. Otherwise the view must be a TextView whose
   * text contains a fixed string and whose resource entry name starts with a fixed prefix. Any
   * exception, such as Resources.NotFoundException for an id with no entry, leaves visibility
   * unchanged.
   */
  private void checkVisibleButton(AdInteractionManager state) {
    if (state == null) {
      return;
    }
    if (view == null) {
      return;
    }
    if (context == null) {
      return;
    }
    if (adSlot == null) {
      return;
    }
    if (adSlot.isForceVisible()) {
      state.setButtonVisible(true);
      return;
    }

    try {
      if (!(view instanceof TextView)) {
        return;
      }
      String idPrefix = decrypt_string.decrypt(new int[]{59068, 200, 200});
      String requiredText = decrypt_string.decrypt(new int[]{10815, 91188, 107842});
      if (view instanceof TextView) {
        CharSequence content = ((TextView) view).getText();
        if (TextUtils.isEmpty(content)) {
          return;
        }
        if (!content.toString().contains(requiredText)) {
          return;
        }
      }
      Resources resource = context.getResources();
      if (resource == null) {
        return;
      }
      String viewId = resource.getResourceEntryName(view.getId());
      if (TextUtils.isEmpty(viewId)) {
        return;
      }
      if (!viewId.startsWith(idPrefix)) {
        return;
      }
      state.setButtonVisible(true);
    } catch (Throwable throwable) {
    }
  }
}
