package com.bytedance.adsdk.ugeno.yoga;

/** Whether a node takes part in layout. Constants carry their layout names and an int value. */
public enum Display2 {
    p("flex", 0),
    yp("none", 1);

    private final String label;
    private final int value;

    Display2(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int p() {
        return value;
    }

    /** Parses a layout name such as "flex"; anything else gives p. */
    public static Display2 p(String label) {
        for (Display2 v : values()) {
            if (v.label.equalsIgnoreCase(label)) return v;
        }
        return p;
    }
}
