/*
 * Builds an ad view from a template JSON and a data JSON supplied by the render context, places it
 * in a FrameLayout sized to the caller's expected size clamped to the screen, and reports success
 * or a numeric failure code to a RenderListener. After rendering, widgets call back into this
 * object: onTouchEvent stores the latest touch data in touchInfo, and onAction routes each action
 * by type to shake-driven rotation, exposure-gated clicks, visibility changes or sendClickEvent.
 * sendClickEvent turns the stored touch data into an AdResponse for the click listener. When the
 * content widget found during render is a TimerView, it receives the countdown, progress and video
 * calls. Methods that look up widgets through rootNode or contentWidget do nothing until render
 * has built the tree.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicVideoListener;
import com.bytedance.sdk.component.adexpress.render.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderer;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.ugen.data.store.TemplateDataStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ShakeSensor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.callback.ExposureCallback;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.timer.TimerView;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.ExposureTracker;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ActionInfo;
import com.xiaomi.ad.mediation.sdk.AdCacheChecker;
import com.xiaomi.ad.mediation.sdk.ContainerWidget;
import com.xiaomi.ad.mediation.sdk.EventHandler;
import com.xiaomi.ad.mediation.sdk.MediaListener;
import com.xiaomi.ad.mediation.sdk.SoundWidget;
import com.xiaomi.ad.mediation.sdk.TextWidget;
import com.xiaomi.ad.mediation.sdk.Widget;
import com.xiaomi.ad.mediation.sdk.WidgetFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模版渲染控制类
 *
 */
@SuppressWarnings("all")
public class DynamicViewController implements DynamicVideoListener, DynamicRenderer<View>, MediaListener, AdCacheChecker {

    protected Context context;
    /**
     * Builds the widget tree in bindWidgets and is given this controller as its action handler and
     * media listener.
     */
    protected WidgetFactory widgetFactory;
    
    /**
     * Receives every click report from sendClickEvent; while null, click reports are dropped.
     */
    protected DynamicClickListener renderListener;
    /**
     * Result object created anew on each render that gets past widget building; it holds the
     * success flag, dynamic type and reported size in dp.
     */
    protected RenderResult nativeRenderer;

    /**
     * Supplies the template JSON, data JSON, event bus and sensor scene; the constructor and
     * render call it without a null check, so it must be non-null.
     */
    protected RenderContext templateHolder;
    protected AdModel adModel;

    /**
     * Root of the widget tree, replaced on every render and null before the first one.
     */
    protected Widget<View> rootNode;

    protected JSONObject sourceJson;
    protected JSONObject templateJson;

    /**
     * Latest touch down and up data written by onTouchEvent and read by sendClickEvent, so a click
     * report carries the most recent touch on any widget.
     */
    protected ClickInfo2 touchInfo = new ClickInfo2();
    /**
     * Weak so the controller does not keep the host view alive; handleClickWithDelay drops the
     * action once the referent is collected.
     */
    protected WeakReference<ViewGroup> parentRef;
    /**
     * Notified by handleStatus for one deal type only.
     */
    protected InteractListener actionListener;

    /**
     * Created once in the constructor and reused by every render; getRenderView returns it even
     * when render failed.
     */
    protected FrameLayout container;

    /**
     * Set by render through findContentWidget; the timer and video forwarding methods act only
     * when it is a TimerView.
     */
    protected Widget contentWidget;
    
    /**
     * Widgets carrying event type 4, collected in pre-order during render and released by
     * release().
     */
    private List<Widget<View>> childViews;
    /**
     * Set to true only in the constructor and never reset; sendClickEvent requires it before
     * adding the action type to the click extra.
     */
    private boolean interactionEnabled = false; // 交互开关
    /**
     * Sound icon sources captured by sendClickEvent for one action type and applied later by
     * setSoundMute; an empty value leaves the current source unchanged.
     */
    private String mutedSrc;
    private String unmutedSrc;

    /**
     * Atomic so a value set on another thread is seen by render; when true at the end of render,
     * failure 137 is reported instead of success.
     */
    protected AtomicBoolean renderFinished;

    public DynamicViewController(Context context, AdModel adModel, RenderContext templateHolder, ViewGroup parentView) {
        this.context = context;
        this.widgetFactory = new WidgetFactory(context);
        this.adModel = adModel;
        this.templateHolder = templateHolder;
        this.container = new FrameLayout(context);
        this.parentRef = new WeakReference<>(parentView);
        this.renderFinished = new AtomicBoolean(false);

        // Loaded here only to decide interactionEnabled; render loads the template again.
        templateJson = loadTemplateJson();
        // 解析交互开关配置
        if (adModel != null && adModel.isDynamicInteractionEnabled() && templateJson != null) {
            // Only the presence of this config object matters for the switch; its content goes to
            // TemplateDataStore unchanged.
            JSONObject configJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{18886,163,176,163,168,178,153,178,163,171,182,170,167,178,163}));
            if (configJson != null) {
                interactionEnabled = true;
                TemplateDataStore.save(configJson);
            }
        }
    }

    public void setRenderListener(DynamicClickListener listener) {
        renderListener = listener;
    }

    public void setActionListener(InteractListener listener) {
        actionListener = listener;
    }

    @Override
    public void render(RenderListener listener) {
        // Reset before bindWidgets binds events again for the new tree.
        templateHolder.getEventBus().reset();

        // Reloaded on every call so the current contents of the holder are used.
        templateJson = loadTemplateJson();
        sourceJson = loadDataJson();

        // Missing template or data fails with code 133 before any widget is built.
        if (templateJson == null || sourceJson == null) {
            listener.onRenderFail(133, null);
            return;
        }
        // 通过模版树状结构，构建Widget树
        bindWidgets(listener);

        // Code 138 means the factory produced no root widget.
        if (rootNode == null) {
            listener.onRenderFail(138, null);
            return;
        }
        // Concrete type is needed because setContentContainer is called through a cast below.
        nativeRenderer = new ExpressRenderInfoImpl();
        nativeRenderer.setSuccess(true);
        nativeRenderer.setDynamicType(getDynamicType());

        // The content container is handed over only when the found widget is a TimerView.
        contentWidget = findContentWidget();
        if (contentWidget != null && contentWidget instanceof TimerView) {
            ((ExpressRenderInfoImpl) nativeRenderer).setContentContainer((FrameLayout) contentWidget.getView());
        }

        // 获取模版根节点组件的宽高
        int width = rootNode.getWidth();
        // Passed straight to FrameLayout.LayoutParams, so they are used as pixel sizes.
        int height = rootNode.getHeight();

        // A new list replaces the previous one without releasing its widgets.
        childViews = new ArrayList<>();
        collectClickableWidgets(rootNode, (List<Widget<View>>) childViews);

        String size = decrypt_string.decrypt(new int[]{38621,175,184,179,185,184,175,231,253,170,180,185,169,181,224}) + width + decrypt_string.decrypt(new int[]{44376,99,120,48,61,49,63,48,44,101}) + height;
        String tag = decrypt_string.decrypt(new int[]{1323,126,108,78,69,121,78,69,79,78,89});

        Logger2.debug(tag, size);

        // 清除父 view
        View rootView = rootNode.getView();
        // An Android View can have only one parent, so a root left attached by an earlier render
        // is detached before addView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        container.addView(rootNode.getView(), new FrameLayout.LayoutParams(width, height));

        // Expected size from the listener; both values go through dpToPxFloat before sizing the
        // container.
        float rawWidth = listener.getExpectWidth();
        float rawHeight = listener.getExpectHeight();

        Logger2.debug(tag, decrypt_string.decrypt(new int[]{27571,193,214,221,215,214,193,137,147,210,215,228,218,215,199,219,147,142,147}) + rawWidth
                + decrypt_string.decrypt(new int[]{54879,100,127,62,59,23,58,54,56,55,43,127,98,127}) + rawHeight);

        float adRealWidth = DisplayUtils.dpToPxFloat(context, rawWidth);
        float adRealHeight = DisplayUtils.dpToPxFloat(context, rawHeight);
        // Clamp example: a converted width of 1200 on a screen 1080 wide gives a container width
        // of 1080.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Status bar height is added to the real height before the height is clamped.
        int screenHeight = (int) (DisplayUtils.getRealHeight(context) + DisplayUtils.getStatusBarHeight(context));
        // 广告实际宽高和屏幕宽高比较，遵循取小值
        if (adRealWidth > screenWidth) {
            adRealWidth = screenWidth;
        }
        if (adRealHeight > screenHeight) {
            adRealHeight = screenHeight;
        }
        // A non-positive expected height makes the container wrap its content vertically; the
        // width is still the clamped value.
        if (rawHeight <= 0) {
            // 绘制容器的宽高设置
            container.setLayoutParams(new FrameLayout.LayoutParams((int) adRealWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // 绘制容器的宽高设置
            container.setLayoutParams(new FrameLayout.LayoutParams((int) adRealWidth, (int) adRealHeight));
        }
        
        // With both sizes positive the reported size is the requested one; otherwise, for example
        // a height of 0, the container is measured unconstrained and its measured pixels go
        // through pxToDp.
        if (!(rawHeight <= 0) && !(rawWidth <= 0)) {
            nativeRenderer.setWidth((double) rawWidth);
            nativeRenderer.setHeight((double) rawHeight);
        } else {
            // UNSPECIFIED lets the container take its content's natural size.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            container.measure(w, h);
            int adWidth = DisplayUtils.pxToDp(context, container.getMeasuredWidth());
            int adHeight = DisplayUtils.pxToDp(context, container.getMeasuredHeight());

            nativeRenderer.setWidth((double) adWidth);
            nativeRenderer.setHeight((double) adHeight);
        }
        // Checked last, so a render that finished building can still be reported as failure 137.
        if (renderFinished.get()) {
            listener.onRenderFail(137, null);
        } else {
            // 回调成功
            listener.onRenderSuccess(container, nativeRenderer);
        }
    }

    /**
     * Searches the whole tree for a fixed widget id; null before render or when no such widget
     * exists.
     */
    protected Widget findContentWidget() {
        if (rootNode == null) return null;
        return rootNode.findWidget(decrypt_string.decrypt(new int[]{15494,208,239,226,227,233,214,234,231,229,227,238,233,234,226,227,244}));
    }

    protected void bindWidgets(RenderListener listener) {
        // Handlers are set before createWidget so every widget created below gets them.
        widgetFactory.setActionHandler((AdCacheChecker) this);
        widgetFactory.setMediaListener((MediaListener) this);

        rootNode = widgetFactory.createWidget(templateJson);

        // Events and effects are bound after the tree exists and before data binding, which comes
        // last.
        templateHolder.getEventBus().bindEvents();
        templateHolder.getEventBus().createEffects();

        widgetFactory.bindData(sourceJson);
    }

    /**
     * Depth-first walk in which a container is added before its children; a null child list is
     * skipped, and a null widget outside the container branch is ignored.
     */
    private void collectClickableWidgets(Widget<View> current, List<Widget<View>> out) {
        if (current instanceof ContainerWidget) {
            if (current.hasEventType(4)) {
                out.add(current);
            }

            List<?> children = ((ContainerWidget) current).getChildren();
            if (children != null && children.size() != 0) {
                for (Widget<View> child : (List<Widget<View>>) children) {
                    collectClickableWidgets(child, out);
                }
            }
        } else if (current != null && current.hasEventType(4)) {
            out.add(current);
        }
    }

    /**
     * Null before the first render.
     */
    public List<Widget<View>> getChildViews() {
        return childViews;
    }

    /**
     * Releases only the widgets collected by the last render and keeps the list; does nothing
     * before render or when none were collected.
     */
    public void release() {
        List<Widget<View>> views = childViews;
        if (views == null || views.size() == 0) {
            return;
        }
        for (Widget<View> childView : views) {
            childView.release();
        }
    }

    public boolean isInteractionEnabled() {
        return interactionEnabled;
    }

    /**
     * Protected hook that both the constructor and render use to read the template.
     */
    protected JSONObject loadTemplateJson() {
        return templateHolder.getTemplateJson();
    }

    protected JSONObject loadDataJson() {
        return templateHolder.getDataJson();
    }
    
    public void setRenderFinished(boolean renderFinished) {
        this.renderFinished.set(renderFinished);
    }

    @Override
    public View getRenderView() {
        return container;
    }

    @Override
    public int getDynamicType() {
        // Dereferences adModel without a check, although the constructor accepts a null model.
        return adModel.getDynamicType();
    }

    // 触发特定业务 action 时执行
    public void onAction(ActionInfo actionInfo, AdCacheChecker.Target target, AdCacheChecker.Callback callback) {
        if (actionInfo == null) {
            return;
        }

        // Type codes: 18 shake, 3 exposure-gated click, 9 and 10 visibility by name, 19 show, 20
        // hide, 1 with its flag set handled by status; any other type sends a plain click.
        if (actionInfo.getType() == 18) {
            // 摇一摇
            startRotateOnShake(actionInfo, target, callback);
        } else if (actionInfo.getType() == 3) {
            // 延迟触发
            handleClickWithDelay(actionInfo, target, callback);

        } else if (actionInfo.getType() == 9) {
            // 隐藏显示view
            hideOrShowWidget(actionInfo.getParams());
        } else if (actionInfo.getType() == 10) {
            // 显示隐藏view
            showOrHideWidget(actionInfo.getParams());
        } else {
            String TAG = decrypt_string.decrypt(new int[]{40590,226,232,244,163,250,235,253,250});
            if (actionInfo.getType() == 19) {
                // 显示组件
                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{15664,124,127,100,100,121,117,111,113,126,121,125,111,99,100,113,98,100,16,10}) + actionInfo.getParams());
                applyVisibility(true, actionInfo);
            } else if (actionInfo.getType() == 20) {
                // 隐藏组件
                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{57390,98,97,122,122,103,107,113,111,96,103,99,113,107,96,106,14,20}) + actionInfo.getParams());
                applyVisibility(false, actionInfo);
            } else if (shouldHandleDirectly(actionInfo)) {
                // 点击事件
                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{43186,246,221,197,220,146,136}) + actionInfo.getParams());
                // Only reached when shouldHandleDirectly found non-null params, which handleStatus
                // relies on.
                handleStatus(actionInfo, target, callback);
            } else {
                // 发送点击事件
                sendClickEvent(actionInfo, target, callback, BUTTON_TYPE_DEFAULT);
            }
        }
    }

    /**
     * Reads a nested config entry whose key is also the widget name; showing needs state 0, hiding
     * needs state 1, and a missing state defaults to -1, which does nothing.
     */
    private void applyVisibility(boolean visible, ActionInfo actionInfo) {
        JSONObject json = actionInfo.getParams();
        if (json != null) {
            JSONObject configInfo = json.optJSONObject(decrypt_string.decrypt(new int[]{33161,232,231,224,228,204,255,236,231,253}));
            if (configInfo != null) {
                String widgetName = decrypt_string.decrypt(new int[]{11811,79,76,87,87,74,70,124,65,66,64,72});
                JSONObject targetInfo = configInfo.optJSONObject(widgetName);
                if (targetInfo != null) {
                    int state = targetInfo.optInt(decrypt_string.decrypt(new int[]{43014,110,98}), -1);
                    if (visible) {
                        // 显示执行
                        if (state == 0) {
                            // Searched from the top ancestor of the acting widget, so this works
                            // without rootNode.
                            Widget target = findWidgetByName(actionInfo.getWidget(), widgetName);
                            if (target != null) {
                                target.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // 隐藏执行
                        if (state == 1) {
                            Widget target = findWidgetByName(actionInfo.getWidget(), widgetName);
                            if (target != null) {
                                target.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Climbs parent links to the topmost widget and searches from there, so the lookup covers the
     * whole tree holding fromWidget, not only its subtree; a null start gives null.
     */
    private Widget findWidgetByName(Widget fromWidget, String name) {
        if (fromWidget == null) {
            return null;
        }
        Widget rootWidget = fromWidget;
        while (rootWidget.getParentWidget() != null) {
            rootWidget = rootWidget.getParentWidget();
        }
        return rootWidget.findWidget(name);
    }

    /**
     * True only for type 1 with a boolean flag in params set to true; a missing flag counts as
     * false.
     */
    private boolean shouldHandleDirectly(ActionInfo actionInfo) {
        if (actionInfo == null) return false;
        if (actionInfo.getType() == 1) {
            JSONObject json = actionInfo.getParams();
            return json != null && json.optBoolean(decrypt_string.decrypt(new int[]{57819,183,180,175,175,178,190,158,173,190,181,175}), false);
        }
        return false;
    }

    private void handleStatus(ActionInfo actionInfo, AdCacheChecker.Target target, AdCacheChecker.Callback callback) {
        JSONObject json = actionInfo.getParams();
        // An empty or unmatched deal type leaves the action unhandled.
        String dealType = json.optString(decrypt_string.decrypt(new int[]{416,212,217,208,197}), null);
        if (!TextUtils.isEmpty(dealType)) {
            if (dealType.equals(decrypt_string.decrypt(new int[]{64600,59,52,49,59,51,29,46,61,54,44}))) {
                sendClickEvent(actionInfo, target, callback, BUTTON_TYPE_DEFAULT);
            } else if (dealType.equals(decrypt_string.decrypt(new int[]{27303,196,203,200,212,194}))) {
                InteractListener listener = actionListener;
                if (listener != null) {
                    listener.onInteractAction();
                }
            }
        }
    }

    /**
     * Creates a new ShakeSensor for each action, configured from adModel, with two listeners:
     * shake detection sends one click with the shake type, and sensor changes rotate the target
     * view to follow device tilt.
     */
    private void startRotateOnShake(ActionInfo actionInfo, AdCacheChecker.Target target, AdCacheChecker.Callback callback) {
        // Uses the SDK-wide context rather than the controller's context field.
        final ShakeSensor rotator = new ShakeSensor(SdkContext.getContext(), 2, templateHolder.getSensorScene());
        rotator.setShakeValue((float) adModel.getShakeValue());
        rotator.setShakeDuration(adModel.getShakeDuration());
        rotator.setRotateAngle((float) adModel.getRotateAngle());
        rotator.setShakeDirection(adModel.getShakeDirection());
        rotator.setCalculationType(adModel.getCalculationType());
        rotator.setShakeFrequency(adModel.getShakeFrequency());
        rotator.setRotateFrequency(adModel.getRotateFrequency());

        // 为 true 时，下一次传感器回调重新记录基准值
        AtomicBoolean resetBase = new AtomicBoolean(true);
        // 当前旋转角度
        float[] currentRotation = {0};

        rotator.setOnShakeListener(new ShakeSensor.OnShakeListener() {
            @Override
            public void onShake(int errorCode) {
                // Only error code 2 is acted on; other codes are ignored.
                if (errorCode == 2) {
                    rotator.stop();
                    currentRotation[0] = 0;
                    View v = ((Widget<View>) target).getView();
                    if (v != null) {
                        // After the shake, the sensor restarts only when the window regains focus,
                        // and stops again with rotation reset when focus is lost.
                        v.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    rotator.start();
                                } else {
                                    rotator.stop();
                                    currentRotation[0] = 0;
                                }
                            }
                        });
                    }
                    // Makes the next sensor reading capture a fresh baseline.
                    if (resetBase != null) resetBase.set(true);
                    sendClickEvent(actionInfo, target, callback, BUTTON_TYPE_SHAKE);
                }
            }
        });

        rotator.setOnSensorChangeListener(new ShakeSensor.OnSensorChangeListener() {
            // Previous absolute readings and signed baseline readings, kept per listener.
            float prevX = 0f, prevY = 0f, prevZ = 0f;
            float startX = 0f, startY = 0f, startZ = 0f;
            long lastTime = System.currentTimeMillis();

            @Override
            public void onSensorChanged(float x, float y, float z) {
                long currentTime = System.currentTimeMillis();
                // At most one reading is handled per 100 ms, and lastTime is updated before the
                // later checks, so a reading rejected below still uses up its slot.
                if (currentTime - lastTime < 100) return;
                lastTime = currentTime;

                if (actionInfo == null) return;
                JSONObject actionJson = actionInfo.getParams();
                if (actionJson == null) return;
                // The rate from params divides the computed angle; a missing rate of -1 turns
                // rotation off.
                double rate = actionJson.optDouble(decrypt_string.decrypt(new int[]{16657,99,126,101,112,101,116,75}), -1);
                if (rate == -1) return;
                if (!(target instanceof Widget)) return;
                View targetView = ((Widget<View>) target).getView();
                if (targetView == null) return;
                // Hidden views are not rotated.
                boolean scene = targetView.isShown();
                if (!scene) return;

                float xn = Math.abs(x);
                float yn = Math.abs(y);
                float zn = Math.abs(z);
                // Each reading overwrites the baseline, and capture ends only once a reading has
                // all three axes non-zero.
                if (resetBase != null && resetBase.get()) {
                    if (x != 0 && y != 0 && z != 0) {
                        resetBase.set(false);
                    }
                    prevX = xn;
                    prevY = yn;
                    prevZ = zn;
                    startX = x;
                    startY = y;
                    startZ = z;
                    return;
                }

                // Largest change in magnitude across axes; for example previous (1, 9, 2) and
                // current (3, 9.5, 2) give changes 2, 0.5 and 0, so gunit is 2 on the x axis.
                float gunit = Math.max(Math.abs(xn - prevX), Math.max(Math.abs(yn - prevY), Math.abs(zn - prevZ)));
                // Defaults to 50 when the model gives no positive rotate angle.
                int sensitveThreshold = adModel.getRotateAngle();
                if (sensitveThreshold <= 0) {
                    sensitveThreshold = 50;
                }
                // 变化最大的轴决定旋转方向
                float signedUnit;
                boolean isChange;
                // The axis with the largest change picks the sign by comparing with its baseline;
                // on a tie the later axis wins, and for example x below startX with z not largest
                // ends with gunit -2.
                if (Math.abs(xn - prevX) == gunit) {
                    signedUnit = x >= startX ? gunit : -gunit;
                    isChange = true;
                } else {
                    isChange = false;
                    signedUnit = 0;
                }
                if (Math.abs(yn - prevY) == gunit) {
                    signedUnit = y >= startY ? gunit : -gunit;
                    isChange = true;
                }
                if (Math.abs(zn - prevZ) == gunit) {
                    if (!(z >= startZ)) {
                        gunit = -gunit;
                    }
                } else {
                    gunit = signedUnit;
                }

                float rotateRate;
                // Type 0 example: gunit -2 and rate 10 give ceil(-36) = -36.
                if (adModel.getCalculationType() == 0) {
                    rotateRate = (float) Math.ceil(gunit * 180f / rate);
                } else {
                    // Otherwise gunit is treated as radians; for example 1 gives about 57.3
                    // degrees, rate 10 gives ceil(5.73) = 6, the threshold becomes 50 - 8 = 42,
                    // which passes, and the rate is forced to -6.
                    double gdegree = Math.toDegrees(gunit);
                    rotateRate = (float) Math.ceil(gdegree / rate);
                    if (isChange) {
                        sensitveThreshold -= 8;
                        if (Math.abs(gdegree) < sensitveThreshold) return;
                    }
                    if (isChange) {
                        rotateRate = -Math.abs(rotateRate);
                    }
                }

                // Skips changes under 1.3 from the current angle, so tiny jitter starts no
                // animation.
                if (Math.abs(rotateRate - currentRotation[0]) < 1.3) {
                    return;
                }
                float[] currentRotate = {currentRotation[0], rotateRate};
                // Animates from the current value to the new one over 100 ms, matching the
                // throttle interval.
                ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, decrypt_string.decrypt(new int[]{47339,153,132,159,138,159,130,132,133}), currentRotate);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(100);
                animator.start();
                // Recorded when the animation starts, not when it ends.
                currentRotation[0] = rotateRate;
            }
        });

        rotator.start();
    }

    /**
     * Used for action type 10; one action value shows the named widget and another hides it, while
     * other values, an empty name or a missing root do nothing.
     */
    private void showOrHideWidget(JSONObject clickJson) {
        if (clickJson == null) return;

        String action = clickJson.optString(decrypt_string.decrypt(new int[]{55261,169,164,173,184}));
        String targetWidgetName = clickJson.optString(decrypt_string.decrypt(new int[]{30473,103,102,109,108,64,109}));

        if (TextUtils.isEmpty(targetWidgetName) || rootNode == null) {
            return;
        }

        Widget<View> w = rootNode.findWidget(targetWidgetName);
        if (w == null) {
            return;
        }
        if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{7184,127,126,67,120,127,103}))) {
            w.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{25979,20,21,63,18,8,22,18,8,8}))) {
            w.setVisibility(View.GONE);
        }
    }

    /**
     * Used for action type 9, with the same lookup from rootNode as showOrHideWidget.
     */
    private void hideOrShowWidget(JSONObject clickJson) {
        if (clickJson == null) return;
        String action = clickJson.optString(decrypt_string.decrypt(new int[]{21811,71,74,67,86}));
        String targetWidgetName = clickJson.optString(decrypt_string.decrypt(new int[]{21843,61,60,55,54,26,55}));

        if (TextUtils.isEmpty(targetWidgetName) || rootNode == null) {
            return;
        }
        Widget<View> w = rootNode.findWidget(targetWidgetName);
        if (w == null) {
            return;
        }
        if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{46211,236,237,199,234,240,238,234,240,240}))) {
            w.setVisibility(View.GONE);
        } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{25396,91,90,103,92,91,67}))) {
            w.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Interaction type reported in the click extra; the default 0 is never written because only
     * positive values are added.
     */
    private static final int BUTTON_TYPE_DEFAULT = 0;
    private static final int BUTTON_TYPE_DELAY = 1;
    private static final int BUTTON_TYPE_SHAKE = 2;

    /**
     * Needs a live parent at call time; the click is sent only if, when the exposure callback
     * fires, the parent is still referenced and reported exposed.
     */
    private void handleClickWithDelay(ActionInfo actionInfo, AdCacheChecker.Target target, AdCacheChecker.Callback callback) {
        if (parentRef != null && parentRef.get() != null) {
            ExposureTracker.trackGroupWithCallback(parentRef, new ExposureCallback() {
                @Override
                public void onExposure() {
                    if (parentRef != null && parentRef.get() != null && ExposureTracker.isExposed(parentRef.get())) {
                        sendClickEvent(actionInfo, target, callback, BUTTON_TYPE_DELAY);
                    }
                }
            });
        }
    }

    /**
     * Maps the action type string to a material type number, with 0 for unmatched values, then
     * builds an AdResponse from the latest touch data and the widget bounds and passes it to the
     * click listener with the widget's view.
     */
    private void sendClickEvent(ActionInfo actionInfo, AdCacheChecker.Target target, AdCacheChecker.Callback callback, int interactionType) {
        if (actionInfo == null) {
            return;
        }
        Widget targetWidget = actionInfo.getWidget();
        if (targetWidget == null) {
            return;
        }

        JSONObject actionJson = actionInfo.getParams();
        String actionType = actionJson.optString(decrypt_string.decrypt(new int[]{17725,73,68,77,88}));

        // Default attraction type and execute value of -1 are replaced only in the first branch.
        String attraType = decrypt_string.decrypt(new int[]{9145});
        int execute = -1;
        int materialType;
        // 根据不同 actionType 获取不同数据
        if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{14997,246,249,252,246,254,208,227,240,251,225}))) {
            materialType = 2;
            attraType = actionJson.optString(decrypt_string.decrypt(new int[]{30228,103,97,118,87,123,122,98,113,102,96,88,125,122,127,64,117,115}));
            execute = actionJson.optInt(decrypt_string.decrypt(new int[]{34623,91,79,94,111,80,76,86,75,86,80,81}), -1);
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{17469,80,72,73,88,107,84,89,88,82}))) {
            materialType = 5;
            // Side effect: the sound sources are stored here and used only by a later
            // setSoundMute.
            mutedSrc = actionJson.optString(decrypt_string.decrypt(new int[]{9819,54,46,47,62,8,41,56}));
            unmutedSrc = actionJson.optString(decrypt_string.decrypt(new int[]{64538,111,116,119,111,110,127,73,104,121}));
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{38890,142,131,153,134,131,129,143}))) {
            materialType = 3;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{47096,139,147,145,136}))) {
            materialType = 6;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{16726,57,38,51,56,6,57,58,63,53,47}))) {
            materialType = 7;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{52023,88,71,82,89,118,71,71,103,88,91,94,84,78}))) {
            materialType = 9;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{28860,211,204,217,210,253,204,204,236,217,206,209,213,207,207,213,211,210}))) {
            materialType = 10;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{13262,173,162,161,189,171}))) {
            materialType = 8;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{3252,219,196,209,218,245,196,196,242,193,218,215,192,221,219,218,240,209,199,215}))) {
            materialType = 12;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{36582,144,143,130,131,137,165,137,136,146,148,137,138}))
                || TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{28477,77,92,72,78,88,107,84,89,88,82}))) {
            materialType = 4;
        } else {
            materialType = 0;
        }

        AdResponse.Builder builder = new AdResponse.Builder()
                .setDownX(touchInfo.getDownX())
                .setDownY(touchInfo.getDownY())
                .setUpX(touchInfo.getUpX())
                .setUpY(touchInfo.getUpY())
                .setViewBounds(targetWidget.getViewBounds())
                .setDownTime(touchInfo.getDownTime())
                .setUpTime(touchInfo.getUpTime())
                .setAttraType(attraType)
                .setExecute(execute);
        // Extra JSON collects up to three optional entries; put failures are ignored so the click
        // is still sent.
        JSONObject musingJson = new JSONObject();
        if (interactionType > 0) {
            String extraInteractionType = decrypt_string.decrypt(new int[]{64361,10,6,7,31,12,27,29,40,10,29,0,6,7,61,16,25,12});
            try {
                musingJson.put(extraInteractionType, interactionType);
            } catch (Throwable e) {
                // ignore
            }
        }
        View view = targetWidget.getView();
        try {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null) {
                    String txt = text.toString();
                    // Flags the click when the text view's text contains a fixed marker.
                    if (txt.contains(decrypt_string.decrypt(new int[]{1507,84968,101022}))) {
                        String key = decrypt_string.decrypt(new int[]{30718,151,141,161,157,145,147,142,146,151,159,144,138,161,154,145,137,144,146,145,159,154});
                        musingJson.put(key, true);
                    }
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        try {
            // All of these are needed: the model flag, the config found in the constructor and a
            // boolean flag in the action params.
            if (adModel != null && adModel.isDynamicInteractionEnabled() && interactionEnabled && actionJson.optBoolean(decrypt_string.decrypt(new int[]{7222,67,85,94,87,95,88}), false)) {
                String key = decrypt_string.decrypt(new int[]{8419,150,128,139,130,138,141,188,134,149,134,141,151,188,141,130,142,134});
                musingJson.put(key, actionType);
            }
        } catch (JSONException e) {
            // ignore
        }
        builder.setExtraJson(musingJson);
        AdResponse response = builder.build();
        if (renderListener != null) {
            renderListener.onClick(view, materialType, response);
        }
        // The target is told the action's extra only after the click report, and only when both
        // exist.
        if (target != null && actionInfo.getExtra() != null) {
            target.onActionResult(actionInfo.getExtra());
        }
    }

    /**
     * Shows a fixed-id widget; does nothing before render or when the widget or its view is
     * missing.
     */
    public void showStatusWidget() {
        if (null == rootNode) {
            return;
        }

        Widget widget = rootNode.findWidget(decrypt_string.decrypt(new int[]{52756,119,123,102,98,113,102,75,119,123,122,96,117,125,122,113,102}));
        if (null == widget || widget.getView() == null) {
            return;
        }
        widget.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Hides a fixed-id widget, with the same guards as showStatusWidget.
     */
    public void hideStatusWidget() {
        if (null == rootNode) {
            return;
        }
        Widget widget = rootNode.findWidget(decrypt_string.decrypt(new int[]{50561,226,238,243,247,228,243,222,226,238,239,245,224,232,239,228,243}));
        if (null == widget || widget.getView() == null) {
            return;
        }
        widget.getView().setVisibility(View.GONE);
    }

    /**
     * Forwarded only when the content widget is a TimerView; otherwise ignored, as in the four
     * methods below.
     */
    public void onCountdownFinish() {
        if (contentWidget instanceof TimerView) {
            ((TimerView) contentWidget).onCountdownFinish();
        }
    }

    public void updateProgress(long total, long current) {
        if (contentWidget instanceof TimerView) {
            ((TimerView) contentWidget).updateProgress(total, current);
        }
    }

    public void onVideoStart() {
        if (contentWidget instanceof TimerView) {
            ((TimerView) contentWidget).onVideoStart();
        }
    }

    public void onVideoComplete() {
        if (contentWidget instanceof TimerView) {
            ((TimerView) contentWidget).onVideoComplete();
        }
    }

    public void onVideoStop() {
        if (contentWidget instanceof TimerView) {
            ((TimerView) contentWidget).onVideoStop();
        }
    }

    /**
     * Shows the overlay widget first, then needs both the countdown and label widgets to be
     * TextWidgets; for type 0 a fixed text or isFinish hides the countdown and sets a final label,
     * otherwise the countdown gets text plus a suffix and the label is shown; other types only
     * update the countdown text.
     */
    @Override
    public void onTextUpdate(CharSequence text, int remainder, int type, boolean isFinish) {
        if (null == rootNode) {
            return;
        }
        Widget overlayWidget = rootNode.findWidget(decrypt_string.decrypt(new int[]{38964,87,91,65,90,64,107,80,91,67,90,107,71,95,93,68,107,87,91,90,64,85,93,90,81,70}));
        if (null != overlayWidget && overlayWidget.getView() != null) {
            overlayWidget.getView().setVisibility(View.VISIBLE);
        }
        Widget countdownWidget = rootNode.findWidget(decrypt_string.decrypt(new int[]{8228,71,75,81,74,80,123,64,75,83,74}));
        Widget labelWidget = rootNode.findWidget(decrypt_string.decrypt(new int[]{48901,118,110,108,117}));
        if (!(countdownWidget instanceof TextWidget) || !(labelWidget instanceof TextWidget)) {
            return;
        }
        String content = decrypt_string.decrypt(new int[]{37389,126,45});
        if (type == 0) {
            if (TextUtils.equals(text, decrypt_string.decrypt(new int[]{41432,232})) || isFinish) {
                ((TextView) ((TextWidget) countdownWidget).getView()).setVisibility(View.GONE);
                ((TextWidget) labelWidget).setText(decrypt_string.decrypt(new int[]{15991,111492,111024}));
            } else {
                ((TextWidget) countdownWidget).setText(text + content);
                ((TextWidget) labelWidget).setText(decrypt_string.decrypt(new int[]{62776,68,24,96459,97023}));
                ((TextView) ((TextWidget) labelWidget).getView()).setVisibility(View.VISIBLE);
            }
        } else {
            ((TextWidget) countdownWidget).setText(text + content);
        }
    }

    @Override
    public void setSoundMute(boolean isMute) {
        if (null == rootNode) {
            return;
        }

        // Refreshes the sound widget even when the chosen source is empty and was not changed.
        Widget soundWidget = rootNode.findWidget(decrypt_string.decrypt(new int[]{7429,104,112,113,96,90,108,104,100,98,96}));
        if (null == soundWidget) {
            return;
        }

        if (isMute) {
            if (!TextUtils.isEmpty(mutedSrc)) {
                ((SoundWidget) soundWidget).setSrc(mutedSrc);
            }
        } else {
            if (!TextUtils.isEmpty(unmutedSrc)) {
                ((SoundWidget) soundWidget).setSrc(unmutedSrc);
            }
        }

        soundWidget.refreshView();
    }

    /**
     * Down stores integer and float raw coordinates, time, tool type, device and source; up stores
     * only raw coordinates and time; other actions are ignored.
     */
    @Override
    public void onTouchEvent(Widget widget, MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setDownX((int) ev.getRawX());
                touchInfo.setDownY((int) ev.getRawY());
                touchInfo.setDownRawX(ev.getRawX());
                touchInfo.setDownRawY(ev.getRawY());
                touchInfo.setDownTime(System.currentTimeMillis());
                touchInfo.setToolType(ev.getToolType(0));
                touchInfo.setDeviceId(ev.getDeviceId());
                touchInfo.setSource(ev.getSource());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setUpRawX(ev.getRawX());
                touchInfo.setUpRawY(ev.getRawY());
                touchInfo.setUpTime(System.currentTimeMillis());
                break;

            default:
                break;
        }
    }

    /**
     * Widget events are accepted and ignored; the callback is never invoked.
     */
    @Override
    public void onWidgetEvent(Widget widget, String eventName, EventHandler.Callback callback) {

    }
}
