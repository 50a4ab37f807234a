package com.bytedance.sdk.openadsdk.core.controller;

/** The version of the download controller the host reported (0 until it does); settings requests carry it. */
public class ControllerFactory {
    private static volatile int controller;

    public static int getController() {
        return controller;
    }

    public static void setController(int version) {
        controller = version;
    }
}
