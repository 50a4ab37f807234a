package com.bytedance.sdk.component.executor2;

import java.util.concurrent.CopyOnWriteArrayList;

/** Pool listeners that ThreadPoolConfig hands out. */
public class ListenerRegistry extends CopyOnWriteArrayList<ControlledThreadPool> {
}
