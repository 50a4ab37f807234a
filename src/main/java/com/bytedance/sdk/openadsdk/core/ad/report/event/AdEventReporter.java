/*
 * Turns an ad action into tracking events and a dialog. handleAction asks the bound AdActionGuard
 * whether the action may proceed. dispatch makes sure ad info exists, fetching it on a worker
 * thread when needed. report then builds the title, icon and app JSON, sends a first event and
 * opens either a render dialog or a confirm dialog through DelegateDispatcher. Callbacks from
 * those dialogs send result events. Every event payload starts from createBaseJson, which carries
 * the guard's current status. The enabled flag is copied into the guard only when it is bound, so
 * setEnabled must come before setHandler or bindHandler.
 */
package com.bytedance.sdk.openadsdk.core.ad.report.event;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.ad.report.listener.ActionCallback;
import com.bytedance.sdk.openadsdk.core.ad.report.listener.StatusListener;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdContent;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.RenderResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    private Context context;

    private AdModel adModel;

    private AdActionGuard actionHandler;

    private boolean enabled = true;

    private StatusListener statusListener;

    private boolean useDefaultUi = false;

    private int actionType = 0;

    private boolean autoDownload = false;

    public AdEventReporter(Context context, AdModel adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    /**
     * Binds the guard to the model given to the constructor.
     */
    public void setHandler(AdActionGuard actionHandler) {
        bindHandler(actionHandler, adModel);
    }

    // 使用指定的adModel绑定ActionHandler
    public void bindHandler(AdActionGuard actionHandler, AdModel model) {
        // The field is assigned even when the guard is null, so a null argument unbinds the guard
        // and handleAction then returns true.
        this.actionHandler = actionHandler;
        if (actionHandler == null) {
            return;
        }
        actionHandler.setContext(context);
        actionHandler.setAdModel(model);
        // This is a one-time copy; calling setEnabled later does not reach a guard that is already
        // bound.
        actionHandler.setEnabled(enabled);
    }

    // 设置默认是否启用事件拦截
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setUseDefaultUi(boolean useDefaultUi) {
        this.useDefaultUi = useDefaultUi;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    // 处理默认动作
    public boolean handleAction() {

        if (actionHandler == null) {
            return true;
        }

        // The download settings are pushed again on every call, so setters used after binding
        // still take effect for a DownloadGuard.
        if (actionHandler instanceof DownloadGuard) {
            DownloadGuard downloadProcessor = (DownloadGuard) actionHandler;
            downloadProcessor.setAutoDownload(autoDownload);
            downloadProcessor.setUseDefaultUi(useDefaultUi);
            downloadProcessor.setActionType(actionType);
        }

        return actionHandler.canShow();
    }

// 分发动作，没有广告信息时先在后台线程获取再上报
    public void dispatch(final AdContent adInfo, final String action, final String sourceId, final ActionCallback callback) {
        if (adModel == null) {
            return;
        }

        // Ad info is fetched in the background only when it is absent, the ad type is 2 and the
        // guard is not a DirectActionGuard. Any other case with null info goes straight to report
        // and uses the model's own data.
        if (adInfo == null && adModel.getAdType() == 2 && !(actionHandler instanceof DirectActionGuard)) {
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{35154, 38, 38, 13, 54, 61, 37, 60, 62, 61, 51, 54, 13, 49, 58, 55, 49, 57})) {
                @Override
                public void run() {

                    AdContent info = SdkContext.getAdService().fetchAdInfo(adModel, sourceId);
                    // In this path report, and so the dialog call and callbacks it starts, run on
                    // the worker thread rather than the caller's thread.
                    report(info, action, callback);
                }
            });
        } else {
            report(adInfo, action, callback);
        }
    }

    /**
     * 内部动作上报
     */
    private void report(AdContent adInfo, String action, ActionCallback callback) {
        try {

            // Created first so that the confirm dialog and the render dialog share one success and
            // error handler.
            DelegateDispatcher.Callback2 loadCallback = createLoadCallback(action, callback);

            String jsApkName, adTitle, adIconUrl;
            JSONObject jsParams;

            // With ad info, the app JSON, title and icon come from it after the app info has been
            // merged in. Without ad info they come from the model, with a fixed fallback string
            // when the model has no icon.
            if (adInfo != null) {
                AdAppInfo appInfo = adModel.getAppInfo();
                if (appInfo != null) {
                    // This writes into the caller's AdContent object.
                    adInfo.setExtras(appInfo.getExtras());
                    adInfo.setRatio(appInfo.getRatio());
                }

                jsApkName = adInfo.toJson();
                adTitle = adInfo.getTitle();
                adIconUrl = adInfo.getIconUrl();

            } else {
                jsApkName = adModel.getAppJson();
                adTitle = AdInfoPanel.getAdTitle(adModel);

                AdImageInfo icon = adModel.getIcon();
                adIconUrl = icon != null ? icon.getUrl() : decrypt_string.decrypt(new int[]{8559});
            }

            // For Ugeno ads, a status event carrying the block reason is sent only when the page
            // cannot open. Other ads always send a plain event with the base JSON.
            if (UgenoConfigStore.isUgenoAd(adModel)) {
                if (!UgenoConfigStore.canOpen(context, adModel, adTitle)) {
                    int type = UgenoConfigStore.getBlockReason(context, adModel, adTitle);
                    reportStatus(adModel, action, type, 0, decrypt_string.decrypt(new int[]{12642}));
                }
            } else {
                AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{11729, 161, 190, 161, 142, 164, 161}), createBaseJson());
            }

            jsParams = new JSONObject();
            jsParams.put(decrypt_string.decrypt(new int[]{40032, 4, 9, 1, 12, 15, 7, 63, 20, 9, 20, 12, 5}), adTitle);
            jsParams.put(decrypt_string.decrypt(new int[]{2065, 117, 120, 112, 125, 126, 118, 78, 120, 114, 126, 127, 78, 100, 99, 125}), adIconUrl);
            jsParams.put(decrypt_string.decrypt(new int[]{24087, 115, 126, 118, 123, 120, 112, 72, 118, 103, 103, 72, 115, 114, 100, 116, 101, 126, 103, 99, 126, 120, 121}), adModel.getAppInfo() == null ? null : adModel.getAppInfo().getExtras());

            // 格式化数量和大小
            jsApkName = buildJsonParams(jsApkName);

            // 开始统计
            awaitDelegateResult(action);

            // canOpen is checked a second time. If true, the render dialog is opened. If false,
            // the confirm dialog is used, which is also where a blocked Ugeno ad ends up after its
            // status event.
            if (UgenoConfigStore.canOpen(context, adModel, adTitle)) {
                reportWithPayload(action, loadCallback, jsApkName, adIconUrl, jsParams);
                return;
            }

            DelegateDispatcher.showConfirmDialog(context, adModel.getAdId(), jsApkName, jsParams.toString(), loadCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 构建附带参数
    private String buildJsonParams(String jsApkName) {
        // Mode 4 adds developer name, version name and three formatted report fields to the app
        // JSON. Mode 3 adds one fixed string field. Any other mode, or an app JSON that fails to
        // parse, gives back the input unchanged.
        int value = CacheSettings.getMode(adModel);
        try {

            if (value == 4) {
                JSONObject jo = new JSONObject(jsApkName);
                jo.put(decrypt_string.decrypt(new int[]{63404, 217, 203, 201, 194, 243, 217, 222, 192}), adModel.getAppInfo() == null ? null : adModel.getAppInfo().getDeveloperName());
                jo.put(decrypt_string.decrypt(new int[]{44790, 131, 145, 147, 152, 169, 155, 146, 195}), adModel.getAppInfo() == null ? null : adModel.getAppInfo().getVersionName());

                // Without a report item, the count is 0 and formatCountRounded returns its
                // fallback string.
                jo.put(decrypt_string.decrypt(new int[]{9844, 16, 27, 3, 26, 24, 27, 21, 16, 43, 26, 1, 25}), formatCountRounded(adModel.getReportItem() == null ? 0 : adModel.getReportItem().getCount()));

                ReportItem report = adModel.getReportItem();

                // Without a report item, only the three fields written above are kept in the
                // result.
                if (report == null) return jo.toString();
                jo.put(decrypt_string.decrypt(new int[]{22818, 67, 82, 82, 125, 81, 75, 88, 71}), formatFileSize(report.getTimeout()));
                jo.put(decrypt_string.decrypt(new int[]{3322, 153, 149, 151, 151, 159, 148, 142, 165, 148, 143, 151}), formatCount(report.getCount()));

                return jo.toString();

            } else if (value == 3) {
                JSONObject jo = new JSONObject(jsApkName);

                jo.put(decrypt_string.decrypt(new int[]{22534, 110, 103, 104, 98, 89, 111, 101, 105, 104, 89, 115, 116, 106}), decrypt_string.decrypt(new int[]{40745, 65, 93, 93, 89, 90, 19, 6, 6, 90, 79, 26, 4, 79, 76, 4, 93, 70, 90, 7, 89, 78, 69, 90, 93, 72, 93, 89, 4, 93, 70, 92, 93, 64, 72, 70, 7, 74, 70, 68, 6, 70, 75, 67, 6, 74, 90, 67, 4, 90, 77, 66, 4, 90, 93, 72, 93, 64, 74, 6, 92, 78, 76, 71, 70, 4, 90, 70, 92, 91, 74, 76, 6, 77, 70, 94, 71, 69, 70, 72, 77, 118, 65, 72, 71, 77, 118, 93, 72, 89, 7, 67, 90, 70, 71}));

                return jo.toString();
            }

        } catch (JSONException ignored) {
        }

        // After a JSONException, any fields already written are lost and the original string is
        // returned.
        return jsApkName;
    }

    // 等待外层返回结果
    private void awaitDelegateResult(final String action) {
        // Uses the same mode 4 that buildJsonParams uses, so only enriched payloads get a result
        // event.
        int value = CacheSettings.getMode(adModel);

        if (value != 4) {
            return;
        }

        // The callback lives in a static slot on TTDelegateActivity. It clears itself after the
        // first result, and any later registration replaces it.
        TTDelegateActivity.setRenderCallback(new RenderParams<RenderResult<View>>() {

            @Override
            public void onFailure(int errCode, String msg2) {
                // Result 1 marks a failure and carries the error message; success reports 0.
                reportResult(action, 1, msg2);
                TTDelegateActivity.setRenderCallback((RenderParams) null);
            }

            @Override
            public void onSuccess(RenderResult<View> view) {
                reportResult(action, 0, decrypt_string.decrypt(new int[]{48234}));
                TTDelegateActivity.setRenderCallback((RenderParams) null);
            }
        });
    }

    private void reportResult(String action, int result, String error) {
        JSONObject jsonObject = createBaseJson();
        try {

            // If the error field cannot be written, the event is sent without the result field and
            // the method returns early, so the event goes out exactly once on either path.
            jsonObject.put(decrypt_string.decrypt(new int[]{64363, 30, 12, 14, 5, 52, 15, 7, 52, 25, 14, 5, 15, 14, 25, 52, 13, 10, 2, 7, 52, 6, 24, 12}), error);

        } catch (Exception ignored) {
            AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{28355, 179, 172, 179, 156, 182, 179}), jsonObject);
            return;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{48162, 87, 69, 71, 76, 125, 70, 78, 125, 80, 71, 76, 70, 71, 80, 125, 68, 67, 75, 78}), result);
        } catch (Exception ignored) {
        }

        AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{28355, 179, 172, 179, 156, 182, 179}), jsonObject);
    }

    /**
     * Integer division truncates toward zero. For example, 25,999 passes 2 to the pattern, and
     * 250,000,000 passes 2 to the other pattern. Values from 1 to 9,999 are returned as plain
     * digits, and 0 or negatives return a fixed string.
     */
    public String formatCount(long count) {
        if (count >= 100_000_000) {
            return String.format(decrypt_string.decrypt(new int[]{51226, 63, 126, 100005, 49}), count / 100_000_000);
        } else if (count >= 10_000) {
            return String.format(decrypt_string.decrypt(new int[]{21272, 61, 124, 72991, 51}), count / 10_000);
        } else if (count > 0) {
            return String.valueOf(count);  // 直接返回数字
        } else {
            return decrypt_string.decrypt(new int[]{51220, 57});
        }
    }

    /**
     * Rounds instead of truncating. For example, 25,999 / 10,000.0 = 2.5999 becomes 3, and 15,000
     * gives 1.5, which Math.round turns into 2.
     */
    public String formatCountRounded(long count) {
        if (count >= 100_000_000) {
            // 1_0000_0000 is the same value as 100_000_000; only the digit grouping differs.
            return String.format(decrypt_string.decrypt(new int[]{22587, 30, 95, 71300, 16}), Math.round(count / 1_0000_0000.0));
        } else if (count >= 10_000) {
            return String.format(decrypt_string.decrypt(new int[]{10344, 77, 12, 91759, 67}), Math.round(count / 10_000.0));
        } else if (count > 0) {
            return String.valueOf(count);  // 直接返回数字
        } else {
            return decrypt_string.decrypt(new int[]{15229, 80});
        }
    }

    /**
     * For example, 104,857,600 bytes gives 100.0 MB for the pattern. Zero or negative sizes return
     * a fixed string.
     */
    public String formatFileSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return decrypt_string.decrypt(new int[]{20655, 130});
        }

        double sizeInMB = sizeInBytes / 1024.0 / 1024.0;
        return String.format(decrypt_string.decrypt(new int[]{25913, 28, 23, 8, 95, 116, 123}), sizeInMB);
    }

    /**
     * 带JS参数上报
     */
    private void reportWithPayload(String action, DelegateDispatcher.Callback2 loadCallback, String jsApkName, String adIconUrl, JSONObject jsParams) throws JSONException {

        // The flag is written before jsParams is serialised so that the render dialog receives it.
        jsParams.put(decrypt_string.decrypt(new int[]{22242, 139, 145, 189, 135, 131, 145, 155, 189, 134, 142, 189, 134, 139, 131, 142, 141, 133, 189, 146, 141, 146, 189, 151, 146, 189, 145, 150, 155, 142, 135}), true);
        String screenParams = UgenoConfigStore.buildPageParams(context, jsApkName, adModel, adIconUrl);
        // loadCallback handles the open result, and the callback from createCallback reports
        // whether rendering succeeded.
        DelegateDispatcher.showRenderDialog(context, adModel.getAdId(), screenParams, jsParams.toString(), loadCallback, createCallback(action), adModel);
    }

    /**
     * 创建回调
     */
    private RenderParams createCallback(String action) {
        // On failure it reports status 6 with the error code and message; on success it reports
        // status 5. Either way it clears the static render callback on TTDelegateActivity.
        return new RenderParams<RenderResult<View>>() {

            @Override
            public void onFailure(int errCode, String msg2) {
                reportStatus(adModel, action, 6, errCode, msg2);
                TTDelegateActivity.setRenderCallback((RenderParams) null);
            }

            @Override
            public void onSuccess(RenderResult<View> view) {
                reportStatus(adModel, action, 5, 0, decrypt_string.decrypt(new int[]{13949}));
                TTDelegateActivity.setRenderCallback((RenderParams) null);
            }
        };
    }

    /**
     * 创建加载回调
     */
    private DelegateDispatcher.Callback2 createLoadCallback(String action, ActionCallback callback) {
        // On success it notifies the status listener, then the caller's callback, sets the shared
        // ActionState.opened flag and sends an event. On error it sends the event first and then
        // notifies the listener. Dismissal does nothing.
        return new DelegateDispatcher.Callback2() {
            @Override
            public void onSuccess() {

                if (statusListener != null) {
                    statusListener.onStart();
                }

                if (callback != null) {
                    callback.onAction();
                }

                ActionState.opened = true;

                AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{45303, 135, 152, 135, 168, 130, 135, 168, 147, 152, 128, 153, 155, 152, 150, 147}), createBaseJson());
            }

            @Override
            public void onError() {

                AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{34151, 23, 8, 23, 56, 18, 23, 56, 4, 6, 9, 4, 2, 11}), createBaseJson());

                if (statusListener != null) {
                    statusListener.onFail();
                }

            }

            @Override
            public void onDismiss() {

            }
        };
    }

    /**
     * 上报状态
     */
    private void reportStatus(AdModel model, String action, int action2, int arg, String error) {
        // The code, the error message and the encoded track id are added only for status 6, and
        // the message and track id also need a non-null model. The status itself is always
        // written. The event is keyed to the field adModel, not to the model parameter.
        JSONObject jsonObject = createBaseJson();

        try {
            if (6 == action2) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32389, 224, 228, 246, 252, 218, 225, 233, 218, 247, 224, 235, 225, 224, 247, 218, 227, 228, 236, 233, 218, 230, 234, 225, 224}), arg);

                if (model != null) {
                    String value = model.getTrackId();

                    jsonObject.put(decrypt_string.decrypt(new int[]{36530, 215, 211, 193, 203, 237, 214, 222, 237, 192, 215, 220, 214, 215, 192, 237, 212, 211, 219, 222, 237, 223, 193, 213}), error);

                    jsonObject.put(decrypt_string.decrypt(new int[]{63736, 157, 153, 139, 129, 167, 156, 148, 167, 138, 157, 150, 156, 157, 138, 167, 158, 153, 145, 148, 167, 156, 139, 148}), encryptValue(value));
                }
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{3039, 172, 183, 176, 168, 128, 186, 190, 172, 166, 128, 187, 179, 128, 187, 182, 190, 179, 176, 184, 128, 188, 176, 187, 186}), action2);
        } catch (Exception ignored) {
            // 写入失败时仍上报已有字段
        }

        // Because the exception is swallowed above, this still sends whatever fields were written
        // before a failure.
        AdEventReporter2.sendJsonEvent(adModel, action, decrypt_string.decrypt(new int[]{12642, 18, 13, 18, 61, 23, 18}), jsonObject);
    }

    /**
     * Returns null when AppConfig.getInstance() gives no store; otherwise the value is passed to
     * CodecUtils.encode.
     */
    private String encryptValue(String value) {

        KeyValueStore keyValueStore = AppConfig.getInstance();
        if (keyValueStore == null) {
            return null;
        }

        // the store keeps and sends its values in the SDK's one reversible encoding
        return CodecUtils.encode(value);
    }

    /**
     * 一些公共参数
     */
    private JSONObject createBaseJson() {

        // When no guard is bound the status is 0. Every event in this class builds on this object.
        JSONObject object = new JSONObject();
        try {
            int status = actionHandler == null ? 0 : actionHandler.getStatus();
            object.put(decrypt_string.decrypt(new int[]{40450, 102, 109, 117, 108, 110, 109, 99, 102, 93, 118, 123, 114, 103}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

}
