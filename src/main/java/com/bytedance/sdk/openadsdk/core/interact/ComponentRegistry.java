package com.bytedance.sdk.openadsdk.core.interact;

import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The steps of an ad's click, one per class, in the order they were registered.
 */
public class ComponentRegistry {
    private final Map<Class<?>, ClickHandler> components = new LinkedHashMap<>();

    /** Adds a step under its own class; a step of the same class is replaced. */
    protected void register(ClickHandler handler) {
        components.put(handler.getClass(), handler);
    }

    /** The step of this class, else the first registered step that is one (a subclass), else null. */
    public <T extends ClickHandler> T getComponent(Class<T> type) {
        ClickHandler handler = components.get(type);
        if (handler == null) {
            for (ClickHandler candidate : components.values()) {
                if (type.isInstance(candidate)) {
                    handler = candidate;
                    break;
                }
            }
        }
        return type.cast(handler);
    }

    protected List<ClickHandler> getComponents() {
        return new ArrayList<>(components.values());
    }
}
