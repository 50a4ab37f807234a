package com.bytedance.sdk.component.cache2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A function served over the bridge; P is the type of its params, R of its result. */
public abstract class TaskBase<P, R> {
    private String tag;

    void setTag(String tag) {
        this.tag = tag;
    }

    /** The name the function is registered under. */
    public String getTag() {
        return tag;
    }

    /** The params type P as the subclass gives it, JSONObject-like when it can't be read. */
    Type getParamType() {
        for (Class<?> c = getClass(); c != null && c != TaskBase.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Class<?> raw = (Class<?>) ((ParameterizedType) t).getRawType();
                if (raw == Handler2.class || raw == OneShotTask.class || raw == TaskBase.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return org.json.JSONObject.class;
    }
}
