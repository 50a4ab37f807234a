package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.module.ModuleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where the SDK's modules are registered at start: the factory is set, the registry prepared, the
 * groups registered in order (primary, secondary, extra, optional) and the registration completed.
 */
public class ModuleRegistry {
    private static volatile ModuleFactory factory;
    private static final List<String> groups = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean complete;

    public static void setFactory(ModuleFactory moduleFactory) {
        factory = moduleFactory;
    }

    /** Starts a fresh registration. */
    public static void prepare() {
        groups.clear();
        complete = false;
    }

    public static void registerPrimary(ModuleFactory moduleFactory) {
        register("primary", moduleFactory);
    }

    public static void registerSecondary(ModuleFactory moduleFactory) {
        register("secondary", moduleFactory);
    }

    public static void registerExtra(ModuleFactory moduleFactory) {
        register("extra", moduleFactory);
    }

    public static void registerOptional(ModuleFactory moduleFactory) {
        register("optional", moduleFactory);
    }

    /** A group counts only when its factory is the one set. */
    private static void register(String group, ModuleFactory moduleFactory) {
        if (moduleFactory != null && moduleFactory == factory && !groups.contains(group)) {
            groups.add(group);
        }
    }

    public static void complete() {
        complete = true;
    }
}
