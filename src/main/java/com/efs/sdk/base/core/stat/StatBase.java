package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** A stat collector whose counts flush sends through reporter. */
public abstract class StatBase {
    protected ControllerCenter reporter = ControllerCenter.getInstance();

    public abstract void flush();
}
