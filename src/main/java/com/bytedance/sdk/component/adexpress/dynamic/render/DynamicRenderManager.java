/*
 * Renders one dynamic ad template into a DynamicRootView and passes a single outcome to an
 * ExpressResultCallback. render schedules a timeout task and then runs doRender on the main
 * thread, either at once or after the configured delay. doRender checks the template and gives the
 * RenderCallback loader an engine whose renderNode receives the parsed node tree. renderNode
 * cancels the timeout, orders children by zIndex, converts margins to parent-relative values and
 * builds the views on the main thread. Failures and timeouts go to rootView.onRenderFail, the root
 * view has this manager as its render listener, and onRenderResult lets only the first result
 * reach the callback.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;
import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.engine.RenderEngine;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicWidgetCallback;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicTemplateParser;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.bytedance.sdk.component.adexpress.render.ExpressInteractionListener;
import com.bytedance.sdk.component.adexpress.render.ExpressLifecycleListener;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressResultCallback;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 整个模版渲染的类
 */
public class DynamicRenderManager implements ExpressLifecycleListener, ExpressViewEventListener {
    private Context context;
    private DynamicRootView rootView;
    private RenderCallback dynamicLoader;
    private ExpressInteractionListener listener;
    private DynamicRenderInfo renderRequest;
    private ExpressResultCallback resultCallback;
    /**
     * Set by the first onRenderResult call so that any later result, such as a timeout after a
     * success, is ignored.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);
    /**
     * Pending timeout task from render; cancelTimeout clears it once the loader delivers a node
     * tree.
     */
    private ScheduledFuture<?> timeoutFuture;

    @Override
    public View getView() {
        return this.getDynamicRootView();
    }

    /**
     * The root view is created here and gets this manager as its render listener, which is how
     * results reach onRenderResult.
     */
    public DynamicRenderManager(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean isDislikeShow, RenderCallback dynamicLoader, DynamicRenderInfo renderRequest, DynamicRenderListener renderListener) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, isDislikeShow, renderRequest, renderListener);
        this.dynamicLoader = dynamicLoader;
        this.renderRequest = renderRequest;

        this.rootView.setRenderListener(this);
        this.renderRequest = renderRequest;
    }

    @Override
    public void render(ExpressResultCallback resultCallback) {
        this.resultCallback = resultCallback;

        // A negative timeout fails at once, with code 127 for a DynamicTemplateParser loader and
        // 117 otherwise, before anything is scheduled. A timeout of zero is accepted and schedules
        // the timeout task with no delay.
        final int timeout = renderRequest.getTimeout();
        if (timeout < 0) {
            int code = dynamicLoader instanceof DynamicTemplateParser ? 127 : 117;
            rootView.onRenderFail(code, decrypt_string.decrypt(new int[]{8940, 152, 133, 129, 137, 204, 133, 159, 204}) + timeout);
            return;
        }

        // The timeout counts from this call, so a render delay uses up part of it; with a timeout
        // of 3000 the task fires 3000 ms after render unless renderNode cancels it first.
        timeoutFuture = AdExpressExecutor.schedule(new TimeoutTask(2),
                timeout, TimeUnit.MILLISECONDS);

        // Rendering runs synchronously only on the main looper with no delay; in every other case
        // it is posted to the ThreadUtils handler after getRenderDelay milliseconds.
        if (Looper.getMainLooper() == Looper.myLooper() && renderRequest.getRenderDelay() <= 0) {
            doRender();
        } else {
            ThreadUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRender();
                }
            }, renderRequest.getRenderDelay());
        }
    }

    private void doRender() {
        renderRequest.getRenderStats().onRenderStart(getRenderType());
        JSONObject builtInTemp = renderRequest.getTemplate();

        // An invalid template fails with code 123 or 113, and the message ends with whether the
        // template was null.
        if (!ResourceManager2.isValidTemplate(builtInTemp)) {
            int code = dynamicLoader instanceof DynamicTemplateParser ? 123 : 113;
            rootView.onRenderFail(code, new StringBuilder().append(decrypt_string.decrypt(new int[]{22841, 93, 88, 77, 88, 25, 87, 76, 85, 85, 25, 80, 74, 25})).append(builtInTemp == null).toString());
            return;
        }

        // The loader calls renderNode with the root of the parsed tree after render is started
        // below.
        dynamicLoader.setEngine(new RenderEngine() {
            @Override
            public void renderNode(final DynamicNode nodeData) {
                // Cancelling here means slow view building after layout cannot trigger a timeout
                // failure.
                cancelTimeout();
                renderRequest.getRenderStats().onLayoutEnd(getRenderType());

                sortChildren(nodeData);

                adjustLayout(nodeData);

                // Views are built on the main thread, so a tree that arrives on another thread is
                // posted to a main-looper Handler.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showView(nodeData);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showView(nodeData);
                        }
                    });
                }
                // These run on the calling thread right after showView or its post, so when
                // renderNode arrives off the main thread they run before the views are built.
                if (rootView != null && nodeData !=null){
                    rootView.setBgColor(nodeData.getNodeId());
                    rootView.setBgMaterialCenterCalcColor(nodeData.getStateTexts());
                }
            }
        });
        dynamicLoader.render(renderRequest);
    }

    /**
     * 给所有的子view进行排序，用于正确的显示zIndex的优先级
     */
    private void sortChildren(DynamicNode nodeData) {
        // Recurses only into children of non-empty lists; a node's style is read without a null
        // check.
        if (nodeData == null) return;

        final List<DynamicNode> childs = nodeData.getChildren();
        if (childs != null && childs.size() > 0) {
            // Children are ordered by ascending zIndex, so higher zIndex is added later and drawn
            // on top. Nodes with no config come first, keeping their relative order.
            Collections.sort(childs, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareNodes((DynamicNode)obj1, (DynamicNode) obj2);
                }

                public int compareNodes(DynamicNode nodeData1, DynamicNode nodeData2) {
                    DynamicConfig config1 = nodeData1.getStyle().getConfig();
                    DynamicConfig config2 = nodeData2.getStyle().getConfig();

                    if (config1 == null && config2 == null) return 0;
                    if (config1 == null) return -1;
                    if (config2 == null) return 1;

                    // Double.compare orders numerically, so zIndex values 2, 0.5 and 1 become 0.5,
                    // 1, 2; Collections.sort is stable, so ties keep their order.
                    return Double.compare(config1.getZIndex(), config2.getZIndex());
                }
            });

            for (DynamicNode child : childs) {
                if (child == null) continue;
                sortChildren(child);
            }
        }
    }

    /**
     * 用来调整子 View 的 Margin，并把坐标转换为相对父 View 的值
     */
    private void adjustLayout(DynamicNode nodeData) {
        if (nodeData == null) return;

        List<DynamicNode> childList = nodeData.getChildren();
        // Shared by every child of this node; the last matching image in the loop below wins, and
        // the value is used after this node's own margins are converted.
        float adjustValue = 0;
        if (childList != null && childList.size() > 0) {
            for (DynamicNode child : childList) {
                List<DynamicNode> list;
                float imgViewHeight = 0;

                // 只处理顶部的子 View：其 Margin Top 不大于父 View Margin Top 减去自身 Margin Bottom
                if (child.getMarginTop() <= (nodeData.getMarginTop() - child.getMarginBottom())
                        && (list = child.getChildren()) != null
                        && list.size() > 0) {

                    // For each grandchild whose style type matches the fixed string, adjustValue =
                    // -height + parent top - child top + child maxCount; for example height 40,
                    // parent top 100, child top 90 and maxCount 60 give 30.
                    for (DynamicNode imgCh : list) {
                        if (imgCh.getStyle().getType().equals(decrypt_string.decrypt(new int[]{65259, 135, 132, 140, 132, 198, 158, 133, 130, 132, 133}))) {
                            imgViewHeight = imgCh.getStyle().getHeight();
                            adjustValue = -imgViewHeight + nodeData.getMarginTop() - child.getMarginTop()
                                    + child.getStyle().getConfig().getMaxCount();
                        }
                    }
                }
                // The child converts its margins before this node does, so it subtracts this
                // node's still absolute margins.
                adjustLayout(child);

                // The shift runs only when imgViewHeight is -15 or less; zero, meaning no match,
                // skips it. With -20 the child's bottom grows by 20, its top drops by 20 and each
                // grandchild's top grows by 20.
                if (imgViewHeight > -15) continue;

                child.setMarginBottom(child.getMarginBottom() - imgViewHeight);
                child.setMarginTop(child.getMarginTop() + imgViewHeight);

                // imgViewHeight is non-zero only when the child's children list was non-null, so
                // this loop always has a list.
                List<DynamicNode> imgList = child.getChildren();
                for (DynamicNode imgCh : imgList) {
                    imgCh.setMarginTop(imgCh.getMarginTop() - imgViewHeight);
                }
            }
        }

        // The root has no parent, so it keeps absolute margins and never gets the adjustValue
        // shift.
        DynamicNode parent = nodeData.getParent();
        if (parent == null) return;

        // A node at left 30 inside a parent at left 10 ends with left 20.
        float left = (float) nodeData.getMarginLeft() - (float) parent.getMarginLeft();
        float top = (float) nodeData.getMarginTop() - (float) parent.getMarginTop();

        nodeData.setMarginLeft((float) left);
        nodeData.setMarginTop((float) top);

        // A positive adjustValue moves this node up and its children down by the same amount; it
        // is set only when the children list was non-empty.
        if (adjustValue > 0) {
            nodeData.setMarginTop(nodeData.getMarginTop() - adjustValue);
            nodeData.setMarginBottom(nodeData.getMarginBottom() + adjustValue);

            List<DynamicNode> imgList = nodeData.getChildren();
            for (DynamicNode imgCh : imgList) {
                imgCh.setMarginTop(imgCh.getMarginTop() + adjustValue);
            }
        }
    }

    /**
     * 获取真实的 DynamicRootView 的实例
     */
    public DynamicRootView getDynamicRootView() {
        return getRootView();
    }

    /**
     * Walks the view tree depth-first and calls onDestroy on each DynamicWidgetCallback, children
     * before their parent.
     */
    public void destroy() {
        destroyView(getDynamicRootView());
    }
    private void destroyView(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                destroyView(child);
            }
        }
        if (view instanceof DynamicWidgetCallback) {
            ((DynamicWidgetCallback) view).onDestroy();
        }
    }

    @Override
    public int getRenderType() {
        // 3 for a DynamicTemplateParser loader and 2 otherwise; the same value goes to the render
        // stats and to buildView.
        return dynamicLoader instanceof DynamicTemplateParser ? 3 : 2;
    }

    public void pause() {
        rootView.pause();
    }

    public void resume() {
        rootView.resume();
    }

    public void setSoundMute(boolean value) {
        rootView.setSoundMute(value);
    }

    /**
     * 创建 WidgetTree，并把他主动加载到 DynamicRootView 中
     */
    private void showView(DynamicNode nodeData) {
        // A null tree fails with code 123 or 113, the same codes used for an invalid template.
        if (nodeData == null) {
            int code = dynamicLoader instanceof DynamicTemplateParser ? 123 : 113;
            rootView.onRenderFail(code, decrypt_string.decrypt(new int[]{38, 74, 71, 95, 73, 83, 82, 115, 72, 79, 82, 6, 79, 85, 6, 72, 83, 74, 74}));
            return;
        }

        renderRequest.getRenderStats().onViewCreateStart(getRenderType());
        // Any exception from building the view tree becomes a failure with code 128 or 118 and the
        // exception's message.
        try {
            rootView.buildView(nodeData, getRenderType());
        } catch (Exception e) {
            int code = dynamicLoader instanceof DynamicTemplateParser ? 128 : 118;
            rootView.onRenderFail(code, decrypt_string.decrypt(new int[]{26520, 253, 224, 251, 253, 232, 236, 241, 247, 246, 184, 241, 235, 184}) + e.getMessage());
        }
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    public void setListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A success counts only when the root view holds at least one child view.
     */
    private boolean hasChildViews() {
        if (rootView == null) return false;
        return rootView.getChildCount() != 0;
    }

    @Override
    public void onRenderResult(ExpressRenderInfo info) {
        // 只回调一次渲染结果事件，里面有错误状态，防止渲染成功后又发生超时情况
        // 或者渲染失败后触发超时情况导致的多次回调。
        if (rendered.get()) {
            return;
        }
        rendered.set(true);

        // A successful info with no child views is reported as a failure using that info's code
        // and message.
        if (info.isSuccess() && hasChildViews()) {
            // The root view is set to fill its parent before it is handed to the callback.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            resultCallback.onRenderSuccess(getDynamicRootView(), info);
            return;
        }
        resultCallback.onRenderFail(info.getCode(), info.getMessage());
    }

    @Override
    public void onClick(View view, int target, ExpressInteractionInfo info) {
        // Clicks are forwarded only when a listener has been set, and are dropped otherwise.
        if (listener != null) {
            listener.onClick(view, target, info);
        }
    }

    @Override
    public void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex) {
        if (listener != null) {
            listener.onClickWithIndex(view, target, info, adIndex);
        }
    }

    /**
     * cancel(false) does not interrupt a timeout task that is already running; nulling the future
     * makes later calls skip the cancel, and the debug log comes after it.
     */
    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{962, 134, 187, 172, 163, 175, 171, 161, 144, 167, 172, 166, 167, 176});
        String msg = decrypt_string.decrypt(new int[]{56063, 168, 154, 157, 169, 150, 154, 136, 223, 173, 154, 145, 155, 154, 141, 223, 156, 158, 145, 156, 154, 147, 223, 139, 150, 146, 154, 144, 138, 139, 223, 139, 150, 146, 154, 141});
        try {
            Logger2.debug(tag, msg);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only type 2 does anything: it fails the render with code 127 or 117 and a null message.
     */
    public class TimeoutTask implements Runnable {
        private int timeoutType = 0;

        public TimeoutTask(int type) {
            this.timeoutType = type;
        }

        @Override
        public void run() {
            if (timeoutType == 2) {
                Logger2.debug(decrypt_string.decrypt(new int[]{33131, 47, 18, 5, 10, 6, 2, 8, 57, 14, 5, 15, 14, 25}), decrypt_string.decrypt(new int[]{33267, 183, 138, 157, 146, 158, 154, 144, 211, 131, 146, 129, 128, 150, 211, 135, 154, 158, 150, 211, 156, 134, 135}));
                int code = dynamicLoader instanceof DynamicTemplateParser ? 127 : 117;
                rootView.onRenderFail(code, null);
            }
        }
    }
}
