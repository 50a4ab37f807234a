package com.bytedance.sdk.openadsdk.bridge.ad.splash.listener;

/** The app's listener for the splash ad's follow-up small view: the app hands it in (setSplashVideoListener). */
public interface SplashVideoListener {
}
