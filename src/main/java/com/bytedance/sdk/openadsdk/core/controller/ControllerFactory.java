package com.bytedance.sdk.openadsdk.core.controller;

/** The download controller's version that settings requests carry; nothing in this source reports one, so 0. */
public class ControllerFactory {
    private static volatile int controller;

    public static int getController() {
        return controller;
    }
}
