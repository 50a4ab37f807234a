package com.bytedance.adsdk.ugeno.yoga;

/** Whether a node is placed in the flow or by its offsets. Constants carry their layout names and an int value. */
public enum PositionType {
    p("relative", 0),
    yp("absolute", 1);

    private final String label;
    private final int value;

    PositionType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int p() {
        return value;
    }

    /** Parses a layout name such as "relative"; anything else gives p. */
    public static PositionType p(String label) {
        for (PositionType v : values()) {
            if (v.label.equalsIgnoreCase(label)) return v;
        }
        return p;
    }
}
