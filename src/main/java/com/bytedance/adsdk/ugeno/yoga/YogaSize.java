package com.bytedance.adsdk.ugeno.yoga;

/** How a node is aligned on the cross axis. Constants carry their layout names and an int value. */
public enum YogaSize {
    p("auto", 0),
    yp("flex-start", 1),
    e("center", 2),
    b("flex-end", 3),
    ut("stretch", 4);

    private final String label;
    private final int value;

    YogaSize(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int p() {
        return value;
    }

    /** Parses a layout name such as "auto"; anything else gives p. */
    public static YogaSize p(String label) {
        for (YogaSize v : values()) {
            if (v.label.equalsIgnoreCase(label)) return v;
        }
        return p;
    }
}
