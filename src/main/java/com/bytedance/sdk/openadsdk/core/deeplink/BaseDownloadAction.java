/*
 * Drives an ad click through readiness, network and compliance checks, then hands the click to the
 * bridge. handle calls isReady and then execute. performAction binds an action guard, builds
 * parameters keyed by tag and asks the subclass for a download callback. It then either lets
 * showComplianceDialog take over or posts handleCallback to the main thread. handleCallback sends
 * bridge call 17 with the callback and an item-click listener, or bridge call 16 with the plain
 * map when there is no callback. Setters such as setDirect, setCacheSettings, setOpenMode and
 * setNextHandler change the guard, the compliance check and openAd, so they belong before handle.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdContent;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.ad.report.listener.ActionCallback;
import com.bytedance.sdk.openadsdk.core.ad.report.event.AdActionGuard;
import com.bytedance.sdk.openadsdk.core.ad.report.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ad.report.event.DefaultActionGuard;
import com.bytedance.sdk.openadsdk.core.ad.report.event.DirectActionGuard;
import com.bytedance.sdk.openadsdk.core.ad.report.event.DownloadGuard;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener.AdDownloadListener;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDownloadAction implements AdActionHandler {
  protected Bridge bridge;

  protected Context context;

  protected AdModel adModel;

  protected String tag;

  protected String logTag;

  protected AdEventReporter eventReporter;

  protected boolean skipDialog;

  /**
   * Cleared after each callback is posted or handled, and passed to setAutoDownload at the start
   * of performAction.
   */
  private volatile boolean running;

  /**
   * Selects the branch in openAd: 1 tries the deep link router, 2 fetches ad info on a worker
   * thread, and any other value opens directly.
   */
  private int openMode = 0;
  protected volatile boolean isDirect = false;
  protected AdDownloadListener listener;

  private CacheSettings cacheSettings;

  /**
   * Consulted in showComplianceDialog; if it handles the click, the reporter dispatch is skipped.
   */
  private AdActionHandler nextHandler;

  /**
   * A null bridge here makes isReady false for the whole action.
   */
  protected BaseDownloadAction() {
    bridge = BridgeManager.getInstance().getBridge();
  }

  abstract IDownloadButtonClickListener createCallback(AdContent adInfo, Map<String, Object> params);

  abstract OnItemClickListener createClickListener(Map<String, Object> params,
                                                     BridgeParams<String, Object> callParams);
  abstract IDownloadButtonClickListener createDownloadCallback(Map<String, Object> params);
  abstract void setAutoDownload(boolean download);
  abstract boolean isDownloadMode();

  /**
   * Subclasses add their own checks and then call this; any null object or empty tag returns
   * false.
   */
  protected boolean isReady() {
    if (adModel == null) {
      return false;
    }
    if (context == null) {
      return false;
    }
    if (bridge == null) {
      return false;
    }
    if (TextUtils.isEmpty(tag)) {
      return false;
    }
    if (TextUtils.isEmpty(logTag)) {
      return false;
    }
    if (eventReporter == null) {
      return false;
    }
    return true;
  }

  @Override
  public boolean handle(Map<String, Object> customParams) {
    if (!isReady()) {
      return false;
    }
    return execute();
  }

  /**
   * Returns false only when clicks are disabled or the tag is empty. Network type 0 shows a toast
   * and still returns true, so the click counts as consumed.
   */
  public boolean execute() {
    if (adModel.isClickDisabled()) {
      return false;
    }

    if (TextUtils.isEmpty(tag)) {
      return false;
    }

    int err = NetworkUtils.getNetworkType(context);
    if (err == 0) {
      try {
        Toast.makeText(context, ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{46569, 157, 157, 182, 135, 134, 182, 135, 140, 157, 158, 134, 155, 130})), Toast.LENGTH_SHORT).show();
      } catch (Exception ignored) {
      }
      return true;
    }

    performAction();
    return true;
  }

  private void performAction() {
    // Auto-download is first set from the running flag and switched to true only just before the
    // callback is posted; outside download mode both calls do nothing.
    updateAutoDownload(running);
    if (context == null || TextUtils.isEmpty(tag)) {
      return;
    }

    // A false result means the check blocked the click and a toast was already shown.
    if (!checkCompliance()) {
      return;
    }

    eventReporter.bindHandler(createActionGuard(), adModel);
    BridgeParams callParams = new BridgeParams<String, Object>()
            .add(decrypt_string.decrypt(new int[]{10557, 89, 82, 74, 83, 81, 82, 92, 89, 104, 79, 81}), tag);

    // A null callback means the subclass already opened the ad itself.
    IDownloadButtonClickListener callback = createDownloadCallback(callParams);
    if (callback == null) {
      return;
    }

    // True means the dialog path took over; its ActionCallback posts this same callback later.
    if (showComplianceDialog(null, callback, callParams)) {
      return;
    }
    updateAutoDownload(true);
    postCallbackAsync(callParams, callback);
  }

  /**
   * Passes whenever the bridge or cache settings are missing, the session limit is 1, or mobile
   * data is allowed. Otherwise bridge call 6 decides. For example, a session limit of 2, no mobile
   * data and a call result of true show a toast and return false.
   */
  private boolean checkCompliance() {
    if (bridge == null) {
      return true;
    }
    if (this.cacheSettings == null) {
      return true;
    }

    if (this.cacheSettings.getSessionLimit() == 1) {
      return true;
    }

    if (this.cacheSettings.isAllowMobile()) {
      return true;
    }

    BridgeParams callParams = new BridgeParams<String, Object>()
            .add(decrypt_string.decrypt(new int[]{25863, 99, 104, 112, 105, 107, 104, 102, 99, 82, 117, 107}), tag);

    Boolean ret = bridge.call(6,
            CallBuilder.create()
                    .add(0, callParams)
                    .build(), Boolean.class);
    if (ret) {
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(context, decrypt_string.decrypt(new int[]{56419, 99063, 108875, 112384, 101195, 103016, 86814, 77, 77, 77}), Toast.LENGTH_SHORT).show();
        }
      });
      return false;
    }
    return true;
  }

  /**
   * Returning false lets the caller continue with its own flow. After dispatch, the callback
   * either re-enables auto-download and posts asynchronously in download mode, or calls
   * handleCallback directly on whatever thread runs onAction.
   */
  boolean showComplianceDialog(AdContent adInfo, IDownloadButtonClickListener callback, Map<String, Object> params) {
    if (!eventReporter.handleAction()) {
      return false;
    }

    if (this.nextHandler != null && this.nextHandler.handle(new HashMap<String, Object>())) {
      return true;
    }

    eventReporter.dispatch(adInfo, logTag, tag, new ActionCallback() {
      @Override
      public void onAction() {
        if (isDownloadMode()) {
          updateAutoDownload(true);
          postCallbackAsync(params, callback);
          return;
        }
        handleCallback(callback, params);
      }
    });
    return true;
  }

  /**
   * Does nothing below version code 5400 or outside download mode.
   */
  public void updateAutoDownload(boolean download) {
    if (SdkConstants.VERSION_CODE < 5400) {
      return;
    }
    if (!isDownloadMode()) {
      return;
    }
    setAutoDownload(download);
  }

  public void setDirect(boolean direct) {
    this.isDirect = direct;
  }

  public void setListener(AdDownloadListener listener) {
    this.listener = listener;
  }

  public void setCacheSettings(CacheSettings cacheSettings) {
    this.cacheSettings = cacheSettings;
  }

  public void setUseDefaultUi(boolean skip) {
    this.skipDialog = skip;
  }

  public void setOpenMode(int mode) {
    this.openMode = mode;
  }

  public void setNextHandler(AdActionHandler adActionHandler) {
    this.nextHandler = adActionHandler;
  }

  /**
   * The flag is cleared as soon as the runnable is posted, before the callback actually runs on
   * the main thread.
   */
  private void postCallbackAsync(final Map<String, Object> callParams, final IDownloadButtonClickListener callback) {
    MainHandlerHolder.getHandler().post(
            new Runnable() {
              @Override
              public void run() {
                handleCallback(callback, callParams);
              }
            });
    this.running = false;
  }

  void handleCallback(IDownloadButtonClickListener callback, Map<String, Object> callParams) {
    try {
      if (callback == null) {
        sendBridgeMap(callParams);
        this.running = false;
        return;
      }
      sendOpenCallback(callback, callParams);
      this.running = false;
    } catch (Throwable ignored) {
    }
  }

  /**
   * The listener key starts with null, then the callback and all callParams are added. Below
   * version code 4500 the map is sent with the listener still null; otherwise the subclass
   * listener replaces it. The listener receives the same bridgeParams, so it can remove entries
   * before resending.
   */
  private void sendOpenCallback(final IDownloadButtonClickListener callback, final Map<String, Object> callParams) {
    if (bridge == null) {
      return;
    }

    final String listenerKey = decrypt_string.decrypt(new int[]{45188, 237, 240, 225, 233, 199, 232, 237, 231, 239, 200, 237, 247, 240, 225, 234, 225, 246});
    BridgeParams bridgeParams = new BridgeParams<String, Object>()
            .add(listenerKey, null)
            .add(decrypt_string.decrypt(new int[]{22497, 133, 142, 150, 143, 141, 142, 128, 133, 163, 148, 149, 149, 142, 143, 162, 141, 136, 130, 138, 173, 136, 146, 149, 132, 143, 132, 147}), callback)
            .addAll(callParams);

    if (SdkConstants.VERSION_CODE < 4500) {
      bridge.call(17, CallBuilder.create().add(0, bridgeParams).build(), Void.class);
      return;
    }

    OnItemClickListener listener = createClickListener(callParams, bridgeParams);

    bridgeParams.put(listenerKey, listener);
    bridge.call(17, CallBuilder.create().add(0, bridgeParams).build(), Void.class);
  }

  private void sendBridgeMap(Map<String, Object> params) {
    if (this.bridge != null) {
      this.bridge.call(16, CallBuilder.create().add(0, params).build(), Void.class);
    }
  }

  /**
   * Order matters: download mode wins over the direct flag, so a direct action in download mode
   * still gets DownloadGuard.
   */
  protected AdActionGuard createActionGuard() {
    if (isDownloadMode()) {
      return new DownloadGuard();
    }
    if (isDirect) {
      return new DirectActionGuard();
    }
    return new DefaultActionGuard();
  }

  /**
   * Tips are shown only for direct actions; the result tells openAd whether to fall back to a
   * toast.
   */
  private boolean tryDeepLinkRouter() {
    DeepLinkRouter router = new DeepLinkRouter(adModel.getReportItem(), context, logTag);
    router.setAdModel(adModel);
    router.setShowTips(isDirect);
    return router.handle(new HashMap<String, Object>());
  }

  void openAd(Map<String, Object> params, boolean showDialog) {
    switch (openMode) {
      case 1:
        if (tryDeepLinkRouter()) {
          return;
        }
        AdInfoPanel.showTipToast(SdkContext.getContext());
        break;
      case 2:
        // Loads the ad info on a worker thread before deciding how to open
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{23776, 148, 148, 191, 132, 143, 151, 142, 140, 143, 129, 132, 191, 131, 136, 133, 131, 139})) {
          @Override
          public void run() {
            AdContent adInfo = SdkContext.getAdService().fetchAdInfo(adModel, tag);
            if (adInfo == null || !adInfo.isValid()) {
              if (tryDeepLinkRouter()) {
                return;
              }
              AdInfoPanel.showTipToast(SdkContext.getContext());
            } else {
              if (showDialog) {
                openWithInfo(adInfo, params);
              } else {
                handleCallback((IDownloadButtonClickListener) null, params);
              }
            }
          }
        });
        break;
      default:
        // showDialog true goes through the subclass callback; false sends the plain map through
        // bridge call 16.
        if (showDialog) {
          openWithInfo(null, params);
        } else {
          handleCallback((IDownloadButtonClickListener) null, params);
        }
        break;
    }
  }

  /**
   * adInfo is null when called from the default branch, so createCallback must accept a missing ad
   * info.
   */
  private void openWithInfo(AdContent adInfo, Map<String, Object> params) {
    IDownloadButtonClickListener callback = createCallback(adInfo, params);
    handleCallback(callback, params);
  }
}
