/*
 * Requests feed, draw and splash ads through the shared NetworkCallbacks instance and turns each
 * successful response into ad objects for a bridge handler. Each load method records a start time,
 * builds a StatsRecord, calls loadAds with its own type number and, on success, hands the response
 * to a matching handle method inside a Runnable passed to ThreadUtils.runOnUiThreadWithLog. The
 * handle methods wrap each valid model in a controller and start video preloading for models with
 * a video URL when settings allow it. They then report either the loaded list or an error code. On
 * every error path the ReportEntry is stamped with the error code and submitted.
 */
package com.bytedance.sdk.openadsdk.core.component.ads;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.openadsdk.model.ad.data.AdCreativeData;
import com.bytedance.sdk.openadsdk.model.ad.data.AdDownloadData;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeController;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeHandler;
import com.bytedance.sdk.openadsdk.core.ErrorCodes;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge.BridgeListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoLoader;
import com.bytedance.sdk.openadsdk.core.config3.AdCacheChecker;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求管理器
 */
public class AdRequestManager {
 /**
  * Single shared instance, volatile so the double-checked locking in getInstance publishes a fully
  * constructed object to other threads.
  */
 private static volatile AdRequestManager instance;
 /**
  * Fetched once from SdkContext in the constructor and shared by all three load methods.
  */
 private final NetworkCallbacks adManager;

 public static AdRequestManager getInstance() {
  // The first check avoids locking once the instance exists; the second check inside the lock
  // stops two threads that both saw null from each creating one.
  if (instance == null) {
   synchronized (AdRequestManager.class) {
    if (instance == null) {
     instance = new AdRequestManager();
    }
   }
  }
  return instance;
 }

 private AdRequestManager() {
  adManager=SdkContext.getNetworkCallbacks();
 }

 /**
  * 加载信息流广告
  */
 public void loadFeedAds(final Context context, final AdMaterial materialMeta,
  final BaseBridgeHandler handler) {
  // Taken before the request is sent and passed to sendElapsedEvent, so the elapsed event covers
  // network time plus result handling.
  final long startTime = System.currentTimeMillis();
  StatsRecord statsRecord = new StatsRecord();
  // When the handler implements BridgeListener, its creation time replaces the StatsRecord start
  // time, so stats measure from handler creation rather than from this call; other handlers leave
  // the default.
  if (handler != null&& handler instanceof BridgeListener) {
   statsRecord.startTime = ((BridgeListener)handler).getCreateTime();
  }

  // The 5 here is the same value given to each NativeVideoController in handleFeedResult.
  adManager.loadAds(materialMeta,
   statsRecord,
   5,
   new NetworkCallbacks.Callback() {
    @Override
    public void onError(int errorCode, String errorMsg, final ReportEntry report) {
     // Network errors go to the handler with the code and message as received, then the same code
     // is stamped on the report before it is submitted.
     handler.onError(errorCode, errorMsg);
     report.setType(errorCode);
     ReportEntry.report(report);
    }

    @Override
    public void onSuccess(final AdResponse res, final ReportEntry report) {
     // Result handling, which builds controllers and calls the handler, runs inside the Runnable
     // given to ThreadUtils.runOnUiThreadWithLog rather than directly in this callback.
     ThreadUtils.runOnUiThreadWithLog(new Runnable() {
      @Override
      public void run() {
       handleFeedResult(res,context, materialMeta, startTime, handler,report);
      }
     });
    }
   });
 }

 /**
  * Reports -3 when the response holds no ads and -4 when ads exist but none is valid. Otherwise it
  * calls onAdLoaded with one NativeVideoController per valid model; for example, 3 ads of which 1
  * is valid yield a one-item list.
  */
 private void handleFeedResult(AdResponse res,Context context, AdMaterial materialMeta, long startTime,
  BaseBridgeHandler handler,ReportEntry report) {
  if (res.getAds()!= null
   && !res.getAds().isEmpty()) {
   List<AdModel> nativeModels = res.getAds();
   int size = nativeModels.size();
   List<AdCreativeData> transferDatas = new ArrayList<>(size);
   for (AdModel model : nativeModels) {
    // Only valid models become controllers, but the preload steps below run for every model that
    // passes the checks, valid or not.
    if (model.isValid()) {
     NativeVideoController ndvc =
      new NativeVideoController(context, model, 5, materialMeta);
     transferDatas.add(ndvc);
    }
    // A model that AdCacheChecker reports usable but not available is skipped for preloading only;
    // its controller, if any, was already added.
    if (AdCacheChecker.isUsable(model)){
     if(!AdCacheChecker.isAvailable(model)){
      continue;
     }
    }
    // Models without a video URL have nothing to preload.
    if (TextUtils.isEmpty(AdVideoInfo.getVideoUrl(model))) {
     continue;
    }

    int displayType = SdkUtils2.getDisplayType(model);
    // Preloading needs both the switch for this display type, looked up by the type as a string,
    // and the global material cache switch.
    if (SdkContext.getSettings().isCacheEnabledFor(String.valueOf(displayType))
     && SdkContext.getSettings().isMaterialCacheEnabled()) {
     //素材缓存  Feed流
     if (AdVideoInfo.getOrCreateVideoInfo(model) != null) {
      // Both the main and the backup video info get preload mode 1 before the request is built
      // from the model.
      AdVideoInfo.getOrCreateVideoInfo(model).setPreloadMode(1);
     }
     if (AdVideoInfo.getBackupVideoInfo(model) != null) {
      AdVideoInfo.getBackupVideoInfo(model).setPreloadMode(1);
     }
     VideoParams videoRequest =
      AdVideoInfo.createVideoRequest(4, model);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{6348, 161, 173, 184, 169, 190, 165, 173, 160, 147, 161, 169, 184, 173}), model);
     // Falls back to 0 when materialMeta is null.
     Integer localAdSource= (materialMeta!=null?materialMeta.getMaterialType():0);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{48899, 98, 103, 92, 112, 111, 108, 119}),localAdSource);
     // The preload starts with no callback, so its outcome does not change what the handler
     // receives.
     VideoLoader.loadVideo(videoRequest, null);
    }
   }
   if (!transferDatas.isEmpty()) {
    // The elapsed event uses the first model in the response, which need not be one of the valid
    // models in transferDatas.
    AdEventReporter2.sendElapsedEvent(nativeModels.get(0), SdkUtils2.getStatusName(materialMeta.getMaterialType()),
     startTime);
    handler.onAdLoaded(transferDatas);
   } else {
    handler.onError(-4,ErrorCodes.getMessage(-4));
     report.setType(-4);
     ReportEntry.report(report);
   }
  } else {
   handler.onError(-3,ErrorCodes.getMessage(-3));
   report.setType(-3);
   ReportEntry.report(report);
  }

 }

 /**
  * 加载draw流广告
  */
 public void loadDrawAds(final Context context, final AdMaterial materialMeta,
  final BaseBridgeHandler handler) {
  final long startTime = System.currentTimeMillis();
  StatsRecord statsRecord = new StatsRecord();
  if (handler != null&& handler instanceof BridgeListener) {
   statsRecord.startTime = ((BridgeListener)handler).getCreateTime();
  }

  // The 6 here is also passed to each NativeVideoController in handleDrawResult.
  adManager.loadAds( materialMeta,
   statsRecord, 6,
   new NetworkCallbacks.Callback() {
    @Override
    public void onError(int errorCode, String errorMsg, final ReportEntry report) {
     handler.onError(errorCode, errorMsg);
     report.setType(errorCode);
     ReportEntry.report(report);
    }

    @Override
    public void onSuccess(final AdResponse res, final ReportEntry report) {
     ThreadUtils.runOnUiThreadWithLog(new Runnable() {
      @Override
      public void run() {
       handleDrawResult(res,context, materialMeta, startTime, handler,report);
      }
     });
    }
   });
 }

 /**
  * Same flow as handleFeedResult with 6 given to each controller; the outcomes -3, -4 or
  * onAdLoaded follow the same rules.
  */
 private void handleDrawResult(AdResponse res,Context context, AdMaterial materialMeta, long startTime,
  BaseBridgeHandler handler,ReportEntry report) {
  if (res.getAds()!= null
   && !res.getAds().isEmpty()) {
   List<AdModel> nativeModels = res.getAds();
   int size = nativeModels.size();
   List<AdCreativeData> transferDatas = new ArrayList<>(size);
   for (AdModel model : nativeModels) {
    // As in the feed path, validity decides only whether a controller is added, not whether the
    // model is preloaded.
    if (model.isValid()) {
     NativeVideoController ndvc =
      new NativeVideoController(context, model, 6, materialMeta);
     transferDatas.add(ndvc);
    }
    if (AdCacheChecker.isUsable(model)){
     if(!AdCacheChecker.isAvailable(model)){
      continue;
     }
    }
    if (TextUtils.isEmpty(AdVideoInfo.getVideoUrl(model))) {
     continue;
    }

    int displayType = SdkUtils2.getDisplayType(model);
    if (SdkContext.getSettings().isCacheEnabledFor(String.valueOf(displayType))
     && SdkContext.getSettings().isMaterialCacheEnabled()) {
     if (AdVideoInfo.getOrCreateVideoInfo(model) != null) {
      AdVideoInfo.getOrCreateVideoInfo(model).setPreloadMode(1);
     }
     if (AdVideoInfo.getBackupVideoInfo(model) != null) {
      AdVideoInfo.getBackupVideoInfo(model).setPreloadMode(1);
     }
     //素材缓存 Draw流
     VideoParams videoRequest =
      AdVideoInfo.createVideoRequest(4, model);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{57323, 134, 138, 159, 142, 153, 130, 138, 135, 180, 134, 142, 159, 138}), model);
     // Falls back to 0 when materialMeta is null.
     Integer localAdSource= (materialMeta!=null?materialMeta.getMaterialType():0);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{56604, 125, 120, 67, 111, 112, 115, 104}),localAdSource);
     VideoLoader.loadVideo(videoRequest, null);
    }
   }
   if (!transferDatas.isEmpty()) {
    AdEventReporter2.sendElapsedEvent(nativeModels.get(0), SdkUtils2.getStatusName(materialMeta.getMaterialType()),
     startTime);
    handler.onAdLoaded(transferDatas);
   } else {
    handler.onError(-4, ErrorCodes.getMessage(-4));
    report.setType(-4);
    ReportEntry.report(report);
   }
  } else {
   handler.onError(-3,ErrorCodes.getMessage(-3));
   report.setType(-3);
   ReportEntry.report(report);
  }
 }

 /**
  * 加载开屏广告
  */
 public void loadSplashAds(final Context context, final AdMaterial materialMeta,
  final BaseBridgeController handler) {
  final long startTime = System.currentTimeMillis();
  StatsRecord statsRecord = new StatsRecord();
  if (handler != null&& handler instanceof BridgeListener) {
   statsRecord.startTime = ((BridgeListener)handler).getCreateTime();
  }

  // The 9 here is also passed to each SplashAdController in handleSplashResult.
  adManager.loadAds(materialMeta, statsRecord, 9,
   new NetworkCallbacks.Callback() {
    @Override
    public void onError(int errorCode, String errorMsg, final ReportEntry report) {
     handler.onError(errorCode, errorMsg);
     report.setType(errorCode);
     ReportEntry.report(report);
    }

    @Override
    public void onSuccess(final AdResponse res, final ReportEntry report) {
     ThreadUtils.runOnUiThreadWithLog(new Runnable() {
      @Override
      public void run() {
       handleSplashResult(res,context, materialMeta, startTime, handler,report);
      }
     });
    }
   });
 }

 /**
  * Builds SplashAdController objects collected as AdDownloadData. Unlike the feed and draw paths
  * there is no AdCacheChecker step, so every model with a video URL is considered for preloading.
  */
 private void handleSplashResult(AdResponse res,Context context, AdMaterial materialMeta, long startTime,
  BaseBridgeController handler,ReportEntry report) {
  if (res.getAds()!= null
   && !res.getAds().isEmpty()) {
   List<AdModel> nativeModels = res.getAds();
   int size = nativeModels.size();
   List<AdDownloadData> transferDatas = new ArrayList<>(size);
   for (AdModel model : nativeModels) {
    if (model.isValid()) {
     SplashAdController dAdController = new SplashAdController(context, model, 9, materialMeta);
     transferDatas.add(dAdController);
    }
    if (TextUtils.isEmpty(AdVideoInfo.getVideoUrl(model))) {
     continue;
    }
    int displayType = SdkUtils2.getDisplayType(model);
    if (SdkContext.getSettings().isCacheEnabledFor(String.valueOf(displayType))
     && SdkContext.getSettings().isMaterialCacheEnabled()) {
     if (AdVideoInfo.getOrCreateVideoInfo(model) != null) {
      AdVideoInfo.getOrCreateVideoInfo(model).setPreloadMode(1);
     }
     if (AdVideoInfo.getBackupVideoInfo(model) != null) {
      AdVideoInfo.getBackupVideoInfo(model).setPreloadMode(1);
     }
     //素材缓存 Splash
     VideoParams videoRequest =
      AdVideoInfo.createVideoRequest(4, model);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{24844, 97, 109, 120, 105, 126, 101, 109, 96, 83, 97, 105, 120, 109}), model);
     Integer localAdSource= (materialMeta!=null?materialMeta.getMaterialType():0);
     videoRequest.putExtra(decrypt_string.decrypt(new int[]{11523, 98, 103, 92, 112, 111, 108, 119}),localAdSource);
     VideoLoader.loadVideo(videoRequest, null);
    }
   }
   // Succeeds when at least one model was valid, regardless of how many were preloaded.
   if (!transferDatas.isEmpty()) {
    AdEventReporter2.sendElapsedEvent(nativeModels.get(0), SdkUtils2.getStatusName(materialMeta.getMaterialType()),
     startTime);
    handler.onAdLoaded(transferDatas);
   } else {
    handler.onError(-4,ErrorCodes.getMessage(-4));
    report.setType(-4);
    ReportEntry.report(report);
   }
  } else {
   // -3 means the ad list was null or empty.
   handler.onError(-3,ErrorCodes.getMessage(-3));
   report.setType(-3);
   ReportEntry.report(report);
  }

 }

}
