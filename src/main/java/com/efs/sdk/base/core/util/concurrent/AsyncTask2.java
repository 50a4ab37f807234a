package com.efs.sdk.base.core.util.concurrent;

/** A unit of work whose result goes to a listener. */
public interface AsyncTask2 {
    Object execute();
}
