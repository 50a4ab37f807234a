package com.bytedance.adsdk.ugeno.yoga;

/** An edge of a node's box: left, top, right, bottom. */
public enum YogaEdge {
    p, e, yp, ut
}
