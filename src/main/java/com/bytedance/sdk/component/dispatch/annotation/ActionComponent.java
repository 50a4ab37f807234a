package com.bytedance.sdk.component.dispatch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an action the registry runs. "SINGLETON" runs the registered instance each time; any other
 * scope gets a fresh instance per call, so injected params don't outlive it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActionComponent {
    String scope() default "PROTOTYPE";
}
