package com.bytedance.sdk.component.executor2;

/** Which pool configuration is in use. */
public enum ConfigType {
    DEFAULT
}
