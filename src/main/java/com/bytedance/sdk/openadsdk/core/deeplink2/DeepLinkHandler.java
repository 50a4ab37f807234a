/*
 * Opens a deep link for an ad click, using a link stored in the ad model's key-value config under
 * the response's deepLinkId. performClick asks resolveOpenResult, which returns null when no link
 * is set up. Otherwise it either hands the link to AdActionHelper.openDeepLink or builds and
 * starts a view intent itself. After a successful open, the listener group's ClickInfoTracker
 * runs, with ClickEventTracker as a fallback. setAdModel must be called before a click, and
 * setRequestId, setTimeout and setExtraParams feed the reporting and service calls.
 */
package com.bytedance.sdk.openadsdk.core.deeplink2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.AdActionHelper;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.KeyValueConfig;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandlerGroup;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkHandler extends ClickHandler {

  /**
   * Used only by the AdActionHelper.openDeepLink path; it stays 0 if setTimeout is never called.
   */
  private int timeout;
  private AdResponse adModel;
  private String requestId;
  private Map<String, Object> extraParams;
  /**
   * Set only by the three-argument constructor, and used to look up the tracker handlers after a
   * successful open.
   */
  private ClickHandlerGroup listener;

  public DeepLinkHandler() {
  }

  public DeepLinkHandler(AdModel nativeModel, Context context,
      ClickHandlerGroup listener) {
    this.listener = listener;
    this.nativeModel = nativeModel;
    this.context = context;
  }

  @Override
  public boolean performClick(Map<String, Object> clickArea) {
    // The result has three states: null means no deep link is configured, false means an open was
    // tried and failed, and true means it opened.
    Boolean open = resolveOpenResult();
    if (open == null) {
      return false;
    }
    if (open) {
      // ClickEventTracker runs only when ClickInfoTracker returns false, so a click is tracked by
      // at most one of them.
      if (!listener.getHandler(ClickInfoTracker.class).performClick(clickArea)) {
        listener.getHandler(ClickEventTracker.class).performClick(clickArea);
      }
    }
    return open;
  }

  /**
   * Each of the three checks returns null, so a missing model, an empty id or an id with no config
   * entry all make performClick return false without trying to open anything.
   */
  private Boolean resolveOpenResult() {
    if (adModel == null) {
      return null;
    }
    if (TextUtils.isEmpty(adModel.deepLinkId)) {
      return null;
    }
    if (!KeyValueConfig.hasValue(nativeModel, adModel.deepLinkId)) {
      return null;
    }
    // The same config key is read as an int to choose the path: the value 1 goes to the service
    // path, and any other value, such as 0 or 2, falls through to openInApp, which reads that key
    // again as text.
    int interim = KeyValueConfig.getIntValue(nativeModel, adModel.deepLinkId);
    if (interim == 1) {
      return openWithDeepLinkService();
    }
    // 直接链接调起应用
    return openInApp();
  }

  public void setAdModel(AdResponse adModel) {
    this.adModel = adModel;
  }

  private boolean openInApp() {
    String deepLink = KeyValueConfig.getTextValue(nativeModel, adModel.deepLinkId);
    if (TextUtils.isEmpty(deepLink)) {
      return false;
    }

    // The raw link is rewritten by the other deep-link handler's resolveUrl before it is parsed
    // into a Uri.
    deepLink = com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkHandler.resolveUrl(nativeModel, deepLink);

    Uri uri = Uri.parse(deepLink);
    Intent intent = new Intent(decrypt_string.decrypt(new int[]{58356, 149, 154, 144, 134, 155, 157, 144, 218, 157, 154, 128, 145, 154, 128, 218, 149, 151, 128, 157, 155, 154, 218, 162, 189, 177, 163}));
    intent.setData(uri);
    SdkUtils2.addNewTaskFlags(intent);

    // With the permission check true, the intent must first pass SdkUtils2.openIntent before it is
    // started through ActivityUtils. Otherwise it is started directly inside a try block.
    boolean shouldActivityStart = SdkUtils2.hasRequiredPermission(context);
    String eventType = decrypt_string.decrypt(new int[]{65413, 234, 245, 224, 235, 218, 240, 247, 233, 218, 228, 245, 245});
    if (shouldActivityStart) {
      if (SdkUtils2.openIntent(context, intent)) {
        // The success or failure event is sent from this callback, but the method's return value
        // does not wait for either of them.
        ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
          @Override
          public void onSuccess() {
            AdEventReporter2.sendSimpleEvent(nativeModel, requestId, decrypt_string.decrypt(new int[]{39397, 129, 128, 128, 149, 137, 140, 139, 142, 186, 150, 144, 134, 134, 128, 150, 150, 186, 151, 128, 132, 137, 145, 140, 136, 128}));
          }

          @Override
          public void onFailure(Throwable throwable) {
            AdEventReporter2.sendSimpleEvent(nativeModel, requestId, decrypt_string.decrypt(new int[]{64038, 66, 67, 67, 86, 74, 79, 72, 77, 121, 64, 71, 79, 74, 121, 84, 67, 71, 74, 82, 79, 75, 67}));
          }
        });
        // These two reports are sent once the start has been requested, whatever the callback
        // later reports.
        AdEventReporter2.sendMaterialMapEvent(nativeModel, requestId, eventType, null);
        ReportManager.getInstance().report(nativeModel, requestId, false);
        return true;
      }
    } else {
      try {
        // In this branch the material-map event is sent before startActivity, so it is recorded
        // even if the start throws; the success event and ReportManager report are sent only after
        // a start that did not throw.
        AdEventReporter2.sendMaterialMapEvent(nativeModel,
            requestId,
            eventType,
            null);
        context.startActivity(intent);
        AdEventReporter2.sendSimpleEvent(nativeModel, requestId, decrypt_string.decrypt(new int[]{21876, 16, 17, 17, 4, 24, 29, 26, 31, 43, 7, 1, 23, 23, 17, 7, 7, 43, 6, 17, 21, 24, 0, 29, 25, 17}));
        ReportManager.getInstance().report(nativeModel, requestId, false);
        return true;
      } catch (Throwable throwable) {
      }
    }
    // Reached when openIntent refused the intent or the direct start threw; either way no success
    // report is sent.
    return false;
  }

  private boolean openWithDeepLinkService() {
    String deepLink = KeyValueConfig.getTextValue(nativeModel, adModel.deepLinkId);
    // The link text, timeout, request id and extra params all go to AdActionHelper, and its
    // boolean becomes performClick's result.
    return AdActionHelper.openDeepLink(
        context,
        deepLink, nativeModel,
        timeout, requestId, extraParams);
  }

  /**
   * Passed along with every event and report this handler sends.
   */
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * Used only on the service path, through AdActionHelper.openDeepLink.
   */
  public void setExtraParams(Map<String, Object> extraParams) {
    this.extraParams = extraParams;
  }
}
