package com.bytedance.sdk.openadsdk.ats;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names an SDK interface that the plug-in container exposes (single: one shared instance). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ATS {
    String value();

    boolean single() default false;
}
