package com.bytedance.adsdk.ugeno.yoga;

/** How content beyond a node's box is treated. Constants carry their layout names and an int value. */
public enum Overflow {
    p("visible", 0),
    yp("hidden", 1),
    e("scroll", 2);

    private final String label;
    private final int value;

    Overflow(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int p() {
        return value;
    }

    /** Parses a layout name such as "visible"; anything else gives p. */
    public static Overflow p(String label) {
        for (Overflow v : values()) {
            if (v.label.equalsIgnoreCase(label)) return v;
        }
        return p;
    }
}
