package com.bytedance.adsdk.ugeno.yoga;

/** The unit of a length. Constants carry their layout names and an int value. */
public enum YogaUnit {
    yp("undefined", 0),
    p("point", 1),
    e("percent", 2),
    ut("auto", 3);

    private final String label;
    private final int value;

    YogaUnit(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int p() {
        return value;
    }

    /** Parses a layout name such as "undefined"; anything else gives yp. */
    public static YogaUnit p(String label) {
        for (YogaUnit v : values()) {
            if (v.label.equalsIgnoreCase(label)) return v;
        }
        return yp;
    }
}
