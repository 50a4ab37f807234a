package com.bytedance.sdk.component.thread.pool;

/** A thread that is created with its name (and group) so it can be told apart in dumps. */
public class NamedThread extends Thread {
    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public NamedThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }
}
