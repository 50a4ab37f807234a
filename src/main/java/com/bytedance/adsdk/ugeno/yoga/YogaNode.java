package com.bytedance.adsdk.ugeno.yoga;

import java.util.EnumMap;
import java.util.Map;

/**
 * The layout settings of one YogaLayout: overflow, display, position type, alignment of itself
 * and of its children, and the padding of each edge (pushed to the layout's padding).
 */
public class YogaNode {
    private final YogaLayout owner;
    private Overflow overflow = Overflow.p;
    private Display2 display = Display2.p;
    private PositionType positionType = PositionType.p;
    private YogaSize alignSelf = YogaSize.p;
    private YogaSize alignItems = YogaSize.ut;
    private final Map<YogaEdge, Float> padding = new EnumMap<>(YogaEdge.class);

    YogaNode(YogaLayout owner) {
        this.owner = owner;
    }

    public void p(Overflow overflow) {
        this.overflow = overflow;
        owner.setClipChildren(overflow != Overflow.p);
    }

    public void p(Display2 display) {
        this.display = display;
        owner.setVisibility(display == Display2.yp ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void p(PositionType positionType) {
        this.positionType = positionType;
    }

    public void p(YogaSize alignSelf) {
        this.alignSelf = alignSelf;
    }

    /** Alignment of the children. */
    public void e(YogaSize alignItems) {
        this.alignItems = alignItems;
    }

    public void yp(YogaEdge edge, float value) {
        padding.put(edge, value);
        owner.setPadding(edge(YogaEdge.p), edge(YogaEdge.e), edge(YogaEdge.yp), edge(YogaEdge.ut));
    }

    private int edge(YogaEdge e) {
        Float v = padding.get(e);
        return v == null ? 0 : Math.round(v);
    }

    public Overflow getOverflow() { return overflow; }
    public Display2 getDisplay() { return display; }
    public PositionType getPositionType() { return positionType; }
    public YogaSize getAlignSelf() { return alignSelf; }
    public YogaSize getAlignItems() { return alignItems; }
}
