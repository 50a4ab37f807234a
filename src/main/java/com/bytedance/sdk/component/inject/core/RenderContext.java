package com.bytedance.sdk.component.inject.core;

import com.bytedance.sdk.component.inject.annotation.InjectField;
import com.bytedance.sdk.component.inject.annotation.InjectTarget;
import com.bytedance.sdk.component.inject.core.render.Renderer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Function;

/**
 * Renders a Renderer with a map of values: an @InjectTarget's @InjectField fields are set from the
 * map entries under their keys, then its render runs with the map, the params and this context.
 */
public class RenderContext {

    public boolean render(Renderer renderer, Map<String, Object> map, Map<String, Object> params) {
        if (renderer.getClass().isAnnotationPresent(InjectTarget.class)) {
            injectFields(renderer, map, field -> {
                InjectField inject = field.getAnnotation(InjectField.class);
                return inject == null ? null : inject.key();
            });
        }
        return renderer.render(map, params, this);
    }

    /**
     * Sets each field keyOf names a key for (null: not injected) from the map; a missing or
     * mistyped entry leaves it at its type's default.
     */
    public static void injectFields(Object target, Map<String, Object> map, Function<Field, String> keyOf) {
        try {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String key = keyOf.apply(field);
                    if (key == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = map == null ? null : map.get(key);
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(target, value instanceof Number ? ((Number) value).intValue() : 0);
                    } else if (type == long.class) {
                        field.setLong(target, value instanceof Number ? ((Number) value).longValue() : 0L);
                    } else if (type == boolean.class) {
                        field.setBoolean(target, Boolean.TRUE.equals(value) || "true".equals(value));
                    } else if (type.isPrimitive()) {
                        // the other primitives: an entry of the boxed type, else the type's zero
                        Object zero = Array.get(Array.newInstance(type, 1), 0);
                        field.set(target, zero.getClass().isInstance(value) ? value : zero);
                    } else {
                        field.set(target, type.isInstance(value) ? value : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
