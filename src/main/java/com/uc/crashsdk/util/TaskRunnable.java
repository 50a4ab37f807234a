package com.uc.crashsdk.util;

/** A crash SDK task by id, with its arguments (see com.uc.crashsdk.a.e). */
public class TaskRunnable extends com.uc.crashsdk.a.e {
    public TaskRunnable(int id) {
        super(id);
    }

    public TaskRunnable(int id, Object[] args) {
        super(id, args);
    }
}
