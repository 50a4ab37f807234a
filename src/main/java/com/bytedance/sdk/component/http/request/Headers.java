package com.bytedance.sdk.component.http.request;

/** Headers by position. */
public interface Headers {
    int size();

    String name(int index);

    String value(int index);
}
