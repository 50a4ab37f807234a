package com.bytedance.sdk.component.adlog.callback;

/** A callback the plug-in container hands to the ad service under an id (PitayaBridge.setCallback). */
public interface AdEvent {
}
