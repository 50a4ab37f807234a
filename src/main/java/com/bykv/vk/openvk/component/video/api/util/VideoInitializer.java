package com.bykv.vk.openvk.component.video.api.util;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.CompatSwitch;

/** Starts the video component with the host's context. */
public class VideoInitializer {
    public static void initialize(Context context) {
        CompatSwitch.setContext(context);
    }
}
