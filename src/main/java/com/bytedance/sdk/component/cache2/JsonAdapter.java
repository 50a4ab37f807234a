package com.bytedance.sdk.component.cache2;

import java.lang.reflect.Type;

/** Converts call params and results of types other than JSONObject. */
public interface JsonAdapter {
    <T> T parse(String json, Type type);

    <T> String serialize(T value);
}
