package com.bytedance.sdk.component.adexpress.yp;

/** The settings of one render: its time limit, and where the render's end is recorded. */
public abstract class po {
    private final int timeoutMillis;
    private final a stats;

    protected po(int timeoutMillis, a stats) {
        this.timeoutMillis = timeoutMillis;
        this.stats = stats;
    }

    /** The render's time limit in ms (negative: no time at all). */
    public int q() {
        return timeoutMillis;
    }

    public a b() {
        return stats;
    }

    /** Records the stages of a render. */
    public interface a {
        /** The render ended with a view. */
        void wo();
    }
}
