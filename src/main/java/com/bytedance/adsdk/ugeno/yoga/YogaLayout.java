package com.bytedance.adsdk.ugeno.yoga;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A container laid out by its YogaNode: the node's edges are its padding and its children sit in
 * it with the margins their params give (stacked, each aligned to the start).
 */
public class YogaLayout extends FrameLayout {
    private final YogaNode node = new YogaNode(this);
    private Object component;

    public YogaLayout(Context context) {
        super(context);
    }

    /** Binds the component that this layout shows. */
    public void p(Object component) {
        this.component = component;
    }

    public Object getComponent() {
        return component;
    }

    public YogaNode getYogaNode() {
        return node;
    }

    /** Layout params of a child: flex values, alignment, position type and margins. */
    public static class p extends FrameLayout.LayoutParams {
        public int flexGrow;
        public float flexShrink;
        public float aspectRatio = Float.NaN;
        public float flexBasis = Float.NaN;
        public int alignSelf;
        public int positionType;
        public float maxWidth = Float.NaN;

        public p(int width, int height) {
            super(width, height);
        }

        public void nb(int left) { leftMargin = left; }
        public void ck(int top) { topMargin = top; }
        public void z(int right) { rightMargin = right; }
        public void po(int bottom) { bottomMargin = bottom; }
        public void t(int left) { leftMargin = left; }
        public void mr(int top) { topMargin = top; }
        public void o(int start) { setMarginStart(start); }
        public void av(int end) { setMarginEnd(end); }
        public void p(int grow) { flexGrow = grow; }
        public void yp(float shrink) { flexShrink = shrink; }
        public void e(float ratio) { aspectRatio = ratio; }
        public void ut(float basis) { flexBasis = basis; }
        public void b(int align) { alignSelf = align; }
        public void q(int position) { positionType = position; }
        public void pm(float max) { maxWidth = max; }
    }
}
