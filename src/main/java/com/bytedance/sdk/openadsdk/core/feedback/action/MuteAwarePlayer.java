package com.bytedance.sdk.openadsdk.core.feedback.action;

import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

import java.util.Map;

/**
 * The click on a video that plays muted in its page (one with a video listener): the video plays
 * on in the ad's video page, with its sound, from where it was.
 */
public class MuteAwarePlayer extends BaseClickHandler {

  /** True when no page could be opened (the click stops here), as ClickInterceptor answers. */
  @Override
  public boolean onClickResult(Map<String, Object> clickArea) {
    if (eventSender == null) {
      return true;
    }
    return !eventSender.tryPlay(clickArea, false, SdkUtils2.getSourceType(stateHelper.getSource()),
            true, false, true);
  }
}
