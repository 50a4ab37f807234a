package com.bytedance.sdk.component.bridge.method;

import android.text.TextUtils;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;
import com.bytedance.sdk.component.dispatch.annotation.InjectParam;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.dispatch.api.handler.ActionHandler;
import com.bytedance.sdk.component.inject.core.RenderContext;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The actions a page or an ad view runs by name. A call fills the action's @InjectParam fields from
 * its map, then runs it; a name nothing is registered under fails the call.
 */
public final class MethodRegistry {
    private static final MethodRegistry INSTANCE = new MethodRegistry();
    private final Map<String, ActionHandler> actions = new ConcurrentHashMap<>();

    public static MethodRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, ActionHandler action) {
        if (!TextUtils.isEmpty(name) && action != null) {
            actions.put(name, action);
        }
    }

    public boolean call(String name, Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        ActionHandler registered = name == null ? null : actions.get(name);
        if (registered == null) {
            if (callback != null) {
                callback.onFailure(params);
            }
            return false;
        }
        try {
            ActionComponent component = registered.getClass().getAnnotation(ActionComponent.class);
            ActionHandler action = component != null && "SINGLETON".equals(component.scope())
                    ? registered : registered.getClass().getDeclaredConstructor().newInstance();
            inject(action, map);
            return action.execute(map, params, callback != null ? callback : new ActionCallback() {
                @Override
                public void onSuccess(Map<String, Object> p) {
                }

                @Override
                public void onFailure(Map<String, Object> p) {
                }
            });
        } catch (Exception e) {
            Logger2.error("MethodRegistry", name, e);
            if (callback != null) {
                callback.onFailure(params);
            }
            return false;
        }
    }

    /** Sets each @InjectParam field from the map; a missing entry leaves a field at its type's default. */
    private static void inject(Object action, Map<String, Object> map) {
        RenderContext.injectFields(action, map, field -> {
            InjectParam param = field.getAnnotation(InjectParam.class);
            return param == null ? null : param.key();
        });
    }
}
