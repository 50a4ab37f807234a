/*
 * Renders an ad template into a caller-supplied container and routes template events back to the
 * ad. render() looks up the template JSON by id and version through AdTokenProvider and falls back
 * to an asynchronous RequestHelper fetch. renderTemplate() then configures a loader with the ad's
 * JSON and the extra data, and attaches the result to the container inside a runnable posted to
 * MainHandlerHolder's handler, reporting success or failure to the RenderCallback. The renderer
 * registers itself with the loader under both listener interfaces. Touch events then fill one
 * shared ClickInfo2, and action events are dispatched by key either to the AdSlot click callback,
 * which receives that record, or to the ad info display.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.listener.AdSlot;
import com.bytedance.sdk.openadsdk.core.network.RequestHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateModel;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.il;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.io_2;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateRenderer implements il, is {

    private Context context;

    private ViewGroup container;

    private AdModel adInfo;

    private RenderCallback renderCallback;

    private TemplateModel adModel;

    private gt renderView;

    /**
     * Ad JSON built in renderTemplate. It is also the key for the PageWebView download-listener
     * and release calls, so it is null until rendering has started.
     */
    private JSONObject dataJson;

    private AdSlot callback;

    private Map<String, Object> extraData;

    /**
     * One mutable record reused across every gesture. Each click callback receives its current
     * values.
     */
    private ClickInfo2 touchRecord = new ClickInfo2();

    public TemplateRenderer(Context context, ViewGroup container, TemplateModel adModel, AdModel adInfo) {
        this.context = context;
        this.container = container;
        this.adModel = adModel;
        this.adInfo = adInfo;
    }

    /**
     * 设置渲染回调
     */
    public void setRenderCallback(RenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * 设置下载监听
     */
    public void setDownloadListener(DownloadListener listener) {
        // dataJson is assigned only in renderTemplate, so this call passes the ad JSON only when
        // it is made after rendering has started.
        PageWebView.setDownloadListener(dataJson, listener);
    }

    /**
     * 开始渲染
     */
    public void render() {
        // A missing template model fails at once with -1, the code used for every render failure
        // in this class.
        if (adModel == null) {
            if (renderCallback != null) {
                renderCallback.onRenderFail(-1);
            }
            return;
        }
        final String templateId = adModel.getId();
        final String tempVersion = adModel.getVersion();
        adModel.getKey();
        // On a cache miss the template is fetched asynchronously and rendering resumes from the
        // callback, so render() can return before either render callback fires.
        JSONObject templateJson = AdTokenProvider.getInstance().getTemplate(templateId, tempVersion);
        if (templateJson == null) {
            RequestHelper.requestFromModel(adModel, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(JSONObject resultJson) {
                    renderTemplate(resultJson);
                }

                @Override
                public void onFail() {
                    if (TemplateRenderer.this.renderCallback != null) {
                        TemplateRenderer.this.renderCallback.onRenderFail(-1);
                    }
                }
            });
        } else {
            renderTemplate(templateJson);
        }
    }

    public void renderTemplate(JSONObject temp) {
        final in loader = new in(context);
        // The ad JSON is kept in dataJson and captured for the runnable, which hands it to
        // loader.b once a view exists.
        final JSONObject data = dataJson = adInfo.toJsonObject();
        io_2 systemConfig = new io_2();
        systemConfig.a(context);
        // extraData is wrapped under one key in a fresh map, so a null extraData still gives a
        // one-entry map. setExtraData must therefore run before this point to have any effect.
        final Map<String, Object> data2 = new HashMap<>();
        data2.put(decrypt_string.decrypt(
                new int[]{26986, 1, 15, 19, 53, 24, 15, 29, 11, 24, 14, 53, 26, 11, 13, 15}),
                extraData);
        systemConfig.a(data2);
        loader.a(decrypt_string.decrypt(
                new int[]{34211, 209, 198, 212, 194, 209, 199, 252, 211, 194, 196, 198}),
                systemConfig);
        // Registering this object under both interfaces routes the loader's callbacks to the p
        // overloads below.
        loader.a((is) this);
        loader.a((il) this);
        // View creation and insertion run inside this posted runnable, so both render callbacks
        // are invoked from that handler's thread.
        MainHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                renderView = loader.a(temp);
                if (renderView == null) {
                    if (renderCallback != null) {
                        renderCallback.onRenderFail(-1);
                    }
                    return;
                }
                loader.b(data);
                // The object from renderView.o() is added with FrameLayout params whose width and
                // height come from y() and jz().
                container.addView(renderView.o(), new FrameLayout.LayoutParams(
                        renderView.y(), renderView.jz()));
                if (renderCallback != null) {
                    renderCallback.onRenderSuccess(renderView.o());
                }
            }
        });
    }

    @Override
    public void p(gt view, String status, ht.a result) {

    }

    /**
     * 处理事件
     */
    @Override
    public void p(jc viewEntity, is.b trigger, is.a actionEntity) {
        if (viewEntity == null) {
            return;
        }
        // Only entities whose b() returns 1 are handled. trigger and actionEntity are not read.
        if (viewEntity.b() == 1) {
            handleAction(viewEntity, viewEntity.c());
        }
    }

    private void handleAction(jc viewEntity, JSONObject actionData) {
        if (actionData == null) {
            return;
        }
        // optString yields an empty string when the field is absent, so such actions end at the
        // next check.
        String key = actionData.optString(
                decrypt_string.decrypt(new int[]{22692, 208, 221, 212, 193}));
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Two keys are recognised. One forwards a click with the current touchRecord to the AdSlot
        // callback, which is skipped when setCallback was never called. The other opens the ad
        // info via DelegateDispatcher. Any other key is ignored.
        if (key.equals(decrypt_string.decrypt(new int[]{64878, 13, 2, 7, 13, 5, 43, 24, 11, 0, 26}))) {
            if (callback != null) {
                callback.onClick(viewEntity.a().o(), touchRecord);
            }
        } else if (key.equals(decrypt_string.decrypt(
                new int[]{33182, 241, 238, 251, 240, 206, 241, 242, 247, 253, 231}))) {
            DelegateDispatcher.showAdInfo(context, adInfo);
        }
    }

    public void setCallback(AdSlot callback) {
        this.callback = callback;
    }

    /**
     * 记录手指触摸
     */
    @Override
    public void p(gt view, MotionEvent event) {
        // Device, tool and source are refreshed for every action before the switch, so they always
        // reflect the latest event.
        touchRecord.setDeviceId(event.getDeviceId());
        touchRecord.setToolType(event.getToolType(0));
        touchRecord.setSource(event.getSource());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down stores the raw position twice: truncated to int and as float. For example,
                // rawX 120.7 gives downX 120 and downRawX 120.7. It also records a wall-clock time
                // and marks the record touched.
                touchRecord.setDownX((int) event.getRawX());
                touchRecord.setDownY((int) event.getRawY());
                touchRecord.setDownRawX(event.getRawX());
                touchRecord.setDownRawY(event.getRawY());
                touchRecord.setDownTime(System.currentTimeMillis());
                touchRecord.setToolType(event.getToolType(0));
                touchRecord.setDeviceId(event.getDeviceId());
                touchRecord.setSource(event.getSource());
                touchRecord.setTouched(true);

                DeviceInfoReporter.reportTouch(event);
                break;
            // Move and up only overwrite the last position, so after a gesture the record holds
            // the down point and the final point. Other actions change only the fields set above
            // the switch.
            case MotionEvent.ACTION_MOVE:
                touchRecord.setLastRawX(event.getRawX());
                touchRecord.setLastRawY(event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                touchRecord.setLastRawX(event.getRawX());
                touchRecord.setLastRawY(event.getRawY());
                // Both times come from System.currentTimeMillis, so upTime minus downTime is the
                // press length in milliseconds.
                touchRecord.setUpTime(System.currentTimeMillis());
                break;
        }
    }

    public void setExtraData(Map<String, Object> extra) {
        this.extraData = extra;
    }

    public void destroy() {
        PageWebView.release(dataJson);
    }
}
