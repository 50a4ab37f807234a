package com.bytedance.sdk.component.net.connection;

/** The call a connection is made for, as events name it. */
public interface Call2 {
}
