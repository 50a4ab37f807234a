package com.bytedance.sdk.component.adexpress.yp;

import java.util.ArrayList;
import java.util.List;

/**
 * The render chain: its steps run in order, each handing over to the next when it fails, until one
 * renders; the listener hears the end.
 */
public class RenderChain implements mr.p {
    private final List<mr> steps = new ArrayList<>();
    private final pm listener;
    private volatile boolean finished;

    public RenderChain(List<mr> steps, pm listener) {
        this.steps.addAll(steps);
        this.listener = listener;
    }

    /** Runs the first step. */
    public void start() {
        if (!steps.isEmpty()) steps.get(0).p(this);
    }

    @Override
    public boolean e() {
        return finished;
    }

    @Override
    public pm yp() {
        return listener;
    }

    @Override
    public void p(boolean finished) {
        this.finished = finished;
    }

    @Override
    public boolean yp(mr step) {
        int index = steps.indexOf(step);
        return index >= 0 && index < steps.size() - 1;
    }

    @Override
    public void p(mr step) {
        if (yp(step)) steps.get(steps.indexOf(step) + 1).p(this);
    }
}
