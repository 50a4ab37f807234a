package com.bytedance.sdk.openadsdk.ats;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Numbers a method of an SDK interface (its slot in the interface's method table). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ATSMethod {
    int value() default 0;
}
