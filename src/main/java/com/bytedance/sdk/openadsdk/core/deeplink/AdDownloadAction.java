/*
 * Handles an ad click whose download runs through a download controller and download model, as the
 * concrete subclass of BaseDownloadAction. createDownloadCallback fills the shared parameter map
 * with the model id, an event config and the controller. Outside download mode (controller mode
 * other than 2) it opens the ad at once and returns null; otherwise it returns a listener that can
 * fall back to the non-download path. setAutoDownload installs a market interceptor built from the
 * ad's market config before it toggles auto-download. The click listener it supplies either
 * resends direct or forced downloads over the bridge or opens the ad's web page.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.market.model.ObmConfig;
import com.bytedance.sdk.openadsdk.core.AdJsonCodec;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.config3.AdContent;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.adinfo.BaseAdAction;
import com.bytedance.sdk.openadsdk.core.mr.download.AdDownloadBuilders;
import com.bytedance.sdk.openadsdk.core.ad.report.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadAction extends BaseDownloadAction {
  /**
   * A null controller or a null model makes isReady false; setAutoDownload also needs the
   * controller and does nothing without it.
   */
  private AdDownloadController downloadController;
  private DownloadModel downloadModel;


  /**
   * Sets the inherited fields directly; the bridge is already fetched by super().
   */
  public AdDownloadAction(AdModel model, Context context, String logTag, AdEventReporter eventReporter, String realTag, AdDownloadController controller, DownloadModel downloadModel) {
    super();
    this.downloadController = controller;
    this.downloadModel = downloadModel;

    this.adModel = model;
    this.context = context;
    this.logTag = logTag;
    this.eventReporter = eventReporter;

    this.tag = realTag;
  }

  @Override
  IDownloadButtonClickListener createDownloadCallback(final Map<String, Object> params) {
    // The config is stored in params so that createClickListener can later read it back under the
    // same key and change its download scene.
    final DownloadEventConfig config = AdDownloadBuilders.withExtraEvent(AdDownloadBuilders.buildEventConfig(logTag)
            .build(), this.adModel.getEventExtra());

    params.put(decrypt_string.decrypt(new int[]{46925, 36, 41}), this.downloadModel.getId());
    params.put(decrypt_string.decrypt(new int[]{23554, 99, 97, 118, 107, 109, 108, 93, 118, 123, 114, 103, 93, 96, 119, 118, 118, 109, 108}), 2);
    params.put(decrypt_string.decrypt(new int[]{44390, 2, 9, 17, 8, 10, 9, 7, 2, 35, 16, 3, 8, 18, 37, 9, 8, 0, 15, 1}), config);
    params.put(decrypt_string.decrypt(new int[]{63043, 39, 44, 52, 45, 47, 44, 34, 39, 0, 44, 45, 55, 49, 44, 47, 47, 38, 49}), this.downloadController);

    // Opening here and returning null makes performAction stop, because it treats a null callback
    // as already handled.
    if (!isDownloadMode()) {
      openAd(params, true);
      return null;
    }

    IDownloadButtonClickListener fsCallback = new IDownloadButtonClickListener() {
      @Override
      public void handleComplianceDialog(boolean ensure) {
      }

      @Override
      public void handleMarketFailedComplianceDialog() {
        // Falls back when the market fails: mode 0 makes isDownloadMode false, so
        // createActionGuard now yields a direct or default guard instead of DownloadGuard, and the
        // removed key keeps the old listener out of the retry.
        if (params != null && downloadController != null) {
          downloadController.setDownloadMode(0);
          eventReporter.setHandler(createActionGuard());
          params.remove(decrypt_string.decrypt(new int[]{25237, 241, 250, 226, 251, 249, 250, 244, 241, 215, 224, 225, 225, 250, 251, 214, 249, 252, 246, 254, 217, 252, 230, 225, 240, 251, 240, 231}));

          if (showComplianceDialog(null, null, params)) {
            return;
          }
          openAd(params, true);
        }
      }
    };
    // The listener is also put into params, so it travels with the bridge call as well as being
    // returned to the caller.
    AdDownloadBuilders.putClickListener(params, fsCallback);
    return fsCallback;
  }

  @Override
  protected boolean isReady() {
    if (this.downloadController == null) {
      return false;
    }

    if (this.downloadModel == null) {
      return false;
    }
    // Both download objects are checked first, then the base checks for model, context, bridge,
    // tags and reporter.
    return super.isReady();
  }

  @Override
  void setAutoDownload(boolean download) {
    if (this.downloadController == null) {
      return;
    }
    // Any Throwable is swallowed so that a failure in the interceptor or the controller cannot
    // stop performAction, which calls this through updateAutoDownload.
    try {
      setupMarketInterceptor();
      this.downloadController.setEnableOppoAutoDownload(download);
    } catch (Throwable ignored) {
    }
  }

  private void setupMarketInterceptor() {
    // The early returns up to the version check leave any interceptor already set on the
    // controller in place; only the check at the parse step clears it.
    if (adModel == null) {
      return;
    }
    String dynamicExtra = adModel.getMarketConfig();
    if (TextUtils.isEmpty(dynamicExtra)) {
      return;
    }

    if (SdkConstants.VERSION_CODE < 6400) {
      return;
    }

    // Both URLs are captured now and reused for the null-params error report and for
    // applyMarketResult.
    String renderUrl = adModel.getRenderUrl();
    String scrollUrl = adModel.getScrollUrl();

    final ObmConfig obmConfig = AdJsonCodec.fromJson(dynamicExtra, ObmConfig.class);
    // The interceptor needs a parsed ObmConfig, a non-empty market package and market type 1; for
    // example, type 0 logs and installs a null interceptor.
    if (obmConfig == null || TextUtils.isEmpty(adModel.getMarketPackage()) || adModel.getDownloadInfo().getMarketType() != 1) {
      Logger2.e(decrypt_string.decrypt(new int[]{3174, 30, 1, 5, 57, 2, 9, 5}), decrypt_string.decrypt(new int[]{51620, 215, 203, 201, 193, 208, 204, 205, 202, 195, 132, 205, 202, 210, 197, 200, 205, 192}));
      this.downloadController.setDownloadMarketInterceptor(null);
      return;
    }


    this.downloadController.setDownloadMarketInterceptor(new DownloadMarketInterceptor() {
      @Override
      public Map<String, Object> interceptObmMarket(Map<String, Object> params) {
        // A null map is reported with the captured URLs and returned unchanged as null.
        if (params == null) {
          ErrorReporter.getInstance().report(false, false, decrypt_string.decrypt(new int[]{62666, 186, 171, 184, 171, 167, 234, 163, 185, 234, 164, 191, 166, 166}), renderUrl, scrollUrl);
          return params;
        }
        Logger2.d(decrypt_string.decrypt(new int[]{49317, 221, 194, 198, 250, 193, 202, 198}), decrypt_string.decrypt(new int[]{20569, 54, 53, 61, 121, 48, 55, 45, 60, 43, 20, 56, 43}));

        // When skipDialog is false the value is forced to false, so the read below returns false;
        // when it is true the read returns whatever the caller put there.
        if (!skipDialog) {
          params.put(decrypt_string.decrypt(new int[]{42331, 50, 40, 4, 57, 46, 47, 47, 52, 53}), false);
        }
        Object openTime = params.get(decrypt_string.decrypt(new int[]{42331, 50, 40, 4, 57, 46, 47, 47, 52, 53}));

        // process mutates params in place before applyMarketResult reads it together with the
        // saved value.
        obmConfig.process(100, params);
        BaseAdAction.applyMarketResult(params, openTime, renderUrl, scrollUrl);
        return params;
      }
    });
  }

  @Override
  boolean isDownloadMode() {
    return this.downloadController != null && this.downloadController.getDownloadMode() == 2;
  }

  @Override
  OnItemClickListener createClickListener(final Map<String, Object> params, final BridgeParams<String, Object> callParams) {
    return new OnItemClickListener() {
      @Override
      public void onItemClick(DownloadModel model, DownloadEventConfig config, DownloadController controller) {
        // For direct or forced downloads the stored config gets download scene 1 and the bridge
        // call is resent without the removed key; if the stored value is not a DownloadEventConfig
        // nothing happens.
        if (isDirect || adModel.isForceDownload()) {
          Object obj = params.get(decrypt_string.decrypt(new int[]{31096, 28, 23, 15, 22, 20, 23, 25, 28, 61, 14, 29, 22, 12, 59, 23, 22, 30, 17, 31}));
          if (obj instanceof DownloadEventConfig) {
            DownloadEventConfig realConfig = (DownloadEventConfig) obj;
            realConfig.setDownloadScene(1);
            callParams.remove(decrypt_string.decrypt(new int[]{54358, 63, 34, 51, 59, 21, 58, 63, 53, 61, 26, 63, 37, 34, 51, 56, 51, 36}));
            bridge.call(17, CallBuilder.create()
                    .add(0, callParams)
                    .build(), Void.class);
          }
          return;
        }
        // Otherwise the ad opens as a web page, with a type derived from logTag and reporting
        // turned on.
        WebPageOpener opener = new WebPageOpener(adModel, context, logTag, SdkUtils2.getTypeFromString(logTag));
        opener.setReportEnabled(true);
        opener.handle(new HashMap<String, Object>());
      }
    };
  }

  @Override
  IDownloadButtonClickListener createCallback(final AdContent adInfo, final Map<String, Object> params) {
    return new IDownloadButtonClickListener() {
      @Override
      public void handleComplianceDialog(boolean ensure) {
        // The dialog is tried only when ensure is true; if it does not take over, the null
        // callback makes handleCallback send the plain map instead.
        if (ensure && showComplianceDialog(adInfo, null, params)) {
          return;
        }
        handleCallback((IDownloadButtonClickListener) null, params);
      }

      @Override
      public void handleMarketFailedComplianceDialog() {
      }
    };
  }

}
