/*
 * Tries to open an ad's deep link and reports whether it succeeded. handle reads the URL from the
 * ReportItem's title and acts only when CacheSettings.getMaxAge on the ad model returns 3 and the
 * URL is not empty. If starting the activity fails, a failure event is sent at once. If it
 * succeeds, a 3-second timer later reports success when the app has gone to the background and
 * failure when it is still in the foreground. setAdModel and setUrl should be called before
 * handle, because both values go into the reported events.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkOpener implements AdActionHandler {
  private ReportItem urlProvider;
  private AdModel adModel;

  private String trackingTag;

  private Context context;

  public DeepLinkOpener(ReportItem urlProvider, Context context) {
    this.urlProvider = urlProvider;
    this.context = context;
  }

  public void setAdModel(AdModel adModel) {
    this.adModel = adModel;
  }

  public void setUrl(String trackingTag) {
    this.trackingTag = trackingTag;
  }

  @Override
  public boolean handle(Map<String, Object> params) {
    return tryOpenDeepLink();
  }

  private boolean tryOpenDeepLink() {
    if (urlProvider == null) {
      return false;
    }
    final String resourceUrl = urlProvider.getTitle();
    // Any mode other than 3, or an empty URL, returns false without reporting any event.
    int linkMode = CacheSettings.getMaxAge(this.adModel);
    if (linkMode == 3 && !TextUtils.isEmpty(resourceUrl)) {
      boolean succeed = openUrl(resourceUrl);
      if (succeed) {
        scheduleCheck();
      } else {
        trackResult(false);
      }
      return succeed;
    }
    return false;
  }

  private void scheduleCheck() {
    // The duration and the interval are both 3000 ms, so onFinish is the only callback that
    // matters. A null manager also counts as success, because it takes the else branch.
    CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
      @Override
      public void onTick(long l) {

      }

      @Override
      public void onFinish() {
        BridgeManager manager = BridgeManager.getInstance();
        if (manager != null && !manager.isAppInBackground()) {
          trackResult(false);
        } else {
          trackResult(true);
        }
      }
    };
    countDownTimer.start();
  }

  /**
   * Returns false for a null context, and also when parsing or startActivity throws. NEW_TASK lets
   * the start work from a context that is not an Activity. The URL is passed both as the intent
   * data and as an extra.
   */
  public boolean openUrl(String openUrl) {
    if (this.context == null) {
      return false;
    }

    boolean result;
    try {
      Uri uri = Uri.parse(openUrl);
      String action = decrypt_string.decrypt(new int[]{51486, 127, 112, 122, 108, 113, 119, 122, 48, 119, 112, 106, 123, 112, 106, 48, 127, 125, 106, 119, 113, 112, 48, 72, 87, 91, 73});
      Intent intent = new Intent(action);
      intent.setData(uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(decrypt_string.decrypt(new int[]{34131, 60, 35, 54, 61, 12, 38, 33, 63}), openUrl);
      this.context.startActivity(intent);
      result = true;
    } catch (Throwable ignored) {
      result = false;
    }
    return result;
  }

  /**
   * The event carries trackingTag from setUrl, which stays null if setUrl was never called.
   */
  private void trackResult(boolean successful) {
    if (successful) {
      AdEventReporter2.sendSimpleEvent(this.adModel, this.trackingTag, decrypt_string.decrypt(new int[]{2050, 115, 119, 107, 97, 105, 99, 114, 114, 93, 113, 119, 97, 97, 103, 113, 113}));
    } else {
      AdEventReporter2.sendSimpleEvent(this.adModel, this.trackingTag, decrypt_string.decrypt(new int[]{8440, 137, 141, 145, 155, 147, 153, 136, 136, 167, 158, 153, 145, 148}));
    }
  }
}
