package com.bytedance.sdk.component.adexpress.yp;

/** One step of a render chain (e.g. a renderer under a time limit). */
public interface mr {
    /** Runs the step; true when it took the render on. */
    boolean p(p chain);

    /** Releases the step. */
    void p();

    /** The chain a step runs in. */
    interface p {
        /** Whether the chain has finished. */
        boolean e();

        /** Who hears the chain's end. */
        pm yp();

        /** Marks the chain finished (or open again). */
        void p(boolean finished);

        /** Whether a step follows the given one. */
        boolean yp(mr step);

        /** Runs the step after the given one. */
        void p(mr step);
    }
}
