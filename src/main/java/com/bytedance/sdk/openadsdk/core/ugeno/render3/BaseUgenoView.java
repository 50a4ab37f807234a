/*
 * Renders an ad template into a host ViewGroup, then handles paging, clicks and exposure reporting
 * for the rendered ads. load asks the subclass for the initial template list and fetches the
 * template config through TemplateLoader. renderTemplate passes both to the UgenoRenderer built in
 * the constructor; on success it attaches the root widget's view and, when showGuide is set, an
 * overlay on top of it. A swipe on that overlay, or handleWidgetEvent, calls loadNextAd, which
 * fetches more ads off the main thread, updates the shared counters and appends converted
 * templates on the main thread. handleClick either toggles video mute or runs one-time reporting,
 * a material update, an optional tip prompt and finally bindAdView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.AppActivity;
import com.bytedance.sdk.openadsdk.core.appinfo.TagBuilder;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.deeplink2.TipController;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeContainer;
import com.bytedance.sdk.openadsdk.core.network.RequestHelper;
import com.bytedance.sdk.openadsdk.core.pm.ProgressStats;
import com.bytedance.sdk.openadsdk.core.callback.AdCallback;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.strategy.DeviceStrategy;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.GestureTouchListener;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.RecyclerVideoController;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.MaterialPreloader;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.telemetry.ImageLoader;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;
import com.xiaomi.ad.mediation.sdk.he;
import com.xiaomi.ad.mediation.sdk.jn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUgenoView implements NativeContainer, ReflectionNames, ViewCallback, EventHandler {

    /**
     * Size of the most recent non-empty batch returned to loadNextAd; calculateRemain compares it
     * with consumedCount.
     */
    protected int lastBatchSize;
    /**
     * Assigned only in renderTemplate's success callback, so it stays null until a render succeeds
     * and isRootVisible returns false before that.
     */
    public gt<View> rootWidget;
    /**
     * Sent with every loadMoreAds request and replaced by the first model's request extra after
     * each non-empty batch, so each page request carries the value returned by the previous page.
     */
    protected JSONObject requestExtra;
    /**
     * Running sum of all non-empty batch sizes; it is only ever increased.
     */
    protected int totalLoadedCount;
    /**
     * Kept here and also forwarded to the renderer by setRenderSettings.
     */
    protected Bridge renderSettings;
    /**
     * Read only when a render succeeds, so it must be set before load finishes rendering for the
     * overlay to appear.
     */
    private boolean showGuide;
    public List<hc> templates;
    /**
     * Read by calculateRemain and compared against lastBatchSize.
     */
    protected int consumedCount;
    protected Map<String, Object> extraParams;
    public com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback renderListener;
    protected gt<View> currentWidget;
    protected LoadCallback loadCallback;
    /**
     * Result of calculateRemain after each non-empty batch; it is written to the debug log.
     */
    protected int remainCount;
    /**
     * Built by createOverlay and hidden on swipe, on cancel, or after three seconds, whichever
     * comes first.
     */
    private FrameLayout overlayView;
    /**
     * Gates the one-time click reports in handleClick; cleared after the first click that is not
     * the mute toggle, for this view instance rather than per ad.
     */
    private boolean firstClick = true;
    /**
     * When true, reportExposure skips its timed data event while showCount is zero.
     */
    private boolean ignoreZeroCount = true;
    /**
     * Empty-response retries left, shared by all loadNextAd calls and never restored. Starting at
     * 2, the first two empty responses each trigger a retry (2 to 1, then 1 to 0), and any later
     * empty response goes straight to onFailure.
     */
    public AtomicInteger retryCount = new AtomicInteger(2);
    protected Context context;
    protected ViewGroup rootView;
    public PlayTimeReporter timeReporter;
    protected AdModel model;
    protected String slotId;
    protected TemplateInfo templateInfo;
    /**
     * The AtomicInteger object itself, not its current value, is put into the exposure event map
     * and JSON.
     */
    protected AtomicInteger showCount;
    protected Map<Integer, Boolean> positionFlags;
    /**
     * Created once in the constructor; every render and the bridge settings go through this
     * instance.
     */
    private UgenoRenderer renderer;

    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    public void setLoadCallback(LoadCallback listener) {
        this.loadCallback = listener;
    }

    /**
     * model must be non-null because its template info is read immediately. The renderer gets this
     * object as event handler and listener. It is registered as callback only when the model has
     * interaction info, the same condition onRenderReady checks.
     */
    public BaseUgenoView(Context context, ViewGroup rootView, PlayTimeReporter timeReporter, AdModel model, String slotId, int templateVersionCode) {
        this.context = context;
        this.rootView = rootView;
        this.timeReporter = timeReporter;
        this.model = model;
        this.slotId = slotId;
        this.templateInfo = model.getTemplateInfo();
        showCount = new AtomicInteger();
        positionFlags = new HashMap<>();
        renderer = new UgenoRenderer(this.context, this.timeReporter, model, slotId, templateVersionCode);
        renderer.setEventHandler(this);
        renderer.setListener(this);
        if (this.model.getInteractionInfo() != null) {
            renderer.setCallback(this);
        }
    }

    public void setRenderListener(com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback listener) {
        this.renderListener = listener;
    }

    public void setShowGuide(boolean show) {
        this.showGuide = show;
    }

    public void load() {
        try {
            // Built before loading so the same list reaches renderTemplate when the config
            // arrives.
            templates = createTemplateList();
            TemplateLoader.load(templateInfo, new TemplateLoader.Callback() {
                @Override
                public void onLoaded(JSONObject config) {
                    if (config == null) {
                        // A null config is reported with code -1 to both the time reporter and the
                        // render listener, and no render is attempted.
                        timeReporter.reportFailure(-1, decrypt_string.decrypt(new int[]{50603, 223, 206, 198, 219, 199, 202, 223, 206, 139, 194, 197, 205, 196, 139, 199, 196, 202, 207, 139, 205, 202, 194, 199}));
                        if (renderListener != null) {
                            renderListener.onRenderFail(-1);
                        }
                    } else {
                        renderTemplate(config, templates);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the list or starting the load are reported with
            // code -3 and the exception message.
            timeReporter.reportFailure(-3, e.getMessage());
            com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback listener = renderListener;
            if (listener != null) {
                listener.onRenderFail(-3);
            }
        }
    }

    /**
     * Subclasses supply the initial templates; load calls this once per load call.
     */
    public abstract List<hc> createTemplateList();

    /**
     * 判断根组件中指定子组件是否可见
     *
     * @return true 可见，false不可见
     */
    public boolean isRootVisible() {
        // Looks up a child by a fixed id. The result is false when the root is not rendered yet,
        // when the child or its view is missing, or when the view is INVISIBLE or GONE.
        boolean visible = false;
        if (rootWidget != null) {
            gt visibilityComponent = rootWidget.e(decrypt_string.decrypt(new int[]{52368, 249, 254, 228, 245, 226, 241, 243, 228, 249, 255, 254, 199, 245, 242, 198, 249, 245, 231}));
            if (visibilityComponent != null && visibilityComponent.getView() != null) {
                visible = visibilityComponent.getView().getVisibility() == View.VISIBLE;
            }
        }
        return visible;
    }

    public void renderTemplate(JSONObject jsonObject, List<hc> list) {
        // Marks the start of rendering for timing before the renderer is invoked.
        timeReporter.onRenderStart();
        renderer.setNativeContainer(this);
        renderer.loadWithData(jsonObject, list, new RenderParams<gt<View>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (BaseUgenoView.this.renderListener != null) {
                    BaseUgenoView.this.renderListener.onRenderFail(errorCode);
                }
            }

            @Override
            public void onSuccess(gt<View> gtComponent) {
                BaseUgenoView.this.rootWidget = gtComponent;
                // The renderer's current widget is kept separately from the root; swipes and
                // loadNextAd act on it, not on the root.
                currentWidget = renderer.getCurrentView();
                // The root view is added with FrameLayout params sized from the widget's width and
                // height, so rootView must accept FrameLayout layout params.
                rootView.addView(gtComponent.getView(), new FrameLayout.LayoutParams(gtComponent.getWidth(), gtComponent.getHeight()));
                if (showGuide) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) DisplayUtils.dpToPxFloat(context, 200.0F), (int) DisplayUtils.dpToPxFloat(context, 200.0F));
                    layoutParams.gravity = Gravity.CENTER;
                    // Added after the rendered view, so the 200dp centred overlay is drawn above
                    // it.
                    rootView.addView(createOverlay(), layoutParams);
                }
                if (renderListener != null) {
                    renderListener.onRenderSuccess(gtComponent.getView());
                }
                // The success event is sent after the listener has been told, once per successful
                // render.
                AdEventReporter2.sendEvent(model, slotId, decrypt_string.decrypt(new int[]{5198, 59, 41, 43, 32, 33, 17, 45, 33, 39, 32, 17, 43, 13, 33, 35, 35, 43, 60, 45, 43, 17, 62, 47, 41, 43, 17, 61, 38, 33, 57, 17, 61, 59, 45, 45, 43, 61, 61}), (JsonCallback) null);
            }
        });
    }

    /**
     * The bridge is stored and pushed to the renderer, if present, so later renders use it.
     */
    public void setRenderSettings(Bridge bridge) {
        this.renderSettings = bridge;
        UgenoRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.setBridge(bridge);
        }
    }

    /**
     * Builds the guide overlay: a rounded background, a centred image loaded from a prefixed tag
     * with up to three retries, and a bold text label. A swipe scrolls a he's list to position 1,
     * requests the next page, hides the overlay and sends an event. A cancel only hides it. Each
     * call replaces overlayView with a new layout.
     */
    private View createOverlay() {
        overlayView = new FrameLayout(context);
        GradientDrawable frameShap = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, so the corners do not scale with screen
        // density.
        frameShap.setCornerRadius(18.0F);
        frameShap.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{3637, 22, 12, 12, 5, 5, 5, 5, 5, 5})));
        frameShap.setShape(GradientDrawable.RECTANGLE);
        overlayView.setBackground(frameShap);
        final GifView downLoadingView = new GifView(context);
        ImageLoader.load(TagBuilder.withPrefix(decrypt_string.decrypt(new int[]{18277, 22, 13, 10, 21, 58, 21, 4, 2, 0, 58, 2, 16, 12, 1, 0, 58, 2, 12, 3, 75, 2, 12, 3}))).retryCount(3)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .request(new Callback2() {
                    @ATSMethod(1)
                    @Override
                    public void onSuccess(ImageResponse resp) {
                        Object obj = resp.getData();
                        try {
                            // Only byte-array data is used: GIF data goes to the GifView directly
                            // and other images are decoded to a Drawable. Decode errors and load
                            // failures are swallowed, leaving the image empty.
                            if (obj instanceof byte[]) {
                                if (resp.isGif()) {
                                    downLoadingView.setGifData((byte[]) obj, false);
                                } else {
                                    Drawable drawable = MaterialPreloader.decodeDrawable((byte[]) obj, 0);
                                    downLoadingView.setImageDrawable(drawable);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    @ATSMethod(2)
                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                    }
                });
        // The 120dp image is centred, and its 10dp bottom margin moves it that far above the
        // centre line.
        int imgSize = DisplayUtils.dpToPx(context, 120.0F);
        FrameLayout.LayoutParams downLoadingViewParams = new FrameLayout.LayoutParams(imgSize, imgSize);
        downLoadingViewParams.gravity = Gravity.CENTER;
        downLoadingViewParams.bottomMargin = DisplayUtils.dpToPx(context, 10.0F);
        downLoadingView.setLayoutParams(downLoadingViewParams);
        overlayView.addView(downLoadingView);

        final TextView tvSldeUp = new TextView(context);
        tvSldeUp.setText(decrypt_string.decrypt(new int[]{8678, 112358, 108647, 85161, 108590, 113043, 112260, 82859, 106779, 112992, 94768, 96432, 95063}));
        tvSldeUp.setTextSize(14.0F);
        tvSldeUp.setTypeface(Typeface.SERIF, Typeface.BOLD);
        tvSldeUp.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64377, 90, 31, 31, 31, 31, 31, 31})));
        FrameLayout.LayoutParams tvSldeUpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSldeUpParams.gravity = Gravity.CENTER;
        // With centre gravity, the 70dp top margin moves the label 70dp below the centre, under
        // the image.
        tvSldeUpParams.topMargin = DisplayUtils.dpToPx(context, 70.0F);
        tvSldeUp.setLayoutParams(tvSldeUpParams);
        overlayView.addView(tvSldeUp);
        overlayView.setOnTouchListener(new GestureTouchListener(context, new GestureTouchListener.GestureCallback() {
            @Override
            public void onSwiped() {
                // A swipe acts only on a list widget for scrolling. loadNextAd is still called for
                // any widget, but it appends data only to a he.
                if (currentWidget instanceof he) {
                    he recyclerHolder = (he) currentWidget;
                    if (recyclerHolder.getView() != null) {
                        ((RecyclerView) recyclerHolder.getView()).smoothScrollToPosition(1);
                    }
                }
                loadNextAd(currentWidget);
                overlayView.setVisibility(View.GONE);
                AdEventReporter2.sendEvent(model, decrypt_string.decrypt(new int[]{98, 14, 3, 12, 6, 11, 12, 5, 18, 3, 5, 7}),
                        decrypt_string.decrypt(new int[]{48699, 82, 85, 100, 76, 94, 89, 100, 88, 87, 82, 88, 80}), (JsonCallback) null);
            }

            @Override
            public void onCancel() {
                overlayView.setVisibility(View.GONE);
            }
        }, 200));
        // Hides the overlay after 3000 ms even if it is never touched; the view stays in rootView
        // as GONE.
        overlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlayView.setVisibility(View.GONE);
            }
        }, 3000L);
        return overlayView;
    }

    public void loadNextAd(final gt d) {
        // The request runs on the background executor, and its callback posts UI work back to the
        // main handler.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{40999, 84, 79, 72, 87, 120, 87, 70, 64, 66})) {
            @Override
            public void run() {
                RequestHelper.loadMoreAds(BaseUgenoView.this.model, BaseUgenoView.this.requestExtra, new AdCallback() {
                    @Override
                    public void onResult(boolean success, List<AdModel> models, boolean isTimeOut) {
                        // Only whether models is non-empty decides the outcome; the success and
                        // timeout flags are not read. For example, a total of 5 and a batch of 3
                        // give lastBatchSize 3 and totalLoadedCount 8.
                        if (models != null && models.size() > 0) {
                            lastBatchSize = models.size();
                            totalLoadedCount += models.size();
                            remainCount = calculateRemain();
                            String totalDes = decrypt_string.decrypt(new int[]{46686, 123254, 99918}) + remainCount + decrypt_string.decrypt(new int[]{26673, 88096, 75644, 71519, 78133, 124906, 123005, 127157, 123846, 66675});
                            Logger2.d(decrypt_string.decrypt(new int[]{14780, 254, 221, 207, 217, 236, 221, 219, 217, 245, 210, 218, 208, 221, 200, 217, 206}), totalDes);
                            // If the first model is null, requestExtra keeps its previous value.
                            AdModel adModel = models.get(0);
                            if (adModel != null) {
                                requestExtra = adModel.getRequestExtra();
                            }
                            // Conversion happens on the callback thread; only appendData is posted
                            // to the main thread.
                            final List<hc> converted = convertToTemplates(models);
                            MainHandlerHolder.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Converted templates are dropped when d is null or not a he.
                                    if (d != null && d instanceof he) {
                                        ((he) d).appendData(converted);
                                    }
                                }
                            });
                            // onSuccess fires right after posting, so it can run before the data
                            // has been appended.
                            if (loadCallback != null) {
                                loadCallback.onSuccess();
                            }
                        } else {
                            // 无数据时在剩余重试次数内重新请求
                            if (retryCount.get() > 0) {
                                // Retries with the same widget; the counter is decremented after
                                // the new request has been scheduled.
                                loadNextAd(d);
                                retryCount.decrementAndGet();
                            } else {
                                if (loadCallback != null) {
                                    loadCallback.onFailure();
                                }
                            }
                        }
                    }

                }, BaseUgenoView.this.model.getRequestTimeout());
            }
        });
    }

    // 剩余数量：已加载总数减去本批数量与已消费数量中的较小者
    protected int calculateRemain() {
        // Builds a debug message from the three counters; it does not affect the result.
        String valueTotalAdCount = decrypt_string.decrypt(new int[]{65060, 95621, 99763, 91808, 95699, 103014, 110953, 98634, 4, 73, 103, 81, 86, 86, 65, 74, 80, 101, 64, 103, 75, 81, 74, 80, 4, 25, 4}) + lastBatchSize + decrypt_string.decrypt(new int[]{52247, 44, 55, 122, 71, 101, 114, 69, 114, 102, 98, 114, 100, 99, 89, 98, 122, 55, 42, 55}) +
                this.consumedCount + decrypt_string.decrypt(new int[]{6644, 207, 212, 153, 160, 155, 128, 149, 152, 181, 144, 183, 155, 129, 154, 128, 212, 201, 212}) + totalLoadedCount;
        Logger2.d(decrypt_string.decrypt(new int[]{57412, 6, 37, 55, 33, 20, 37, 35, 33, 13, 42, 34, 40, 37, 48, 33, 54}), valueTotalAdCount);
        // For total 10, batch 4 and consumed 6, 4 is less than 6, giving 10 - 4 = 6. For total 10,
        // batch 5 and consumed 3, the result is 10 - 3 = 7. Negative results are clamped to 0.
        if (lastBatchSize < consumedCount) {
            return Math.max(totalLoadedCount - lastBatchSize, 0);
        } else {
            return Math.max(totalLoadedCount - consumedCount, 0);
        }
    }

    /**
     * Makes one hc per ad from the ad's JSON and returns null, not an empty list, for null or
     * empty input. loadNextAd only calls it with a non-empty list.
     */
    protected List<hc> convertToTemplates(List<AdModel> models) {
        if (models != null && models.size() > 0) {
            List<hc> list = new ArrayList<>();
            for (AdModel item : models) {
                hc template = new hc();
                JSONObject obj = item.toJsonObject();
                String key = decrypt_string.decrypt(new int[]{26958, 56, 33, 39, 45, 43, 17, 44, 58, 32, 17, 62, 33, 61, 39, 58, 39, 33, 32});
                try {
                    // The show style comes from this view's own model, not from each item. If put
                    // throws, the item's JSON is used without that key.
                    obj.put(key, AdControlConfig.getShowStyle(model));
                } catch (JSONException e) {
                }
                // Every converted template gets the same fixed type number.
                template.setType(-2134548432);
                template.setData(obj);
                list.add(template);
            }
            return list;
        }
        return null;
    }

    protected void handleClick(final AdModel currentModel, final gt fComponent) {
        // A component with this fixed id only toggles mute. It looks up a sibling video whose id
        // is a fixed prefix plus the ad's unique id, and it returns before any click reporting or
        // binding.
        if (TextUtils.equals(fComponent.getId(), decrypt_string.decrypt(new int[]{53013, 120, 96, 97, 112}))) {
            gt parent = fComponent.getParentWidget();
            if (parent != null) {
                gt video = parent.e(decrypt_string.decrypt(new int[]{61330, 228, 251, 246, 247, 253, 205}) + currentModel.getUniqueId());
                if (video instanceof VideoComponent) {
                    VideoComponent vc = (VideoComponent) video;
                    if (vc.isMuted()) {
                        vc.setMuted(false);
                        // The icon is swapped only when the clicked component is a jn; otherwise
                        // just the mute state changes.
                        if (fComponent instanceof jn) {
                            ((jn) fComponent).setImageResource(ResourceUtils.getDrawableId(context, decrypt_string.decrypt(new int[]{50482, 70, 70, 109, 71, 92, 95, 71, 70, 87})));
                        }
                    } else {
                        vc.setMuted(true);
                        if (fComponent instanceof jn) {
                            ((jn) fComponent).setImageResource(ResourceUtils.getDrawableId(context, decrypt_string.decrypt(new int[]{55367, 51, 51, 24, 42, 50, 51, 34})));
                        }
                    }
                }
            }
            return;
        }
        // The first click reports through sendAdEvent (skipped when UgenoConfigStore disables the
        // model) and then sends two fixed events against the clicked ad.
        if (firstClick) {
            if (!UgenoConfigStore.isUgenoDisabled(model)) {
                sendAdEvent(model, extraParams);
            }
            AdEventReporter2.sendEvent(currentModel, slotId, decrypt_string.decrypt(new int[]{64498, 135, 149, 151, 156, 157, 173, 145, 157, 155, 156, 173, 151, 177, 157, 159, 159, 151, 128, 145, 151, 173, 145, 158, 155, 145, 153, 173, 145, 157, 156, 134, 151, 156, 134}), (JsonCallback) null);
            AdEventReporter2.sendEvent(currentModel, slotId, decrypt_string.decrypt(new int[]{37917, 109, 124, 122, 120, 66, 126, 113, 116, 126, 118}), (JsonCallback) null);
            firstClick = false;
        }

        updateAdStatus(currentModel);

        // For RecyclerVideoController subclasses, the passed model is changed in place:
        // interaction type 1 and this view's template info.
        if (this instanceof RecyclerVideoController) {
            AdModel adModel = currentModel;
            adModel.setInteractionType(1);
            if (model != null) {
                adModel.setExpressInfo(model.getTemplateInfo());
            }
        }

        // Both checks must pass. On the tip path, bindAdView runs only from onAccepted or
        // onResult; a dismissal does nothing, because onDismiss is empty.
        if (TipController.canShowTip(currentModel, context) && TipController.isTipEnabled(currentModel)) {
            final TipController tipController = new TipController(currentModel, context);
            tipController.setTipCallback(new TipController.TipCallback() {
                @Override
                public void onAccepted() {
                    Log.d(decrypt_string.decrypt(new int[]{57228, 206, 237, 255, 233, 220, 237, 235, 233, 197, 226, 234, 224, 237, 248, 233, 254}), decrypt_string.decrypt(new int[]{37059, 172, 173, 128, 172, 182, 179, 172, 173, 144, 182, 160, 160, 166, 176, 176, 249, 227}));
                    // The Toast is posted to the main handler so it is created on the main thread
                    // whatever thread delivers the callback.
                    MainHandlerHolder.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentModel != null && currentModel.getTipMaterial() != null) {
                                Toast.makeText(context, currentModel.getTipMaterial().getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    bindAdView(currentModel, fComponent);
                }

                @Override
                public void onResult(final String message, final boolean success) {
                    Log.d(decrypt_string.decrypt(new int[]{19248, 114, 81, 67, 85, 96, 81, 87, 85, 121, 94, 86, 92, 81, 68, 85, 66}), decrypt_string.decrypt(new int[]{39708, 115, 114, 95, 115, 105, 108, 115, 114, 79, 105, 127, 127, 121, 111, 111, 38, 60}));
                    MainHandlerHolder.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A success flag together with one exact message shows one Toast; any
                            // other result shows another. bindAdView runs in both cases.
                            if (success && decrypt_string.decrypt(new int[]{65269, 157, 148, 134, 170, 148, 133, 133, 153, 156, 144, 145}).equals(message)) {
                                Toast.makeText(context, decrypt_string.decrypt(new int[]{2536, 83592, 87066, 102766, 89040, 128740, 87555, 88659, 98076, 93509, 105500, 83939, 88765, 89551}), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, decrypt_string.decrypt(new int[]{16536, 120862, 70304, 72105, 118205}), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    bindAdView(currentModel, fComponent);
                }
            });
            tipController.setDismissCallback(new TipController.DismissCallback() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            bindAdView(currentModel, fComponent);
        }
    }

    /**
     * Builds an AdTracker for the clicked ad and mirrors the render view's download
     * progress into ProgressStats under the ad's track id.
     */
    private void bindAdView(AdModel adModel, gt fComponent) {
        String type = SdkUtils2.getTypeName(model);
        int adType = SdkUtils2.getTypeFromString(type);
        AdTracker adBinder = new AdTracker(context, adModel, type, adType);
        ClickInfoTracker clickTracker = adBinder.getComponent(ClickInfoTracker.class);
        Map<String, Object> extras = clickTracker.getExtras();
        // The clicked component's id is stored first and extraParams are merged afterwards, so an
        // extraParams entry with the same key replaces it.
        extras.put(decrypt_string.decrypt(new int[]{62076, 31, 16, 21, 31, 23, 35, 25, 16, 25, 17, 25, 18, 8, 35, 8, 5, 12, 25}), fComponent.getId());
        if (extraParams != null) {
            extras.putAll(extraParams);
        }
        final String trackId = adModel.getTrackId();
        RenderView renderView = ControllerFactory.create(context, adModel, type);
        BaseClickHandler clickHandler = adBinder.getComponent(BaseClickHandler.class);
        clickHandler.setInteractionManager(renderView);
        // The click is dispatched with a null view and a new, empty ClickInfo2 after the render
        // view is set as the click handler's interaction manager.
        adBinder.onClick(null, new ClickInfo2());
        if (renderView != null) {
            renderView.addEventListener(new EventListener2() {
                @Override
                public void onStart() {
                    ProgressStats.recordStat(trackId, 1, 0);
                }

                @Override
                public void onProgress(long total, long current, String state, String interval) {
                    // The total > 0 check avoids dividing by zero; the percentage is computed in
                    // long before the cast, for example 30 of 120 gives 25.
                    if (total > 0) {
                        int progress = (int) (current * 100 / total);
                        ProgressStats.recordStat(trackId, 3, progress);
                    }
                }

                @Override
                public void onPause(long total, long current, String state, String interval) {
                    if (total > 0) {
                        int progress = (int) (current * 100 / total);
                        ProgressStats.recordStat(trackId, 2, progress);
                    }
                }

                @Override
                public void onResume(long total, long current, String state, String interval) {
                    if (total > 0) {
                        int progress = (int) (current * 100 / total);
                        ProgressStats.recordStat(trackId, 4, progress);
                    }
                }

                @Override
                public void onComplete(long time, String state, String interval) {
                    // Completion and error both record 100 as progress, with state codes 5 and 6
                    // respectively.
                    ProgressStats.recordStat(trackId, 5, 100);
                }

                @Override
                public void onError(String state, String interval) {
                    ProgressStats.recordStat(trackId, 6, 100);
                }
            });
        }
        // The state is changed only when the view's context is an AppActivity.
        if (context instanceof AppActivity) {
            ((AppActivity) context).setState(2);
        }
    }

    /**
     * Re-parses material from the ad's UgenoModel data and applies it only when its level is 0 or
     * 5; a null anywhere in the chain leaves the ad unchanged.
     */
    private void updateAdStatus(final AdModel adModel) {
        if (adModel != null) {
            UgenoModel ugenoModel = adModel.getUgenoModel();
            if (ugenoModel != null) {
                JSONObject modelJson = ugenoModel.getData();
                if (modelJson != null) {
                    AdMaterial material = AdMaterial.fromJson(modelJson);
                    if (material != null && (material.getLevel() == 0 || material.getLevel() == 5)) {
                        adModel.setMaterial(material);
                    }
                }
            }
        }
    }

    /** The subclasses' name of reportExposure (an item's first time on screen). */
    protected void updateAdStatus(JSONObject object) {
        reportExposure(object);
    }

    /** The subclasses' name of loadNextAd (the end of the list asks for the next page). */
    protected void handleWidgetEvent(gt d) {
        loadNextAd(d);
    }

    public void reportExposure(final JSONObject object) {
        // Null JSON or JSON that AdModelParser cannot turn into an ad produces no events.
        if (object == null) {
            return;
        }
        AdModel ad = AdModelParser.parse(object);
        if (ad == null) {
            return;
        }
        String typeName = SdkUtils2.getTypeName(model);
        Map<String, Object> map = new HashMap<>();
        String key = decrypt_string.decrypt(new int[]{51382, 223, 197, 233, 197, 218, 223, 210, 211});
        map.put(key, showCount);
        // This async event is posted even when showCount is zero, and the device strategy check
        // follows it every time.
        AdEventReporter2.postEventAsync(ad, typeName, map, null);
        DeviceStrategy.getInstance().checkStrategy();
        JSONObject eventData = new JSONObject();
        // With ignoreZeroCount set and no count yet, the method stops before the timed data event.
        if (ignoreZeroCount && showCount.get() == 0) {
            return;
        }
        try {
            eventData.put(key, showCount);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String key1 = decrypt_string.decrypt(new int[]{48271, 251, 230, 226, 234, 252, 251, 238, 226, 255});
        try {
            // The event data carries the count and the current time in milliseconds, and the count
            // key is passed again with it.
            eventData.put(key1, System.currentTimeMillis());
            AdEventReporter2.sendEventWithData(ad, typeName, key, eventData, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing here; subclasses can override it to free their own resources.
     */
    public void release() {
    }

    public void setExtraParams(Map<String, Object> extras) {
        // Stored by reference; bindAdView merges it into click extras and the first click passes
        // it to sendAdEvent.
        this.extraParams = extras;
    }

    @Override
    public void onRenderReady(gt c) {
        Log.d(decrypt_string.decrypt(new int[]{52305, 56, 63, 37, 52, 35, 48, 50, 37}), decrypt_string.decrypt(new int[]{16649, 102, 103, 93, 96, 100, 108, 123, 51, 41, 126, 108, 107, 127, 96, 108, 126, 81869, 69631, 73052, 79923}));
        AdModel model = this.model;
        // Interaction mode 0 is set only when the model has interaction info, the same condition
        // under which the constructor registers this object as the renderer callback.
        if (model != null && model.getInteractionInfo() != null) {
            c.setInteractionMode(0);
        }
    }

    private void sendAdEvent(final AdModel ad, final Map<String, Object> extras) {
        // A null ad sends nothing.
        if (ad == null) {
            return;
        }
        String type = SdkUtils2.getTypeName(ad);
        // Density values come from the SDK-wide context, not from this view's context.
        int density = DisplayUtils.getDensityDpi(SdkContext.getContext());
        float density2 = DisplayUtils.getDensity(SdkContext.getContext());
        float density3 = DisplayUtils.getScaledDensity(SdkContext.getContext());
        // Numeric fields are fixed at -1, with -1024 as the minimum value. The type is 1 when
        // BridgeManager is enabled and 2 otherwise, and count, rate and scale carry the density
        // dpi, density and scaled density.
        AdRenderConfig config = new AdRenderConfig.Builder()
                .setWeight(-1F)
                .setThreshold(-1F)
                .setMaxRatio(-1F)
                .setMinRatio(-1F)
                .setEndTime(-1L)
                .setStartTime(-1L)
                .setLimit(-1)
                .setMaxCount(-1)
                .setMinValue(-1024)
                .setType(BridgeManager.getInstance().isEnabled() ? 1 : 2)
                .setCount(density)
                .setRate(density2)
                .setScale(density3)
                .build();
        AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{52238, 109, 98, 103, 109, 101}), ad, config, type, true, extras, -1, false);
    }
}
