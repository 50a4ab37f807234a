package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.render.WidgetFactory;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.util.Map;

/**
 * The root view a dynamic template's widgets are built into, with the request it renders. It
 * reports the render's result to its render listener.
 */
public class DynamicRootView extends FrameLayout {
    private final DynamicRenderInfo renderRequest;
    private ThemeStatusBroadcastReceiver themeReceiver;
    private boolean dislikeShown;
    private DynamicRenderListener dynamicRenderListener;
    private ExpressViewEventListener renderListener;
    private String bgColor;
    private Map<Integer, String> stateTexts;
    private boolean paused;
    private boolean soundMute;

    public DynamicRootView(Context context, DynamicRenderInfo renderRequest) {
        super(context);
        this.renderRequest = renderRequest;
    }

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver themeReceiver, boolean dislikeShown,
                           DynamicRenderInfo renderRequest, DynamicRenderListener dynamicRenderListener) {
        this(context, renderRequest);
        this.themeReceiver = themeReceiver;
        this.dislikeShown = dislikeShown;
        this.dynamicRenderListener = dynamicRenderListener;
    }

    public DynamicRenderInfo getRenderRequest() {
        return renderRequest;
    }

    public void setRenderListener(ExpressViewEventListener renderListener) {
        this.renderListener = renderListener;
    }

    /** Builds the widget of every node of the tree into this view, then reports success. */
    public void buildView(DynamicNode root, int renderType) {
        addWidgets(this, root);
        if (renderListener != null) {
            renderListener.onRenderResult(new ExpressRenderInfo(true, 0, null));
        }
    }

    private void addWidgets(FrameLayout parent, DynamicNode node) {
        DynamicBaseWidget widget = WidgetFactory.createWidget(getContext(), this, node);
        if (widget == null) {
            return;
        }
        parent.addView(widget);
        if (node.getChildren() != null) {
            for (DynamicNode child : node.getChildren()) {
                addWidgets(widget, child);
            }
        }
    }

    public void onRenderFail(int code, String message) {
        if (renderListener != null) {
            renderListener.onRenderResult(new ExpressRenderInfo(false, code, message));
        }
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgMaterialCenterCalcColor(Map<Integer, String> stateTexts) {
        this.stateTexts = stateTexts;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
    }
}
