/*
 * Drives one template-rendered ad view that is backed by an SSWebView taken from WebViewPool, or
 * created new when the pool has none. The render info decides whether the spare pool or the
 * regular pool is used. render() checks the web view, the page URL and the material JSON. It then
 * either runs a script in a preloaded web view or loads the page URL, and reports early failures
 * through the stored ExpressResultCallback. onRenderInfo() receives the outcome, possibly off the
 * main thread, and hands it to the main thread to size the view and report success, or to report
 * the result code. release() and onActivityDestroyed() use the last success flag to decide whether
 * the view goes back to the pool or is destroyed.
 */
package com.bytedance.sdk.component.adexpress.webpool;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;
import com.bytedance.sdk.component.adexpress.ExpressRenderCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusListener;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressInteractionListener;
import com.bytedance.sdk.component.adexpress.render.ExpressLifecycleListener;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressResultCallback;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 动态绘制控制实现抽象定义
 */
public abstract class AbstractExpressView implements ExpressRenderCallback, ThemeStatusListener, ExpressLifecycleListener, ExpressViewEventListener {
    /**
     * May be null at construction; in new web view mode initWebView replaces a null context with
     * AdExpressConfig.getContext() before using it.
     */
    private Context context;
    protected ExpressTemplate expressContainer;
    private String pageUrl;
    protected SSWebView webView;
    /**
     * Volatile because onRenderInfo, which reads it, can be called from a worker thread.
     */
    private volatile ExpressResultCallback renderCallback;
    private ExpressInteractionListener interactionListener;
    protected JSONObject materialJson;
    /**
     * Success flag of the last render result; release() recycles the web view when true and
     * destroys it when false.
     */
    protected boolean isVisible;
    private boolean keepSize;
    /**
     * Stays 0 until recordActivity finds a hosting Activity; onActivityDestroyed ignores destroy
     * events while it is 0.
     */
    private int activityHash;
    private String slotId;
    private DynamicRenderInfo adData;
    // 是否使用了池中的 WebView
    private boolean isPreloaded = false;
    // 默认隐藏
    protected int viewVisibility = View.GONE;
    /**
     * Makes release() run its work once; later calls return at the first check.
     */
    protected AtomicBoolean released = new AtomicBoolean(false);

    private boolean isVideoAd = false;

    public AbstractExpressView(Context context, DynamicRenderInfo renderInfo, ThemeStatusBroadcastReceiver receiver) {
        this.context = context;
        adData = renderInfo;
        slotId = renderInfo.getSlotId();
        receiver.registerListener(this);
        // In new mode initWebView falls back to the config context and wraps the application
        // context. The legacy branch below uses AdExpressConfig.getContext() directly, so webView
        // stays null when that is also null, and render() then fails with 102.
        if (AdExpressConfig.isNewWebViewMode()) {
            initWebView();
        } else {
            this.webView = createWebView();
            String tag = decrypt_string.decrypt(new int[]{411,204,254,249,205,242,254,236,201,254,245,255,254,233});
            if (this.webView == null) { // 池中没有可用的 WebView
                Log.d(tag, decrypt_string.decrypt(new int[]{31860,29,26,29,0,35,17,22,34,29,17,3,78,84,23,6,17,21,0,17,84,35,17,22,34,29,17,3}));
                if(AdExpressConfig.getContext() != null){
                    webView = new SSWebView(AdExpressConfig.getContext());
                }
            } else {
                // A pool hit makes render() run a script in the reused page instead of loading
                // pageUrl.
                isPreloaded = true;
                Log.d(tag,decrypt_string.decrypt(new int[]{25463,30,25,30,3,32,18,21,33,30,18,0,77,87,5,18,2,4,18,87,32,18,21,33,30,18,0}));
            }
        }
    }

    private void initWebView(){
        if(context == null && AdExpressConfig.getContext() != null){
            this.context = AdExpressConfig.getContext();
        }
        if (context != null) {
            this.webView = createWebView();
            String tag = decrypt_string.decrypt(new int[]{54151,208,226,229,209,238,226,240,213,226,233,227,226,245});
            if (this.webView == null) { // 池中没有可用的 WebView
                Log.d(tag, decrypt_string.decrypt(new int[]{25365,124,123,124,97,66,112,119,67,124,112,98,47,53,118,103,112,116,97,112,53,66,112,119,67,124,112,98,53,119,108,53,116,118,97}));
                // The new view holds the application context inside a MutableContextWrapper rather
                // than the passed context, and the wrapper's base context can be swapped later.
                webView = new SSWebView(new MutableContextWrapper(context.getApplicationContext()));
            } else {
                isPreloaded = true;
                Log.d(tag,decrypt_string.decrypt(new int[]{22960,217,222,217,196,231,213,210,230,217,213,199,138,144,194,213,197,195,213,144,231,213,210,230,217,213,199}));
            }
        }
    }

    /**
     * Returns null when the chosen pool has no view for this context and slot; both callers handle
     * that case.
     */
    private SSWebView createWebView() {
        if(adData.usesSparePool()){
            return WebViewPool.getInstance().obtainSpare(context,slotId);
        }
        return WebViewPool.getInstance().obtain(context, slotId);
    }

    /**
     * Pairs with createWebView: views from the spare pool go back with recycle, and all others
     * with release.
     */
    private void recycleWebView() {
        if(adData.usesSparePool()){
            WebViewPool.getInstance().recycle(webView);
        }else{
            WebViewPool.getInstance().release(webView);
        }
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    public SSWebView getWebView() {
        return webView;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public View getView() {
        return getExpressWebView();
    }

    @Override
    public int getRenderType() {
        // Default type 0 requires positive render sizes in onRenderInfo. A subclass returning 9
        // changes both material validation and sizing.
        return 0;
    }

    @Override
    public void render(ExpressResultCallback callback) {
        this.renderCallback = callback;
        // 无法正常加载时，直接抛出
        boolean msg = null == getWebView() || (AdExpressConfig.isNewWebViewMode() && null == getWebView().getWebView());
        if(msg){
            renderCallback.onFailure(102,
                    decrypt_string.decrypt(new int[]{13653,6,6,2,48,55,35,60,48,34,117,59,32,57,57,117,60,38,117}) +
                            (getWebView() == null) +
                            decrypt_string.decrypt(new int[]{31428,228,171,182,228,147,161,166,178,173,161,179,228,173,183,228,170,177,168,168}));
            return;
        }
        // 模版链接为空时，直接抛出
        if (TextUtils.isEmpty(pageUrl)) {
            renderCallback.onFailure(102, decrypt_string.decrypt(new int[]{8104,221,218,196,136,193,219,136,205,197,216,220,209}));
            return;
        }
        // 模版加载的相关资源为空时，直接抛出
        if (!adData.usesSparePool()){
            if((!isVideoAd && !ResourceManager2.hasValue(materialJson))){
                renderCallback.onFailure(103, decrypt_string.decrypt(new int[]{54309,65,68,81,68,5,75,80,73,73,5,76,86,5}) + (materialJson == null));
                return;
            }else if(isVideoAd && !ResourceManager2.hasValidItems(materialJson)){
                renderCallback.onFailure(103, decrypt_string.decrypt(new int[]{21859,0,11,12,10,0,6,67,2,7,67,7,2,23,2,67,13,22,15,15,67,10,16,67}) + (materialJson == null));
                return;
            }
        }else{
            // 渲染类型为 9 时单独校验
            if(getRenderType() == 9 && !ResourceManager2.hasOptionalValue(materialJson)){
                renderCallback.onFailure(103, decrypt_string.decrypt(new int[]{54309,65,68,81,68,5,75,80,73,73,5,76,86,5}) + (materialJson == null));
                return;
            }
        }
        // Records whether a pooled view was used before loading starts, so the tracker sees it on
        // both load paths.
        getAdData().getRenderTracker().setPreloaded(isPreloaded);
        // A preloaded page only needs a script run. If that throws, the view is destroyed rather
        // than returned to the pool, and 102 is reported with the exception message.
        if (isPreloaded) {
            String payload = decrypt_string.decrypt(new int[]{12376,50,57,46,57,43,59,42,49,40,44,98,47,49,54,60,55,47,118,11,28,19,7,10,29,11,29,12,7,10,29,22,28,29,10,112,113,99,47,49,54,60,55,47,118,11,28,19,7,12,10,17,31,31,29,10,7,10,29,22,28,29,10,112,113,99});
            try {
                webView.prepareLoad();
                adData.getRenderTracker().onLoadStart();
                WebViewUtils.load(webView.getWebView(), payload);
                return;
            } catch (Exception e) {
                Logger2.log(decrypt_string.decrypt(new int[]{47021,250,200,207,251,196,200,218,255,200,195,201,200,223}), decrypt_string.decrypt(new int[]{28068,214,193,209,215,193,132,211,193,198,210,205,193,211,132,200,203,197,192,132,194,197,205,200,132}));
                WebViewPool.getInstance().destroyView(webView);

                renderCallback.onFailure(102,
                        decrypt_string.decrypt(new int[]{32827,87,84,90,95,27,94,67,88,94,75,79,82,84,85,27,82,72,27}) +
                                e.getMessage());
                return;
            }
        }
        // Fresh views load the template page from pageUrl.
        SSWebView sswebview = getWebView();
        sswebview.prepareLoad();
        getAdData().getRenderTracker().onLoadStart();
        sswebview.loadUrl(pageUrl);
    }

    public SSWebView getExpressWebView() {
        return getWebView();
    }

    /**
     * Order matters: mark as released, run the subclass hook, detach the view, then pool or
     * destroy it. A view that still has a parent cannot be added to another container.
     */
    public void release() {
        if(released.get()){
            return;
        }
        released.set(true);
        onRenderLoad();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (isVisible) {
            recycleWebView();
        } else {
            WebViewPool.getInstance().destroyView(webView);
        }
    }

    public void resumeTimers2() {
        if (this.getWebView() == null) {
            return;
        }
        // Any exception from resumeTimers is swallowed, so callers never see a failure here.
        try {
            this.getWebView().getWebView().resumeTimers();
        } catch (Exception ignored) {}
    }

    public void setKeepSize(boolean keepSize) {
        this.keepSize = keepSize;
    }

    /**
     * 渲染结果回调，可能在子线程调用，结果在主线程处理
     */
    @Override
    public void onRenderInfo(final ExpressRenderInfo expressRenderInfo) {
        if(expressRenderInfo == null){
            if(renderCallback != null){
                renderCallback.onFailure(105, decrypt_string.decrypt(new int[]{29682,128,151,156,150,151,128,160,151,129,135,158,134,210,155,129,210,156,135,158,158}));
            }
            return;
        }

        // This local shadows the field. The field is assigned below only after the size check
        // passes, and handleRenderInfo reads the field.
        final boolean isVisible = expressRenderInfo.isSuccess();
        final float expressWidth = (float) expressRenderInfo.getWidth();
        final float expressHeight = (float) expressRenderInfo.getHeight();

        // 渲染类型为 0 时，宽高必须大于 0
        if(getRenderType() == 0){
            if(expressWidth <= 0 || expressHeight <= 0){
                if(renderCallback != null){
                    renderCallback.onFailure(105, decrypt_string.decrypt(new int[]{36950,33,63,50,34,62,118,63,37,118}) +
                            expressWidth + decrypt_string.decrypt(new int[]{27375,135,138,134,136,135,155,207,134,156,207}) +
                            expressHeight);
                }
                return;
            }
        }

        this.isVisible = isVisible;
        // Results are handled on the main thread, directly when already there and otherwise
        // through a posted Runnable.
        if(Looper.myLooper() == Looper.getMainLooper()){
            handleRenderInfo(expressRenderInfo, expressWidth, expressHeight);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleRenderInfo(expressRenderInfo, expressWidth, expressHeight);
                }
            });
        }
    }

    private void handleRenderInfo(ExpressRenderInfo expressRenderInfo, float expressWidth, float expressHeight){
        onVisibilityChanged(isVisible, expressRenderInfo.getCode());
        // Three cases. Success without keepSize resizes, applies viewVisibility and calls
        // onSuccess. Failure destroys the view and reports its code. Success with keepSize reports
        // code and message through onFailure without resizing.
        if (isVisible && !keepSize) {
            // 重设 WebView 的尺寸
            setWebViewSize(expressWidth, expressHeight);
            applyVisibility(viewVisibility);
            if (renderCallback != null) {
                renderCallback.onSuccess(getWebView(), expressRenderInfo);
            }
        } else if (!isVisible){
            WebViewPool.getInstance().destroyView(webView);
            reportStatus(expressRenderInfo.getCode(), expressRenderInfo.getMessage());
        }else{
            reportStatus(expressRenderInfo.getCode(), expressRenderInfo.getMessage());
        }
    }

    /**
     * Called with viewVisibility, which defaults to GONE, after a successful resize.
     */
    public abstract void applyVisibility(int visibility);
    /**
     * Runs first in release(), before the view is detached.
     */
    public abstract void onRenderLoad();

    @Override
    public void onInteraction(View view, int clickArea, ExpressInteractionInfo expressInteractionInfo) {
        if(interactionListener != null){
            interactionListener.onInteraction(view, clickArea, expressInteractionInfo);
        }
    }

    @Override
    public void onInteractionWithIndex(View view, int clickArea, ExpressInteractionInfo expressInteractionInfo, final int clickPointIndex) {
        if(interactionListener != null){
            interactionListener.onInteractionWithIndex(view, clickArea, expressInteractionInfo, clickPointIndex);
        }
    }

    /**
     * Hook receiving the success flag and the result code from the render info; it does nothing by
     * default.
     */
    protected void onVisibilityChanged(boolean isViewVisible, int originViewVisibility){}

    /**
     * 设置 WebView 的宽/高
     */
    private void setWebViewSize(float expressW, float expressH) {
        getAdData().getRenderTracker().onResize();
        // In new mode with render type 9 the view fills its parent (-1 is MATCH_PARENT). Otherwise
        // the dp sizes from the render result are converted to pixels.
        if(AdExpressConfig.isNewWebViewMode() && getRenderType() == 9){
            // The cast assumes the current params are FrameLayout params or null; null gets new
            // params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(-1,-1);
            }
            layoutParams.width = -1;
            layoutParams.height = -1;
            getWebView().setLayoutParams(layoutParams);
        }else{
            int width = (int) DisplayUtils.dpToPx(context, expressW);
            int height = (int) DisplayUtils.dpToPx(context, expressH);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width,height);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            getWebView().setLayoutParams(layoutParams);
        }
    }

    private void reportStatus(int errorId, String errorMsg) {
        if (renderCallback != null) {
            renderCallback.onFailure(errorId, errorMsg);
        }
    }

    protected void onReleased(){}

    protected void onAttachPrepare(){}

    /**
     * Identity is kept by hashCode only, so onActivityDestroyed compares hashes rather than
     * references.
     */
    private int getActivityHash(Activity activity) {
        return activity.hashCode();
    }

    /**
     * 记录 WebView 所在的 Activity，该 Activity 销毁时释放资源
     */
    public void recordActivity(){
        // The hook runs before the lookup. If no Activity is found, any earlier hash is kept.
        onAttachPrepare();
        Activity activity = ActivityUtils.getActivity(webView);
        if (activity != null) {
            this.activityHash = getActivityHash(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 已记录的 Activity 被销毁时清理资源
        boolean isMyself = false;
        if(activity != null){
            int destroyHash = activity.hashCode();
            if(activityHash == destroyHash){
                isMyself = true;
            }
        }
        // Cleans up only when a hash was recorded and the destroyed Activity matches it; release()
        // runs before the onReleased hook.
        if(activityHash != 0 && isMyself){
            Logger2.log(decrypt_string.decrypt(new int[]{2870,97,83,84,96,95,83,65,100,83,88,82,83,68}), decrypt_string.decrypt(new int[]{9537,51,36,45,36,32,50,36,97,39,51,46,44,97,32,34,53,40,55,40,53,56,97,46,47,5,36,50,53,51,46,56}));
            this.release();
            onReleased();
        }
    }

    public DynamicRenderInfo getAdData() {
        return adData;
    }
}
